/*
 * Runs ApkDownloadManager's downloads against ShopServer from start to end. start builds a
 * TaskInfo whose file is fetched from the server's apk/ path by default. awaitEnd polls until the
 * task ends and is saved in the "tasks" preference. The tests check the finished file with
 * isWholeZip, the status and error in taskFlow, the manager's log lines, the installer activities
 * started on the shadow application, and what the server counted. setUp resets the singletons and
 * allows installs before init, so every test begins with no tasks.
 */
package unnamed

import android.content.Intent
import com.brareto.shop.download.DownloadStatus
import java.io.File
import java.util.zip.ZipInputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import shopserver.ShopServer

@RunWith(RobolectricTestRunner::class)
class DownloadEngineTest {
    private lateinit var server: ShopServer
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startShopServer()
        freshProcess()
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        ApkDownloadManager.init(app)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The url defaults to the server's base URL plus "apk/" plus the file name; the id also fills
     * TaskInfo's second field.
     */
    private fun start(id: String, file: String, url: String = server.baseUrl() + "apk/" + file) =
        ApkDownloadManager.startDownload(TaskInfo(id, id, url, "1", file))

    /**
     * Null when taskFlow holds no task with this id, as after a cancel or delete.
     */
    private fun status(id: String) = ApkDownloadManager.taskFlow.value[id]?.status

    /** Waits for the task's end and for it to be saved, which comes just after. */
    private fun awaitEnd(id: String) = waitUntil {
        (status(id) == DownloadStatus.COMPLETED || status(id) == DownloadStatus.FAILED) &&
            ApkDownloadManager.prefs!!.getString("tasks", "")!!.contains("\"$id\"")
    }

    /**
     * Each entry is read to its end so ZipInputStream checks it. A truncated file throws, and a
     * file with no entries returns false.
     */
    private fun isWholeZip(file: File): Boolean = ZipInputStream(file.inputStream()).use { zip ->
        var entries = 0
        while (zip.nextEntry != null) { zip.readBytes(); entries++ }   // a stored entry's CRC is checked at its end
        entries > 0
    }

    @Test
    fun smallPackageStreamsAndLargeOneComesInThreeSegmentsThenTheInstallerOpens() {
        // Both downloads run at once; the notes package comes in one stream and the player package
        // in three segments.
        start("notes", "notes-2.3.1.apk")
        start("player", "player-3.0.2.apk")
        awaitEnd("notes"); awaitEnd("player")
        for (id in listOf("notes", "player")) {
            assertEquals(DownloadStatus.COMPLETED, status(id))
            val file = File(ApkDownloadManager.taskFlow.value[id]!!.filePath)
            assertTrue(isWholeZip(file))
            assertFalse(File(file.path + ".part").exists())
            // totalBytes must match the file on disk, so no segment was lost or doubled.
            assertEquals(file.length(), ApkDownloadManager.taskFlow.value[id]!!.totalBytes)
        }
        // The manager logs its chosen strategy under this tag. One line must name the
        // three-segment strategy, and no line may report a segment failure.
        val strategies = ShadowLog.getLogsForTag("FQShop.Download").map { it.msg }
        assertTrue(strategies.any { it.startsWith("策略：3 段并发下载") })
        assertFalse(strategies.any { it.startsWith("分段下载失败") })
        val shadowApp = shadowOf(app)
        // Two installer activities are taken in start order, then compared as a set, since the
        // downloads may end in either order.
        val opened = listOf(shadowApp.nextStartedActivity, shadowApp.nextStartedActivity)
        assertTrue(opened.all { it.action == Intent.ACTION_VIEW && it.type == ApkInstaller.MIME })
        assertEquals(setOf("notes-2.3.1.apk", "player-3.0.2.apk"), opened.map { it.data!!.lastPathSegment }.toSet())
        // The server counts one fetch per package, even for the package that came in three
        // segments.
        assertEquals(mapOf("notes" to 1, "player" to 1), server.counts())
    }

    @Test
    fun withoutRangesTheLargePackageComesInOneStream() {
        // With ranges refused, the large package must come in one stream and still end whole.
        server.setRangesSupported(false)
        start("player", "player-3.0.2.apk")
        awaitEnd("player")
        assertEquals(DownloadStatus.COMPLETED, status("player"))
        assertTrue(isWholeZip(File(ApkDownloadManager.taskFlow.value["player"]!!.filePath)))
    }

    @Test
    fun refusedOrNonZipDownloadsEndFailedWithTheirMessage() {
        start("gone", "missing.apk")
        // This URL points outside the apk/ path, at a page that is not a package.
        start("page", "blocked.html", server.baseUrl() + "blocked.html")
        awaitEnd("gone"); awaitEnd("page")
        val gone = ApkDownloadManager.taskFlow.value["gone"]!!
        assertEquals(DownloadStatus.FAILED, gone.status)
        // A missing package yields the manager's own message for HTTP 404.
        assertEquals(ApkDownloadManager.httpErrorMessage(404), gone.errorMessage)
        val page = ApkDownloadManager.taskFlow.value["page"]!!
        assertEquals(DownloadStatus.FAILED, page.status)
        assertEquals("服务器返回的不是安装包（可能是拦截页/错误页），请检查下载地址", page.errorMessage)
        // A refused download leaves neither the final file nor its .part file behind.
        assertFalse(File(page.filePath).exists() || File(page.filePath + ".part").exists())
        // A failed download opens no installer.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun cancelDropsTheTaskAndItsPartFileAndDeleteDropsTheFinishedPackage() {
        start("player", "player-3.0.2.apk")
        val path = ApkDownloadManager.taskFlow.value["player"]!!.filePath
        ApkDownloadManager.cancelTask("player")
        // A fixed pause gives the cancel time to remove the task and its .part file before they
        // are checked.
        Thread.sleep(500)
        assertNull(status("player"))
        assertFalse(File(path + ".part").exists())

        start("notes", "notes-2.3.1.apk")
        awaitEnd("notes")
        val file = ApkDownloadManager.getDownloadedFile("notes")!!
        ApkDownloadManager.deleteTask("notes")
        assertFalse(file.exists())
        assertNull(status("notes"))
        // Deleting removes the task from the saved "tasks" preference as well as from memory.
        assertFalse(ApkDownloadManager.prefs!!.getString("tasks", "")!!.contains("notes"))
    }

    @Test
    fun finishedAndFailedTasksComeBackAfterInit() {
        start("notes", "notes-2.3.1.apk")
        start("gone", "missing.apk")
        awaitEnd("notes"); awaitEnd("gone")
        // Emptying the in-memory state and calling init again reloads tasks from the saved
        // preference that awaitEnd waited for, both completed and failed.
        ApkDownloadManager._taskState.value = emptyMap()
        ApkDownloadManager.init(app)
        assertEquals(DownloadStatus.COMPLETED, status("notes"))
        assertEquals(DownloadStatus.FAILED, status("gone"))
        assertTrue(ApkDownloadManager.isDownloadCompleted("notes"))
    }

    @Test
    fun theDownloadEventReachesTheServerOnceADay() {
        start("radio", "radio-1.4.0.apk")
        awaitEnd("radio")
        // Waits until the server has one report and nothing is left pending.
        waitUntil { server.reports().size == 1 && Analytics.pendingEvents.isEmpty() }
        assertEquals("""{"event":"download","appId":"radio","src":"app"}""", server.reports()[0])
        ApkDownloadManager.deleteTask("radio")
        start("radio", "radio-1.4.0.apk")
        awaitEnd("radio")
        waitUntil { Analytics.pendingEvents.isEmpty() }
        // A second download the same day sends no second report.
        assertEquals(1, server.reports().size)

        Analytics.preferences().edit().putString("reported_day", "2000-01-01").commit()   // as on the next day
        ApkDownloadManager.deleteTask("radio")
        start("radio", "radio-1.4.0.apk")
        // After the reported day is changed, the next download reports again, even before it ends.
        waitUntil { server.reports().size == 2 }
    }
}
