// Compile-only skeleton: filled by issue 7 (catalog screens).
package unnamed

/** The search / category list state. TaskLambda label 1 (loadMore) pages it through withPage. */
data class SearchUiState(
    @JvmField val status: LoadStatus,
    @JvmField val query: String,
    @JvmField val submittedQuery: String,
    @JvmField val items: List<Any?>,
    @JvmField val visibleCount: Int,
    @JvmField val hasMore: Boolean,
    @JvmField val total: Int,
    @JvmField val refreshing: Boolean,
    @JvmField val error: Any?
) {
    fun withPage(items: List<Any?>, visibleCount: Int, hasMore: Boolean): SearchUiState =
        copy(items = items, visibleCount = visibleCount, hasMore = hasMore)
}

enum class LoadStatus { Loading, Success, Error }

/** SearchViewModel's merged lambdas: 0 the loader, 1 the catalog collector. */
class SearchCallback(val viewModel: SearchViewModel, val kind: Int) : (Any?) -> Any?, (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = Unit

    override fun invoke(p1: Any?, p2: Any?): Any? = Unit
}

/** Runs SearchCallback's loader in the view model's scope. */
class SuspendBlock(val loader: SearchCallback, completion: Any?, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = Unit
}

/** SearchViewModel.updateQuery's search (kind 7). */
class SuspendTask(val viewModel: SearchViewModel, val text: String, completion: Any?, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = Unit
}
