// Stand-ins for the library types the catalog screens' first-commit code names (DownloadItemContent,
// CircularProgress = material3 PullToRefreshDefaults, TextFieldHelpers = foundation BasicTextField): Compose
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

/** Composer.Empty, as CircularProgress and TextFieldHelpers name it. */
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

/** kotlin.Unit, as ListItemLaunchAction returns it (its INSTANCE is the real Unit). */
object UnitResult {
    @JvmField
    val INSTANCE: Unit = Unit
}

/** kotlin's CharSequence.isBlank. */
object StringChecks {
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()
}

// Compose UI and material3 pieces of CircularProgress (PullToRefreshDefaults' Indicator and IndicatorBox).

/** Modifier, as CircularProgress and TextFieldHelpers name it: it holds the modifier chain. */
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

    /** SpacerKt.Spacer. */
    @JvmStatic
    fun spacer(modifier: ModifierValue, composer: UiComposer, changed: Int) = LayoutBlocks.spacer(composer, modifier.modifier)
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

/** materializeModifier (composed modifiers are plain here), and CoreTextField. */
object TextFieldCore {
    @JvmStatic
    fun materializeModifier(composer: UiComposer, modifier: ModifierValue): ModifierValue = modifier

    /**
     * CoreTextField(value, onValueChange, modifier, style, transformation, onTextLayout, cursorBrush, softWrap,
     * maxLines, minLines, imeOptions, keyboardActions, enabled, decorationBox): the decoration box around the
     * inner field, an EditText whose edits come back as new values (the selection is not followed here).
     */
    @JvmStatic
    fun basicTextField(
        value: TextFieldValueData,
        onValueChange: DownloadErrorSink,
        modifier: ModifierValue,
        style: TextStyleValue?,
        transformation: VisualTransformationValue?,
        onTextLayout: DownloadErrorSink?,
        cursorBrush: CursorBrushValue?,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        imeOptions: ImeOptionsValue,
        keyboardActions: KeyboardActionsValue?,
        enabled: Boolean,
        decorationBox: ComposableLambdaHolder?,
        composer: UiComposer,
        changed: Int,
        changed1: Int
    ) {
        composer.startReplaceGroup(-374338080)
        val inner = InnerTextField(value, onValueChange, modifier, imeOptions.singleLine)
        if (decorationBox != null) decorationBox.invoke(inner, composer, 6) else inner.invoke(composer, 0)
        composer.endReplaceGroup()
    }
}

/** The inner text field the decoration box places. */
class InnerTextField(
    private val value: TextFieldValueData,
    private val onValueChange: DownloadErrorSink,
    private val modifier: ModifierValue,
    private val singleLine: Boolean
) : BinaryFunction {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val edit = { text: Any? -> onValueChange.invoke(TextFieldValueData(AnnotatedText(text as String), value.selection, null)) }
        TextFields.field(value.rawText, edit, modifier.modifier, singleLine, null, composer as UiComposer)
        return Unit
    }
}

/** TextFieldValue: the text, the selection (start and end packed in a long) and the composition range. */
class TextFieldValueData(@JvmField val text: AnnotatedText, @JvmField val selection: Long, @JvmField val composition: CompositionRange?) {
    /** TextFieldValue(text, selection, composition) with its default mask (2 the selection, 4 the composition). */
    constructor(text: String, selection: Long, mask: Int) : this(AnnotatedText(text), if ((mask and 2) != 0) 0L else selection, null)

    val rawText: String get() = text.rawText

    override fun equals(other: Any?): Boolean =
        other is TextFieldValueData && other.rawText == rawText && other.selection == selection && other.composition == composition

    override fun hashCode(): Int = rawText.hashCode() * 31 + selection.hashCode()
}

/** TextRange of the composition. */
class CompositionRange

/** TextStyle, KeyboardOptions, KeyboardActions and the cursor's Brush, as BasicTextField takes them. */
class TextStyleValue

class KeyboardOptionsValue private constructor() {
    companion object {
        @JvmField
        val DEFAULT = KeyboardOptionsValue()
    }
}

class KeyboardActionsValue private constructor() {
    companion object {
        @JvmField
        val DEFAULT = KeyboardActionsValue()
    }
}

class CursorBrushValue

/** ImeOptions(singleLine, capitalization, autoCorrect, keyboardType, imeAction, platformImeOptions). */
class ImeOptionsValue(
    @JvmField val singleLine: Boolean,
    @JvmField val capitalization: Int,
    @JvmField val autoCorrect: Boolean,
    @JvmField val keyboardType: Int,
    @JvmField val imeAction: Int,
    @JvmField val platformImeOptions: ImeExtras?
)

/** PlatformImeOptions: none. */
class ImeExtras private constructor() {
    companion object {
        @JvmField
        val NONE: ImeExtras? = null
    }
}

/** mutableStateOf. */
object StateFactory {
    @JvmStatic
    fun mutableStateOf(value: Any?): Any = SnapshotStates.mutableStateOf(value)
}

/** DpSize(width, height) packed in a long (each dimension's float bits); requireLayoutNode (a plain node here). */
object StateFlows {
    @JvmStatic
    fun packSize(width: Float, height: Float): Long = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)

    @JvmStatic
    fun nodeOf(node: NodeScope): TreeNode = TreeNode()
}

/** BasicTextField's default onTextLayout (selector 5): nothing. */
class DefaultLambda(private val kind: Int) : DownloadErrorSink {
    override fun invoke(layout: Any?): Any? = Unit
}

/**
 * BasicTextField(String)'s SideEffect (selector 5): the field's state takes the value the caller gives.
 * Selector 17 is the text context menu's click on a classification's own entry: nothing is started here.
 */
class PairCaptureLambda(private val value: TextFieldValueData?, private val kind: Int, private val state: StateValue?) : unnamed.fn.NoArgFunction {
    constructor(context: android.content.Context, kind: Int, classification: Any?) : this(null, kind, null)

    override fun invoke(): Any? {
        if (kind == 17) return Unit
        val holder = state as MutableStateValue
        if (holder.value != value) holder.value = value
        return Unit
    }
}

/** BasicTextField(String)'s onValueChange (selector 1): keeps the new value; a new text goes to the caller. */
class ValueChangeLambda(
    private val onValueChange: DownloadErrorSink,
    private val state: StateValue,
    private val lastText: MutableStateValue,
    private val kind: Int
) : DownloadErrorSink {
    override fun invoke(newValue: Any?): Any? {
        val value = newValue as TextFieldValueData
        (state as MutableStateValue).value = value
        val text = value.rawText
        if (lastText.value != text) {
            lastText.value = text
            onValueChange.invoke(text)
        }
        return Unit
    }
}

/** BasicTextField(String)'s restart block. */
class TextFieldRecompose(
    private val value: String,
    private val onValueChange: DownloadErrorSink,
    private val modifier: ModifierValue,
    private val enabled: Boolean,
    private val textStyle: TextStyleValue?,
    private val keyboardOptions: KeyboardOptionsValue?,
    private val keyboardActions: KeyboardActionsValue?,
    private val singleLine: Boolean,
    private val maxLines: Int,
    private val minLines: Int,
    private val visualTransformation: VisualTransformationValue?,
    private val onTextLayout: DownloadErrorSink?,
    private val cursorBrush: CursorBrushValue?,
    private val decorationBox: ComposableLambdaHolder?,
    private val changed: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        TextFieldHelpers.BasicTextField(
            value, onValueChange, modifier, enabled, textStyle, keyboardOptions, keyboardActions, singleLine, maxLines, minLines,
            visualTransformation, onTextLayout, cursorBrush, decorationBox, composer as UiComposer, ResultUtils.updateChangedFlags(changed or 1)
        )
        return Unit
    }
}

/** currentCompositeKeyHash, and SideEffect (run at once: the stand-in applies each pass as it ends). */
object RuntimeUtils {
    @JvmStatic
    fun compositeKeyHash(composer: UiComposer): Int = composer.compoundKeyHash

    @JvmStatic
    fun sideEffect(effect: Function0<Any?>, composer: UiComposer) {
        effect.invoke()
    }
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
