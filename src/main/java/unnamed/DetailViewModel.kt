package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The detail page's model. StatsCoroutine kind 1 opens a slug on it: the app from the catalog, its
 * download count and what is installed of it. Its download follows ApkDownloadManager's task for the app.
 */
open class DetailViewModel(@JvmField val repository: PackageNameRepository) : ScreenModel(), DownloadItemModel {
    @JvmField var currentSlug: String? = null
    @JvmField val item = MutableStateFlow<StoreConfig?>(null)
    @JvmField val downloadCount = MutableStateFlow<Int?>(null)
    @JvmField val installedInfo = MutableStateFlow<PackageInfoResult?>(null)

    fun download() {
        item.value?.let { download(it) }
    }

    fun cancel() {
        item.value?.let { cancel(it) }
    }

    /** The retry button of a failed download: the download again. */
    override fun onReDownload() = download()

    fun open(): LaunchResult? = item.value?.let { InstalledApps.launchApp(it.packageName) }
}

/**
 * The detail page's loads. Kind 0 (once per slug): the app, from the catalog (loaded first when it is not
 * yet), kept current while the catalog changes. Kind 1 (on every open): the installed package's info.
 */
class DetailBlock(val slug: String, val viewModel: DetailViewModel, completion: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val model = viewModel
        if (kind == 0) {
            if (model.repository.flow.value == null) model.repository.loadConfig(false)
            model.repository.flow.collect { catalog -> model.item.value = catalog?.entries?.get(slug) }
        } else {
            val app = model.item.first { it != null }!!
            model.installedInfo.value = withContext(Dispatchers.IO) { InstalledApps.getPackageInfo(app.packageName) }
        }
    }
}

/** The detail page's side load (kind 3): the app's download count (DownloadCounts.count), null when it can't be had. */
class DetailSideTask(val viewModel: DetailViewModel, val slug: String, completion: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.downloadCount.value = DownloadCounts.count(slug)
    }
}
