// Stand-ins for compose-ui's LayoutNode internals that the first commit's lookahead copies name
// (NodeMeasurable, PageSnapshot, SuspendingDensityScope): the layout node with its layout delegate,
// lookahead pass, coordinator, placement and view configuration, the intrinsics policy holder,
// alignment-line state, usage by parent, MutableVector of child nodes, and the intrinsic and measure
// calls of MeasurePolicy. Called members only, plain bodies: nothing is measured or placed here; a
// policy measures to nothing and has no intrinsic size.
package unnamed

/** MeasurePolicy's measure and intrinsic calls (MeasureRule extends this). */
interface LayoutRule {
    fun measure(scope: Any?, measurables: List<*>, constraints: Long): Any? = null

    fun minIntrinsicWidth(scope: Any?, measurables: List<*>, height: Int): Int = 0

    fun maxIntrinsicWidth(scope: Any?, measurables: List<*>, height: Int): Int = 0

    fun minIntrinsicHeight(scope: Any?, measurables: List<*>, width: Int): Int = 0

    fun maxIntrinsicHeight(scope: Any?, measurables: List<*>, width: Int): Int = 0
}

/** LayoutNode as the lookahead copies read it. */
class TreeNode : LayoutNodeRef() {
    @JvmField
    val delegate = LayoutDelegate()

    @JvmField
    val chain = CoordinatorChain()

    @JvmField
    var layoutPolicy: MeasureRule = BoxRule(AlignmentValue(-1f, -1f), false)

    fun policyHolder(): PolicyHolder = PolicyHolder(layoutPolicy, this)

    fun children(): List<Any?> = children

    fun childNodes(): NodeVector = NodeVector(children.toTypedArray<Any?>(), children.size)

    @JvmField
    val nodes = TreeNodes()

    @JvmField
    val viewConfiguration = ViewConfiguration()
}

/** NodeChain: its outer coordinator. */
class TreeNodes {
    @JvmField
    val coordinator = PlacedCoordinator()
}

/** The placement block or scope a coordinator was last placed with. */
class PlacementInfo

/** NodeCoordinator: its lookahead delegate, if any, and its last placement. */
class PlacedCoordinator {
    @JvmField
    var lookahead: LookaheadLayer? = null

    @JvmField
    var placement = PlacementInfo()
}

/** LookaheadDelegate: its last placement. */
class LookaheadLayer {
    @JvmField
    var placement = PlacementInfo()
}

/** NodeChain: the inner coordinator, the scope intrinsics are asked in. */
class CoordinatorChain {
    @JvmField
    val inner = Any()
}

/** LayoutNode's IntrinsicsPolicy: the measure policy and the node it belongs to. */
class PolicyHolder(private val policy: MeasureRule, @JvmField val owner: Any?) {
    fun policy(): MeasureRule = policy
}

/** MutableVector of child nodes. */
class NodeVector(@JvmField val items: Array<Any?>, @JvmField val size: Int)

/** LayoutNodeLayoutDelegate: its lookahead pass, if any. */
class LayoutDelegate {
    @JvmField
    var lookahead: LookaheadPass? = null
}

/** LayoutNode.UsageByParent. */
enum class UsageKind { NotUsed }

/** AlignmentLine. */
class AlignmentLineKey

/** AlignmentLines: where they were read and the positions found. */
class AlignmentState {
    @JvmField
    var usedDuringMeasure = false

    @JvmField
    var usedDuringLayout = false

    @JvmField
    var dirty = false

    @JvmField
    val positions = HashMap<AlignmentLineKey, Int>()
}

/** LayoutNodeLayoutDelegate's layout state. */
class LayoutStateHolder {
    @JvmField
    var state: LayoutPhase = LayoutPhase.Idle

    @JvmField
    var layoutPending = false

    @JvmField
    var lookaheadLayoutPending = false
}

/** LookaheadDelegate as a coordinator's lookahead node. */
class LookaheadNode {
    @JvmField
    var placingForAlignment = false
}

/** The outer coordinator of a lookahead pass. */
class OuterCoordinator {
    @JvmField
    var lookaheadNode: LookaheadNode? = null
}

/** LookaheadPassDelegate. */
class LookaheadPass {
    @JvmField
    var usage: UsageKind = UsageKind.NotUsed

    @JvmField
    val alignment = AlignmentState()

    @JvmField
    var placing = false

    @JvmField
    val stateHolder = LayoutStateHolder()

    private val outer = OuterCoordinator()

    fun outerCoordinator(): OuterCoordinator = outer

    fun requestRemeasure() {}

    fun layoutChildren() {}
}

/** The alignment-line position check. */
object AlignmentChecks {
    @JvmStatic
    fun check(position: Int, line: AlignmentLineKey) {}
}
