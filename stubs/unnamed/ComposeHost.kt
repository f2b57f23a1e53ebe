// Stand-in for the Compose UI host (androidx.compose.ui.platform / node, runtime Composition and
// Recomposer): the views ComposeViewHelper.setContent puts a composition in, the layout-node tree the
// composer fills, and the step that turns that tree into plain Android views after each pass (a layout
// node becomes a LinearLayout or FrameLayout by its measure policy, a leaf its own view). Views are reused
// by position when their class still fits, so a field keeps its focus and text across passes.
package unnamed

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.ui.platform.LocalContext
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** AbstractComposeView (ComposeView): the view an activity shows a composition in. */
open class AbstractComposeHost(context: Context) : FrameLayout(context)

/** CompositionContext (the Recomposer): gives compositions the context their effects run in. */
open class CompositionParent(private val context: CoroutineContext = SupervisorJob() + Dispatchers.Main) {
    open fun effectCoroutineContext(): CoroutineContext = context
}

/** The frame-end callback AbstractComposeView hands its owner; frames are not scheduled here. */
class FrameEndScheduler(@JvmField val parent: CompositionParent)

/** AndroidComposeView: the owner view; it shows the root layout node's tree as Android views. */
class AndroidComposeHost(context: Context, var coroutineContext: CoroutineContext) : FrameLayout(context) {
    val root: LayoutNodeRef = LayoutNodeRef().also { it.owner = this }
    private var frameEndScheduler: FrameEndScheduler? = null

    val view: View get() = this

    @JvmName("setFrameEndScheduler\$ui")
    fun setFrameEndScheduler(scheduler: FrameEndScheduler) {
        frameEndScheduler = scheduler
    }

    internal fun onTreeChanged() = ViewTreeSync.sync(this, root.children)
}

/** LayoutNode: a node of the UI tree the composer builds afresh on each pass. */
open class LayoutNodeRef {
    @JvmField
    var measurePolicy: MeasureRule? = null

    @JvmField
    var modifier: UiModifier = EmptyModifier.INSTANCE

    @JvmField
    var compositeKeyHash: Int = 0

    @JvmField
    var compositionLocalMap: LocalMap? = null

    /** What the node shows when it is a leaf (text, icon, switch, ...); null for a layout. */
    @JvmField
    var leaf: ViewLeaf? = null

    val children = ArrayList<LayoutNodeRef>()

    var parent: LayoutNodeRef? = null
        internal set

    internal var owner: AndroidComposeHost? = null

    /** The owner view of the tree this node is in. */
    fun requireOwner(): AndroidComposeHost {
        var node: LayoutNodeRef = this
        while (node.parent != null) node = node.parent!!
        return node.owner ?: throw IllegalStateException("LayoutNode is not attached to an owner")
    }
}

/** UiApplier: applies a pass's changes to the tree under the root; at the end the owner shows them. */
class NodeApplier(@JvmField val root: LayoutNodeRef) {
    fun onBeginChanges() = root.children.clear()

    fun onEndChanges() {
        root.owner?.onTreeChanged()
    }
}

/**
 * CompositionImpl: holds the content, its remembered slots and the states its last pass read; composes
 * again, the whole tree, when one of those states changes.
 */
class CompositionHandle(@JvmField val parent: CompositionParent, @JvmField val applier: NodeApplier) {
    private val store = SlotStore()
    private var content: Function2<Any?, Any?, Any?>? = null
    private var reads: Set<Any> = emptySet()
    private var composing = false
    private var invalid = false
    private var disposed = false
    internal val baseLocals = HashMap<CompositionLocalKey, Any?>()
    private val unregister = SnapshotRegistry.registerApplyObserver { changed ->
        if (!disposed && changed.any { it in reads }) recompose()
    }

    fun setContent(content: Function2<Any?, Any?, Any?>) {
        this.content = content
        recompose()
    }

    fun recompose() {
        if (composing) {
            invalid = true
            return
        }
        composing = true
        try {
            do {
                invalid = false
                composePass()
            } while (invalid && !disposed)
        } finally {
            composing = false
        }
    }

    private fun composePass() {
        val block = content ?: return
        applier.onBeginChanges()
        val read = HashSet<Any>()
        val composer = UiComposer(store, applier.root, baseLocals, parent.effectCoroutineContext())
        SnapshotRegistry.observeReads({ read.add(it) }) { block.invoke(composer, 0) }
        composer.checkBalanced()
        reads = read
        applier.onEndChanges()
        store.finishPass()
    }

    fun dispose() {
        disposed = true
        unregister()
        store.dispose()
    }
}

/** WrappedComposition: the composition kept in the owner view's tag; it provides the Android locals. */
class WrappedComposition(@JvmField val owner: AndroidComposeHost, @JvmField val original: CompositionHandle) {
    fun setContent(content: Function2<Any?, Any?, Any?>) {
        original.baseLocals[LocalContext] = owner.context
        original.setContent(content)
    }

    fun dispose() = original.dispose()
}

/** What a leaf node shows: a view of one class, made once and bound on every pass. */
abstract class ViewLeaf {
    abstract val viewClass: Class<out View>

    abstract fun create(context: Context): View

    abstract fun bind(view: View)
}

/** Turns a node tree into views under a group, reusing each position's view while its class fits. */
internal object ViewTreeSync {
    private fun containerClass(node: LayoutNodeRef): Class<out View> =
        if (node.measurePolicy is LinearRule) LinearLayout::class.java else FrameLayout::class.java

    fun sync(group: ViewGroup, nodes: List<LayoutNodeRef>) {
        for ((index, node) in nodes.withIndex()) {
            val leaf = node.leaf
            val wanted = leaf?.viewClass ?: containerClass(node)
            var view: View? = if (index < group.childCount) group.getChildAt(index) else null
            if (view == null || view.javaClass != wanted) {
                if (view != null) group.removeViewAt(index)
                view = leaf?.create(group.context) ?: if (wanted == LinearLayout::class.java) LinearLayout(group.context) else FrameLayout(group.context)
                group.addView(view, index, layoutParams(group, node))
            } else {
                view.layoutParams = layoutParams(group, node)
            }
            bindModifier(view, node.modifier)
            if (leaf != null) {
                leaf.bind(view)
            } else {
                val policy = node.measurePolicy
                val isVertical = if (policy is LinearRule) policy.vertical else true
                if (view is LinearLayout) view.orientation = if (isVertical) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
                sync(view as ViewGroup, node.children)
            }
        }
        if (group.childCount > nodes.size) group.removeViews(nodes.size, group.childCount - nodes.size)
    }

    private fun layoutParams(group: ViewGroup, node: LayoutNodeRef): ViewGroup.LayoutParams {
        val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
        if (group is LinearLayout) {
            val weight = node.modifier.elements().filterIsInstance<WeightModifier>().lastOrNull()?.weight ?: 0f
            return LinearLayout.LayoutParams(wrap, wrap, weight)
        }
        return FrameLayout.LayoutParams(wrap, wrap)
    }

    /** Background colour and click listener, the two things a modifier shows here; a view loses what its node no longer has. */
    private fun bindModifier(view: View, modifier: UiModifier) {
        val elements = modifier.elements()
        val background = elements.filterIsInstance<BackgroundElement>().firstOrNull { it.color != 0L }
        if (background != null) {
            view.setBackgroundColor(ColorValues.toArgb(background.color))
        } else if (view.background is ColorDrawable) {
            view.background = null
        }
        val click = elements.filterIsInstance<ClickableElement>().lastOrNull()
        if (click != null) {
            view.setOnClickListener { click.onClick.invoke() }
        } else if (view.hasOnClickListeners()) {
            view.setOnClickListener(null)
            view.isClickable = false
        }
    }
}
