/*
 * Serializable, immutable snapshot of one download's byte counts and status, with derived progress
 * and state checks.
 */
package com.brareto.shop.download

import kotlinx.serialization.Serializable

@Serializable
data class DownloadTask(
    val appId: String,
    val url: String,
    val fileName: String,
    val filePath: String,
    val totalBytes: Long = -1,
    val downloadedBytes: Long = 0,
    val status: DownloadStatus = DownloadStatus.IDLE,
    val errorMessage: String? = null
) {
    /**
     * A value of -1 means the total is unknown; for example, 512 of 2048 bytes gives 25.
     */
    val progressPercent: Int
        get() = if (totalBytes > 0) ((downloadedBytes * 100) / totalBytes).toInt().coerceIn(0, 100) else -1

    val isCompleted: Boolean get() = status == DownloadStatus.COMPLETED
    val isDownloading: Boolean get() = status == DownloadStatus.DOWNLOADING

    /**
     * Non-positive totals leave the task unchanged.
     */
    fun withTotal(total: Long): DownloadTask = if (total > 0) copy(totalBytes = total) else this
}
