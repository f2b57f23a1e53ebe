/*
 * Checks DownloadTask.progressPercent: -1 while the total is unknown, 250 of 1000 bytes gives 25,
 * and 50 bytes of a 10-byte total is clamped to 100.
 */
package com.brareto.shop.download

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadTaskTest {
    private val task = DownloadTask("a", "http://x/a.apk", "a.apk", "/tmp/a.apk")

    @Test
    fun progressIsUnknownWithoutTotalAndClampedToHundred() {
        assertEquals(-1, task.progressPercent)
        assertEquals(25, task.copy(totalBytes = 1000, downloadedBytes = 250).progressPercent)
        assertEquals(100, task.copy(totalBytes = 10, downloadedBytes = 50).progressPercent)
    }
}
