/*
 * Composes three catalog pages from their view models' flows: the categories list, a category or
 * search list under its query field, and an app's detail page. Each page reads its flows with
 * collectAsState and picks one branch in its own replace group. When the composer returns a
 * restart scope, the page sets CatalogRestart on it with a kind (1, 2 or 3) and its arguments so
 * that it can be called again. The list content classes below are invoked by lazyColumn with its
 * list scope; SearchListContent adds a load-more item, and QueryChange passes the field's text to
 * the search model.
 */
package unnamed

import android.widget.Toast
import com.brareto.shop.R
import com.brareto.shop.download.DownloadStatus
import com.brareto.shop.download.DownloadTask

/** The catalog's pages: the categories, a category's (or a search's) apps, and an app's detail. */
object CatalogScreens {
    /** The catalog's categories with their app counts; a click gives [onOpen] the category's id. */
    @JvmStatic
    fun categories(model: CategoriesViewModel, onOpen: Function1<Any?, Any?>, modifier: UiModifier?, composer: UiComposer, changed: Int) {
        // This pairs with endRestartGroup at the end, which lets the composer recompose just this
        // page.
        composer.startRestartGroup(1460137415)
        @Suppress("UNCHECKED_CAST")
        val entries = Layouts.collectAsState(model.categories, composer).value as List<CategoryEntry>
        // Per CategoriesViewModel, this is null while a load runs and after a success.
        val failure = Layouts.collectAsState(model.failure, composer).value as FailedLoad?
        val retry = composer.rememberKeyed(model) { { model.load(true) } }
        val fillMaxSize = SizeModifiers.FILL_MAX_SIZE
        LayoutBlocks.column(composer, modifier ?: fillMaxSize, Alignments.START) {
            composer.text(StringResources.stringResource(R.string.categories_title, composer), Palette.TEXT_PRIMARY, composer.styles.pageTitle, 1)
            // The error shows only when nothing is listed. If an earlier load produced categories,
            // they stay on screen after a later failure.
            if (entries.isEmpty() && failure != null) {
                // Each branch has its own group key, so the composer keeps the branches' slots
                // apart when the page switches between them.
                composer.startReplaceGroup(-1760134716)
                DownloadsUi.actionMessage(
                    StringResources.stringResource(R.string.load_error, composer), fillMaxSize, failure.error.message,
                    StringResources.stringResource(R.string.retry, composer), retry, composer, 0, 0
                )
                composer.endReplaceGroup()
            } else if (entries.isEmpty()) {
                composer.startReplaceGroup(-1760127360)
                DownloadsUi.infoMessage(StringResources.stringResource(R.string.loading, composer), fillMaxSize, composer, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1760119994)
                // This is remembered by entries: each catalog the flow maps gives a new list and a
                // new content block, while an unchanged list reuses the old block.
                val content = composer.rememberKeyed(entries) { CategoryListContent(entries, onOpen) }
                LayoutBlocks.lazyColumn(fillMaxSize, null, Paddings.values(16.0f, 2), SpacedArrangement(8.0f, true, EdgeAlign(0)), null, null, true, null, content, composer, 0, 0)
                composer.endReplaceGroup()
            }
        }
        // Kind 1 of CatalogRestart calls categories again with the same model, callback, modifier
        // and flags.
        composer.endRestartGroup()?.block = CatalogRestart(1, model, onOpen, null, null, modifier, changed)
    }

    /**
     * A category's apps (its first query is the category's id) with the search field above them: typing
     * filters the catalog by the text, a page at a time; [scroll] is the list's position, kept by the host.
     */
    @JvmStatic
    fun category(model: SearchViewModel, scroll: ListScrollState, onOpen: Function1<Any?, Any?>, modifier: UiModifier?, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(-1126457213)
        val state = Layouts.collectAsState(model.uiState, composer).value as SearchUiState
        // tasks and installed are passed on as holders rather than values, because each row reads
        // them itself (TaskLookup reads tasks.value for its app's id).
        val tasks = Layouts.collectAsState(model.tasks, composer)
        val installed = Layouts.collectAsState(model.installed, composer)
        // The callbacks are remembered by onOpen and by model, so the field and the rows keep
        // stable instances across recompositions.
        val actions = composer.rememberKeyed(onOpen) { OpenItemSink(onOpen) }
        val onQuery = composer.rememberKeyed(model) { QueryChange(model) }
        val fillMaxSize = SizeModifiers.FILL_MAX_SIZE
        LayoutBlocks.column(composer, modifier ?: fillMaxSize, Alignments.START) {
            val field = Paddings.all(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), 12.0f)
            val hint = ScopeFactory.composableLambda(-1941391357, SwitchLambda(4, state.query), composer)
            TextFieldHelpers.BasicTextField(state.query, onQuery, ModifierValue(field), true, null, null, null, true, 1, 1, null, null, null, hint, composer, 0)
            // With no items, the status picks the message. Success means the query matched
            // nothing; Error shows the state's error or the generic load error; any other status
            // shows loading.
            if (state.items.isEmpty()) {
                composer.startReplaceGroup(-1385120203)
                when (state.status) {
                    LoadStatus.Success -> DownloadsUi.emptyState(StringResources.stringResource(R.string.no_results, composer), null, null, null, composer, 0, 14)
                    LoadStatus.Error -> DownloadsUi.infoMessage(state.error ?: StringResources.stringResource(R.string.load_error, composer), fillMaxSize, composer, 0)
                    else -> DownloadsUi.infoMessage(StringResources.stringResource(R.string.loading, composer), fillMaxSize, composer, 0)
                }
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1385113340)
                // This is not remembered. It is rebuilt on each recomposition, so it always holds
                // the current state.
                val content = SearchListContent(model, state, actions, tasks, installed)
                // scroll belongs to the host, so the list position outlives this page's
                // composition.
                LayoutBlocks.lazyColumn(fillMaxSize, scroll, Paddings.values(16.0f, 2), SpacedArrangement(8.0f, true, EdgeAlign(0)), null, null, true, null, content, composer, 0, 0)
                composer.endReplaceGroup()
            }
        }
        // Kind 2 of CatalogRestart calls category again with the same arguments.
        composer.endRestartGroup()?.block = CatalogRestart(2, model, scroll, onOpen, null, modifier, changed)
    }

    /**
     * An app's page: its fields, download count, screenshots ([onOpenPreview] gets the page) and a button that
     * follows its download (download, cancel, install, retry), or opens it when installed and no newer version
     * is served (a toast says so when it can't be opened). Opening the page runs StatsCoroutine kind 1 (the day's
     * view event and the page's loads).
     */
    @JvmStatic
    fun detail(
        id: String,
        model: DetailViewModel,
        onBack: Function0<Any?>,
        onOpenPreview: Function1<Any?, Any?>,
        modifier: UiModifier?,
        composer: UiComposer,
        changed: Int
    ) {
        composer.startRestartGroup(-2041521977)
        // This is remembered per id and launched with id as the key, so the view event and the
        // page's loads run once for each app shown, not on every recomposition.
        val open = composer.rememberKeyed(id) { StatsCoroutine(model, id, null, 1) }
        Effects.launched(composer, open, id)
        val app = Layouts.collectAsState(model.item, composer).value as StoreConfig?
        val count = Layouts.collectAsState(model.downloadCount, composer).value as Int?
        val info = Layouts.collectAsState(model.installedInfo, composer).value as PackageInfoResult?
        val tasks = Layouts.collectAsState(ApkDownloadManager.taskFlow, composer).value as Map<*, *>
        val installed = Layouts.collectAsState(InstalledApps.installedPackages, composer).value as Set<*>
        val fillMaxSize = SizeModifiers.FILL_MAX_SIZE
        val styles = composer.styles
        LayoutBlocks.column(composer, modifier ?: fillMaxSize, Alignments.START) {
            // defaults 84 is 64 + 16 + 4: the colour, enabled and modifier are omitted. outlined
            // is passed as true, so this is an enabled, accent-outlined button 30 high.
            Buttons.progressButton(StringResources.stringResource(R.string.back, composer), onBack, null, null, false, true, 0L, 30.0f, composer, 0, 84)
            if (app == null) {
                composer.startReplaceGroup(-622045375)
                DownloadsUi.infoMessage(StringResources.stringResource(R.string.loading, composer), fillMaxSize, composer, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-622038124)
                LayoutBlocks.row(composer, Paddings.all(EmptyModifier.INSTANCE, 12.0f), Alignments.CENTER_VERTICALLY) {
                    IconViews.icon(VectorIcon("AppIcon", emptyList()), app.name, SizeModifiers.size(EmptyModifier.INSTANCE, 64.0f), Palette.ACCENT, composer, 0)
                    LayoutBlocks.column(composer, WeightModifier(1.0f, true), Alignments.START) {
                        composer.text(app.name, Palette.TEXT_PRIMARY, styles.pageTitle, 2)
                        composer.text(app.author, Palette.TEXT_SECONDARY, styles.caption, 1)
                        composer.text(
                            StringResources.stringResource(R.string.detail_version, arrayOf<Any>(app.version), composer) + " · " + app.size,
                            Palette.TEXT_MUTED, styles.caption, 1
                        )
                    }
                }
                // Null means not loaded yet and hides the line, and the same holds for info below.
                if (count != null) {
                    composer.text(StringResources.stringResource(R.string.detail_downloads, arrayOf<Any>(count), composer), Palette.TEXT_SECONDARY, styles.label, 1)
                }
                if (info != null) {
                    composer.text(StringResources.stringResource(R.string.detail_installed, arrayOf<Any>(info.versionName), composer), Palette.TEXT_SECONDARY, styles.caption, 1)
                }
                // Tasks are keyed by the app's id, but installed apps by the package name.
                downloadButton(model, app, tasks[app.id] as DownloadTask?, app.packageName in installed, composer)
                composer.text(app.desc, Palette.TEXT_PRIMARY, styles.label)
                // Blank fields are dropped so no stray " · " appears; if both are blank the line
                // is empty.
                composer.text(listOf(app.updated, app.requires).filter { it.isNotBlank() }.joinToString(" · "), Palette.TEXT_MUTED, styles.caption, 1)
                LayoutBlocks.row(composer, EmptyModifier.INSTANCE, Alignments.CENTER_VERTICALLY) {
                    for ((page, shot) in app.screenshots.withIndex()) {
                        // This is remembered per index, so each screenshot's click gives
                        // onOpenPreview its own page number.
                        val preview = composer.rememberKeyed(page) { { onOpenPreview.invoke(page) } }
                        val shotModifier = ModifierSupport.clickable(Paddings.all(SizeModifiers.size(EmptyModifier.INSTANCE, 96.0f), 4.0f), true, null, preview, 0)
                        IconViews.icon(VectorIcon("Screenshot", emptyList()), shot, shotModifier, Palette.CARD, composer, 0)
                    }
                }
                composer.endReplaceGroup()
            }
        }
        composer.endRestartGroup()?.block = CatalogRestart(3, id, model, onBack, onOpenPreview, modifier, changed)
    }

    /** The detail page's button, by the app's task: cancel while downloading, install, retry, else open or download. */
    private fun downloadButton(model: DetailViewModel, app: StoreConfig, task: DownloadTask?, installed: Boolean, composer: UiComposer) {
        composer.startReplaceGroup(1098744503)
        val styles = composer.styles
        val status = task?.status ?: DownloadStatus.IDLE
        // With no task, -1 marks the progress as unknown.
        val percent = task?.progressPercent ?: -1
        fun button(label: Int, progress: Float?, onClick: () -> Any?) =
            Buttons.progressButton(StringResources.stringResource(label, composer), onClick, null, progress, false, false, 0L, 40.0f, composer, 0, 116)
        // The order of branches matters. Downloading comes first, so a running update shows
        // Cancel. Installed comes before COMPLETED, so a finished download of a version that is
        // not newer offers Open rather than Install.
        when {
            status == DownloadStatus.DOWNLOADING -> {
                val text = if (percent >= 0) StringResources.stringResource(R.string.downloads_status_downloading, arrayOf<Any>(percent), composer)
                else StringResources.stringResource(R.string.downloads_status_downloading_unknown, composer)
                composer.text(text, Palette.STATUS_ACTIVE, styles.caption, 1)
                // A task at 45 percent, for example, gives a bar at 0.45; an unknown percentage
                // gives no bar.
                button(R.string.cancel, if (percent >= 0) percent / 100.0f else null) { model.cancel() }
            }
            // Before the installed info has loaded, the served version is compared with itself. If
            // isNewer reports the served version newer, this branch is skipped and the button
            // falls through to install or download.
            installed && !VersionCompare.isNewer(app.version, model.installedInfo.value?.versionName ?: app.version) -> button(R.string.action_open, null) {
                // Any other result shows nothing. The toasts use InstalledApps.ctx, which
                // MainActivity sets at start.
                when (val result = model.open()) {
                    is FailedResult -> Toast.makeText(InstalledApps.ctx, result.message, Toast.LENGTH_SHORT).show()
                    LaunchNotFound -> Toast.makeText(InstalledApps.ctx, R.string.app_cannot_open, Toast.LENGTH_SHORT).show()
                    else -> {}
                }
            }
            status == DownloadStatus.COMPLETED -> button(R.string.action_install, null) { model.download() }
            status == DownloadStatus.FAILED -> {
                // A missing or blank error message is shown as "?".
                val reason = task!!.errorMessage?.ifBlank { null } ?: "?"
                composer.text(StringResources.stringResource(R.string.download_failed, arrayOf<Any>(reason), composer), Palette.STATUS_ERROR, styles.caption, 2)
                // The retry button is composed by this lambda, which is bound to the model, rather
                // than by the local button helper.
                ScopeFactory.composableLambda(-1404155914, SwitchLambda(2, model), composer).invoke(ItemScope.INSTANCE, composer, 6)
            }
            else -> button(R.string.action_download, null) { model.download() }
        }
        composer.endReplaceGroup()
    }
}

/** The categories list: a row per category, its label and app count; a click opens it. */
class CategoryListContent(private val entries: List<CategoryEntry>, private val onOpen: Function1<Any?, Any?>) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        (scope as ListScope).items(entries.size, { entries[it as Int].id }, null) { _: Any?, index: Any?, c: Any?, _: Any? ->
            val composer = c as UiComposer
            val entry = entries[index as Int]
            // This is remembered per category id, so the click lambda stays stable across
            // recompositions.
            val open = composer.rememberKeyed(entry.id) { { onOpen.invoke(entry.id) } }
            val row = ModifierSupport.clickable(
                Paddings.all(DownloadsUi.background(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), Palette.CARD, Shapes.rounded(14.0f)), 14.0f),
                true, null, open, 0
            )
            LayoutBlocks.row(composer, row, Alignments.CENTER_VERTICALLY) {
                // The label takes the remaining width (weight 1), which pushes the count to the
                // end of the row.
                composer.text(entry.label, Palette.TEXT_PRIMARY, composer.styles.itemTitle, 1, WeightModifier(1.0f, true))
                composer.text(StringResources.stringResource(R.string.category_apps, arrayOf<Any>(entry.count), composer), Palette.TEXT_MUTED, composer.styles.caption, 1)
            }
        }
        // lazyColumn calls this with its list scope; the result is ignored.
        return Unit
    }
}

/** The category and search list: the shown matches' rows, then the load-more effect while more match. */
class SearchListContent(
    private val model: SearchViewModel,
    private val state: SearchUiState,
    private val actions: DownloadErrorSink,
    private val tasks: ValueHolder,
    private val installed: ValueHolder
) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        val list = scope as ListScope
        val items = state.items
        // Variant 1 of DownloadItemContent is the category and search row, which binds its buttons
        // to the SecondItemListModel callbacks.
        val rows = DownloadItemContent(items, actions, model, tasks, installed, 1)
        // Rows are keyed by app id, so a row's state stays with its app as pages are appended.
        list.items(items.size, { (items[it as Int] as CatalogItem).id }, null) { s: Any?, i: Any?, c: Any?, f: Any? -> rows.invoke(s, i, c, f) }
        // The load-more item exists only while more matches remain. Once hasMore turns false, the
        // item leaves the list and no further pages load.
        if (state.hasMore) {
            // The end of the list came into view: the next page, once per page size.
            list.item("more", null) { _: Any?, c: Any?, _: Any? ->
                @Suppress("UNCHECKED_CAST")
                Effects.launched(c as UiComposer, LoadMoreEffect { model.loadMore() } as Function2<Any?, Any?, Any?>, state.visibleCount)
            }
        }
        return Unit
    }
}

/** The search field's onValueChange: the text to SearchViewModel.updateQuery. */
class QueryChange(private val model: SearchViewModel) : DownloadErrorSink {
    /**
     * The text arrives untyped and is cast to String.
     */
    override fun invoke(text: Any?): Any? {
        model.updateQuery(text as String)
        return Unit
    }
}
