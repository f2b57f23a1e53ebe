/*
 * Wraps a NodeScope as a Density and as a continuation for one pointer-input handler. Unit
 * conversions delegate to the owner, except the dp/px conversions, which are computed from
 * densityValue. awaitPointerEvent parks the caller's continuation in pendingTask with the
 * requested pass for the owner to resume. resumeWith detaches this handler from owner.handlers
 * under owner.lock and forwards the result to the wrapped continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.max
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class SuspendingDensityScope(
    val owner: NodeScope,
    val continuation: CancellableContinuation<Any?>
) : Density, Continuation<Any?> {
    var pendingTask: CancellableContinuation<Any?>? = null
    val density: NodeScope = owner
    var awaitPass: PointerEventPass = PointerEventPass.Main

    override fun toDp(l: Long): Float = density.toDp(l)
    override fun toDpFromInt(i: Int): Float = density.toDpFromInt(i)
    override fun roundToPx(f: Float): Int = density.roundToPx(f)
    /**
     * With densityValue 2, 10 px becomes 5 dp here, and 5 dp becomes 10 px in toPxFromDp.
     */
    override fun toDpFromPx(f: Float): Float = f / density.densityValue
    override fun toPx(l: Long): Float = density.toPx(l)
    override fun toPxFromDp(f: Float): Float = density.densityValue * f
    override fun toSizePx(f: Float): Long = density.toSizePx(f)
    override fun toDpSize(l: Long): Long = density.toDpSize(l)
    override fun toPxSize(l: Long): Long = density.toPxSize(l)

    override fun toSp(f: Float): Long = density.toSp(f)

    override val fontScale: Float get() = density.fontScale
    override val densityValue: Float get() = density.densityValue

    override fun resumeWith(result: Result<Any?>) {
        synchronized(owner.lock) {
            owner.handlers.remove(this)
        }
        continuation.resumeWith(result)
    }

    /**
     * A non-positive limit fails any pending event wait at once with a timeout, yet the timer
     * job below still starts.
     */
    suspend fun runWithTimeout(timeMillis: Long, block: suspend SuspendingDensityScope.() -> Any?): Any? {
        if (timeMillis <= 0L) {
            pendingTask?.resumeWith(Result.failure(TimeoutCancellationException(timeMillis)))
        }
        val job = ContextFactory.startJob(owner.coroutineScope(), null, DelayCoroutine(timeMillis, this, null), 3)
        try {
            return block()
        } finally {
            // Cancelled whether block returns or throws, so the timer does not outlive the block.
            job.cancel(CancelSignals.timeoutFinished)
        }
    }

    suspend fun runWithTimeoutOrNull(timeMillis: Long, block: suspend SuspendingDensityScope.() -> Any?): Any? =
        try {
            runWithTimeout(timeMillis, block)
        } catch (err: TimeoutCancellationException) {
            null
        }

    suspend fun awaitPointerEvent(pass: PointerEventPass): Any? {
        return suspendCancellableCoroutine { c ->
            this.awaitPass = pass
            // Not cleared here; this same slot is what runWithTimeout fails when the limit is
            // non-positive.
            pendingTask = c
        }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    fun getViewConfiguration(): ViewConfiguration = StateFlows.nodeOf(owner).viewConfiguration

    // 最小尺寸超出当前尺寸部分的一半（x、y 分别打包成一个 Long）
    fun getCenteringOffset(): Long {
        val viewConfiguration = getViewConfiguration()
        val coordSize = owner.toPxSize(viewConfiguration.minimumTouchTargetSize())
        val currentSize = owner.size

        // The halves of coordSize are float bits, while the halves of size are plain ints. A 48x48
        // target on a 40x30 node gives x = (48-40)/2 = 4 and y = (48-30)/2 = 9; a larger node
        // clamps to 0.
        val x = max(0f, Float.fromBits((coordSize shr 32).toInt()) - (currentSize shr 32).toInt()) / 2f
        val y = max(0f, Float.fromBits((coordSize and 0xFFFFFFFFL).toInt()) - (currentSize and 0xFFFFFFFFL).toInt()) / 2f
        return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
    }
}
