package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The screenshot pager's model: StatsCoroutine kind 3 fills images from the catalog entry (or the donate image). */
class PreviewViewModel(@JvmField val catalogSource: PackageNameRepository) : BaseViewModel() {
    @JvmField val images = MutableStateFlow<List<String>>(emptyList())
}
