@file:JvmMultifileClass
@file:JvmName("CoroutineUtilsKt")

package unnamed

private inline fun <T> UiComposer.remembered(create: () -> T): T {
    var value = rememberedValue()
    if (value === ComposerConstants.EMPTY) {
        value = create()
        updateRememberedValue(value)
    }
    @Suppress("UNCHECKED_CAST")
    return value as T
}

/**
 * The app's root: the settings' UI scale and animations switch over the whole UI, the top bar (its clock
 * follows the 24-hour switch; its arrow goes back when the stack is deeper than one route, else it opens
 * and closes the menu), and the current route's page.
 * onBack leaves the app; a back press goes through the navigator first.
 */
fun withAction(factory: AppViewModelFactory, onBack: unnamed.fn.NoArgFunction, modifier: UiModifier?, composer: UiComposer, changed: Int) {
    composer.startRestartGroup(-1012279224)
    val scale = Layouts.collectAsState(factory.settings.uiScale, composer).value as Float
    val is24Hour = Layouts.collectAsState(factory.settings.clock24Hour, composer).value as Boolean
    val animations = Layouts.collectAsState(factory.settings.animations, composer).value as Boolean
    composer.startProviders(arrayOf(DensityLocals.FONT_SCALE provides scale, e11.a provides animations))
    val navigator = composer.remembered { ViewNavigator(RouteName("home")) }
    val scrollStates = composer.remembered { ScrollStates() }
    val homeScroll = composer.remembered { ListScrollState(0, 0) }
    val onNavigate = composer.remembered { NavAction(navigator, 0) }
    val onPop = composer.remembered { NavAction(navigator, 1) }
    val onReplace = composer.remembered { NavAction(navigator, 2) }
    val onArrowClick = composer.remembered { ArrowClick(navigator) }
    val owner = LocalViewModelOwner.current(composer) ?: Errors.report("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val home = ViewModels.viewModel(KClasses.of(ListingModel::class.java), owner, null, factory, EmptyExtras.instance, composer) as ListingModel
    val route = navigator.current
    val menuOpen = route == NoRoute.instance
    BackHandlers.handle(navigator.depth > 1 || menuOpen, { navigator.pop() }, composer)
    LayoutBlocks.column(composer, modifier ?: EmptyModifier.INSTANCE, Alignments.START) {
        UiHelpers.renderTimeField(is24Hour, menuOpen, if (navigator.depth > 1) BackArrow else MenuArrow, onArrowClick, EmptyModifier.INSTANCE, composer, 0)
        val content = NavHostContent(navigator, home, onBack, homeScroll, factory, scrollStates, onNavigate, onPop, onReplace)
        AnimatedContents.show(route, content, composer)
    }
    composer.endProviders()
    composer.endRestartGroup()?.block = ComposeLambda(factory, onBack, modifier, changed, 6)
}
