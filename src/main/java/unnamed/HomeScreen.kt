package unnamed

/** The home page: banners, the catalog's apps in sections, pull to refresh, load more, and the load error. */
object HomeScreen {
    @JvmStatic
    fun show(model: ListingModel, scroll: ListScrollState, onOpen: Function1<Any?, Any?>, modifier: UiModifier?, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(-1843377519)
        composer.endRestartGroup()
    }
}
