package unnamed

import com.brareto.shop.R
import com.brareto.shop.download.DownloadStatus
import com.brareto.shop.download.DownloadTask

/** A catalog row's task: the download task of its app, or null (derivedStateOf's calculation). */
class TaskLookup(private val item: CatalogItem, private val tasks: ValueHolder, private val kind: Int) : Producer {
    override fun invoke(): Any? = (tasks.value as Map<*, *>)[item.id]
}

/** A catalog row's click: the list's action (open the app's page) with the row's app. */
class ItemActionCallback(private val actions: DownloadErrorSink, private val item: CatalogItem, private val kind: Int) : Producer {
    override fun invoke(): Any? = actions.invoke(item)
}

/** A home row's button: 0 starts the download (or installs a downloaded package), 1 cancels it. */
class ItemModelCallback(private val model: ItemListModel, private val item: CatalogItem, private val kind: Int) : Producer {
    override fun invoke(): Any? = if (kind == 0) model.download(item) else model.cancel(item)
}

/** A category or search row's button: 0 starts the download (or installs a downloaded package), 1 cancels it. */
class SecondItemModelCallback(private val model: SecondItemListModel, private val item: CatalogItem, private val kind: Int) : Producer {
    override fun invoke(): Any? = if (kind == 0) model.download(item) else model.cancel(item)
}

/** A list's action as DownloadItemContent takes it: the app's id to [onOpen]. */
class OpenItemSink(private val onOpen: Function1<Any?, Any?>) : DownloadErrorSink {
    override fun invoke(item: Any?): Any? = onOpen.invoke((item as CatalogItem).id)
}

/** The catalog's app row, its button following the app's download task. */
object DownloadItemView {
    /**
     * (item, task, onClick, onDownload, modifier, compact, installed, onCancel): [onClick] opens the app, the
     * button downloads (installs a downloaded package, retries a failed one) or, while downloading, cancels.
     * An installed app says so. Bit 16 of [defaults] marks the modifier omitted.
     */
    @JvmStatic
    fun show(
        item: CatalogItem,
        task: DownloadTask?,
        onClick: Function0<Any?>,
        onDownload: Function0<Any?>,
        modifier: UiModifier?,
        compact: Boolean,
        installed: Boolean,
        onCancel: Function0<Any?>,
        composer: UiComposer,
        changed: Int,
        defaults: Int
    ) {
        composer.startRestartGroup(-527319107)
        val base = if ((defaults and 16) != 0 || modifier == null) EmptyModifier.INSTANCE else modifier
        val shape = Shapes.rounded(14.0f)
        val rowModifier = ModifierSupport.clickable(
            Paddings.all(DownloadsUi.background(SizeModifiers.fillMaxWidth(base, 1.0f), Palette.CARD, shape), 10.0f), true, null, onClick, 0
        )
        val styles = composer.consume(TextStyleLocals.LOCAL_STYLES) as TextStyles
        val status = task?.status ?: DownloadStatus.IDLE
        LayoutBlocks.row(composer, rowModifier, Alignments.CENTER_VERTICALLY) {
            IconViews.icon(VectorIcon("AppIcon", emptyList()), item.name, SizeModifiers.size(EmptyModifier.INSTANCE, 38.0f), Palette.ACCENT, composer, 0)
            LayoutBlocks.spacer(composer, SizeModifiers.width(EmptyModifier.INSTANCE, 10.0f))
            LayoutBlocks.column(composer, WeightModifier(1.0f, true), Alignments.START) {
                TextViews.text(item.name, null, Palette.TEXT_PRIMARY, 0L, null, 0L, null, 0L, 2, false, 1, 0, styles.itemTitle, composer, 0, 0, 0)
                val caption = when {
                    status == DownloadStatus.DOWNLOADING && task!!.progressPercent >= 0 ->
                        StringResources.stringResource(R.string.downloads_status_downloading, arrayOf<Any>(task.progressPercent), composer)
                    status == DownloadStatus.DOWNLOADING -> StringResources.stringResource(R.string.downloads_status_downloading_unknown, composer)
                    status == DownloadStatus.FAILED ->
                        StringResources.stringResource(R.string.download_failed, arrayOf<Any>(task!!.errorMessage?.ifBlank { null } ?: "?"), composer)
                    installed -> StringResources.stringResource(R.string.installed, composer)
                    else -> listOf(item.version, item.size).filter { it.isNotBlank() }.joinToString(" · ")
                }
                TextViews.text(caption, null, Palette.TEXT_MUTED, 0L, null, 0L, null, 0L, 2, false, 1, 0, styles.caption, composer, 0, 0, 0)
            }
            LayoutBlocks.spacer(composer, SizeModifiers.width(EmptyModifier.INSTANCE, 8.0f))
            val label = when (status) {
                DownloadStatus.DOWNLOADING -> R.string.cancel
                DownloadStatus.COMPLETED -> R.string.action_install
                DownloadStatus.FAILED -> R.string.retry
                else -> R.string.action_download
            }
            val progress = if (status == DownloadStatus.DOWNLOADING && task!!.progressPercent >= 0) task.progressPercent / 100.0f else null
            val action = if (status == DownloadStatus.DOWNLOADING) onCancel else onDownload
            Buttons.progressButton(StringResources.stringResource(label, composer), action, null, progress, false, false, 0L, 30.0f, composer, 0, 116)
        }
        composer.endRestartGroup()
    }
}
