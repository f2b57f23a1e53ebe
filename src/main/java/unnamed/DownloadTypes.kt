package unnamed

import java.io.IOException

/** What ApkDownloadManager.startDownload needs to fetch one package. */
data class TaskInfo(
    val appId: String,
    val appName: String?,
    val url: String?,
    val version: String,
    val fileName: String
)

/** The outcome of a finished download or of an install, sent on ApkDownloadManager.resultFlow. */
sealed class DownloadResult {
    data class ErrorResult(val message: String) : DownloadResult()

    /** The downloaded file is gone. */
    object MissingFileResult : DownloadResult()

    /** The system installer was opened for the package. */
    object InstallerOpened : DownloadResult()

    /** Installs from this app are not allowed yet: the UI offers ApkDownloadManager.openInstallSettings(). */
    object InstallPermissionRequired : DownloadResult()
}

/** The server refused the request (a non-2xx status, or no 206 for a byte range). */
class RangeRejectedException(message: String) : IOException(message)

/** The body is missing, short, or not a package. */
class EmptyBodyException(message: String) : IOException(message)
