/*
 * Checks that DownloadCounts reads per-app download counts from the shop server and keeps them for
 * a while. Each test starts its own server and zeroes Analytics.lastFetchTime, so its first count
 * fetches; tearDown stops the server. downloadOnce fetches a package file over HTTP, which the
 * server counts.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shopserver.ShopServer

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private lateinit var server: ShopServer

    @Before
    fun setUp() {
        server = startShopServer()
        Analytics.lastFetchTime = 0
    }

    @After
    fun tearDown() = server.stop()

    private fun downloadOnce(file: String) =
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "apk/" + file).build()).execute().use { it.body!!.bytes() }

    @Test
    fun downloadCountsComeFromTheServerAndAreCachedForAMinute() {
        downloadOnce("notes-2.3.1.apk")
        assertEquals(1, runBlocking { DownloadCounts.count("notes") })
        assertEquals(0, runBlocking { DownloadCounts.count("chess") })
        downloadOnce("notes-2.3.1.apk")
        // Still 1: the second download is not seen while the cached counts are reused.
        assertEquals(1, runBlocking { DownloadCounts.count("notes") })
        // Moving the last fetch back by the cache lifetime makes the cache stale, so the next
        // count fetches and sees 2.
        Analytics.lastFetchTime -= Analytics.cacheTtlMillis
        assertEquals(2, runBlocking { DownloadCounts.count("notes") })
    }
}
