// Stand-ins for the library types the catalog screens' first-commit code names (DownloadItemContent,
// CircularProgress = material3 PullToRefreshDefaults, ImageHelpers = foundation BasicTextField): Compose
// runtime pieces (Composer.Empty as EmptyMarker, derivedStateOf), kotlin's isBlank, and the Compose UI,
// material3 and text-field pieces those two copied files call. Nothing is drawn or measured here.
package unnamed

/** Composer.Empty's type: the composer's empty-slot marker is one (EmptyMarker.value). */
interface EmptyMarker {
    companion object {
        @JvmField
        val value: Any = ComposerConstants.EMPTY
    }
}

/** Another type of Composer.Empty; it also holds VisualTransformation.None. */
interface SharedObjects {
    companion object {
        @JvmField
        val NO_TRANSFORMATION = VisualTransformationValue()
    }
}

/** Composer.Empty, as CircularProgress and ImageHelpers name it. */
object ComposerMarkers {
    @JvmField
    val EMPTY: SharedObjects = ComposerConstants.EMPTY as SharedObjects
}

/** Composer.Empty, as DownloadItemContent names it. */
object ComposerDefaults {
    @JvmField
    val EMPTY: EmptyMarker = ComposerConstants.EMPTY as EmptyMarker
}

/** derivedStateOf: a state whose value is its calculation's result, worked out on each read. */
object StateUtils {
    @JvmStatic
    fun derived(calculation: Function0<Any?>): ValueHolder = object : ValueHolder {
        override val value: Any? get() = calculation.invoke()
    }
}

/** kotlin's CharSequence.isBlank. */
object StringChecks {
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()
}

// Compose UI and material3 pieces of CircularProgress (PullToRefreshDefaults' Indicator and IndicatorBox).

/** Modifier, as CircularProgress and ImageHelpers name it: it holds the modifier chain. */
class ModifierValue(@JvmField val modifier: UiModifier)

/** Shape, as CircularProgress names it. */
open class ShapeValue(name: String) : ShapeSpec(name)

/** RoundedCornerShape. */
class CornerShape(name: String) : ShapeValue(name)

/** CircleShape. */
object ShapeConstants {
    @JvmField
    val CIRCLE = CornerShape("circle")
}

/** CompositionLocalMap, as CircularProgress names it (the composer's local map is one). */
interface LocalMapValue

/** MeasurePolicy, as CircularProgress names it: it holds the layout's rule. */
class MeasurePolicyValue(@JvmField val rule: MeasureRule)

/** BoxKt.maybeCachedBoxMeasurePolicy. */
object LayoutPrimitives {
    @JvmStatic
    fun boxMeasurePolicy(alignment: AlignmentValue, propagateMinConstraints: Boolean): MeasurePolicyValue =
        MeasurePolicyValue(BoxPolicies.create(alignment, propagateMinConstraints))
}

/** Modifier.background(color, shape): a colour of 0 draws nothing. */
object BackgroundModifiers {
    @JvmStatic
    fun background(modifier: ModifierValue, color: Long, shape: ShapeValue): ModifierValue =
        ModifierValue(DownloadsUi.background(modifier.modifier, color, shape))
}

/** Modifier.graphicsLayer(block): nothing is drawn here, so the block is not run. */
object LayerModifiers {
    @JvmStatic
    fun transform(modifier: ModifierValue, block: Function2<Any?, Any?, Any?>): ModifierValue = modifier
}

/** materializeModifier: composed modifiers are plain here. */
object TextFieldCore {
    @JvmStatic
    fun materializeModifier(composer: UiComposer, modifier: ModifierValue): ModifierValue = modifier
}

/** currentCompositeKeyHash. */
object RuntimeUtils {
    @JvmStatic
    fun compositeKeyHash(composer: UiComposer): Int = composer.compoundKeyHash
}

/** ComposeUiNode's constructor and setters, as CircularProgress names them. */
object NodeSetters {
    @JvmField
    val CONSTRUCTOR: NodeConstructor = NodeOps.CONSTRUCTOR

    @JvmField
    val SET_MEASURE_POLICY = NodeSetter { node, value -> node.measurePolicy = (value as MeasurePolicyValue).rule }

    @JvmField
    val SET_LOCAL_MAP = NodeOps.SET_LOCALS

    @JvmField
    val SET_COMPOSITE_KEY_HASH = NodeOps.SET_KEY_HASH

    @JvmField
    val SET_MODIFIER = NodeSetter { node, value -> node.modifier = (value as ModifierValue).modifier }
}

/** Updater.set. */
object NodeUpdates {
    @JvmStatic
    fun set(composer: UiComposer, setter: NodeSetter, value: Any?) = NodeUpdater.set(composer, setter, value)
}

/** BoxScopeInstance. */
class BoxScopeValue private constructor() {
    companion object {
        @JvmField
        val INSTANCE = BoxScopeValue()
    }
}

/** material3 ColorScheme, as far as the indicator reads it (surfaceContainerHigh and primary). */
class ColorSchemeValue(@JvmField val containerColor: Long, @JvmField val contentColor: Long)

/** LocalColorScheme. */
object ColorSchemeLocals {
    @JvmField
    val LOCAL_SCHEME = CompositionLocalKey { ColorSchemeValue(Palette.CARD, Palette.ACCENT) }
}

/** PullToRefreshState: how far the indicator is pulled out (0 hidden, 1 at the threshold). */
class PullRefreshStateValue {
    @JvmField
    var distanceFraction: Float = 0f
}

/** The indicator box's semantics block (selector 20): nothing to set here. */
class SemanticsLambda(private val kind: Int) : DownloadErrorSink {
    override fun invoke(scope: Any?): Any? = Unit
}

/** The indicator box's graphicsLayer block (its offset and shadow by the pulled distance): nothing is drawn here. */
class IndicatorDrawLambda(
    private val state: PullRefreshStateValue,
    private val isRefreshing: Boolean,
    private val threshold: Float,
    private val elevation: Float,
    private val shape: ShapeValue
) : unnamed.fn.TwoArgFunction {
    override fun invoke(layer: Any?, unused: Any?): Any? = Unit
}

/** The indicator's content: a spinning progress indicator while refreshing, else the arrow pulled out so far. */
class IndicatorContentLambda(private val isRefreshing: Boolean, private val color: Long, private val state: PullRefreshStateValue) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val name = if (isRefreshing) "CircularProgressIndicator" else "CircularArrowProgressIndicator"
        IconViews.icon(VectorIcon(name, emptyList()), null, SizeModifiers.size(EmptyModifier.INSTANCE, 16.0f), color, composer as UiComposer, 0)
        return Unit
    }
}

/** Indicator's restart block. */
class IndicatorRecompose(
    private val owner: CircularProgress,
    private val state: PullRefreshStateValue,
    private val isRefreshing: Boolean,
    private val modifier: ModifierValue,
    private val containerColor: Long,
    private val color: Long,
    private val threshold: Float,
    private val changed: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        owner.Indeterminate(state, isRefreshing, modifier, containerColor, color, threshold, composer as UiComposer, ResultUtils.updateChangedFlags(changed or 1))
        return Unit
    }
}

/** IndicatorBox's restart block. */
class IndicatorBoxRecompose(
    private val owner: CircularProgress,
    private val state: PullRefreshStateValue,
    private val isRefreshing: Boolean,
    private val modifier: ModifierValue,
    private val threshold: Float,
    private val shape: ShapeValue,
    private val containerColor: Long,
    private val elevation: Float,
    private val content: ComposableLambdaHolder,
    private val changed: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        owner.CircularProgressImpl(
            state, isRefreshing, modifier, threshold, shape, containerColor, elevation, content, composer as UiComposer,
            ResultUtils.updateChangedFlags(changed or 1)
        )
        return Unit
    }
}

/** VisualTransformation. */
class VisualTransformationValue
