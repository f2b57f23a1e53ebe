// Stand-in for Compose UI and foundation layout (androidx.compose.ui Modifier, node setters, measure
// policies; foundation Row/Column/Box, Arrangement, Alignment, size, padding, shape, clip, clickable,
// Spacer, LazyColumn) and for CompositionLocalProvider and collectAsState. Layout is not measured here:
// sizes, paddings, shapes and clips keep the modifier as it is; what shows is the node tree, a background
// colour, a click listener and the row/column/box choice of each layout node.
package unnamed

import kotlinx.coroutines.flow.StateFlow

/** androidx Modifier: an ordered chain of elements. */
interface UiModifier : t01 {
    fun then(other: UiModifier): UiModifier =
        if (other === EmptyModifier.INSTANCE) this else if (this === EmptyModifier.INSTANCE) other else CombinedModifier(this, other)
}

/** Modifier.Companion, the empty modifier. */
class EmptyModifier private constructor() : UiModifier, q01 {
    companion object {
        @JvmField
        val INSTANCE = EmptyModifier()
    }
}

/** CombinedModifier: outer then inner. */
class CombinedModifier(@JvmField val outer: UiModifier, @JvmField val inner: UiModifier) : UiModifier

/** The elements of a modifier chain, outermost first. */
fun UiModifier.elements(): List<UiModifier> {
    val out = ArrayList<UiModifier>()
    fun walk(m: UiModifier) {
        when (m) {
            is CombinedModifier -> {
                walk(m.outer)
                walk(m.inner)
            }
            is EmptyModifier -> {}
            else -> out.add(m)
        }
    }
    walk(this)
    return out
}

/** clickable's element. */
class ClickableElement(@JvmField val onClick: Function0<Any?>) : UiModifier

/** BackgroundElement(color, brush, shape, default mask): a colour of 0 draws nothing. */
class BackgroundElement(@JvmField val color: Long, @JvmField val brush: BrushSpec?, @JvmField val shape: ShapeSpec, @JvmField val mask: Int) : UiModifier

/** LayoutWeightElement(weight, fill). */
class WeightModifier(@JvmField val weight: Float, @JvmField val fill: Boolean) : UiModifier

/** onGloballyPositioned-style callback element; nothing is positioned here, so it is never called. */
class CallbackElement(@JvmField val callback: Function1<Any?, Any?>) : UiModifier

/** The state pieces a text field's core modifier takes (text layout, text, selection, style). */
class FieldLayoutState
class FieldTextState
class FieldSelection
class FieldStyle

/** The text field's core modifier element. */
class TextFieldElement(
    @JvmField val layoutState: FieldLayoutState,
    @JvmField val textState: FieldTextState,
    @JvmField val selection: FieldSelection,
    @JvmField val style: FieldStyle
) : UiModifier

/** Modifier.Node: a node of a modifier; attached while its layout node is in the tree. */
abstract class ModifierNode {
    @JvmField
    var isAttached: Boolean = false

    @JvmField
    var layoutNode: LayoutNodeRef? = null

    /** The delegate root of this node: itself. */
    val node: ModifierNode get() = this
}

/** A modifier node whose bounds are tested (size packs width and height as two ints). */
abstract class BoundsNode : ModifierNode() {
    @JvmField
    var size: Long = 0L
}

/** DelegatableNodeKt.requireLayoutNode. */
object Nodes {
    @JvmStatic
    fun requireLayoutNode(node: ModifierNode): LayoutNodeRef =
        node.layoutNode ?: throw IllegalStateException("Cannot obtain node coordinator. Is the Modifier.Node attached?")
}

/** requireOwner(layoutNode) as the owner view. */
object ViewLookup {
    @JvmStatic
    fun ownerView(node: LayoutNodeRef): Any = node.requireOwner().view
}

/** The layout node's chain of coordinators, as far as a caller reads it: never placed, at the origin. */
class NodeCoordinatorRef {
    @JvmField
    val tail: ModifierNode = object : ModifierNode() {}

    fun localToRoot(relative: Long): Long = relative
}

class NodeChain {
    @JvmField
    val outerCoordinator = NodeCoordinatorRef()
}

/** LayoutNode.nodes. */
val LayoutNodeRef.nodes: NodeChain get() = NodeChain()

/** MeasurePolicy. */
interface MeasureRule : jp, pl1, LayoutRule

/** Row and Column's measure policy: which way the children go. */
open class LinearRule(@JvmField val vertical: Boolean, @JvmField val arrangement: ArrangementSpec?, @JvmField val alignment: AlignmentValue?) : MeasureRule

/** Box's measure policy. */
class BoxRule(@JvmField val alignment: AlignmentValue, @JvmField val propagateMinConstraints: Boolean) : MeasureRule

/** RowKt.rowMeasurePolicy. */
object RowPolicies {
    @JvmStatic
    fun create(arrangement: ArrangementSpec, alignment: AlignmentValue, composer: UiComposer, changed: Int): MeasureRule =
        LinearRule(false, arrangement, alignment)

    @JvmStatic
    fun rowMeasureRule(arrangement: ArrangementSpec, alignment: AlignmentValue, composer: UiComposer, changed: Int): RowRule =
        RowRule(arrangement, alignment)
}

/** ColumnKt.columnMeasurePolicy. */
object ColumnPolicies {
    @JvmStatic
    fun create(arrangement: ArrangementSpec, alignment: AlignmentValue, composer: UiComposer, changed: Int): MeasureRule =
        LinearRule(true, arrangement, alignment)
}

/** BoxKt.maybeCachedBoxMeasurePolicy. */
object BoxPolicies {
    @JvmStatic
    fun create(alignment: AlignmentValue, propagateMinConstraints: Boolean): MeasureRule = BoxRule(alignment, propagateMinConstraints)

    @JvmStatic
    fun measureRule(alignment: AlignmentValue, propagateMinConstraints: Boolean): MeasureRule = create(alignment, propagateMinConstraints)
}

/** ComposeUiNode.Constructor. */
class NodeConstructor : Function0<LayoutNodeRef> {
    override fun invoke(): LayoutNodeRef = LayoutNodeRef()
}

/** A ComposeUiNode setter (ComposeUiNode.(T) -> Unit). */
class NodeSetter(private val apply: (LayoutNodeRef, Any?) -> Unit) : Function2<Any?, Any?, Any?> {
    override fun invoke(node: Any?, value: Any?): Any? {
        apply(node as LayoutNodeRef, value)
        return Unit
    }
}

/** ComposeUiNode.Companion: the node constructor and setters. */
object NodeOps {
    @JvmField
    val CONSTRUCTOR = NodeConstructor()

    @JvmField
    val SET_MEASURE_POLICY = NodeSetter { node, value -> node.measurePolicy = value as MeasureRule? }

    @JvmField
    val SET_LOCALS = NodeSetter { node, value -> node.compositionLocalMap = value as LocalMap? }

    @JvmField
    val SET_KEY_HASH = NodeSetter { node, value -> node.compositeKeyHash = value as Int }

    @JvmField
    val SET_MODIFIER = NodeSetter { node, value -> node.modifier = value as UiModifier }

    /** ApplyOnDeactivatedNodeAssertion: nodes are never deactivated here. */
    @JvmField
    val ON_ATTACH = NodeSetter { _, _ -> }

    // The same setters under the names the Java screens use.
    @JvmField
    val SET_MEASURE_RULE = SET_MEASURE_POLICY

    @JvmField
    val SET_LOCAL_MAP = SET_LOCALS

    @JvmField
    val SET_REUSE = ON_ATTACH
}

/** Updater: applies a setter to the node being built. */
object NodeUpdater {
    @JvmStatic
    fun set(composer: UiComposer, setter: NodeSetter, value: Any?) {
        setter.invoke(composer.currentNode, value)
    }

    @JvmStatic
    fun setKeyHash(composer: UiComposer, keyHash: Int, setter: NodeSetter) {
        setter.invoke(composer.currentNode, keyHash)
    }

    @JvmStatic
    fun applyHook(composer: UiComposer, hook: NodeSetter) {
        hook.invoke(composer.currentNode, null)
    }
}

/** materializeModifier and foundation's clickable. */
object ModifierSupport {
    /** Composed modifiers are plain here, so the chain is already material. */
    @JvmStatic
    fun materialize(composer: UiComposer, modifier: UiModifier): UiModifier = modifier

    /** clickable(enabled, onClickLabel, role, onClick) with its default mask: an omitted enabled is true. */
    @JvmStatic
    fun clickable(modifier: UiModifier, enabled: Boolean, onClickLabel: String?, onClick: Function0<Any?>, mask: Int): UiModifier =
        if (enabled || (mask and 1) != 0) modifier.then(ClickableElement(onClick)) else modifier
}

/** Arrangement (Horizontal, Vertical or both). */
open class ArrangementSpec(@JvmField val name: String)

/** Arrangement.spacedBy's SpacedAligned(space, rtlMirror, alignment). */
class SpacedArrangement(@JvmField val space: Float, @JvmField val rtlMirror: Boolean, @JvmField val alignment: Function2<Any?, Any?, Any?>?) :
    ArrangementSpec("spacedBy")

/** The alignment lambda of Arrangement.spacedBy (selector 0); nothing is placed here, so it gives 0. */
class EdgeAlign(private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(size: Any?, layoutDirection: Any?): Any? = 0
}

/** Alignment: a bias per axis, NaN on an axis it does not set. */
class AlignmentValue(@JvmField val horizontalBias: Float, @JvmField val verticalBias: Float)

/** Alignment.Companion, and the state policy callers read from the same holder. */
object Alignments {
    @JvmField
    val START = AlignmentValue(-1f, Float.NaN)

    @JvmField
    val CENTER_HORIZONTALLY = AlignmentValue(0f, Float.NaN)

    @JvmField
    val CENTER_VERTICALLY = AlignmentValue(Float.NaN, 0f)

    @JvmField
    val CENTER = AlignmentValue(0f, 0f)

    /** Alignment.TopStart, a box's default. */
    @JvmField
    val BOX_CONTENT = AlignmentValue(-1f, -1f)

    /** Alignment.Top, a row's default. */
    @JvmField
    val ROW_VERTICAL = AlignmentValue(Float.NaN, -1f)

    /** structuralEqualityPolicy. */
    @JvmField
    val POLICY: MutationPolicy = SnapshotStates.STRUCTURAL
}

/** Shape. */
open class ShapeSpec(@JvmField val name: String)

/** RoundedCornerShape(dp) and CircleShape. */
object Shapes {
    @JvmStatic
    fun rounded(radius: Float): ShapeSpec = ShapeSpec("rounded($radius)")

    @JvmStatic
    fun circle(): ShapeSpec = ShapeSpec("circle")
}

/** RectangleShape, and the cache slot of the app's delete icon kept in the same holder. */
object Defaults {
    @JvmField
    val RECTANGLE = ShapeSpec("rectangle")

    @JvmField
    var deleteOutlineIcon: VectorIcon? = null

    /** Offset.Companion, as a state supplier reads it. */
    @JvmField
    val VALUE = DefaultValue()

    /** emptyList(), as an empty lazy-list result reads it. */
    @JvmField
    val EMPTY: List<Any?> = emptyList()
}

/** SizeKt: sizes are not measured here, so the modifier stays as it is. */
object SizeModifiers {
    @JvmField
    val FILL_MAX_SIZE: UiModifier = EmptyModifier.INSTANCE

    @JvmStatic
    fun fillMaxWidth(modifier: UiModifier, fraction: Float): UiModifier = modifier

    @JvmStatic
    fun fillWidth(modifier: UiModifier, fraction: Float): UiModifier = fillMaxWidth(modifier, fraction)

    @JvmStatic
    fun width(modifier: UiModifier, width: Float): UiModifier = modifier

    @JvmStatic
    fun height(modifier: UiModifier, height: Float): UiModifier = modifier

    @JvmStatic
    fun size(modifier: UiModifier, size: Float): UiModifier = modifier

    @JvmStatic
    fun size(modifier: ModifierValue, size: Float): ModifierValue = modifier
}

/** PaddingValues. */
class PaddingValues(@JvmField val start: Float, @JvmField val top: Float, @JvmField val end: Float, @JvmField val bottom: Float)

/** PaddingKt: paddings are not laid out here, so the modifier stays as it is. */
object Paddings {
    @JvmStatic
    fun all(modifier: UiModifier, all: Float): UiModifier = modifier

    @JvmStatic
    fun symmetric(modifier: UiModifier, horizontal: Float, vertical: Float): UiModifier = modifier

    @JvmStatic
    fun symmetricDefault(modifier: UiModifier, horizontal: Float, vertical: Float, mask: Int): UiModifier = modifier

    @JvmStatic
    fun sides(modifier: UiModifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): UiModifier = modifier

    /** PaddingValues(horizontal, vertical) with its default mask: an omitted side is 0. */
    @JvmStatic
    fun values(horizontal: Float, mask: Int): PaddingValues = PaddingValues(horizontal, 0f, horizontal, 0f)
}

/** Arrangement.Start/Top/Center, clip, collectAsState and CompositionLocalProvider. */
object Layouts {
    @JvmField
    val ROW_START = ArrangementSpec("start")

    @JvmField
    val COLUMN_TOP = ArrangementSpec("top")

    @JvmField
    val CENTER = ArrangementSpec("center")

    /** Nothing is drawn here, so a clip keeps the modifier as it is. */
    @JvmStatic
    fun clip(modifier: UiModifier, shape: ShapeSpec): UiModifier = modifier

    /** collectAsState: a remembered state that a launched collector keeps at the flow's value. */
    @JvmStatic
    fun collectAsState(flow: StateFlow<*>, composer: UiComposer): StateValue {
        composer.startReplaceGroup(-1439883919)
        var state = composer.rememberedValue()
        if (state === ComposerConstants.EMPTY) {
            state = StateHolder(flow.value, SnapshotStates.STRUCTURAL)
            composer.updateRememberedValue(state)
        }
        val holder = state as StateHolder
        val collect: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { flow.collect { holder.value = it } }
        @Suppress("UNCHECKED_CAST")
        Effects.launched(composer, collect as Function2<Any?, Any?, Any?>, flow)
        composer.endReplaceGroup()
        return holder
    }

    /** CompositionLocalProvider(value, content). */
    @JvmStatic
    fun provide(value: ProvidedValue, content: Function2<Any?, Any?, Any?>, composer: UiComposer, changed: Int) {
        composer.startProviders(arrayOf(value))
        content.invoke(composer, (changed shr 3) and 0xe)
        composer.endProviders()
    }
}

/** LazyItemScope. */
class ItemScope private constructor() : LayoutScope {
    companion object {
        @JvmField
        val INSTANCE = ItemScope()
    }
}

/** LazyListScope: collects the items; the stand-in then composes every one of them in order. */
class ListScope {
    internal class Entry(val key: Any?, val compose: (UiComposer) -> Unit)

    internal val entries = ArrayList<Entry>()

    fun item(key: Any?, contentType: Any?, content: Function3<Any?, Any?, Any?, Any?>) {
        entries.add(Entry(key) { composer -> content.invoke(ItemScope.INSTANCE, composer, 0) })
    }

    fun items(count: Int, key: Function1<Any?, Any?>?, contentType: Function1<Any?, Any?>?, itemContent: Function4<Any?, Any?, Any?, Any?, Any?>) {
        for (index in 0 until count) {
            entries.add(Entry(key?.invoke(index)) { composer -> itemContent.invoke(ItemScope.INSTANCE, index, composer, 0) })
        }
    }

    companion object {
        /** item(key, content) with the content type left out. */
        @JvmStatic
        fun addItem(scope: ListScope, key: Any?, content: Function3<Any?, Any?, Any?, Any?>) = scope.item(key, null, content)
    }
}

/** Spacer, LazyColumn, and the Box/Row/Column layouts (inline in Compose) for code written here. */
object LayoutBlocks {
    @JvmStatic
    fun spacer(composer: UiComposer, modifier: UiModifier) = emitLeaf(composer, modifier, SpacerLeaf)

    /** LazyColumn: a column of all items in order, each in a group keyed by its key or index. */
    @JvmStatic
    fun lazyColumn(
        modifier: UiModifier?,
        state: Any?,
        contentPadding: PaddingValues?,
        verticalArrangement: ArrangementSpec?,
        horizontalAlignment: AlignmentValue?,
        flingBehavior: Any?,
        userScrollEnabled: Boolean,
        overscroll: Any?,
        content: Function1<Any?, Any?>,
        composer: UiComposer,
        changed: Int,
        defaults: Int
    ) {
        composer.startReplaceGroup(-1079330685)
        val scope = ListScope()
        content.invoke(scope)
        layout(composer, modifier ?: EmptyModifier.INSTANCE, LinearRule(true, verticalArrangement, horizontalAlignment)) {
            for ((index, entry) in scope.entries.withIndex()) {
                composer.startMovableGroup(-1553290683, entry.key ?: index)
                entry.compose(composer)
                composer.endMovableGroup()
            }
        }
        composer.endReplaceGroup()
    }

    @JvmStatic
    fun box(composer: UiComposer, modifier: UiModifier, alignment: AlignmentValue, content: (UiComposer) -> Unit) =
        layout(composer, modifier, BoxRule(alignment, false)) { content(composer) }

    @JvmStatic
    fun row(composer: UiComposer, modifier: UiModifier, alignment: AlignmentValue, content: (UiComposer) -> Unit) =
        layout(composer, modifier, LinearRule(false, Layouts.ROW_START, alignment)) { content(composer) }

    @JvmStatic
    fun column(composer: UiComposer, modifier: UiModifier, alignment: AlignmentValue, content: (UiComposer) -> Unit) =
        layout(composer, modifier, LinearRule(true, Layouts.COLUMN_TOP, alignment)) { content(composer) }

    internal inline fun layout(composer: UiComposer, modifier: UiModifier, policy: MeasureRule, content: () -> Unit) {
        composer.startReusableNode()
        composer.createNode(NodeOps.CONSTRUCTOR)
        NodeUpdater.set(composer, NodeOps.SET_MEASURE_POLICY, policy)
        NodeUpdater.set(composer, NodeOps.SET_MODIFIER, modifier)
        content()
        composer.end(true)
    }

    internal fun emitLeaf(composer: UiComposer, modifier: UiModifier?, leaf: ViewLeaf) {
        composer.startReusableNode()
        composer.createNode(NodeOps.CONSTRUCTOR)
        composer.currentNode.leaf = leaf
        NodeUpdater.set(composer, NodeOps.SET_MODIFIER, modifier ?: EmptyModifier.INSTANCE)
        composer.end(true)
    }
}
