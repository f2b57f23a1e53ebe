// Stand-ins for compose-ui internals that the first commit's Kotlin library copies name: LayoutDirection
// (which SuspendingDensityScope.kt's copy uses for PointerEventPass), Velocity, the nested-scroll
// dispatcher of ScrollingLogic's fling and the coordinator that holds it, and WrappedComposition's
// recomposer controller (two unidentified obfuscated suspend actions); Offset.Companion and
// MutableVector. Called members only, plain bodies: nothing is dispatched or scrolled here.
package unnamed

/** LayoutDirection; its one called entry is PointerEventPass.Main's. */
enum class LayoutDirection { Main }

/** Velocity. */
class Millis(@JvmField val x: Float, @JvmField val y: Float) {
    operator fun minus(other: Millis): Millis = Millis(x - other.x, y - other.y)
}

/** NestedScrollDispatcher's fling half: there are no nested-scroll parents here, so they consume nothing. */
class ScrollDispatcher {
    suspend fun dispatchPre(available: Millis): Millis = Millis(0f, 0f)

    suspend fun dispatchPost(consumed: Millis, available: Millis): Millis = Millis(0f, 0f)
}

/** ScrollingLogic (in BackoffLoop) and NodeCoordinator (in NodeMeasurable) under one name. */
open class Coordinator {
    @JvmField
    val dispatcher = ScrollDispatcher()

    @JvmField
    var layoutNode = TreeNode()

    /** The fling itself: nothing scrolls, so all of it is left. */
    suspend fun perform(available: Millis): Millis = available
}

/** The recomposer controller's two suspend actions (unidentified obfuscated internals). */
class ControllerActions {
    suspend fun d() {}

    suspend fun a() {}
}

class ServiceController {
    @JvmField
    val C = ControllerActions()

    @JvmField
    val D = ControllerActions()
}

/** WrappedComposition's controller. */
val ServiceContext.controller: ServiceController get() = ServiceController()

/** Offset.Companion. */
class DefaultValue

/** MutableVector: an array and how many of its slots are used. */
open class ItemVector(@JvmField var content: Array<out Any?>) {
    @JvmField
    var size: Int = 0

    fun add(element: Any?): Boolean {
        if (size == content.size) content = content.copyOf(size * 2 + 1)
        (content as Array<Any?>)[size++] = element
        return true
    }

    fun remove(element: Any?): Boolean {
        val index = (0 until size).firstOrNull { content[it] == element } ?: return false
        System.arraycopy(content, index + 1, content, index, size - index - 1)
        size--
        return true
    }
}
