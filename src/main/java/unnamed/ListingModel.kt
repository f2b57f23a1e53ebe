// Compile-only skeleton: filled by issue 7 (catalog screens).
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The home list model. TaskLambda label 3 (load more, up to 20) pages it. */
open class ListingModel : BaseViewModel() {
    @JvmField val stateFlow = MutableStateFlow(ListingState(null, null, emptyList(), false, emptyList(), 0, null, 0, false, 0L, false, null))

    fun visibleSlice(items: List<Any?>, limit: Int): List<Any?> = items.take(limit)

    fun buildSections(items: List<Any?>, limit: Int): Any? = null
}

data class ListingState(
    @JvmField val status: Any?,
    @JvmField val banners: Any?,
    @JvmField val items: List<Any?>,
    @JvmField val loading: Boolean,
    @JvmField val visibleItems: List<Any?>,
    @JvmField val visibleCount: Int,
    @JvmField val sections: Any?,
    @JvmField val total: Int,
    @JvmField val hasMore: Boolean,
    @JvmField val updatedAt: Long,
    @JvmField val fromCache: Boolean,
    @JvmField val error: Any?
) {
    fun withPage(visibleItems: List<Any?>, visibleCount: Int, sections: Any?): ListingState =
        copy(visibleItems = visibleItems, visibleCount = visibleCount, sections = sections)
}
