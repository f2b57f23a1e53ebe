// Stand-in for the Compose leaves the app's screens call (material3 Text, Icon, Switch, Slider; the
// graphics pieces an icon is built from: Color, SolidColor, ImageVector and its path builder; the text
// style and alignment types; stringResource). Each leaf is a node that shows as a plain Android view: text
// as a TextView with its colour and size, an icon as an ImageView holding a solid placeholder shape, a
// switch as a Switch, a slider as a SeekBar, a text field as an EditText that feeds onValueChange.
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.compose.ui.platform.LocalContext

/** Color: an sRGB colour packs its ARGB into the high 32 bits of a long; 0 means unspecified. */
object ColorValues {
    const val BLACK: Long = 0xFF000000L shl 32

    const val WHITE: Long = 0xFFFFFFFFL shl 32

    @JvmStatic
    fun of(argb: Long): Long = (argb and 0xFFFFFFFFL) shl 32

    @JvmStatic
    fun toArgb(color: Long): Int = (color ushr 32).toInt()
}

/** Brush. */
open class BrushSpec

/** SolidColor. */
class SolidFill(@JvmField val color: Long) : BrushSpec()

/** TextStyle: the size (sp), weight and colour a text shows with. */
class TextStyling(@JvmField val fontSize: Float, @JvmField val fontWeight: Int, @JvmField val color: Long) {
    /** The span part (font family, weight, style, synthesis) as text measuring reads it: the defaults. */
    @JvmField
    val spanStyle = SpanStyling()
}

/** TextAlign (Left 1, Right 2, Center 3, Justify 4, Start 5, End 6). */
class TextAlignSpec(@JvmField val value: Int)

/** ImageVector: a named vector icon. Nothing is drawn here; the icon shows as a placeholder shape. */
class VectorIcon(@JvmField val name: String, @JvmField val paths: List<Any?>)

/** PathBuilder: records the path's commands. */
class PathSketch(kind: Int) {
    @JvmField
    val nodes = ArrayList<Any?>()

    private fun add(command: Char, vararg values: Float) {
        nodes.add(command to values)
    }

    fun moveTo(x: Float, y: Float) = add('M', x, y)
    fun lineTo(x: Float, y: Float) = add('L', x, y)
    fun lineToRelative(dx: Float, dy: Float) = add('l', dx, dy)
    fun horizontalLineTo(x: Float) = add('H', x)
    fun horizontalLineToRelative(dx: Float) = add('h', dx)
    fun verticalLineTo(y: Float) = add('V', y)
    fun verticalLineToRelative(dy: Float) = add('v', dy)
    fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = add('C', x1, y1, x2, y2, x3, y3)
    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) = add('c', dx1, dy1, dx2, dy2, dx3, dy3)
    fun reflectiveCurveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = add('s', dx1, dy1, dx2, dy2)
    fun close() = add('Z')
}

/** VectorKt.DefaultFillType (NonZero). */
object PathDefaults {
    const val FILL_TYPE: Int = 0
}

/** ImageVector.Builder(name, sizes, viewport, tint, blend mode, autoMirror, default mask). */
class IconBuilder(
    private val name: String,
    defaultWidth: Float,
    defaultHeight: Float,
    viewportWidth: Float,
    viewportHeight: Float,
    tintColor: Long,
    tintBlendMode: Int,
    autoMirror: Boolean,
    mask: Int
) {
    private val paths = ArrayList<Any?>()

    fun build(): VectorIcon = VectorIcon(name, ArrayList(paths))

    companion object {
        /** addPath(pathData, fill) with the other path parameters left at their defaults. */
        @JvmStatic
        fun addPath(builder: IconBuilder, pathData: List<Any?>, fill: BrushSpec?): IconBuilder {
            builder.paths.add(pathData to fill)
            return builder
        }
    }
}

/** stringResource, from the composition's context. */
object StringResources {
    private fun context(composer: UiComposer) = composer.consume(LocalContext) as Context

    @JvmStatic
    fun stringResource(id: Int, composer: UiComposer): String = context(composer).getString(id)

    @JvmStatic
    fun stringResource(id: Int, formatArgs: Array<Any>, composer: UiComposer): String = context(composer).getString(id, *formatArgs)

    @JvmStatic
    fun load(id: Int, composer: UiComposer): String = stringResource(id, composer)

    /** stringResource inside a replace group of its own key. */
    @JvmStatic
    fun load(composer: UiComposer, key: Int, id: Int, current: UiComposer, flag: Boolean): String {
        composer.startReplaceGroup(key)
        val text = stringResource(id, current)
        composer.endReplaceGroup()
        return text
    }
}

/** LocalDensity's font scale, as far as the stand-in shows it: text sizes (14sp when a text has no style) are multiplied by it. */
object DensityLocals {
    @JvmField
    val FONT_SCALE = CompositionLocalKey { 1f }
}

/** material3 Text. */
object TextViews {
    /**
     * Text(text, modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow,
     * softWrap, maxLines, minLines, style): a colour of 0 takes the style's; maxLines 0 is unlimited.
     */
    @JvmStatic
    fun text(
        text: String,
        modifier: UiModifier?,
        color: Long,
        fontSize: Long,
        fontWeight: Any?,
        letterSpacing: Long,
        textAlign: TextAlignSpec?,
        lineHeight: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        style: TextStyling?,
        composer: UiComposer,
        changed: Int,
        changed1: Int,
        defaults: Int
    ) {
        val shown = if (color != 0L) color else style?.color ?: 0L
        val scale = composer.consume(DensityLocals.FONT_SCALE) as Float
        val sized = if (scale == 1f) style else TextStyling((style?.fontSize ?: 14f) * scale, style?.fontWeight ?: 400, style?.color ?: 0L)
        LayoutBlocks.emitLeaf(composer, modifier, TextLeaf(text, shown, sized, textAlign?.value ?: 0, maxLines))
    }
}

/** material3 Icon (ImageVector). */
object IconViews {
    @JvmStatic
    fun icon(icon: VectorIcon, contentDescription: String?, modifier: UiModifier?, tint: Long, composer: UiComposer, changed: Int) =
        LayoutBlocks.emitLeaf(composer, modifier, IconLeaf(icon.name, contentDescription, tint))
}

/** material3 Switch(checked, onCheckedChange, modifier, flag, colors). */
object Switches {
    /** The caller's boolean after the modifier does not show what it is; the switch stays operable. */
    @JvmStatic
    fun toggle(checked: Boolean, onCheckedChange: Function1<Any?, Any?>?, modifier: UiModifier?, flag: Boolean, colors: Any?, composer: UiComposer, changed: Int) =
        LayoutBlocks.emitLeaf(composer, modifier, SwitchLeaf(checked, onCheckedChange))
}

/** material3 Slider(value, onValueChange, modifier, flag, valueRange, steps, onValueChangeFinished, colors). */
object Sliders {
    /** As with the switch, the boolean after the modifier does not stop the slider. */
    @JvmStatic
    fun slider(
        value: Float,
        onValueChange: Function1<Any?, Any?>,
        modifier: UiModifier?,
        flag: Boolean,
        valueRange: ClosedFloatingPointRange<Float>,
        steps: Int,
        onValueChangeFinished: Function0<Any?>?,
        colors: Any?,
        composer: UiComposer,
        changed: Int
    ) = LayoutBlocks.emitLeaf(composer, modifier, SliderLeaf(value, onValueChange, valueRange, steps, onValueChangeFinished))
}

/** BasicTextField(value, onValueChange): the node a text field emits. */
object TextFields {
    @JvmStatic
    fun field(value: String, onValueChange: Function1<Any?, Any?>, modifier: UiModifier?, singleLine: Boolean, style: TextStyling?, composer: UiComposer) =
        LayoutBlocks.emitLeaf(composer, modifier, FieldLeaf(value, onValueChange, singleLine, style))
}

internal object SpacerLeaf : ViewLeaf() {
    override val viewClass: Class<out View> = View::class.java

    override fun create(context: Context): View = View(context)

    override fun bind(view: View) {}
}

private fun TextView.applyStyle(style: TextStyling?, color: Long) {
    if (color != 0L) setTextColor(ColorValues.toArgb(color))
    if (style != null) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize)
        setTypeface(null, if (style.fontWeight >= 600) Typeface.BOLD else Typeface.NORMAL)
    }
}

internal class TextLeaf(val text: String, val color: Long, val style: TextStyling?, val align: Int, val maxLines: Int) : ViewLeaf() {
    override val viewClass: Class<out View> = TextView::class.java

    override fun create(context: Context): View = TextView(context)

    override fun bind(view: View) {
        view as TextView
        if (view.text.toString() != text) view.text = text
        view.applyStyle(style, color)
        view.gravity = if (align == 3) Gravity.CENTER_HORIZONTAL else Gravity.START
        view.maxLines = if (maxLines > 0) maxLines else Int.MAX_VALUE
    }
}

internal class IconLeaf(val name: String, val description: String?, val tint: Long) : ViewLeaf() {
    override val viewClass: Class<out View> = ImageView::class.java

    override fun create(context: Context): View = ImageView(context)

    override fun bind(view: View) {
        view as ImageView
        val shape = ShapeDrawable(OvalShape())
        shape.paint.color = if (tint != 0L) ColorValues.toArgb(tint) else 0xFF808080.toInt()
        shape.intrinsicWidth = 24
        shape.intrinsicHeight = 24
        view.setImageDrawable(shape)
        view.contentDescription = description
        view.tag = name
    }
}

internal class SwitchLeaf(val checked: Boolean, val onCheckedChange: Function1<Any?, Any?>?) : ViewLeaf() {
    override val viewClass: Class<out View> = Switch::class.java

    override fun create(context: Context): View = Switch(context)

    override fun bind(view: View) {
        view as Switch
        view.setOnCheckedChangeListener(null)
        view.isChecked = checked
        view.setOnCheckedChangeListener { _, isChecked -> onCheckedChange?.invoke(isChecked) }
    }
}

internal class SliderLeaf(
    val value: Float,
    val onValueChange: Function1<Any?, Any?>,
    val range: ClosedFloatingPointRange<Float>,
    val steps: Int,
    val onValueChangeFinished: Function0<Any?>?
) : ViewLeaf() {
    override val viewClass: Class<out View> = SeekBar::class.java

    override fun create(context: Context): View = SeekBar(context)

    override fun bind(view: View) {
        view as SeekBar
        // With steps, the positions are the range's ends and the steps between them; without, 1000 positions.
        val max = if (steps > 0) steps + 1 else 1000
        val span = range.endInclusive - range.start
        view.setOnSeekBarChangeListener(null)
        view.max = max
        view.progress = if (span > 0f) Math.round((value - range.start) / span * max) else 0
        view.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) onValueChange.invoke(range.start + span * progress / max)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {
                onValueChangeFinished?.invoke()
            }
        })
    }
}

/** The EditText of a text field: it keeps its text and focus across passes and reports each edit. */
class FieldView(context: Context) : EditText(context) {
    internal var onValueChange: Function1<Any?, Any?>? = null
    internal var binding = false

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!binding) onValueChange?.invoke(s.toString())
            }
        })
    }
}

internal class FieldLeaf(val value: String, val onValueChange: Function1<Any?, Any?>, val singleLine: Boolean, val style: TextStyling?) : ViewLeaf() {
    override val viewClass: Class<out View> = FieldView::class.java

    override fun create(context: Context): View = FieldView(context)

    override fun bind(view: View) {
        view as FieldView
        view.onValueChange = onValueChange
        view.binding = true
        try {
            if (view.text.toString() != value) {
                view.setText(value)
                view.setSelection(value.length)
            }
            if (view.isSingleLine != singleLine) view.isSingleLine = singleLine
            view.applyStyle(style, style?.color ?: 0L)
        } finally {
            view.binding = false
        }
    }
}
