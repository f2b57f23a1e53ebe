package unnamed

import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import com.brareto.shop.download.DownloadStatus
import java.io.File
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
import shopserver.ShopServer

/** The settings screen (J27 to J35) through ComposeViewHelper.setContent, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private lateinit var server: ShopServer
    private val app = RuntimeEnvironment.getApplication()
    private val cache = File(app.filesDir, "catalog.json")
    private val opened = ArrayList<Any?>()
    private var donations = 0

    @Before
    fun setUp() {
        server = startShopServer()
        ApkDownloadManager._taskState.value = emptyMap()
        ApkDownloadManager.init(app)
        Analytics.context = app
    }

    private var vm: SettingsViewModel? = null
    private var screen: ScreenHost? = null

    @After
    fun tearDown() {
        screen?.close()
        vm?.clear()
        server.stop()
    }

    /** The settings screen on a fresh view model, once its update check and storage figures are in. */
    private fun open(): ScreenHost {
        val store = SettingsStore(app).also { it.load() }
        val vm = SettingsViewModel(store, PackageNameRepository(PackageApi(), cache)).also { vm = it }
        val onSelfUpdate = object : DownloadErrorSink {
            override fun invoke(id: Any?): Any? = opened.add(id)
        }
        val onDonate = object : Producer {
            override fun invoke(): Any? = donations++
        }
        val screen = ScreenHost { DownloadsUi.settingsList(vm, onSelfUpdate, onDonate, null, it, 0) }.also { screen = it }
        waitUntil { screen.idle(); vm.settingsFlow.value.latestRelease != null && "Download folder" in screen.texts() }
        screen.idle()
        return screen
    }

    /** The text right after [label] (a row's value). */
    private fun ScreenHost.valueOf(label: String): String = texts().let { it[it.indexOf(label) + 1] }

    @Test
    fun theScaleSliderChangesTheScaleAndItSurvivesARestart() {
        val screen = open()
        assertEquals("1.0×", screen.valueOf("UI scale"))
        val slider = screen.views().filterIsInstance<SeekBar>().single()
        shadowOf(slider).onSeekBarChangeListener.onProgressChanged(slider, 4, true)
        screen.idle()
        assertEquals("1.2×", screen.valueOf("UI scale"))
        assertEquals(1.2f, SettingsStore(app).also { it.load() }.uiScale.value, 0.001f)
    }

    @Test
    fun theDisplaySwitchesToggleFromTheirRowsAndSurviveARestart() {
        val screen = open()
        screen.click("24-hour clock")
        screen.click("Animations")
        screen.click("Animations")
        assertEquals(listOf(false, true), screen.views().filterIsInstance<Switch>().map { it.isChecked })
        val restarted = SettingsStore(app).also { it.load() }
        assertFalse(restarted.clock24Hour.value)
        assertTrue(restarted.animations.value)
    }

    @Test
    fun versionAndDataSourceShowInTheAppCard() {
        val texts = open().texts()
        val appCard = texts.subList(texts.indexOf("App") + 1, texts.indexOf("App") + 7)
        assertEquals(listOf("App version", "1.1.0 (110)", "Update", "Version 1.2.0 available", "Data source", "http://shop.example/"), appCard)
    }

    @Test
    fun aNewerVersionInTheCatalogShowsAndItsButtonOpensTheShopsEntry() {
        val screen = open()
        assertEquals("Version 1.2.0 available", screen.valueOf("Update"))
        val button = screen.views().filterIsInstance<TextView>().last { it.text.toString() == "Version 1.2.0 available" }
        (button.parent as android.view.View).performClick()
        assertEquals(listOf<Any?>("shop"), opened)
    }

    @Test
    fun withoutANewerVersionTheRowSaysLatestAndNoButtonShows() {
        server.setCatalog(File(ShopServer.DEFAULT_DATA, "catalog.json").readText().replace("\"1.2.0\"", "\"1.1.0\""))
        val screen = open()
        assertEquals("Latest version", screen.valueOf("Update"))
        assertFalse(screen.texts().any { it.endsWith("available") })
    }

    @Test
    fun donateOpensTheBundledDonateImage() {
        val screen = open()
        screen.click("Donate")
        assertEquals(1, donations)
        val path = AppHelpers.assetPath("images/donate.png")!!
        assertTrue(app.assets.open(path.removePrefix("file:///android_asset/")).readBytes().isNotEmpty())
    }

    @Test
    fun storageShowsTheFolderAndTheDownloadsAndClearingDeletesThem() {
        ApkDownloadManager.startDownload(TaskInfo("notes", "notes", server.baseUrl() + "apk/notes-2.3.1.apk", "1", "notes-2.3.1.apk"))
        waitUntil { ApkDownloadManager.taskFlow.value["notes"]?.status == DownloadStatus.COMPLETED }
        val file = File(ApkDownloadManager.taskFlow.value["notes"]!!.filePath)
        val screen = open()
        assertEquals(ApkDownloadManager.getDownloadDir(app).absolutePath, screen.valueOf("Download folder"))
        assertEquals("1 packages, " + ApkDownloadManager.formatSize(file.length()), screen.valueOf("Downloaded packages"))
        screen.click("Clear downloaded packages")
        assertFalse(file.exists())
        assertTrue(ApkDownloadManager.taskFlow.value.isEmpty())
        assertEquals("0 packages, 0B", screen.valueOf("Downloaded packages"))
    }

    @Test
    fun clearingTheOfflineCacheDeletesTheCatalogCopy() {
        val screen = open()
        assertTrue(cache.exists())
        screen.click("Clear offline cache")
        assertFalse(cache.exists())
    }
}
