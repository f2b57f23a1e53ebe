package unnamed

/** The catalog's pages: the categories, a category's (or a search's) apps, and an app's detail. */
object CatalogScreens {
    @JvmStatic
    fun categories(model: CategoriesViewModel, onOpen: Function1<Any?, Any?>, modifier: UiModifier?, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(1460137415)
        composer.endRestartGroup()
    }

    @JvmStatic
    fun category(model: SearchViewModel, scroll: ListScrollState, onOpen: Function1<Any?, Any?>, modifier: UiModifier?, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(-1126457213)
        composer.endRestartGroup()
    }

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
        composer.endRestartGroup()
    }
}
