/*
 * Shows DownloadsUi's downloads screen with a DownloadsViewModel over a repository whose catalog
 * is loaded from ShopServer before each test. Tests set ApkDownloadManager's task state or emit on
 * its result channel, then read the screen's texts, click it, or read the latest toast. The view
 * model and screen are kept in fields, so tearDown can clear and close them before stopping the
 * server.
 */
package unnamed

import com.brareto.shop.download.DownloadStatus
import com.brareto.shop.download.DownloadTask
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import shopserver.ShopServer

/** The downloads screen through ComposeViewHelper.setContent, against the server stand-in: a failed row's retry, a result's text. */
@RunWith(RobolectricTestRunner::class)
class DownloadsScreenTest {
    private lateinit var server: ShopServer
    private lateinit var repository: PackageNameRepository
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startShopServer()
        freshProcess()
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        ApkDownloadManager.init(app)
        // A forced load in setUp fills the catalog before any screen asks for it.
        repository = PackageNameRepository(PackageApi(), File(app.cacheDir, "catalog.json"))
        runBlocking { repository.loadConfig(true) }
    }

    /**
     * Nullable because tearDown must close only what a test actually showed.
     */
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

    @Test
    fun aFailedRowShowsItsErrorAndRetryDownloadsAgain() {
        val file = File(ApkDownloadManager.getDownloadDir(app), "notes-2.3.1.apk")
        // A failed task is made by hand with the error "timeout", pointing at a package the server
        // serves.
        val failed = DownloadTask("notes", server.baseUrl() + "apk/notes-2.3.1.apk", file.name, file.path, status = DownloadStatus.FAILED, errorMessage = "timeout")
        // This replaces the whole task map, so the failed row is the only one.
        ApkDownloadManager._taskState.value = mapOf("notes" to failed)
        val screen = show()
        assertTrue("Failed: timeout" in screen.texts())
        screen.click("Retry")
        // Retry must download again from the task's URL until it completes and the file exists.
        waitUntil { task("notes")?.status == DownloadStatus.COMPLETED }
        assertTrue(file.exists())
    }

    @Test
    fun anErrorResultShowsItsText() {
        val screen = show()
        // The result is emitted only after the screen is shown, so its collector is already
        // listening.
        ApkDownloadManager._resultChannel.tryEmit(DownloadResult.ErrorResult("no installer"))
        // Idling the main looper on each poll lets the screen's collector run and show the toast.
        waitUntil { screen.idle(); ShadowToast.getTextOfLatestToast() != null }
        assertEquals("no installer", ShadowToast.getTextOfLatestToast())
    }
}
