package unnamed

import com.brareto.shop.R
import kotlinx.coroutines.launch

/** The app's pill button under the name the settings actions call it by (Buttons.progressButton). */
object NodeBase {
    @JvmStatic
    fun settingsButton(
        text: String,
        onClick: NoArgAction,
        modifier: UiModifier?,
        progress: Float?,
        enabled: Boolean,
        outlined: Boolean,
        color: Long,
        height: Float,
        composer: UiComposer,
        changed: Int,
        defaults: Int
    ) = Buttons.progressButton(text, onClick, modifier, progress, enabled, outlined, color, height, composer, changed, defaults)
}

/**
 * ApkDownloadManager.formatSize under the name the storage card calls it by; in the same holder, the
 * library's launch (startJob's mask 3: context and start defaulted) and the context-element operations
 * a library copy (ItemKeyProvider) calls, as plain stand-ins: its element type is no real
 * CoroutineContext, so nothing is combined, removed or found.
 */
object ContextFactory {
    @JvmStatic
    fun formatSize(bytes: Long): String = ApkDownloadManager.formatSize(bytes)

    @JvmStatic
    fun startJob(
        scope: kotlinx.coroutines.CoroutineScope,
        context: kotlin.coroutines.CoroutineContext?,
        block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit,
        mask: Int
    ): kotlinx.coroutines.Job = scope.launch(context ?: kotlin.coroutines.EmptyCoroutineContext, block = block)

    @JvmStatic
    fun <T> plusContext(element: Any?, context: T): T = context

    @JvmStatic
    fun <T> minusKeyContext(element: T, key: Any?): T = element

    @JvmStatic
    fun <T> getElement(element: Any?, key: Any?): T? = null
}

/** The settings list's fixed items: the page title, the section titles and the bottom spacer. */
object SettingsSections {
    private fun title(key: Int, id: Int, page: Boolean) = ComposableLambdaHolder(key, { _: Any?, composer: Any?, _: Any? ->
        val c = composer as UiComposer
        val styles = c.consume(TextStyleLocals.LOCAL_STYLES) as TextStyles
        val color = if (page) Palette.TEXT_PRIMARY else Palette.TEXT_SECONDARY
        TextViews.text(
            StringResources.stringResource(id, c), null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0,
            if (page) styles.pageTitle else styles.itemTitle, c, 0, 0, 131066
        )
    }, false)

    @JvmField
    val TITLE = title(-1421720218, R.string.settings_title, true)

    @JvmField
    val DISPLAY_TITLE = title(1193577519, R.string.settings_display, false)

    @JvmField
    val APP_TITLE = title(1840352474, R.string.settings_app, false)

    @JvmField
    val STORAGE_TITLE = title(-1012441085, R.string.settings_storage, false)

    @JvmField
    val BOTTOM = ComposableLambdaHolder(-542301707, { _: Any?, composer: Any?, _: Any? ->
        DownloadsUi.bottomSpacer(null, composer as UiComposer, 0)
    }, false)
}

/** A settings row: the label and, when there is one, its value. */
object SettingsItems {
    @JvmStatic
    fun item(label: String, value: String?, modifier: UiModifier?, composer: UiComposer, changed: Int) {
        val styles = composer.consume(TextStyleLocals.LOCAL_STYLES) as TextStyles
        LayoutBlocks.row(composer, modifier ?: SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), Alignments.CENTER_VERTICALLY) {
            TextViews.text(label, WeightModifier(1.0f, true), Palette.TEXT_PRIMARY, 0L, null, 0L, null, 0L, 0, false, 0, 0, styles.label, composer, 0, 0, 131064)
            if (value != null) {
                TextViews.text(value, null, Palette.TEXT_SECONDARY, 0L, null, 0L, null, 0L, 0, false, 0, 0, styles.caption, composer, 0, 0, 131066)
            }
        }
    }
}

/** The display card (kind 2): the UI scale and the two display switches, each read from its state. */
class ModelStatesContent(
    private val model: SettingsModel,
    private val scale: ValueHolder,
    private val clock24Hour: ValueHolder,
    private val animations: ValueHolder,
    private val kind: Int
) : TripleFunction {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as UiComposer
        DownloadsUi.settingsCard(Shared.rememberLambda(-1259271484, { inner: Any?, _: Any? ->
            val k = inner as UiComposer
            DownloadsUi.uiScaleRow(scale.value as Float, { value: Any? -> model.setUiScale(value as Float) }, k, 0)
            DownloadsUi.switchRow(
                StringResources.stringResource(R.string.settings_clock_24h, k), clock24Hour.value as Boolean,
                { on: Any? -> model.setClock24Hour(on as Boolean) }, k, 0
            )
            DownloadsUi.switchRow(
                StringResources.stringResource(R.string.settings_animations, k), animations.value as Boolean,
                { on: Any? -> model.setAnimations(on as Boolean) }, k, 0
            )
        }, c), c, 6)
        return Unit
    }
}

/** A card of SettingsContent rows (variant 1: the app rows, else the storage rows). */
class StateContent(private val state: ValueHolder, private val variant: Int) : TripleFunction {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as UiComposer
        DownloadsUi.settingsCard(Shared.rememberLambda(-1649717566, SettingsContent(state as SettingsStateHolder, variant), c), c, 6)
        return Unit
    }
}

/** The self-update button (kind 7): it names the new version and opens this app's own catalog entry. */
class TextActionContent(private val onSelfUpdate: DownloadErrorSink, private val kind: Int, private val version: String) : TripleFunction {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as UiComposer
        Buttons.progressButton(
            StringResources.stringResource(R.string.settings_self_update_available, arrayOf<Any>(version), c),
            { onSelfUpdate.invoke(SELF_APP_ID) }, SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), null, false, false,
            Palette.ACCENT, 34.0f, c, 0, 24
        )
        return Unit
    }

    companion object {
        /** This app's own entry in the catalog, the first one, which the update check reads. */
        const val SELF_APP_ID = "shop"
    }
}

/** SwitchLambda under the name the settings list builds its action items with (kind 7 the clear buttons, 8 donate). */
class ActionContent(kind: Int, state: Any?) : TripleFunction by SwitchLambda(kind, state)
