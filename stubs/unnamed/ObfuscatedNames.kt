// Stand-ins for the R8-shortened library names that UiHelpers.java calls (Compose runtime, ui, foundation,
// material3 and material icons, kotlinx-coroutines, okio, appcompat, kotlin-stdlib). Each is, or delegates
// to, the stand-in's canonical class (ur is the composer UiComposer, t01 the modifier UiModifier, lr.a the
// empty slot, hr/dh0 the node setters and their updater, ...). Only the members UiHelpers calls; the parts of
// UiHelpers no job reaches (text prefetch, stateIn, shared flows, drawables, coroutine exceptions) only
// compile against them, with plain bodies.
package unnamed

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import java.nio.charset.Charset
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

// Compose runtime.

/** Composer under its short name: the members UiHelpers calls, delegating to the one UiComposer. */
abstract class ur {
    /** currentCompoundKeyHash, kept current by the group calls below. */
    @JvmField
    var T: Long = 0L

    /** inserting: the stand-in builds every node afresh. */
    @JvmField
    val S: Boolean = true

    private val c: UiComposer get() = this as UiComposer

    private fun syncKey() {
        T = c.compoundKeyHash.toLong()
    }

    fun Y(key: Int): ur = c.startRestartGroup(key).also { syncKey() }

    fun r(): di1? = c.endRestartGroup().also { syncKey() }?.let { di1(it) }

    fun W(key: Int) = c.startReplaceGroup(key).also { syncKey() }

    fun p(isNode: Boolean) = c.end(isNode).also { syncKey() }

    fun a0() = c.startReusableNode().also { syncKey() }

    fun k(factory: js) = c.createNode(factory)

    fun j0() = c.useNode()

    fun O(flags: Int, parametersChanged: Boolean): Boolean = c.shouldExecute(flags, parametersChanged)

    fun R() = c.skipToGroupEnd()

    fun L(): Any? = c.rememberedValue()

    fun g0(value: Any?) = c.updateRememberedValue(value)

    fun f(value: Any?): Boolean = c.changed(value)

    fun g(value: Boolean): Boolean = c.changed(value)

    fun d(value: Int): Boolean = c.changed(value)

    fun e(value: Long): Boolean = c.changed(value)

    fun h(value: Any?): Boolean = c.changedInstance(value)

    fun j(key: CompositionLocalKey): Any? = c.consume(key)

    fun l(): mb1 = c.currentLocalMap()
}

/** Composer.Empty's type as the shortened code names it (ComposerConstants.EMPTY is one). */
interface vo1

/** Composer.Companion.Empty. */
object lr {
    @JvmField
    val a: vo1 = ComposerConstants.EMPTY as vo1
}

/** CompositionLocalMap (LocalMap is one). */
interface mb1

/** The restart scope endRestartGroup gives back; the stand-in recomposes from the root, so d is kept but not run. */
class di1(@JvmField val handle: RecomposeScopeHandle) {
    @JvmField
    var d: Function2<Any?, Any?, Any?>? = null
}

/** State (a produced or animated value). */
interface zv1 : StateValue

/** ComposableLambdaImpl. */
class qq private constructor(holder: ComposableLambdaHolder) : Function2<Any?, Any?, Any?> by holder {
    constructor(key: Int, block: Any?, tracked: Boolean) : this(ComposableLambdaHolder(key, block, tracked))
}

/** produceState's scope: the produced state and the effect's coroutine scope. */
class ProduceStateScope(state: MutableStateValue, scope: CoroutineScope) : MutableStateValue by state, CoroutineScope by scope

private class ProducedState(initial: Any?) : StateHolder(initial, SnapshotStates.STRUCTURAL), zv1

/** SnapshotStateKt.produceState(initialValue, producer): a remembered state the producer sets from a launched effect. */
object hj0 {
    @JvmStatic
    fun w(composer: ur, producer: Function2<Any?, Any?, Any?>, initialValue: Any?): zv1 {
        val c = composer as UiComposer
        var state = c.rememberedValue()
        if (state === ComposerConstants.EMPTY) {
            state = ProducedState(initialValue)
            c.updateRememberedValue(state)
        }
        val produced = state as ProducedState
        val block = object : Function2<Any?, Any?, Any?> {
            override fun invoke(scope: Any?, continuation: Any?): Any? =
                producer.invoke(ProduceStateScope(produced, scope as CoroutineScope), continuation)
        }
        Effects.launched(c, block, Unit)
        return produced
    }
}

/** animateFloatAsState: nothing animates here, so the state is the target at once. */
object ca {
    @JvmStatic
    fun a(targetValue: Float, animationSpec: Any?, composer: ur, changed: Int, defaults: Int): zv1 = object : zv1 {
        override val value: Any? = targetValue
    }
}

/** A boolean local (the app provides its animations switch in it) and the animation spec it picks. */
object e11 {
    @JvmField
    val a = CompositionLocalKey { true }

    @JvmStatic
    fun a(reduceMotion: Boolean): Any = reduceMotion
}

/** SnapshotMutationPolicy's marker symbols. */
class q50(symbol: String, kind: Int) {
    @JvmField
    val marker = Marker(symbol, kind)

    override fun toString() = marker.toString()
}

// Compose UI: modifiers, nodes and layouts.

/** Modifier under its short name (every UiModifier is one); e is then. */
interface t01 {
    fun e(other: t01): t01 = (this as UiModifier).then(other as UiModifier)
}

/** Modifier.Companion (EmptyModifier is one). */
interface q01 : t01 {
    companion object {
        @JvmField
        val a: q01 = EmptyModifier.INSTANCE
    }
}

/** MeasurePolicy under its column and row names (every MeasureRule is both). */
interface jp

interface pl1

/** ComposeUiNode.Constructor. */
class js : Function0<Any?> {
    override fun invoke(): Any? = NodeOps.CONSTRUCTOR.invoke()
}

/** A ComposeUiNode setter. */
class ka(@JvmField val setter: NodeSetter)

/** ComposeUiNode's deactivated-node hook. */
class j4(@JvmField val hook: NodeSetter)

/** ComposeUiNode.Companion. */
object ir {
    @JvmField
    val b: Any = NodeOps
}

/** ComposeUiNode.Companion's constructor and setters. */
object hr {
    @JvmField
    val b = js()

    @JvmField
    val c = ka(NodeOps.SET_MODIFIER)

    @JvmField
    val d = ka(NodeOps.SET_LOCALS)

    @JvmField
    val e = ka(NodeOps.SET_MEASURE_POLICY)

    @JvmField
    val f = ka(NodeOps.SET_KEY_HASH)

    @JvmField
    val g = j4(NodeOps.ON_ATTACH)
}

/** Updater.set, the key-hash setter and the reuse hook. */
object dh0 {
    @JvmStatic
    fun C(composer: ur, setter: ka, value: Any?) = NodeUpdater.set(composer as UiComposer, setter.setter, value)

    @JvmStatic
    fun r(composer: ur, keyHash: Int, setter: ka) = NodeUpdater.setKeyHash(composer as UiComposer, keyHash, setter.setter)

    @JvmStatic
    fun y(composer: ur, hook: j4) = NodeUpdater.applyHook(composer as UiComposer, hook.hook)
}

/** materializeModifier, clickable, verticalScroll and rememberScrollState (nothing scrolls here). */
object z42 {
    @JvmStatic
    fun s0(composer: ur, modifier: t01): t01 = ModifierSupport.materialize(composer as UiComposer, modifier as UiModifier)

    @JvmStatic
    fun W(modifier: t01, enabled: Boolean, onClickLabel: String?, onClick: Function0<Any?>, mask: Int): t01 =
        ModifierSupport.clickable(modifier as UiModifier, enabled, onClickLabel, onClick, mask)

    @JvmStatic
    fun x0(composer: ur): Any? = null

    @JvmStatic
    fun H0(modifier: t01, scrollState: Any?): t01 = modifier
}

/** SizeKt. */
object ms1 {
    @JvmStatic
    fun b(modifier: t01, fraction: Float): t01 = SizeModifiers.fillMaxWidth(modifier as UiModifier, fraction)

    @JvmStatic
    fun c(modifier: t01, height: Float): t01 = SizeModifiers.height(modifier as UiModifier, height)

    @JvmStatic
    fun i(modifier: t01, width: Float): t01 = SizeModifiers.width(modifier as UiModifier, width)

    @JvmStatic
    fun f(modifier: t01, size: Float): t01 = SizeModifiers.size(modifier as UiModifier, size)
}

/** PaddingKt. */
object uc2 {
    @JvmStatic
    fun K(modifier: t01, start: Float, top: Float, end: Float, bottom: Float, mask: Int): t01 =
        Paddings.sides(modifier as UiModifier, start, top, end, bottom, mask)

    @JvmStatic
    fun H(modifier: t01, horizontal: Float, vertical: Float): t01 = Paddings.symmetric(modifier as UiModifier, horizontal, vertical)

    @JvmStatic
    fun I(modifier: t01, horizontal: Float, vertical: Float, mask: Int): t01 =
        Paddings.symmetricDefault(modifier as UiModifier, horizontal, vertical, mask)
}

/** Modifier.graphicsLayer: nothing is drawn here, so the modifier stays as it is. */
object rq0 {
    @JvmStatic
    fun E(modifier: t01, block: Function1<Any?, Any?>): t01 = modifier

    @JvmStatic
    fun G(modifier: t01, alpha: Float, shape: Any?, mask: Int): t01 = modifier
}

/** GraphicsLayerScope, the receiver of a graphicsLayer block. */
class LayerScope {
    @JvmField
    var rotationZ: Float = 0f
}

/** Shape (a corner shape) and RectangleShape. */
class gl1(@JvmField val shape: ShapeSpec)

class ch0(kind: Int) {
    @JvmField
    val shape: ShapeSpec = Defaults.RECTANGLE
}

/** RoundedCornerShape(50%) and RoundedCornerShape(dp). */
object hl1 {
    @JvmStatic
    fun a(): gl1 = gl1(Shapes.circle())

    @JvmStatic
    fun b(radius: Float): gl1 = gl1(Shapes.rounded(radius))
}

/** background and handleUncaughtCoroutineException. */
object ww {
    @JvmStatic
    fun n(modifier: t01, color: Long, shape: ch0): t01 = DownloadsUi.background(modifier as UiModifier, color, shape.shape)

    @JvmStatic
    fun B(context: mv, exception: Throwable) {
        val thread = Thread.currentThread()
        thread.uncaughtExceptionHandler?.uncaughtException(thread, exception)
    }
}

/** Arrangement.Horizontal. */
class HorizontalArrangement(name: String) : ArrangementSpec(name), vo1

/** Arrangement and clip. */
object e5 {
    @JvmField
    val d_2: vo1 = HorizontalArrangement("start")

    @JvmField
    val b: vo1 = HorizontalArrangement("center")

    @JvmStatic
    fun l(modifier: t01, shape: gl1): t01 = Layouts.clip(modifier as UiModifier, shape.shape)
}

/** Alignment.Vertical. */
class vg(@JvmField val alignment: AlignmentValue)

/** Alignment's values, and CoroutineExceptionHandler.Key kept in the same holder. */
object b3 {
    @JvmField
    val p = vg(Alignments.CENTER_VERTICALLY)

    @JvmField
    val r = Alignments.START

    @JvmField
    val B: Any = CoroutineExceptionHandler.Key
}

/** Arrangement.spacedBy(space, rtlMirror, alignment) and its alignment lambda. */
class ld(space: Float, rtlMirror: Boolean, alignment: hd) {
    @JvmField
    val spec = SpacedArrangement(space, rtlMirror, alignment)
}

class hd private constructor(align: EdgeAlign) : Function2<Any?, Any?, Any?> by align {
    constructor(kind: Int) : this(EdgeAlign(kind))
}

/** columnMeasurePolicy. */
object ip {
    @JvmStatic
    fun a(arrangement: ld, alignment: AlignmentValue, composer: ur, changed: Int): jp =
        ColumnPolicies.create(arrangement.spec, alignment, composer as UiComposer, changed)
}

/** rowMeasurePolicy. */
object nl1 {
    @JvmStatic
    fun a(arrangement: vo1, alignment: vg, composer: ur, changed: Int): pl1 =
        RowPolicies.create(arrangement as ArrangementSpec, alignment.alignment, composer as UiComposer, changed)
}

/** Spacer, and the cache slot of Icons.Rounded.KeyboardArrowDown kept in the same holder. */
object oz0 {
    @JvmField
    var a: rj0? = null

    @JvmStatic
    fun f(composer: ur, modifier: t01) = LayoutBlocks.spacer(composer as UiComposer, modifier as UiModifier)
}

/** The layout-behind-the-scenes elements the unreached helpers build (transform, draw behind, key input). */
interface ji

class hi(@JvmField val transform: ji) : UiModifier

class lb0(@JvmField val onDraw: Function1<Any?, Any?>) : UiModifier

class tq0(@JvmField val onKeyEvent: Function1<Any?, Any?>?, @JvmField val onPreKeyEvent: Function1<Any?, Any?>?) : UiModifier

/** DragAndDropEvent. */
class t92(@JvmField val f: Any?)

// Compose text (BasicText; renderText is not reached by a job).

/** TextStyle under its short name. */
class o22(@JvmField val style: TextStyling)

/** material3 Typography, as far as the shortened code reads it (h for labels, j for list items). */
class n52(@JvmField val h: o22, @JvmField val j: o22) {
    companion object {
        @JvmField
        val DEFAULT = n52(o22(TextStyles.DEFAULT.label), o22(TextStyles.DEFAULT.label))
    }
}

/** LocalTypography. */
object p52 {
    @JvmField
    val a = CompositionLocalKey { n52.DEFAULT }
}

/** material3 Text. */
object x12 {
    @JvmStatic
    fun b(
        text: String, modifier: t01?, color: Long, fontSize: Long, fontWeight: Any?, letterSpacing: Long, textAlign: Any?,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: o22?, composer: ur,
        changed: Int, changed1: Int, defaults: Int
    ) = TextViews.text(
        text, modifier as UiModifier?, color, fontSize, fontWeight, letterSpacing, textAlign as TextAlignSpec?, lineHeight, overflow,
        softWrap, maxLines, minLines, style?.style, composer as UiComposer, changed, changed1, defaults
    )
}

/** stringResource and BasicText's line-count check. */
object uf0 {
    @JvmStatic
    fun s(id: Int, composer: ur): String = StringResources.stringResource(id, composer as UiComposer)

    @JvmStatic
    fun z(minLines: Int, maxLines: Int) {}
}

/** Density, DensityImpl, LayoutDirection and FontFamily.Resolver. */
interface fz

class gz(@JvmField val density: Float, @JvmField val fontScale: Float) : fz

interface wb0

/** LocalFontFamilyResolver (k), LocalLayoutDirection (n), LocalDensity (h). */
object ks {
    @JvmField
    val k = CompositionLocalKey { null }

    @JvmField
    val n = CompositionLocalKey { LayoutDirection.Ltr }

    @JvmField
    val h = CompositionLocalKey { gz(1f, 1f) }
}

/** LocalSelectionRegistrar. */
object jp1 {
    @JvmField
    val a = CompositionLocalKey { null }
}

/** The background text-layout executor local and the cached multi-core flag. */
object qg {
    @JvmField
    val a = CompositionLocalKey { null }

    @JvmField
    var b: Boolean? = null
}

/** The background text-layout prefetch. */
class pg(style: o22, layoutDirection: LayoutDirection, text: String, density: fz, fontResolver: wb0?) : Runnable {
    override fun run() {}
}

/** TextStringSimpleElement. */
class k22(
    @JvmField val text: String, @JvmField val style: o22, fontResolver: wb0?, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int
) : UiModifier

/** BasicText's measure policy. */
class e6 private constructor() : MeasureRule {
    companion object {
        @JvmField
        val f = e6()
    }
}

/** BasicText's restart block. */
class og(
    private val text: String, private val modifier: t01, private val style: o22, private val overflow: Int, private val softWrap: Boolean,
    private val maxLines: Int, private val minLines: Int, private val changed: Int, private val defaults: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        UiHelpers.renderText(
            text, modifier, style, overflow, softWrap, maxLines, minLines, composer as ur, ResultUtils.updateChangedFlags(changed or 1), defaults
        )
        return Unit
    }
}

// Compose graphics and material icons.

/** ImageVector under its short name. */
class rj0(@JvmField val icon: VectorIcon)

/** SolidColor. */
class fv1(color: Long) {
    @JvmField
    val fill = SolidFill(color)
}

/** Color.Companion: b is Black (the icon paths' fill), f is White. */
object vo {
    const val b: Long = ColorValues.BLACK
    const val f: Long = ColorValues.WHITE
}

/** VectorKt.DefaultFillType. */
object f82 {
    const val a: Int = PathDefaults.FILL_TYPE
}

/** PathBuilder: l moveTo, j lineTo, k lineToRelative, g curveToRelative, e close; a the nodes. */
class qf0(kind: Int) {
    private val sketch = PathSketch(kind)

    @JvmField
    val a: List<Any?> = sketch.nodes

    fun l(x: Float, y: Float) = sketch.moveTo(x, y)

    fun j(x: Float, y: Float) = sketch.lineTo(x, y)

    fun k(dx: Float, dy: Float) = sketch.lineToRelative(dx, dy)

    fun g(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) = sketch.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)

    fun e() = sketch.close()
}

/** ImageVector.Builder. */
class qj0(
    name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float, tintColor: Long,
    tintBlendMode: Int, autoMirror: Boolean, mask: Int
) {
    private val builder = IconBuilder(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tintColor, tintBlendMode, autoMirror, mask)

    fun b(): rj0 = rj0(builder.build())

    companion object {
        @JvmStatic
        fun a(builder: qj0, pathData: List<Any?>, fill: fv1) {
            IconBuilder.addPath(builder.builder, pathData, fill.fill)
        }
    }
}

/** The cache slot of Icons.AutoMirrored.Rounded.KeyboardArrowLeft. */
object fg0 {
    @JvmField
    var b_2: rj0? = null
}

/** material3 Icon. */
object fj0 {
    @JvmStatic
    fun a(icon: rj0, contentDescription: String?, modifier: t01?, tint: Long, composer: ur, changed: Int) =
        IconViews.icon(icon.icon, contentDescription, modifier as UiModifier?, tint, composer as UiComposer, changed)
}

/** AndroidPaint. */
class h7(@JvmField val paint: Paint)

/** compose-text's SegmentFinder. */
interface po1 {
    fun firstIndex(offset: Int): Int

    fun lastIndex(offset: Int): Int

    fun previousIndex(offset: Int): Int

    fun nextIndex(offset: Int): Int
}

/** The unidentified value type of UiHelpers' abstract consume, and two unidentified default instances. */
interface gg

class j20

class w7(mask: Int)

// appcompat.

/** ResourceManagerInternal: one shared instance; drawables come from the context. */
class vj1 {
    fun b(context: Context, resId: Int): Drawable? = context.getDrawable(resId)

    companion object {
        @JvmField
        var d: vj1? = null
    }
}

// kotlinx-coroutines and okio (stateIn, MutableSharedFlow, channel fusion, exception handling, ByteString).

/** CoroutineContext under its short name; o is get. */
interface mv : CoroutineContext {
    fun o(key: Any?): Any? = get(key as CoroutineContext.Key<*>)
}

/** EmptyCoroutineContext. */
class w50 private constructor() : mv, CoroutineContext by EmptyCoroutineContext {
    companion object {
        @JvmField
        val e = w50()
    }
}

/** CoroutineScope, Flow, StateFlow's collector side, SharingStarted. */
interface vv

interface ka0

interface ur1 : ka0

interface yv1

/** SharingStarted.Eagerly and the two defaults stateIn reads. */
object as1 {
    @JvmField
    val a: yv1 = object : yv1 {}
}

object om {
    @JvmField
    val a: Any = Unit
}

class nm private constructor() {
    companion object {
        @JvmField
        val a = nm()
    }
}

/** SharingConfig(upstream, context). */
class vl0(@JvmField val e: Any?, @JvmField val f: Any?)

/** ChannelFlow. */
abstract class qm : ka0 {
    @JvmField
    var f: Int = 0

    @JvmField
    var e: mv = w50.e

    abstract fun b(): ka0?
}

/** ChannelFlowOperatorImpl. */
class rm(flow: ur1, context: mv, capacity: Int, onBufferOverflow: bj) : ka0

/** MutableStateFlow and its read-only view. */
class cw1(initialValue: Any?) {
    @JvmField
    val flow = MutableStateFlow(initialValue)
}

class ch1(@JvmField val state: cw1)

/** MutableStateFlow() and newCoroutineContext. */
object uh {
    @JvmStatic
    fun c(initialValue: Any?): cw1 = cw1(initialValue)

    @JvmStatic
    fun q(scope: vv, context: mv): mv = context
}

/** CoroutineStart and BufferOverflow. */
enum class yv { DEFAULT, LAZY, ATOMIC, UNDISPATCHED }

enum class bj { SUSPEND, DROP_OLDEST, DROP_LATEST }

/** stateIn's sharing block. */
class c7(started: yv1, upstream: ka0, state: cw1, initialValue: Any?, completion: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? = Unit
}

/** AbstractCoroutine's start, under its short names. */
interface a0 {
    fun k0(start: yv, receiver: Any?, block: c7)
}

/** StandaloneCoroutine and LazyStandaloneCoroutine. */
class tv1(context: mv, active: Boolean) : StandaloneCoroutine(context, active), a0 {
    @Suppress("UNCHECKED_CAST")
    override fun k0(mode: yv, receiver: Any?, block: c7) = start<Any?>(CoroutineStart.valueOf(mode.name), receiver, block as suspend Any?.() -> Any?)
}

class fv0(context: mv, block: c7) : a0 {
    override fun k0(start: yv, receiver: Any?, block: c7) {}
}

/** MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow). */
class xr1(replay: Int, bufferCapacity: Int, onBufferOverflow: bj) {
    @JvmField
    val flow = MutableSharedFlow<Any?>(replay, bufferCapacity - replay, BufferOverflow.valueOf(onBufferOverflow.name))
}

/** A boxed incomplete state, and its unboxing. */
class xp(@JvmField val a: Any?)

object nj0 {
    @JvmStatic
    fun j(value: Any?): Any? = value
}

/** CoroutineExceptionHandler and DispatchException. */
interface pv {
    fun p(context: mv, exception: Throwable)
}

class s00(@JvmField val e: Throwable) : RuntimeException(e)

/** okio's ByteString (data e, digest b), its range checks and its Base64 alphabet. */
class xj(@JvmField val e: ByteArray) {
    fun b(algorithm: String): xj = xj(java.security.MessageDigest.getInstance(algorithm).digest(e))
}

object j61 {
    @JvmStatic
    fun p(size: Long, offset: Long, byteCount: Long) {}

    @JvmStatic
    fun v(value: Int, size: Int): Int = value
}

object a {
    @JvmField
    val a: ByteArray = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toByteArray()
}

/** Charsets.UTF_8. */
object gn {
    @JvmField
    val a: Charset = Charsets.UTF_8
}

// kotlin-stdlib.

/** EnumEntries and its iterator. */
class a70(entries: List<Any?>) : List<Any?> by entries

class d0 private constructor(iterator: Iterator<Any?>) : Iterator<Any?> by iterator {
    constructor(kind: Int, entries: a70) : this(entries.iterator())
}

/** Throw helpers: NoWhenBranchMatchedException, IllegalArgumentException, require and String concatenation. */
object d {
    @JvmStatic
    fun b(): Nothing = throw NoWhenBranchMatchedException()

    @JvmStatic
    fun c(message: String): Nothing = throw IllegalArgumentException(message)
}

object z91 {
    @JvmStatic
    fun d(): Nothing = throw IllegalStateException()

    @JvmStatic
    fun m(value: Any?, message: String): Nothing = throw IllegalArgumentException(message + value)
}

object u3 {
    @JvmStatic
    fun d(message: String): Nothing = throw IllegalArgumentException(message)
}

object i90 {
    @JvmStatic
    fun k(text: String, value: Int): String = text + value
}

/** Throwable.addSuppressed. */
object sz0 {
    @JvmStatic
    fun i(exception: Throwable, suppressed: Throwable) = exception.addSuppressed(suppressed)
}

/** The content of UiHelpers' unused composable singleton; what it drew is not known. */
class m1(private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = Unit
}
