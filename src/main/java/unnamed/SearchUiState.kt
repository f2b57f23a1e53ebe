package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The category and search list's state: the query, the apps shown (the first visibleCount of the matches),
 * whether more match, and how many match in all. TaskLambda label 1 (loadMore) pages it through withPage.
 */
data class SearchUiState(
    @JvmField val status: LoadStatus,
    @JvmField val query: String,
    @JvmField val submittedQuery: String,
    @JvmField val items: List<Any?>,
    @JvmField val visibleCount: Int,
    @JvmField val hasMore: Boolean,
    @JvmField val total: Int,
    @JvmField val refreshing: Boolean,
    @JvmField val error: String?
) {
    /** copy(items, visibleCount, hasMore): TaskLambda label 1's page step; the rest stays. */
    fun withPage(items: List<Any?>, visibleCount: Int, hasMore: Boolean): SearchUiState =
        copy(items = items, visibleCount = visibleCount, hasMore = hasMore)
}

enum class LoadStatus { Loading, Success, Error }

/**
 * SearchViewModel's merged lambdas. Kind 0, the loader: loads the catalog (a cached one stays) and shows a
 * failure when there is nothing to list. Kind 1, the catalog collector: runs the current query again on
 * each catalog the repository gets.
 */
class SearchCallback(val viewModel: SearchViewModel, val kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        val model = viewModel
        if (kind == 0) {
            val result = model.repository.loadConfig(false)
            if (result is FailedLoad && model.items.isEmpty()) {
                model.mutableError.value = result.error.message
                @Suppress("UNCHECKED_CAST")
                val state = model.mutableUiState as kotlinx.coroutines.flow.MutableStateFlow<SearchUiState>
                state.value = state.value.copy(status = LoadStatus.Error, error = result.error.message)
            }
        } else if (value != null && model.query != null) {
            SuspendTask.search(model, model.query)
        }
    }
}

/** Runs SearchCallback's loader in the view model's scope. */
class SuspendBlock(val loader: SearchCallback, completion: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loader.invoke(null)
}

/**
 * SearchViewModel.updateQuery's search (kind 7): the apps of the category whose id is the text (a category
 * page's first query is its id), else the catalog's apps whose name holds the text, all of them for a blank text.
 */
class SuspendTask(val viewModel: SearchViewModel, val text: String, completion: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = search(viewModel, text)

    companion object {
        const val PAGE = 12

        /** Shows the first page of the matches; without a catalog yet, the collector runs it when one comes. */
        fun search(model: SearchViewModel, text: String) {
            val catalog = model.repository.flow.value ?: return
            val query = text.trim()
            val byCategory = catalog.categories.keys.any { it.equals(query, true) }
            val matches = catalog.stores.filter { query.isEmpty() || if (byCategory) it.cat.equals(query, true) else it.name.contains(query, true) }
            model.items = matches
            @Suppress("UNCHECKED_CAST")
            val state = model.mutableUiState as kotlinx.coroutines.flow.MutableStateFlow<SearchUiState>
            state.value = SearchUiState(LoadStatus.Success, text, text, matches.take(PAGE), PAGE, matches.size > PAGE, matches.size, false, null)
        }
    }
}
