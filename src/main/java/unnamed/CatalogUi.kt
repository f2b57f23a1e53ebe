package unnamed

import kotlinx.coroutines.CoroutineScope

/** remember(key) { create() } as the compiled screens spell it: a slot kept until [key] changes. */
@Suppress("UNCHECKED_CAST")
internal inline fun <T> UiComposer.rememberKeyed(key: Any?, create: () -> T): T {
    val invalid = changed(key)
    var value = rememberedValue()
    if (invalid || value === ComposerConstants.EMPTY) {
        value = create()
        updateRememberedValue(value)
    }
    return value as T
}

/** Text(text, color, style, maxLines) with the rest at their defaults. */
internal fun UiComposer.text(text: String, color: Long, style: TextStyling, maxLines: Int = 0, modifier: UiModifier? = null) =
    TextViews.text(text, modifier, color, 0L, null, 0L, null, 0L, 2, false, maxLines, 0, style, this, 0, 0, 0)

/** The text styles the screens read from TextStyleLocals. */
internal val UiComposer.styles: TextStyles get() = consume(TextStyleLocals.LOCAL_STYLES) as TextStyles

/** A list's load-more effect, run when its end comes into view: [loadMore] once per page size it is keyed on. */
class LoadMoreEffect(private val loadMore: Function0<Any?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadMore.invoke()
    }
}

/** The catalog screens' restart blocks (the composable called again with its arguments), by kind. */
class CatalogRestart(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val modifier: UiModifier?,
    private val changed: Int
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, flags: Any?): Any? {
        val c = composer as UiComposer
        val restart = ResultUtils.updateChangedFlags(changed or 1)
        when (kind) {
            0 -> HomeScreen.show(first as ListingModel, second as ListScrollState, third as Function1<Any?, Any?>, modifier, c, restart)
            1 -> CatalogScreens.categories(first as CategoriesViewModel, second as Function1<Any?, Any?>, modifier, c, restart)
            2 -> CatalogScreens.category(first as SearchViewModel, second as ListScrollState, third as Function1<Any?, Any?>, modifier, c, restart)
            else -> CatalogScreens.detail(
                first as String, second as DetailViewModel, third as Function0<Any?>, fourth as Function1<Any?, Any?>, modifier, c, restart
            )
        }
        return Unit
    }
}
