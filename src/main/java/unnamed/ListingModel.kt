package unnamed

import com.brareto.shop.data.remote.BannerDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The home page's model, kept at the root: the catalog's banners and apps, shown a page at a time in sections
 * by category, and the state of the last load (ConfigStore.result). TaskLambda label 3 pages it (load more, up
 * to all the apps); refresh reloads the catalog from the network.
 */
open class ListingModel(@JvmField val repository: PackageNameRepository, @JvmField val configs: ConfigStore) : ItemListModel() {
    @JvmField val stateFlow = MutableStateFlow(
        ListingState(LoadStatus.Loading, emptyList(), emptyList(), false, emptyList(), 0, emptyList(), 0, false, 0L, false, null)
    )

    init {
        viewModelScope.launch {
            combine(repository.flow, configs.result) { catalog, result -> catalog to result }.collect { (catalog, result) -> show(catalog, result) }
        }
    }

    /** The state for a catalog (null until one is loaded) and the last load's result (null while loading). */
    private fun show(catalog: PackageConfig?, result: Any?) {
        val items = catalog?.stores.orEmpty()
        val failure = (result as? FailedLoad)?.error
        val loaded = result as? LoadedConfig
        stateFlow.update { current ->
            val count = maxOf(current.visibleCount, PAGE)
            ListingState(
                if (items.isNotEmpty()) LoadStatus.Success else if (failure != null) LoadStatus.Error else LoadStatus.Loading,
                catalog?.banners.orEmpty(), items, current.loading, visibleSlice(items, count), count, buildSections(items, count),
                items.size, items.size > count, loaded?.time ?: 0L, loaded?.fromCache ?: false, failure?.message
            )
        }
    }

    fun visibleSlice(items: List<StoreConfig>, limit: Int): List<StoreConfig> = items.take(limit)

    /** The first [limit] apps in sections by category, in the catalog's category order (unknown ones last). */
    fun buildSections(items: List<StoreConfig>, limit: Int): List<HomeSection> {
        val labels = repository.flow.value?.categories.orEmpty()
        val order = labels.keys.toList()
        return visibleSlice(items, limit).groupBy { it.cat }.entries
            .sortedBy { (cat, _) -> order.indexOf(cat).let { if (it < 0) order.size else it } }
            .map { (cat, apps) -> HomeSection(labels[cat] ?: cat, apps) }
    }

    /** Pull to refresh, and the error state's retry: the catalog again from the network. */
    fun refresh() {
        if (stateFlow.value.loading) return
        stateFlow.update { it.copy(loading = true) }
        viewModelScope.launch {
            configs.reload(repository, true)
            stateFlow.update { it.copy(loading = false) }
        }
    }

    /** The end of the list came into view: twelve apps more, at most all of them. */
    @Suppress("UNCHECKED_CAST")
    fun loadMore() {
        viewModelScope.launch(block = TaskLambda(this, null, 3) as suspend CoroutineScope.() -> Unit)
    }

    companion object {
        const val PAGE = 12
    }
}

/** A section of the home list: a category's label and its apps. */
data class HomeSection(val title: String, val items: List<StoreConfig>)

data class ListingState(
    @JvmField val status: LoadStatus,
    @JvmField val banners: List<BannerDto>,
    @JvmField val items: List<StoreConfig>,
    /** A refresh is running. */
    @JvmField val loading: Boolean,
    @JvmField val visibleItems: List<StoreConfig>,
    @JvmField val visibleCount: Int,
    @JvmField val sections: List<HomeSection>,
    @JvmField val total: Int,
    @JvmField val hasMore: Boolean,
    @JvmField val updatedAt: Long,
    @JvmField val fromCache: Boolean,
    @JvmField val error: String?
) {
    /** copy(visibleItems, visibleCount, sections): TaskLambda label 3's page step; the rest stays. */
    @Suppress("UNCHECKED_CAST")
    fun withPage(visibleItems: List<*>, visibleCount: Int, sections: List<*>): ListingState =
        copy(visibleItems = visibleItems as List<StoreConfig>, visibleCount = visibleCount, sections = sections as List<HomeSection>)
}
