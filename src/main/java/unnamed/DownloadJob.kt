/*
 * Downloads a file over HTTP, either as one inclusive byte range written at its own offset or as a
 * whole package whose outcome is recorded in the shared task states. DownloadJob sends a Range
 * request and accepts only a 206 reply. It streams the body into the target at range[0] and adds
 * each chunk to a counter that other callers may share. DownloadTaskJob calls
 * downloadWithUserAgents and then ends in one of three ways: success marks the task COMPLETED,
 * cancellation drops the task and rethrows, and any other exception marks it FAILED and emits an
 * error result.
 */
package unnamed

import android.os.SystemClock
import com.brareto.shop.download.DownloadStatus
import com.brareto.shop.download.DownloadTask
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import okhttp3.Request

/**
 * Downloads one byte range of a file and writes it at its offset in [target].
 */
class DownloadJob(
    private val url: String,
    private val target: File,
    private val range: LongArray,
    private val totalBytes: Long,
    private val counter: AtomicLong,
    private val ua: String,
    private val appId: String
) {
    suspend operator fun invoke() {
        // HTTP ranges include both ends, so range [0, 1023] asks for 1024 bytes.
        val request = buildRangeRequest(url, ua, range)
        val response = ApkDownloadManager.httpClient.newCall(request).execute()

        response.use {
            // A server that ignores Range answers 200 with the whole file, which would be written
            // at range[0] and corrupt the target.
            if (response.code != 206)
                throw RangeRejectedException("分段下载被拒绝（${ApkDownloadManager.httpErrorMessage(response.code)}）")

            val body = response.body ?: throw EmptyBodyException("响应内容为空")
            // Mode "rw" creates the file if it is missing and does not truncate it, so bytes
            // already written outside this range are kept.
            RandomAccessFile(target, "rw").use { f ->
                f.seek(range[0])
                val buffer = ByteArray(64 * 1024)
                // Starting at zero makes the first chunk report at once, because elapsedRealtime
                // counts from boot.
                var lastReportTime = 0L

                body.byteStream().use { input ->
                    while (true) {
                        // Cancellation is checked only between reads, so a read that is blocked
                        // finishes or fails before the loop notices.
                        coroutineContext.ensureActive()
                        val n = input.read(buffer)
                        if (n == -1) break
                        f.write(buffer, 0, n)
                        // addAndGet returns the counter's new total, so the reported progress
                        // includes bytes added by every holder of the same counter.
                        val downloaded = counter.addAndGet(n.toLong())

                        // Progress is reported at most once every 200 ms.
                        val now = SystemClock.elapsedRealtime()
                        if (now - lastReportTime >= 200) {
                            lastReportTime = now
                            ApkDownloadManager.updateProgress(appId, totalBytes, downloaded)
                        }
                    }
                }
            }
        }
    }

    private fun buildRangeRequest(url: String, ua: String, range: LongArray) = Request.Builder()
        .url(url).header("User-Agent", ua).header("Accept", "*/*")
        .header("Range", "bytes=${range[0]}-${range[1]}").build()
}

/**
 * Downloads a whole package, then records the outcome in the shared task states.
 */
class DownloadTaskJob(
    private val url: String,
    private val tempFile: File,
    private val targetFile: File,
    private val app: TaskInfo,
    private val startTime: Long,
    private val task: DownloadTask
) {
    suspend operator fun invoke() {
        try {
            ApkDownloadManager.downloadWithUserAgents(url, tempFile, targetFile, app.appId)

            val seconds = (SystemClock.elapsedRealtime() - startTime) / 1000.0
            val length = targetFile.length()
            val appId = app.appId
            // The divisor is at least 0.1 s, so a 5,000,000-byte file finished in 0.0 s is
            // reported at 50,000,000 bytes per second.
            DownloadsUi.log(
                "I", "Download",
                "下载完成 | appId=$appId 大小=${ApkDownloadManager.formatSize(length)} 用时=${"%.1f".format(seconds)}s 平均=" +
                    ApkDownloadManager.formatSize((length / seconds.coerceAtLeast(0.1)).toLong()) + "/s",
                null
            )
            ApkDownloadManager.finishDownload(appId)
            // If the entry is gone, the passed-in task is used. An unknown total (0) becomes
            // downloadedBytes.
            ApkDownloadManager._taskState.update { tasks ->
                val current = tasks[appId] ?: task
                tasks + (appId to current.copy(
                    totalBytes = if (current.totalBytes > 0L) current.totalBytes else current.downloadedBytes,
                    status = DownloadStatus.COMPLETED,
                    errorMessage = null
                ))
            }
            ApkDownloadManager.persistTasks()
        } catch (e: CancellationException) {
            // On cancellation the task entry is removed rather than marked FAILED, and the
            // exception is rethrown so that cancellation keeps propagating.
            DownloadsUi.log("W", "Download", "下载被取消 | appId=${app.appId}", null)
            try {
                tempFile.delete()
            } catch (ignored: Throwable) {
            }
            ApkDownloadManager._taskState.update { tasks -> tasks - app.appId }
            ApkDownloadManager.persistTasks()
            throw e
        } catch (e: Exception) {
            coroutineContext.ensureActive()   // cancelled while blocked in a read: the cancel already dropped the task
            try {
                tempFile.delete()
            } catch (ignored: Throwable) {
            }
            val reason = ApkDownloadManager.describeException(e)
            DownloadsUi.log(
                "E", "Download",
                "下载失败 | appId=${app.appId} 原因=$reason\n   URL=$url\n   异常=${e.javaClass.name}: ${e.message}",
                e
            )
            ApkDownloadManager._taskState.update { tasks ->
                val current = tasks[app.appId] ?: task
                tasks + (app.appId to current.copy(status = DownloadStatus.FAILED, errorMessage = reason))
            }
            ApkDownloadManager.persistTasks()
            // The elapsed time uses integer division, so 2,500 ms is shown as 2s.
            val elapsedMs = SystemClock.elapsedRealtime() - startTime
            ApkDownloadManager._resultChannel.tryEmit(DownloadResult.ErrorResult("$reason | 已耗时 ${elapsedMs / 1000}s"))
        } finally {
            // This runs on all three paths, including the rethrown cancellation, so the appId is
            // always removed from jobs.
            ApkDownloadManager.jobs.remove(app.appId)
        }
    }
}
