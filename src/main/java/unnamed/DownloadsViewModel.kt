package unnamed

import com.brareto.shop.download.DownloadStatus
import com.brareto.shop.download.DownloadTask
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** A row of the downloads list: the task and how its app shows (title, icon, badge label and colour). */
data class DownloadItem(val task: DownloadTask, val title: String, val iconUrl: String?, val iconLabel: String, val colorHex: String?)

/** The downloads screen's state: its rows and the bytes they hold. */
data class DownloadsState(val items: List<DownloadItem>, val totalBytes: Long)

/** Something the downloads screen tells the user once, from a download's or an install's result. */
sealed class DownloadEvent {
    data class Message(val text: String) : DownloadEvent()

    /** The downloaded file is gone. */
    object FileMissing : DownloadEvent()

    /** Installs need the user's permission: the screen opens the system page for it. */
    object InstallPermission : DownloadEvent()
}

/**
 * The downloads screen's view model: one row per download task, titled from the catalog, and the results
 * of downloads and installs as events. A row's action starts (or retries), cancels or installs by the
 * task's status.
 */
class DownloadsViewModel(private val repository: PackageNameRepository) : BaseViewModel() {
    private val events = MutableStateFlow<DownloadEvent?>(null)
    val pendingEvent: StateFlow<DownloadEvent?> = events.asStateFlow()

    val state: StateFlow<DownloadsState> = combine(ApkDownloadManager.taskFlow, repository.flow, ::stateOf)
        .stateIn(viewModelScope, SharingStarted.Eagerly, stateOf(ApkDownloadManager.taskFlow.value, repository.flow.value))

    init {
        viewModelScope.launch { ApkDownloadManager.resultFlow.collect { post(it) } }
    }

    private fun stateOf(tasks: Map<String, DownloadTask>, catalog: PackageConfig?): DownloadsState {
        val items = tasks.values.map { task ->
            val app = catalog?.entries?.get(task.appId)
            val title = app?.name?.takeUnless { it.isBlank() } ?: task.fileName
            DownloadItem(task, title, app?.icon?.takeUnless { it.isBlank() }, title.take(1).uppercase(), null)
        }
        return DownloadsState(items, tasks.values.sumOf { it.totalBytes.coerceAtLeast(0L) })
    }

    /** The row's button: download (or retry), cancel, or install. */
    fun onAction(item: DownloadItem) {
        val task = item.task
        when (task.status) {
            DownloadStatus.DOWNLOADING -> ApkDownloadManager.cancelTask(task.appId)
            DownloadStatus.COMPLETED -> post(ApkDownloadManager.installApk(task.appId))
            else -> {
                val version = repository.flow.value?.entries?.get(task.appId)?.version.orEmpty()
                ApkDownloadManager.startDownload(TaskInfo(task.appId, item.title, task.url, version, task.fileName))
            }
        }
    }

    fun delete(item: DownloadItem) = ApkDownloadManager.deleteTask(item.task.appId)

    fun consumeEvent() {
        events.value = null
    }

    private fun post(result: DownloadResult) {
        events.value = when (result) {
            is DownloadResult.ErrorResult -> DownloadEvent.Message(result.message)
            DownloadResult.MissingFileResult -> DownloadEvent.FileMissing
            DownloadResult.InstallPermissionRequired -> DownloadEvent.InstallPermission
            DownloadResult.InstallerOpened -> return
        }
    }
}
