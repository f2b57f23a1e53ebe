// Compile-only skeleton: filled by issue 6 once the download engine lands.
package unnamed

import com.brareto.shop.download.DownloadTask
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A row of the downloads list: the task and how its app shows (title, icon, badge label and colour). */
data class DownloadItem(val task: DownloadTask, val title: String, val iconUrl: String?, val iconLabel: String, val colorHex: String?)

/** The downloads screen's state: its rows and the bytes they hold. */
data class DownloadsState(val items: List<DownloadItem>, val totalBytes: Long)

/** Something the downloads screen tells the user once. */
data class DownloadEvent(val message: String)

class DownloadsViewModel : BaseViewModel() {
    val state: StateFlow<DownloadsState> = MutableStateFlow(DownloadsState(emptyList(), 0L))
    val pendingEvent: StateFlow<DownloadEvent?> = MutableStateFlow(null)

    fun onAction(item: DownloadItem) {}

    fun delete(item: DownloadItem) {}

    fun consumeEvent() {}
}
