// Stand-ins for compose-ui internals that the first commit's Kotlin library copies name: PointerEventPass,
// Density, the pointer-input node that owns the handler coroutines (SuspendingPointerInputModifierNodeImpl)
// with its timeout timer and cancel marker, PointerEvent, offerPointerEvent, ViewConfiguration, Velocity,
// the nested-scroll dispatcher of ScrollingLogic's fling and the coordinator that holds it,
// WrappedComposition's recomposer controller (two unidentified obfuscated suspend actions),
// Offset.Companion and MutableVector. Called members only, plain bodies: density is 1, and nothing is
// dispatched or scrolled here.
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** PointerEventPass; its one called entry is Main. */
enum class PointerEventPass { Main }

/** Velocity. */
class Velocity(@JvmField val x: Float, @JvmField val y: Float) {
    operator fun minus(other: Velocity): Velocity = Velocity(x - other.x, y - other.y)
}

/** NestedScrollDispatcher's fling half: there are no nested-scroll parents here, so they consume nothing. */
class ScrollDispatcher {
    suspend fun dispatchPre(available: Velocity): Velocity = Velocity(0f, 0f)

    suspend fun dispatchPost(consumed: Velocity, available: Velocity): Velocity = Velocity(0f, 0f)
}

/** ScrollingLogic (in BackoffLoop) and NodeCoordinator (in NodeMeasurable) under one name. */
open class Coordinator {
    @JvmField
    val dispatcher = ScrollDispatcher()

    @JvmField
    var layoutNode = TreeNode()

    /** The fling itself: nothing scrolls, so all of it is left. */
    suspend fun perform(available: Velocity): Velocity = available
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
val WrappedComposition.controller: ServiceController get() = ServiceController()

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

/** Density. */
interface Density {
    val densityValue: Float
    val fontScale: Float

    fun toDp(l: Long): Float
    fun toDpFromInt(i: Int): Float
    fun toDpFromPx(f: Float): Float
    fun roundToPx(f: Float): Int
    fun toPx(l: Long): Float
    fun toPxFromDp(f: Float): Float
    fun toSizePx(f: Float): Long
    fun toDpSize(l: Long): Long
    fun toPxSize(l: Long): Long
    fun toSp(f: Float): Long
}

/** SuspendingPointerInputModifierNodeImpl: its handler coroutines, their lock, its size and scope; density 1. */
open class NodeScope : Density {
    @JvmField
    val lock = Any()

    @JvmField
    val handlers = ItemVector(arrayOfNulls<SuspendingDensityScope>(16))

    @JvmField
    var size: Long = 0L

    private val scope = CoroutineScope(EmptyCoroutineContext)

    fun coroutineScope(): CoroutineScope = scope

    override val densityValue: Float get() = 1f
    override val fontScale: Float get() = 1f

    override fun toDp(l: Long): Float = 0f
    override fun toDpFromInt(i: Int): Float = i.toFloat()
    override fun toDpFromPx(f: Float): Float = f
    override fun roundToPx(f: Float): Int = Math.round(f)
    override fun toPx(l: Long): Float = 0f
    override fun toPxFromDp(f: Float): Float = f
    override fun toSizePx(f: Float): Long = 0L
    override fun toDpSize(l: Long): Long = l
    override fun toPxSize(l: Long): Long = l
    override fun toSp(f: Float): Long = 0L
}

/** PointerEventHandlerCoroutine, as the dispatcher names a handler. */
typealias EventHandler = SuspendingDensityScope

/** PointerEvent. */
class PointerEvent

/** offerPointerEvent: no pointer events are delivered here. */
fun deliver(handler: SuspendingDensityScope, event: () -> PointerEvent) {}

/** The withTimeout timer: after the time, a pending wait fails with a timeout. */
class DelayCoroutine(private val timeMillis: Long, private val scope: SuspendingDensityScope, completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        delay(timeMillis)
        scope.pendingTask?.resumeWith(Result.failure(TimeoutCancellationException(timeMillis)))
    }
}

/** The cancel cause of a timer that is no longer needed. */
object CancelSignals {
    @JvmField
    val timeoutFinished = CancellationException("Timeout cancelled")
}

/** ViewConfiguration: the minimum touch target size (packed; 0 here). */
class ViewConfiguration {
    fun minimumTouchTargetSize(): Long = 0L
}
