// Kotlin names the first commit gives served-library types (kotlin-stdlib, kotlinx-coroutines,
// kotlinx-serialization): each typealias is the real type under the name its Kotlin caller uses. Below
// them, plain stand-ins for library internals that copied library code names but cannot reach (internal
// classes of those libraries); they run only where a job reaches that copied code.
package unnamed

import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import sun.misc.Unsafe

typealias NoArgFunction = Function0<Any?>
typealias OneArgFunction = Function1<Any?, Any?>
typealias TwoArgFunction = Function2<Any?, Any?, Any?>
typealias ValueTriple = Triple<Any?, Any?, Any?>
typealias KeyValue = Pair<Any?, Any?>
typealias ValueRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>
typealias ResumeHandle = Continuation<Any?>
typealias CoroutineCtx = CoroutineContext
typealias ExceptionHandler = CoroutineExceptionHandler
typealias ValueFlow = Flow<Any?>
typealias Descriptor = SerialDescriptor
typealias JsonFormat = Json

// kotlinx-coroutines internals.

/** kotlinx.coroutines.internal.Symbol: a named marker. */
class Marker(@JvmField val symbol: String, private val kind: Int) {
    override fun toString() = "<$symbol>"
}

/** kotlinx.coroutines.flow.internal.NullSurrogateKt: NULL stands for "no value yet". */
object NullSurrogate {
    @JvmField
    val NULL = Marker("NULL", 0)
}

/** CoroutineExceptionHandlerImplKt.platformExceptionHandlers: none are installed here. */
object ExceptionHandlers {
    @JvmField
    val ALL: List<CoroutineExceptionHandler> = emptyList()
}

/** DiagnosticCoroutineContextException: names the context an exception was thrown in. */
class ContextDiagnostic(context: CoroutineContext) : RuntimeException(context.toString())

/** DispatchedContinuation. */
abstract class DispatchedResumeHandle : Continuation<Any?>

/** sun.misc.Unsafe, as the copied lock-free code reads it. */
object UnsafeAccess {
    @JvmField
    val UNSAFE: Unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").let {
        it.isAccessible = true
        it.get(null) as Unsafe
    }
}

/** ConcurrentLinkedListNode: a node with a next link that NEXT_OFFSET addresses. */
open class LinkedNode {
    @Volatile
    @JvmField
    var next: Any? = null

    companion object {
        @JvmField
        val NEXT_OFFSET: Long = UnsafeAccess.UNSAFE.objectFieldOffset(LinkedNode::class.java.getDeclaredField("next"))
    }
}

/** kotlinx.coroutines.internal.Segment: a numbered node of a segment list. */
abstract class Segment(@JvmField val id: Long) : LinkedNode() {
    @Volatile
    private var removed = false

    fun isRemoved(): Boolean = removed

    open fun remove() {
        removed = true
    }
}

/** AbortFlowException: ends a collection early; owner is the collector that threw it. */
class FlowAbort(@JvmField val owner: Any) : java.util.concurrent.CancellationException("Flow was aborted, no more elements needed")

/** The collector of Flow.first(): keeps the first value, then aborts. */
class FirstCollector(private val kind: Int, private val result: ValueRef) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        result.element = value
        throw FlowAbort(this)
    }
}

/** The collector of Flow.first(predicate): keeps the first value the suspending predicate accepts, then aborts. */
class PredicateCollector(private val predicate: TwoArgFunction, private val kind: Int, private val result: ValueRef) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val accepted = suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> predicate.invoke(value, continuation) }
        if (accepted == true) {
            result.element = value
            throw FlowAbort(this)
        }
    }
}

// kotlinx-serialization-json internals.

/** DescriptorSchemaCache.Key: a key of a descriptor's cached data. */
class SchemaCacheKey(private val tag: Int)

/** DescriptorSchemaCache: per descriptor, a map of cached data by key. */
class SchemaCache {
    @JvmField
    val map = ConcurrentHashMap<Any?, Any?>()
}

private val schemaCaches = WeakHashMap<Json, SchemaCache>()

/** Json's schema cache (internal to the library), one per Json instance. */
val Json.schemaCache: SchemaCache
    get() = synchronized(schemaCaches) { schemaCaches.getOrPut(this) { SchemaCache() } }

/** The lambda of buildDeserializationNamesMap: a descriptor's element names by index. */
class NamesBuilder(private val descriptor: SerialDescriptor, private val kind: Int, private val json: Json) {
    fun build(): Map<String, Int> {
        val names = HashMap<String, Int>()
        for (index in 0 until descriptor.elementsCount) names[descriptor.getElementName(index)] = index
        return names
    }
}
