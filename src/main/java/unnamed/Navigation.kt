package unnamed

import kotlin.coroutines.Continuation
import unnamed.fn.NoArgFunction
import unnamed.fn.TwoArgFunction

/** A page of the app: a path (RouteName) or the main menu (NoRoute). */
sealed class Route

data class RouteName(@JvmField val path: String) : Route()

class NoRoute private constructor() : Route() {
    companion object {
        @JvmField
        val instance = NoRoute()
    }
}

/**
 * The back stack. The menu (NoRoute) takes the place of the one route it is opened over, so the stack
 * stays one deep and closing the menu brings that route back.
 */
class ViewNavigator(start: Route) {
    private val stack = SnapshotStates.mutableStateOf(listOf(start))
    private var underMenu: Route = start

    @Suppress("UNCHECKED_CAST")
    val routes: List<Route> get() = stack.value as List<Route>

    val current: Route get() = routes.last()

    val depth: Int get() = routes.size

    fun navigate(route: Route) {
        stack.value = routes + route
    }

    fun replace(route: Route) {
        stack.value = routes.dropLast(1) + route
    }

    /** Goes back one route, or closes the menu; false at the root. */
    fun pop(): Boolean {
        if (depth > 1) stack.value = routes.dropLast(1)
        else if (current == NoRoute.instance) replace(underMenu)
        else return false
        return true
    }

    fun toggleMenu() {
        if (current == NoRoute.instance) {
            replace(underMenu)
        } else {
            underMenu = current
            replace(NoRoute.instance)
        }
    }
}

/** The root's onNavigate (kind 0), onPop (1) and onReplace (2). */
class NavAction(private val navigator: ViewNavigator, private val kind: Int) : Function1Holder {
    override fun invoke(route: Any?): Any? {
        when (kind) {
            0 -> navigator.navigate(route as Route)
            1 -> navigator.pop()
            else -> navigator.replace(route as Route)
        }
        return Unit
    }
}

/** The top bar's arrow: back pops (BackArrow), the other mode opens or closes the menu. */
class ArrowClick(private val navigator: ViewNavigator) : Function1<Any?, Any?> {
    override fun invoke(mode: Any?): Any? {
        if (mode == BackArrow) navigator.pop() else navigator.toggleMenu()
        return Unit
    }
}

/** Saved list positions of the categories' pages, by category id. */
class ScrollStates : HashMap<String, Any?>()

/** Opens an app's detail page by its id: from home (kind 0), from the settings' update row (1), from a category (2). */
class HomeContent(private val navigator: ViewNavigator, private val onNavigate: Function1Holder, private val kind: Int) : Callback, DownloadErrorSink {
    override fun invoke(appId: Any?): Any? = onNavigate.invoke(RouteName("detail/$appId"))
}

/** Kind 6 opens a category's list from its start; kind 7 opens the detail page's screenshots at a page. */
class CategoriesContent private constructor(
    private val captured: Any?,
    private val navigator: ViewNavigator,
    private val onNavigate: Function1Holder,
    private val kind: Int
) : Callback {
    constructor(scrollStates: ScrollStates, navigator: ViewNavigator, onNavigate: Function1Holder, kind: Int) :
        this(scrollStates as Any?, navigator, onNavigate, kind)

    constructor(detailId: String, navigator: ViewNavigator, onNavigate: Function1Holder, kind: Int) :
        this(detailId as Any?, navigator, onNavigate, kind)

    override fun invoke(value: Any?): Any? {
        if (kind == 6) {
            (captured as ScrollStates).remove(value)
            return onNavigate.invoke(RouteName("category/$value"))
        }
        return onNavigate.invoke(RouteName("preview/$captured/$value"))
    }
}

/** The back of the detail page (kind 0) and of the screenshots (1): a reference to the navigator's pop. */
class BackContent(private val navigator: ViewNavigator, private val onNavigate: Function1Holder, private val kind: Int) :
    FunctionReferenceBase(0, navigator, ViewNavigator::class.java, "pop", "pop()Z"), NoArgFunction {
    override fun invoke(): Any? = navigator.pop()
}

/** The host's keyed loads, StatsCoroutine kind 2 (a category's query) and kind 3 (the screenshots), as it names them. */
class KeyedLoad private constructor(load: StatsCoroutine) : TwoArgFunction, Function2<Any?, Any?, Any?> by load {
    constructor(model: BaseViewModel, id: String, completion: Continuation<Any?>?, kind: Int) : this(StatsCoroutine(model, id, completion, kind))
}

/** The settings' donate button: the donate image in the screenshot viewer. */
class DonateContent(private val navigator: ViewNavigator, private val onNavigate: Function1Holder, private val kind: Int) : Producer, NoArgFunction {
    override fun invoke(): Any? = onNavigate.invoke(RouteName("preview/:donate"))
}

/** A menu entry picked: its page takes the menu's place; Exit leaves the app. */
class EmptyRouteContent(
    private val home: ListingModel,
    private val onBack: Function0<Any?>,
    private val navigator: ViewNavigator,
    private val onNavigate: Function1Holder,
    private val onPop: Function1Holder,
    private val onReplace: Function1Holder
) : Callback {
    override fun invoke(entry: Any?): Any? =
        if (entry == MenuEntry.Exit) onBack.invoke() else onReplace.invoke(RouteName((entry as MenuEntry).name))
}
