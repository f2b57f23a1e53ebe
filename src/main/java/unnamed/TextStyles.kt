package unnamed

/** The app's text styles, read through TextStyleLocals.LOCAL_STYLES. */
class TextStyles(
    @JvmField val pageTitle: TextStyling,
    @JvmField val itemTitle: TextStyling,
    @JvmField val label: TextStyling,
    @JvmField val caption: TextStyling,
    @JvmField val emptyTitle: TextStyling
) {
    companion object {
        @JvmField
        val DEFAULT = TextStyles(
            pageTitle = TextStyling(22f, 700, Palette.TEXT_PRIMARY),
            itemTitle = TextStyling(15f, 600, Palette.TEXT_PRIMARY),
            label = TextStyling(15f, 500, Palette.TEXT_PRIMARY),
            caption = TextStyling(12f, 400, Palette.TEXT_SECONDARY),
            emptyTitle = TextStyling(16f, 600, Palette.TEXT_SECONDARY)
        )
    }
}

/** The composition local that gives the screens their text styles. */
object TextStyleLocals {
    @JvmField
    val LOCAL_STYLES = CompositionLocalKey { TextStyles.DEFAULT }
}
