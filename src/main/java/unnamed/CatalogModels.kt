package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** A model whose screen lists catalog apps: a row's button starts (or installs) and cancels its app's download. */
abstract class ScreenModel : BaseViewModel() {
    /** Starts the app's download, or opens the installer (the page that allows installs, without the right) when its package is already downloaded. */
    fun download(item: CatalogItem) {
        if (ApkDownloadManager.isDownloadCompleted(item.id)) {
            if (ApkDownloadManager.installApk(item.id) == DownloadResult.InstallPermissionRequired) ApkDownloadManager.openInstallSettings()
            return
        }
        val fileName = "${item.id}-${item.version}.apk"
        ApkDownloadManager.startDownload(TaskInfo(item.id, item.name, item.url, item.version, fileName))
    }

    fun cancel(item: CatalogItem) = ApkDownloadManager.cancelTask(item.id)
}

/** The home list's model (DownloadItemContent variant 0). */
abstract class ItemListModel : ScreenModel()

/** The category and search list's model (DownloadItemContent's other variant). */
abstract class SecondItemListModel : ScreenModel()

/** What the detail page's retry button is bound to. */
interface DownloadItemModel {
    fun onReDownload()
}

/** A category of the catalog: its id, label and how many apps it holds. */
data class CategoryEntry(val id: String, val label: String, val count: Int)

/** The categories page's model: the catalog's categories, in the catalog's order, with their app counts, or the load's failure. */
class CategoriesViewModel(@JvmField val repository: PackageNameRepository) : BaseViewModel() {
    val categories: StateFlow<List<CategoryEntry>> = repository.flow
        .map { catalog ->
            catalog?.categories.orEmpty().map { (id, label) -> CategoryEntry(id, label, catalog!!.stores.count { it.cat == id }) }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The last load's failure; null while it runs or once it succeeded. */
    val failure = MutableStateFlow<FailedLoad?>(null)

    init {
        // The catalog is usually loaded at start; this loads it when the page comes first.
        load(false)
    }

    /** Loads the catalog, from the network again when [force] (the error's retry). */
    fun load(force: Boolean) {
        failure.value = null
        viewModelScope.launch { failure.value = repository.loadConfig(force) as? FailedLoad }
    }
}
