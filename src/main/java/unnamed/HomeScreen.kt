package unnamed

import com.brareto.shop.R
import com.brareto.shop.data.remote.BannerDto

/** The home page: banners, the catalog's apps in sections, pull to refresh, load more, and the load error. */
object HomeScreen {
    /**
     * (model, scroll, onOpen): [model] is the home model kept at the root, [scroll] the list's position, and
     * [onOpen] gets an app's id (a row's or a banner's click: a banner's url is the id of the app it shows).
     */
    @JvmStatic
    fun show(model: ListingModel, scroll: ListScrollState, onOpen: Function1<Any?, Any?>, modifier: UiModifier?, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(-1843377519)
        val state = Layouts.collectAsState(model.stateFlow, composer).value as ListingState
        val tasks = Layouts.collectAsState(ApkDownloadManager.taskFlow, composer)
        val installed = Layouts.collectAsState(InstalledApps.installedPackages, composer)
        val actions = composer.rememberKeyed(onOpen) { OpenItemSink(onOpen) }
        val refresh = composer.rememberKeyed(model) { { model.refresh() } }
        val pull = composer.rememberKeyed(null) { PullRefreshStateValue() }
        val fillMaxSize = SizeModifiers.FILL_MAX_SIZE
        LayoutBlocks.column(composer, modifier ?: fillMaxSize, Alignments.CENTER_HORIZONTALLY) {
            // The pull-to-refresh box. Nothing is dragged here: its handle, a click, is the pull.
            val handle = ModifierSupport.clickable(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), true, null, refresh, 0)
            LayoutBlocks.box(composer, handle, Alignments.CENTER) {
                val description = StringResources.stringResource(R.string.refresh, composer)
                IconViews.icon(VectorIcon("Rounded.Refresh", emptyList()), description, null, Palette.TEXT_MUTED, composer, 0)
                CircularProgress.INSTANCE.Indeterminate(pull, state.loading, ModifierValue(EmptyModifier.INSTANCE), 0L, 0L, 0.0f, composer, 0)
            }
            if (state.items.isEmpty() && state.status == LoadStatus.Error) {
                composer.startReplaceGroup(-1103297546)
                DownloadsUi.actionMessage(
                    StringResources.stringResource(R.string.load_error, composer), fillMaxSize, state.error,
                    StringResources.stringResource(R.string.retry, composer), refresh, composer, 0, 0
                )
                composer.endReplaceGroup()
            } else if (state.items.isEmpty()) {
                composer.startReplaceGroup(-1103290811)
                DownloadsUi.infoMessage(StringResources.stringResource(R.string.loading, composer), fillMaxSize, composer, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1103284405)
                val rows = HomeListContent(model, state, actions, tasks, installed, onOpen)
                LayoutBlocks.lazyColumn(fillMaxSize, scroll, Paddings.values(16.0f, 2), SpacedArrangement(8.0f, true, EdgeAlign(0)), null, null, true, null, rows, composer, 0, 0)
                composer.endReplaceGroup()
            }
        }
        composer.endRestartGroup()?.block = CatalogRestart(0, model, scroll, onOpen, null, modifier, changed)
    }

    /** A banner: its image, tag, title, subtitle and button on its colour; a click opens the app it shows. */
    @JvmStatic
    fun banner(banners: List<BannerDto>, index: Int, onOpen: Function1<Any?, Any?>, composer: UiComposer) {
        composer.startReplaceGroup(1327049722)
        val banner = banners[index]
        val open = composer.rememberKeyed(banner) { ListItemLaunchAction(OpenBannerSink(onOpen), banners, index) }
        val shape = Shapes.rounded(16.0f)
        val card = ModifierSupport.clickable(
            Paddings.all(DownloadsUi.background(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), AppIcons.parseColor(banner.bg, Palette.ACCENT), shape), 14.0f),
            true, null, open, 0
        )
        val styles = composer.styles
        LayoutBlocks.column(composer, card, Alignments.START) {
            IconViews.icon(VectorIcon("BannerImage", emptyList()), banner.title, SizeModifiers.height(EmptyModifier.INSTANCE, 96.0f), ColorValues.WHITE, composer, 0)
            banner.tag?.let { composer.text(it, ColorValues.WHITE, styles.caption, 1) }
            composer.text(banner.title.orEmpty(), ColorValues.WHITE, styles.pageTitle, 2)
            banner.subtitle?.let { composer.text(it, ColorValues.WHITE, styles.caption, 2) }
            banner.btnText?.let { Buttons.progressButton(it, open, null, null, false, false, 0L, 30.0f, composer, 0, 116) }
        }
        composer.endReplaceGroup()
    }
}

/** The home list's content: the banners, then each section's title and rows, then the load-more effect. */
class HomeListContent(
    private val model: ListingModel,
    private val state: ListingState,
    private val actions: DownloadErrorSink,
    private val tasks: ValueHolder,
    private val installed: ValueHolder,
    private val onOpen: Function1<Any?, Any?>
) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        val list = scope as ListScope
        for (index in state.banners.indices) {
            list.item("banner/$index", null) { _: Any?, c: Any?, _: Any? -> HomeScreen.banner(state.banners, index, onOpen, c as UiComposer) }
        }
        for (section in state.sections) {
            list.item("section/" + section.title, null) { _: Any?, c: Any?, _: Any? ->
                val composer = c as UiComposer
                composer.text(section.title, Palette.TEXT_SECONDARY, composer.styles.itemTitle, 1)
            }
            val rows = DownloadItemContent(section.items, actions, model, tasks, installed, 0)
            list.items(section.items.size, { section.items[it as Int].id }, null) { s: Any?, i: Any?, c: Any?, f: Any? -> rows.invoke(s, i, c, f) }
        }
        if (state.hasMore) {
            // The end of the list came into view: the next page, once per page size.
            list.item("more", null) { _: Any?, c: Any?, _: Any? ->
                Effects.launched(c as UiComposer, LoadMoreEffect { model.loadMore() } as Function2<Any?, Any?, Any?>, state.visibleCount)
            }
        }
        return Unit
    }
}

/** A banner's click as ListItemLaunchAction hands it over: its url, the id of the app it shows, to [onOpen]. */
class OpenBannerSink(private val onOpen: Function1<Any?, Any?>) : DownloadErrorSink {
    override fun invoke(banner: Any?): Any? = onOpen.invoke((banner as BannerDto).url)
}
