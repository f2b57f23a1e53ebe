package unnamed

import android.content.Intent
import android.provider.Settings
import com.brareto.shop.download.DownloadStatus
import com.brareto.shop.download.DownloadTask
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import shopserver.ShopServer

/** The downloads screen (J18 to J24) through ComposeViewHelper.setContent, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DownloadsScreenTest {
    private lateinit var server: ShopServer
    private lateinit var repository: PackageNameRepository
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startShopServer()
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        ApkDownloadManager._taskState.value = emptyMap()
        ApkDownloadManager.init(app)
        Analytics.context = app
        repository = PackageNameRepository(PackageApi(), File(app.cacheDir, "catalog.json"))
        runBlocking { repository.loadConfig(true) }
    }

    private var vm: DownloadsViewModel? = null
    private var screen: ScreenHost? = null

    @After
    fun tearDown() {
        screen?.close()
        vm?.clear()
        server.stop()
    }

    private fun show(): ScreenHost {
        val model = DownloadsViewModel(repository).also { vm = it }
        return ScreenHost { DownloadsUi.downloadsScreen(model, null, it, 0) }.also { screen = it }
    }

    private fun task(id: String) = ApkDownloadManager.taskFlow.value[id]

    private fun download(id: String, file: String) {
        ApkDownloadManager.startDownload(TaskInfo(id, id, server.baseUrl() + "apk/" + file, "1", file))
        waitUntil { task(id)?.status == DownloadStatus.COMPLETED }
        while (shadowOf(app).nextStartedActivity != null) Unit // the installer opened on completion
    }

    /** A download in progress, as the engine writes it, with its .part file. */
    private fun downloading(id: String): File {
        val file = File(ApkDownloadManager.getDownloadDir(app), "$id.apk")
        File(file.path + ".part").writeText("part")
        ApkDownloadManager._taskState.value = mapOf(id to DownloadTask(id, server.baseUrl() + "apk/$id.apk", file.name, file.path, status = DownloadStatus.DOWNLOADING))
        return File(file.path + ".part")
    }

    @Test
    fun emptyStateThenTitleSummaryAndOneRowPerTask() {
        val screen = show()
        assertEquals(listOf("Downloads", "No downloads", "Packages you download show up here"), screen.texts())
        download("notes", "notes-2.3.1.apk")
        download("radio", "radio-1.4.0.apk")
        screen.idle()
        val notes = task("notes")!!.totalBytes
        val radio = task("radio")!!.totalBytes
        val size = ApkDownloadManager::formatSize
        assertEquals(
            listOf(
                "Downloads", "2 packages, " + size(notes + radio),
                "P", "Pocket Notes", "Completed, " + size(notes), "Install",
                "W", "Wave Radio", "Completed, " + size(radio), "Install"
            ),
            screen.texts()
        )
    }

    @Test
    fun statusTextFollowsProgress() {
        downloading("player")
        val screen = show()
        assertEquals("Downloading…", screen.texts()[4])
        ApkDownloadManager.updateTotalSize("player", 1000, 250)
        screen.idle()
        assertEquals("Downloading 25%", screen.texts()[4])
        ApkDownloadManager.updateTotalSize("player", 1000, 600)
        screen.idle()
        assertEquals("Downloading 60%", screen.texts()[4])
    }

    @Test
    fun cancelDropsTheTaskAndItsPartFile() {
        val part = downloading("player")
        val screen = show()
        screen.click("Cancel")
        assertFalse(part.exists())
        assertEquals(null, task("player"))
        assertEquals("No downloads", screen.texts()[1])
    }

    @Test
    fun installOpensTheInstallerOrThePageThatAllowsInstalls() {
        download("notes", "notes-2.3.1.apk")
        val screen = show()
        screen.click("Install")
        val installer = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to ApkInstaller.MIME, installer.action to installer.type)
        assertEquals("notes-2.3.1.apk", installer.data!!.lastPathSegment)

        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        screen.click("Install")
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun deleteRemovesTheFileAndTheTask() {
        download("notes", "notes-2.3.1.apk")
        val file = File(task("notes")!!.filePath)
        val screen = show()
        screen.click("Delete")
        assertFalse(file.exists())
        assertEquals(null, task("notes"))
        assertEquals("No downloads", screen.texts()[1])
    }

    @Test
    fun aFailedRowShowsItsErrorAndRetryDownloadsAgain() {
        val file = File(ApkDownloadManager.getDownloadDir(app), "notes-2.3.1.apk")
        val failed = DownloadTask("notes", server.baseUrl() + "apk/notes-2.3.1.apk", file.name, file.path, status = DownloadStatus.FAILED, errorMessage = "timeout")
        ApkDownloadManager._taskState.value = mapOf("notes" to failed)
        val screen = show()
        assertTrue("Failed: timeout" in screen.texts())
        screen.click("Retry")
        waitUntil { task("notes")?.status == DownloadStatus.COMPLETED }
        assertTrue(file.exists())
    }

    @Test
    fun anErrorResultShowsItsText() {
        val screen = show()
        ApkDownloadManager._resultChannel.tryEmit(DownloadResult.ErrorResult("no installer"))
        waitUntil { screen.idle(); ShadowToast.getTextOfLatestToast() != null }
        assertEquals("no installer", ShadowToast.getTextOfLatestToast())
    }
}
