/*
 * Holds the small function objects that DownloadsUi's composables hand to the composer. Restart
 * blocks keep a composable's arguments and changed bits and call it again when the composer
 * re-runs that scope. Classes with a kind field pick one of two bodies by that kind. Their private
 * primary constructors take the kind plus untyped slots, which the typed secondary constructors
 * fill, so the casts in invoke hold only for values that came in through the matching constructor.
 * The rest are content blocks drawn inside a parent's layout, a click and a list builder, and
 * DownloadsEffect, which turns a pending event into a toast or the install settings page and then
 * consumes it.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import com.brareto.shop.R
import kotlinx.coroutines.CoroutineScope

/*
 * The small lambda classes DownloadsUi's composables name: restart blocks (a composable's call again, with
 * its arguments and changed bits), content blocks, and the downloads screen's effect and list content.
 * Restart blocks take (composer, changed), as the first commit's do.
 */

/** downloadRow's restart block. */
class RestartBlock(
    private val item: DownloadItem,
    private val onAction: NoArgFunction,
    private val onDelete: NoArgFunction,
    private val changed: Int,
    private val kind: Int
) : TwoArgFunction {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        // The saved changed bits are passed with the lowest bit set, the form every restart block
        // here uses; the flags argument is ignored.
        DownloadsUi.downloadRow(item, onAction, onDelete, composer as UiComposer, ResultUtils.updateChangedFlags(changed or 1))
        return Unit
    }
}

/** emptyState's restart block. */
class EmptyStateRestart(
    private val title: String,
    private val modifier: UiModifier?,
    private val icon: VectorIcon?,
    private val hint: String?,
    private val changed: Int,
    private val defaults: Int
) : TwoArgFunction {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        // Only changed is adjusted, while defaults goes through as saved: a saved changed of 4
        // becomes 4 or 1 = 5 before updateChangedFlags.
        DownloadsUi.emptyState(title, modifier, icon, hint, composer as UiComposer, ResultUtils.updateChangedFlags(changed or 1), defaults)
        return Unit
    }
}

/** The restart block of actionMessage (kind 0) and of messageLayout (kind 1). */
class MessageRestart private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val changed: Int,
    private val defaults: Int
) : TwoArgFunction {
    /**
     * Kind 0 fills the slots as title, modifier, hint, actionLabel, onAction, the order the casts
     * of the actionMessage call read them in.
     */
    constructor(title: String, modifier: UiModifier, hint: String?, actionLabel: String, onAction: NoArgFunction, changed: Int, defaults: Int) :
        this(0, title, modifier, hint, actionLabel, onAction, changed, defaults)

    /**
     * Kind 1 fills the slots as icon, title, hint, modifier, action, so the second slot is a
     * String here where kind 0 keeps a UiModifier there.
     */
    constructor(icon: ComposableLambdaHolder, title: String, hint: String?, modifier: UiModifier, action: TwoArgFunction?, changed: Int, defaults: Int) :
        this(1, icon, title, hint, modifier, action, changed, defaults)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, flags: Any?): Any? {
        val c = composer as UiComposer
        val restartFlags = ResultUtils.updateChangedFlags(changed or 1)
        // Any kind other than 0 is treated as messageLayout's block.
        if (kind == 0) {
            DownloadsUi.actionMessage(first as String, second as UiModifier, third as String?, fourth as String, fifth as NoArgFunction, c, restartFlags, defaults)
        } else {
            DownloadsUi.messageLayout(first as ComposableLambdaHolder, second as String, third as String?, fourth as UiModifier, fifth as TwoArgFunction?, c, restartFlags, defaults)
        }
        return Unit
    }
}

/** Kind 9: downloadsScreen's restart block. Kind 17: actionMessage's action, a button that calls onAction. */
class PairBlock private constructor(private val kind: Int, private val first: Any?, private val second: Any?, private val changed: Int) : TwoArgFunction {
    /**
     * The view model goes in the first slot and the modifier in the second; callers pass kind 9 so
     * that invoke takes the restart branch.
     */
    constructor(changed: Int, kind: Int, viewModel: DownloadsViewModel, modifier: UiModifier?) : this(kind, viewModel, modifier, changed)

    /**
     * The changed bits are stored as 0 because the button body never reads them.
     */
    constructor(actionLabel: String, kind: Int, onAction: NoArgFunction) : this(kind, actionLabel, onAction, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, flags: Any?): Any? {
        val c = composer as UiComposer
        // Only 9 is tested, so every other kind, 17 included, draws the button.
        if (kind == 9) {
            DownloadsUi.downloadsScreen(first as DownloadsViewModel, second as UiModifier?, c, ResultUtils.updateChangedFlags(changed or 1))
        } else {
            // The label and onAction become the button's text and click; the remaining arguments
            // are fixed.
            Buttons.progressButton(first as String, second as NoArgFunction, null, null, false, false, 0L, 0.0f, c, 0, 252)
        }
        return Unit
    }
}

/** Kind 17: bottomSpacer's restart block. Kind 18: emptyState's icon content. */
class IntPairBlock private constructor(private val kind: Int, private val value: Any?, private val changed: Int) : TwoArgFunction {
    /**
     * The icon constructor stores changed as 0, since the icon body does not read it.
     */
    constructor(kind: Int, icon: VectorIcon?) : this(kind, icon, 0)

    constructor(changed: Int, kind: Int, modifier: UiModifier?) : this(kind, modifier, changed)

    override fun invoke(composer: Any?, flags: Any?): Any? {
        val c = composer as UiComposer
        // Only 17 is tested; any other kind is read as the icon content.
        if (kind == 17) {
            DownloadsUi.bottomSpacer(value as UiModifier?, c, ResultUtils.updateChangedFlags(changed or 1))
        } else {
            val icon = value as VectorIcon?
            if (icon != null) {
                // The icon is drawn at 56 in the muted text colour, with no content description.
                IconViews.icon(icon, null, SizeModifiers.size(EmptyModifier.INSTANCE, 56.0f), Palette.TEXT_MUTED, c, 432)
            }
        }
        return Unit
    }
}

/** Kind 0: providedContent's content, the content inside the modifier. Kind 5: settingsList's restart block. */
class QuadBlock private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val changed: Int
) : TwoArgFunction {
    /**
     * This constructor puts the modifier first and the content holder third, the two slots the
     * kind 0 body reads.
     */
    constructor(modifier: UiModifier, state: StateValue, content: ComposableLambdaHolder, holder: ContentHolder, kind: Int) :
        this(kind, modifier, state, content, holder, 0)

    /**
     * This constructor fills the slots in settingsList's parameter order: view model, onChange,
     * onNavigate, modifier.
     */
    constructor(viewModel: SettingsViewModel, onChange: OneArgFunction, onNavigate: NoArgFunction, modifier: UiModifier?, changed: Int, kind: Int) :
        this(kind, viewModel, onChange, onNavigate, modifier, changed)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, flags: Any?): Any? {
        val c = composer as UiComposer
        // Only kind 0 draws the box; any other kind re-runs settingsList.
        if (kind == 0) {
            val content = third as ComposableLambdaHolder
            // The content is invoked with changed 0 inside a box aligned at its start.
            LayoutBlocks.box(c, first as UiModifier, Alignments.START) { content.invoke(c, 0) }
        } else {
            DownloadsUi.settingsList(
                first as SettingsViewModel, second as OneArgFunction, third as NoArgFunction, fourth as UiModifier?, c,
                ResultUtils.updateChangedFlags(changed or 1)
            )
        }
        return Unit
    }
}

/** settingsCard's restart block. */
class CardRestart(private val content: ComposableLambdaHolder, private val changed: Int, private val kind: Int) : TwoArgFunction {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        DownloadsUi.settingsCard(content, composer as UiComposer, ResultUtils.updateChangedFlags(changed or 1))
        return Unit
    }
}

/** infoMessage's restart block. */
class TextRestart(private val changed: Int, private val kind: Int, private val text: String, private val modifier: UiModifier) : TwoArgFunction {
    /**
     * The constructor takes changed and kind before text and modifier, while infoMessage is called
     * with text and modifier first.
     */
    override fun invoke(composer: Any?, flags: Any?): Any? {
        DownloadsUi.infoMessage(text, modifier, composer as UiComposer, ResultUtils.updateChangedFlags(changed or 1))
        return Unit
    }
}

/** switchRow's restart block. */
class SwitchRowRestart(
    private val label: String,
    private val checked: Boolean,
    private val onCheckedChange: OneArgFunction,
    private val changed: Int
) : TwoArgFunction {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        DownloadsUi.switchRow(label, checked, onCheckedChange, composer as UiComposer, ResultUtils.updateChangedFlags(changed or 1))
        return Unit
    }
}

/** uiScaleRow's restart block. */
class ScaleRowRestart(private val scale: Float, private val onScaleChange: OneArgFunction, private val changed: Int) : TwoArgFunction {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        DownloadsUi.uiScaleRow(scale, onScaleChange, composer as UiComposer, ResultUtils.updateChangedFlags(changed or 1))
        return Unit
    }
}

/**
 * The bodies of DownloadsUi.primaryLambda (kind 0) and secondaryLambda (kind 1). Only providedContent uses
 * one, as the block its content holder keeps; no caller shows them drawing anything, so they compose nothing.
 */
class LambdaBody(private val kind: Int) : TwoArgFunction {
    override fun invoke(composer: Any?, flags: Any?): Any? = Unit
}

/** A switch row's click: the switch's value turned over. */
class ToggleClick(private val onCheckedChange: OneArgFunction, private val checked: Boolean, private val kind: Int) : NoArgFunction {
    /**
     * The current value is inverted before it is sent, so a checked switch sends false and an
     * unchecked one sends true.
     */
    override fun invoke(): Any? = onCheckedChange.invoke(!checked)
}

/** The downloads screen's list: a row per item; its button runs the item's action, its delete icon deletes it. */
class DownloadsListContent(private val state: StateValue, private val kind: Int, private val viewModel: DownloadsViewModel) : OneArgFunction {
    override fun invoke(scope: Any?): Any? {
        // The state is read when the list is built, so the rows follow the latest DownloadsState.
        val items = (state.value as DownloadsState).items
        // Every row indexes into the items snapshot captured above, the same list whose size is
        // given to items below.
        val row = ComposableLambdaHolder(-632812321, { _: Any?, index: Any?, composer: Any?, changed: Any? ->
            val item = items[index as Int]
            // The row's button runs the view model's status-based action for that item, and its
            // delete icon removes that item's task.
            DownloadsUi.downloadRow(item, { viewModel.onAction(item) }, { viewModel.delete(item) }, composer as UiComposer, 0)
        }, true)
        (scope as ListScope).items(items.size, { index -> items[index as Int].task.appId }, null, row)
        return Unit
    }
}

/**
 * The downloads screen's effect for a pending event: a toast with its message, or the system page that
 * allows installs; then the event is consumed.
 */
class DownloadsEffect(
    private val context: Context,
    private val viewModel: DownloadsViewModel,
    private val event: StateValue,
    completion: Any?,
    private val kind: Int
) : TwoArgFunction {
    /**
     * The body reads the event when it runs, and nothing is consumed when there is no pending
     * event.
     */
    private val body: suspend CoroutineScope.() -> Unit = {
        val current = event.value as DownloadEvent?
        when (current) {
            null -> {}
            is DownloadEvent.Message -> Toast.makeText(context, current.text, Toast.LENGTH_SHORT).show()
            // A missing file is reported with a fixed string resource rather than a message from
            // the result.
            DownloadEvent.FileMissing -> Toast.makeText(context, R.string.downloads_file_missing, Toast.LENGTH_SHORT).show()
            // The install permission event sends the user to the system page; the toast branches
            // show for a short time.
            DownloadEvent.InstallPermission -> ApkDownloadManager.openInstallSettings()
        }
        if (current != null) viewModel.consumeEvent()
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? = (body as TwoArgFunction).invoke(scope, continuation)
}
