package unnamed

import android.graphics.Color

/** The app's buttons. */
object Buttons {
    /** The search-off icon of the empty state, built once. */
    @JvmField
    var searchOffIcon: VectorIcon? = null

    /**
     * The app's pill button (text, onClick, modifier, progress, enabled, outlined, color, height): a rounded
     * box in [color] (the accent when omitted) holding the label. Bits of [defaults] mark omitted arguments:
     * 4 the modifier, 8 the progress, 16 enabled (true), 32 outlined (false), 64 the colour, 128 the height.
     */
    @JvmStatic
    fun progressButton(
        text: String,
        onClick: Function0<Any?>,
        modifier: UiModifier?,
        progress: Float?,
        enabled: Boolean,
        outlined: Boolean,
        color: Long,
        height: Float,
        composer: UiComposer,
        changed: Int,
        defaults: Int
    ) {
        composer.startReplaceGroup(-1502837422)
        val usedModifier = if ((defaults and 4) != 0 || modifier == null) EmptyModifier.INSTANCE else modifier
        val usedEnabled = (defaults and 16) != 0 || enabled
        val usedOutlined = (defaults and 32) == 0 && outlined
        val usedColor = if ((defaults and 64) != 0 || color == 0L) Palette.ACCENT else color
        val usedHeight = if ((defaults and 128) != 0) 36.0f else height
        val shape = Shapes.rounded(usedHeight / 2)
        var box = Layouts.clip(SizeModifiers.height(usedModifier, usedHeight), shape)
        box = DownloadsUi.background(box, if (usedOutlined) 0L else usedColor, shape)
        if (usedEnabled) box = ModifierSupport.clickable(box, true, null, onClick, 0)
        val style = (composer.consume(TextStyleLocals.LOCAL_STYLES) as TextStyles).label
        LayoutBlocks.box(composer, box, Alignments.CENTER) {
            val textColor = if (usedOutlined) usedColor else ColorValues.WHITE
            TextViews.text(text, null, textColor, 0L, null, 0L, null, 0L, 2, false, 1, 0, style, composer, 0, 0, 0)
        }
        composer.endReplaceGroup()
    }

    /** A library button (a restart target of ComposeLambda that no screen here composes): a clickable box. */
    @JvmStatic
    fun button(state: ButtonState, style: ButtonStyle, onClick: Function0<Any?>, composer: UiComposer, changed: Int) =
        LayoutBlocks.box(composer, ModifierSupport.clickable(EmptyModifier.INSTANCE, true, null, onClick, 0), Alignments.CENTER) {}
}

/** The app's icon badge. */
object AppIcons {
    /** A "#RRGGBB" or "#AARRGGBB" colour (the '#' may be left out); [fallback] when missing or not a colour. */
    @JvmStatic
    fun parseColor(hex: String?, fallback: Long): Long {
        if (hex.isNullOrBlank()) return fallback
        val text = hex.trim()
        return try {
            ColorValues.of(Color.parseColor(if (text.startsWith("#")) text else "#$text").toLong())
        } catch (e: IllegalArgumentException) {
            fallback
        }
    }

    /**
     * An app's icon (url, label, color, modifier, size, corner radius, flag): a rounded square of [color]
     * with [label] on it. The image at [url] needs an image loader, which is not served here, so the badge
     * the app falls back to shows in its place.
     */
    @JvmStatic
    fun appIcon(
        url: String?,
        label: String,
        color: Long,
        modifier: UiModifier?,
        size: Float,
        cornerRadius: Float,
        flag: Boolean,
        composer: UiComposer,
        changed: Int,
        defaults: Int
    ) {
        composer.startReplaceGroup(1880261453)
        val shape = Shapes.rounded(cornerRadius)
        val base = Layouts.clip(SizeModifiers.size(modifier ?: EmptyModifier.INSTANCE, size), shape)
        val style = (composer.consume(TextStyleLocals.LOCAL_STYLES) as TextStyles).itemTitle
        LayoutBlocks.box(composer, DownloadsUi.background(base, color, shape), Alignments.CENTER) {
            TextViews.text(label, null, ColorValues.WHITE, 0L, null, 0L, null, 0L, 2, false, 1, 0, style, composer, 0, 0, 0)
        }
        composer.endReplaceGroup()
    }
}

/** The downloads list's empty-state icon, built once. */
private var downloadsEmptyIcon: VectorIcon? = null

fun Layouts.emptyIcon(): VectorIcon {
    var icon = downloadsEmptyIcon
    if (icon == null) {
        val builder = IconBuilder("Rounded.Download", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val path = PathSketch(1)
        path.moveTo(5.0f, 20.0f)
        path.horizontalLineToRelative(14.0f)
        path.verticalLineToRelative(-2.0f)
        path.horizontalLineTo(5.0f)
        path.close()
        path.moveTo(19.0f, 9.0f)
        path.horizontalLineToRelative(-4.0f)
        path.verticalLineTo(3.0f)
        path.horizontalLineTo(9.0f)
        path.verticalLineToRelative(6.0f)
        path.horizontalLineTo(5.0f)
        path.lineToRelative(7.0f, 7.0f)
        path.close()
        IconBuilder.addPath(builder, path.nodes, SolidFill(ColorValues.BLACK))
        icon = builder.build()
        downloadsEmptyIcon = icon
    }
    return icon
}

/** The icon of actionMessage: an error mark. */
val ModifierSupport.actionIcon: ComposableLambdaHolder
    get() = messageIcons.first

/** The icon of infoMessage: an info mark. */
val ModifierSupport.messageIcon: ComposableLambdaHolder
    get() = messageIcons.second

/** The action of a message without one: nothing. */
val ModifierSupport.emptyAction: TwoArgFunction
    get() = messageIcons.third

private val messageIcons: Triple<ComposableLambdaHolder, ComposableLambdaHolder, ComposableLambdaHolder> by lazy {
    fun iconBlock(key: Int, name: String) = ComposableLambdaHolder(key, { composer: Any?, _: Any? ->
        val icon = IconBuilder(name, 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96).build()
        IconViews.icon(icon, null, SizeModifiers.size(EmptyModifier.INSTANCE, 48.0f), Palette.TEXT_MUTED, composer as UiComposer, 432)
    }, false)
    Triple(
        iconBlock(-1293843141, "Rounded.ErrorOutline"),
        iconBlock(1416624524, "Rounded.Info"),
        ComposableLambdaHolder(-1822408562, { _: Any?, _: Any? -> }, false)
    )
}
