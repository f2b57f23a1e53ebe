// Stand-in for the Jetpack Compose runtime (androidx.compose.runtime), which is not served here: the
// composer (UiComposer), restart scopes, composable lambdas, remembered slots, state and the snapshot
// registry, composition locals and effects. It is not a rebuilt Compose: it runs composables in call order
// and never skips; remembered values live per group-key path, so they survive recomposition; a change of a
// state that the last pass read recomposes the whole tree on the main looper.
package unnamed

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/** Composer.Empty: what a slot holds when nothing was remembered in it. */
object ComposerConstants {
    @JvmField
    val EMPTY: Any = object : EmptyMarker, SharedObjects, vo1 {
        override fun toString() = "Empty"
    }
}

/** androidx RememberObserver: told when a remembered value enters and leaves the composition. */
interface RememberObserver {
    fun onRemembered()
    fun onForgotten()
}

/** The remembered slots of one composition by group-key path; they outlive a pass. */
class SlotStore {
    private val slots = HashMap<String, ArrayList<Any?>>()
    private val visited = HashSet<String>()
    private val remembered = ArrayList<RememberObserver>()
    private val forgotten = ArrayList<RememberObserver>()

    internal fun slotsFor(path: String): ArrayList<Any?> {
        visited.add(path)
        return slots.getOrPut(path) { ArrayList() }
    }

    internal fun remembered(observer: RememberObserver) = remembered.add(observer)

    internal fun forgotten(value: Any?) {
        if (value is RememberObserver) forgotten.add(value)
    }

    /** Drops the groups this pass did not reach, then tells the observers, forgotten ones first. */
    internal fun finishPass() {
        val gone = slots.keys.filter { it !in visited }
        for (path in gone) slots.remove(path)?.forEach { forgotten(it) }
        visited.clear()
        val leaving = ArrayList(forgotten)
        val entering = ArrayList(remembered)
        forgotten.clear()
        remembered.clear()
        leaving.forEach { it.onForgotten() }
        entering.forEach { it.onRemembered() }
    }

    internal fun dispose() {
        slots.values.forEach { list -> list.forEach { forgotten(it) } }
        slots.clear()
        val leaving = ArrayList(forgotten)
        forgotten.clear()
        leaving.forEach { it.onForgotten() }
    }
}

/** ScopeUpdateScope: the restart block a composable leaves; the stand-in recomposes from the root instead. */
class RecomposeScopeHandle {
    @JvmField
    var block: Function2<Any?, Any?, Any?>? = null

    /** block under the name CircularProgress and TextFieldHelpers write. */
    @JvmField
    var updateBlock: Function2<Any?, Any?, Any?>? = null

    fun updateScope(block: Function2<Any?, Any?, Any?>?) {
        this.block = block
    }
}

/** androidx Composer (ComposerImpl) with the members the app's compiled composables call. */
class UiComposer internal constructor(
    private val store: SlotStore,
    root: LayoutNodeRef,
    private val baseLocals: Map<CompositionLocalKey, Any?>,
    /** The coroutine context effects run in (the composition's parent context). */
    val applyCoroutineContext: CoroutineContext
) : ur(), Composer {
    private class Group(val path: String, val slots: ArrayList<Any?>, val isNode: Boolean) {
        var cursor = 0
        val keyCounts = HashMap<Any, Int>()
        var scope: RecomposeScopeHandle? = null
        var locals: Map<CompositionLocalKey, Any?>? = null

        /** The last slot call was rememberedValue, so an update writes that slot (else the next one). */
        var read = false
    }

    private val groups = ArrayList<Group>()
    private val nodes = ArrayList<LayoutNodeRef>()

    init {
        nodes.add(root)
        groups.add(Group("", store.slotsFor(""), false))
    }

    private val top: Group get() = groups[groups.size - 1]

    /** The node children are added to: the root or the innermost open node. */
    val currentNode: LayoutNodeRef get() = nodes[nodes.size - 1]

    /** The stand-in builds every node afresh on each pass, so it is always inserting. */
    @JvmField
    val inserting: Boolean = true

    /** The compound key hash as the Java screens read it (a long); nodes are not keyed here. */
    @JvmField
    val keyHash: Long = 0L

    val skipping: Boolean get() = false

    /** Defaults are always resolved again. */
    val defaultsInvalid: Boolean get() = true

    val compoundKeyHash: Int get() = top.path.hashCode()

    private fun push(key: Any, isNode: Boolean) {
        val parent = top
        val occurrence = parent.keyCounts[key] ?: 0
        parent.keyCounts[key] = occurrence + 1
        val path = parent.path + "/" + key + "#" + occurrence
        groups.add(Group(path, store.slotsFor(path), isNode))
    }

    private fun pop(): Group {
        check(groups.size > 1) { "end without a start" }
        val group = groups.removeAt(groups.size - 1)
        // Slots a group no longer reaches are forgotten.
        while (group.slots.size > group.cursor) store.forgotten(group.slots.removeAt(group.slots.size - 1))
        return group
    }

    fun startGroup(key: Int) = push(key, false)

    fun startReplaceGroup(key: Int) = push(key, false)

    fun startReplaceableGroup(key: Int) = push(key, false)

    fun startMovableGroup(key: Int, dataKey: Any?) = push("$key@$dataKey", false)

    fun endGroup() {
        pop()
    }

    fun endReplaceGroup() = endGroup()

    fun endReplaceGroup(flag: Boolean) = endGroup()

    fun endReplaceableGroup() = endGroup()

    fun endMovableGroup() = endGroup()

    /** end(false) closes a group, end(true) a node. */
    fun end(isNode: Boolean) = if (isNode) endNode() else endGroup()

    fun startRestartGroup(key: Int): UiComposer {
        push(key, false)
        top.scope = RecomposeScopeHandle()
        return this
    }

    fun endRestartGroup(): RecomposeScopeHandle? = pop().scope

    fun startDefaults() = push(-127, false)

    fun endDefaults() = endGroup()

    fun startReusableNode() = push(125, true)

    fun startNode() = push(125, true)

    fun createNode(factory: Function0<Any?>) {
        val node = factory.invoke() as LayoutNodeRef
        val parent = currentNode
        node.parent = parent
        parent.children.add(node)
        nodes.add(node)
    }

    /** Never reached while inserting; it keeps the node stack balanced with a plain node. */
    fun useNode() = createNode(NodeOps.CONSTRUCTOR)

    /** Composer.apply: a node setter on the node being built. */
    fun apply(setter: NodeSetter, value: Any?) {
        setter.invoke(currentNode, value)
    }

    fun endNode() {
        check(pop().isNode) { "endNode without a node" }
        nodes.removeAt(nodes.size - 1)
    }

    /** The stand-in never skips. */
    fun shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = true

    fun skipToGroupEnd() {}

    /** The composition's stack-trace frames for an error: none are kept here. */
    fun getPages(): List<Any?> = emptyList()

    fun skipCurrentGroup() {}

    fun rememberedValue(): Any? {
        val group = top
        val index = group.cursor++
        group.read = true
        return if (index < group.slots.size) group.slots[index] else ComposerConstants.EMPTY
    }

    fun updateRememberedValue(value: Any?) {
        // While inserting, an update may come without a read (Updater.set's key hash): it takes the next slot.
        if (!top.read) top.cursor++
        store(value)
        if (value is RememberObserver) store.remembered(value)
    }

    private fun store(value: Any?) {
        val group = top
        group.read = false
        val index = group.cursor - 1
        while (group.slots.size <= index) group.slots.add(ComposerConstants.EMPTY)
        val old = group.slots[index]
        if (old !== value) store.forgotten(old)
        group.slots[index] = value
    }

    fun changed(value: Any?): Boolean {
        val old = rememberedValue()
        if (old === ComposerConstants.EMPTY || old != value) {
            store(value)
            return true
        }
        top.read = false
        return false
    }

    fun changed(value: Boolean): Boolean = changed(value as Any?)

    fun changed(value: Int): Boolean = changed(value as Any?)

    fun changed(value: Long): Boolean = changed(value as Any?)

    fun changed(value: Float): Boolean = changed(value as Any?)

    fun changed(value: Double): Boolean = changed(value as Any?)

    fun changedBoolean(value: Boolean): Boolean = changed(value as Any?)

    fun changedInt(value: Int): Boolean = changed(value as Any?)

    fun changedLong(value: Long): Boolean = changed(value as Any?)

    fun changedFloat(value: Float): Boolean = changed(value as Any?)

    fun changedInstance(value: Any?): Boolean {
        val old = rememberedValue()
        if (old === ComposerConstants.EMPTY || old !== value) {
            store(value)
            return true
        }
        top.read = false
        return false
    }

    private fun localsInScope(): Map<CompositionLocalKey, Any?> {
        val merged = HashMap(baseLocals)
        for (group in groups) group.locals?.let { merged.putAll(it) }
        return merged
    }

    fun currentLocalMap(): LocalMap = LocalMap(localsInScope())

    fun consume(key: CompositionLocalKey): Any? {
        for (i in groups.indices.reversed()) {
            val locals = groups[i].locals
            if (locals != null && locals.containsKey(key)) return locals[key]
        }
        return if (baseLocals.containsKey(key)) baseLocals[key] else key.defaultValue
    }

    /** CompositionLocalProvider: the values hold until endProviders. */
    fun startProviders(values: Array<out ProvidedValue>) {
        push(201, false)
        top.locals = values.associate { it.local to it.value }
    }

    fun endProviders() = endGroup()

    // The same members under the spellings the Java screens call.
    fun shouldRun(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(flags, parametersChanged)

    fun skipGroup() = skipToGroupEnd()

    fun nextSlot(): Any? = rememberedValue()

    fun storeSlot(value: Any?) = updateRememberedValue(value)

    fun localMap(): LocalMap = currentLocalMap()

    fun readLocal(key: CompositionLocalKey): Any? = consume(key)

    fun endGroup(isNode: Boolean) = end(isNode)

    internal fun checkBalanced() = check(groups.size == 1 && nodes.size == 1) { "unbalanced groups or nodes" }
}

/** androidx CompositionLocalMap: the locals in scope where a node is made. */
class LocalMap(val values: Map<CompositionLocalKey, Any?>) : LocalMapValue, mb1

/** ProvidableCompositionLocal: a local with a default made on first use. */
open class CompositionLocalKey(private val defaultFactory: () -> Any?) {
    val defaultValue: Any? by lazy { defaultFactory() }

    infix fun provides(value: Any?): ProvidedValue = ProvidedValue(this, value)
}

/** ProvidedValue: a local and the value a provider gives it. */
class ProvidedValue(@JvmField val local: CompositionLocalKey, @JvmField val value: Any?)

/** ComposableLambdaImpl(key, block, tracked): a composable lambda of any arity (the composer and changed bits come last). */
open class ComposableLambdaHolder(
    @JvmField val key: Int,
    block: Any?,
    @JvmField val tracked: Boolean
) : Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?>, Function4<Any?, Any?, Any?, Any?, Any?>,
    Function5<Any?, Any?, Any?, Any?, Any?, Any?> {
    @JvmField
    var block: Any? = block

    fun update(block: Any?) {
        this.block = block
    }

    private inline fun run(composer: Any?, call: () -> Any?): Any? {
        val c = composer as UiComposer
        c.startRestartGroup(key)
        val result = call()
        c.endRestartGroup()?.updateScope(this)
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(c: Any?, changed: Any?): Any? =
        run(c) { (block as Function2<Any?, Any?, Any?>).invoke(c, changed) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, c: Any?, changed: Any?): Any? =
        run(c) { (block as Function3<Any?, Any?, Any?, Any?>).invoke(p1, c, changed) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, c: Any?, changed: Any?): Any? =
        run(c) { (block as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(p1, p2, c, changed) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, c: Any?, changed: Any?): Any? =
        run(c) { (block as Function5<Any?, Any?, Any?, Any?, Any?, Any?>).invoke(p1, p2, p3, c, changed) }
}

/** rememberComposableLambda (rememberLambda); Intrinsics.areEqual, the other half of this holder, is the real one. */
object Shared {
    @JvmStatic
    fun rememberLambda(key: Int, block: Any?, composer: UiComposer): ComposableBlock {
        var holder = composer.rememberedValue()
        if (holder === ComposerConstants.EMPTY) {
            holder = ComposableBlock(key, block, true)
            composer.updateRememberedValue(holder)
        }
        return (holder as ComposableBlock).also { it.update(block) }
    }
}

/** RecomposeScopeImplKt.updateChangedFlags: the stand-in never skips, so the flags pass unchanged. */
object ResultUtils {
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = flags
}

/** androidx State. */
interface StateValue : MutableValueHolder, SettingsStateHolder {
    override val value: Any?
}

/** androidx MutableState. */
interface MutableStateValue : StateValue {
    override var value: Any?
}

/** SnapshotMutationPolicy. */
fun interface MutationPolicy {
    fun equivalent(a: Any?, b: Any?): Boolean
}

/** SnapshotMutableStateImpl (mutableStateOf): reads are recorded, a write that changes the value is announced. */
open class StateHolder(value: Any?, private val policy: MutationPolicy?) : MutableStateValue {
    private var current: Any? = value

    override var value: Any?
        get() {
            SnapshotRegistry.recordRead(this)
            return current
        }
        set(value) {
            val old = current
            if (if (policy != null) policy.equivalent(old, value) else old == value) return
            current = value
            SnapshotRegistry.recordWrite(this)
        }

    override fun toString() = "MutableState(value=$current)"
}

/** SnapshotStateKt's state factories. */
object SnapshotStates {
    @JvmField
    val STRUCTURAL = MutationPolicy { a, b -> a == b }

    @JvmStatic
    fun mutableStateOf(value: Any?): MutableStateValue = StateHolder(value, STRUCTURAL)
}

/**
 * The snapshot system's global part (SnapshotKt): the write observers and their lock, and the step that
 * hands the states written since the last one to the apply observers (the compositions).
 */
object SnapshotRegistry {
    @JvmField
    val lock = Any()

    @JvmField
    var writeObservers: List<Function1<Any?, Any?>> = emptyList()

    private val applyObservers = CopyOnWriteArrayList<(Set<Any>) -> Unit>()
    private val written = HashSet<Any>()
    private val reader = ThreadLocal<((Any) -> Unit)?>()

    @JvmStatic
    fun advanceGlobalSnapshot() = sendApplyNotifications()

    @JvmStatic
    fun sendApplyNotifications() {
        val changed = synchronized(lock) { HashSet(written).also { written.clear() } }
        if (changed.isNotEmpty()) applyObservers.forEach { it(changed) }
    }

    @JvmStatic
    fun recordWrite(state: Any) {
        val observers = synchronized(lock) {
            if (applyObservers.isNotEmpty()) written.add(state)
            writeObservers
        }
        observers.forEach { it.invoke(state) }
    }

    @JvmStatic
    fun recordRead(state: Any) {
        reader.get()?.invoke(state)
    }

    internal fun <T> observeReads(onRead: (Any) -> Unit, block: () -> T): T {
        val previous = reader.get()
        reader.set(onRead)
        try {
            return block()
        } finally {
            reader.set(previous)
        }
    }

    internal fun registerApplyObserver(observer: (Set<Any>) -> Unit): () -> Unit {
        applyObservers.add(observer)
        return { applyObservers.remove(observer) }
    }
}

/** GlobalSnapshotManager's drain: each signal on the channel sends the apply notifications, on the main looper. */
class ChannelDrainTask(private val channel: Channel<Any?>, completion: Any?) : Function2<Any?, Any?, Any?> {
    private val body: suspend CoroutineScope.() -> Unit = {
        for (signal in channel) SnapshotRegistry.sendApplyNotifications()
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        (body as Function2<Any?, Any?, Any?>).invoke(scope, continuation)
}

/** GlobalSnapshotManager's write observer: a write signals the drain. */
class IndexedCallback(private val kind: Int, private val channel: Channel<Any?>) : Function1<Any?, Any?> {
    override fun invoke(state: Any?): Any? {
        channel.trySend(Unit)
        return Unit
    }
}

/** GlobalSnapshotManager.started. */
object GlobalSnapshotFlags {
    @JvmField
    val started = java.util.concurrent.atomic.AtomicBoolean(false)
}

/** Runs a suspend block handed over as a plain Function2 (a suspend lambda or a compiled one). */
internal suspend fun runSuspendBlock(block: Function2<Any?, Any?, Any?>, scope: CoroutineScope): Any? =
    suspendCoroutineUninterceptedOrReturn { continuation -> block.invoke(scope, continuation) }

/** LaunchedEffect's remembered job: started when remembered, cancelled when forgotten. */
private class LaunchedEffectJob(
    private val context: CoroutineContext,
    private val block: Function2<Any?, Any?, Any?>
) : RememberObserver {
    private var job: Job? = null

    override fun onRemembered() {
        job?.cancel()
        job = CoroutineScope(context).launch { runSuspendBlock(block, this) }
    }

    override fun onForgotten() {
        job?.cancel()
        job = null
    }
}

/** DisposableEffectResult. */
fun interface DisposableEffectResult {
    fun dispose()
}

/** DisposableEffectScope: the receiver of a DisposableEffect block. */
class DisposableEffectScope {
    fun onDispose(onDisposeEffect: () -> Unit): DisposableEffectResult = DisposableEffectResult { onDisposeEffect() }
}

private class DisposableEffectJob(private val effect: Function1<Any?, Any?>) : RememberObserver {
    private var result: DisposableEffectResult? = null

    override fun onRemembered() {
        result = effect.invoke(DisposableEffectScope()) as DisposableEffectResult?
    }

    override fun onForgotten() {
        result?.dispose()
        result = null
    }
}

/** EffectsKt: LaunchedEffect (launched) and DisposableEffect (disposable), keyed as the callers key them. */
object Effects {
    /** LaunchedEffect under the name NavHostContent calls. */
    @JvmStatic
    fun launch(composer: UiComposer, block: Function2<Any?, Any?, Any?>, key: Any?) = launched(composer, block, key)

    @JvmStatic
    fun launched(composer: UiComposer, block: Function2<Any?, Any?, Any?>, key: Any?) {
        composer.startReplaceGroup(-1288466761)
        val invalid = composer.changed(key)
        val remembered = composer.rememberedValue()
        if (invalid || remembered === ComposerConstants.EMPTY) {
            composer.updateRememberedValue(LaunchedEffectJob(composer.applyCoroutineContext, block))
        }
        composer.endReplaceGroup()
    }

    @JvmStatic
    fun disposable(key: Any?, effect: Function1<Any?, Any?>, composer: UiComposer) {
        composer.startReplaceGroup(-1371986847)
        val invalid = composer.changed(key)
        val remembered = composer.rememberedValue()
        if (invalid || remembered === ComposerConstants.EMPTY) {
            composer.updateRememberedValue(DisposableEffectJob(effect))
        }
        composer.endReplaceGroup()
    }

    /** A library section composable (a restart target of ComposeLambda): its content in a column. */
    @JvmStatic
    fun section(section: SectionState, style: SectionStyle, content: FourArgFunction, composer: UiComposer, changed: Int) =
        LayoutBlocks.column(composer, EmptyModifier.INSTANCE, Alignments.START) { content.invoke(null, null, composer, 0) }
}

/** movableContentOf's holder of a composable block. */
class ContentHolder(@JvmField val block: ComposableLambdaHolder)

/** The DisposableEffect block (selector 5) of a remembered ContentHolder; it has nothing to release here. */
class DisposeBlock(private val kind: Int, private val holder: ContentHolder) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? = (scope as DisposableEffectScope).onDispose {}
}

/** The restart block of providedContent (a CompositionLocal-providing composable of the library). */
class ProviderRestart(
    private val modifier: UiModifier,
    private val local: CompositionLocalKey,
    private val content: ComposableLambdaHolder,
    private val changed: Int,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        DownloadsUi.providedContent(modifier, local, content, composer as UiComposer, ResultUtils.updateChangedFlags(changed or 1))
        return Unit
    }
}

/** AndroidUiDispatcher.Main: the main looper's dispatcher. */
object DispatcherHolder {
    @JvmField
    val mainContext: Lazy<CoroutineContext> = lazy { Dispatchers.Main }
}
