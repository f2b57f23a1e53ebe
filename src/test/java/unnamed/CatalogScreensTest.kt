package unnamed

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import java.net.ServerSocket
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopserver.ShopServer

@RunWith(RobolectricTestRunner::class)
class CatalogScreensTest {
    private lateinit var server: ShopServer
    private val app = RuntimeEnvironment.getApplication()
    private val opened = ArrayList<Any?>()
    private val screens = ArrayList<ScreenHost>()
    private val models = ArrayList<BaseViewModel>()

    @Before
    fun setUp() {
        server = startShopServer()
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        ApkDownloadManager._taskState.value = emptyMap()
        ApkDownloadManager.init(app)
        InstalledApps.ctx = app
        InstalledApps._installed.value = emptySet()
        Analytics.context = app
        Analytics.preferences().edit().clear().commit()
        Analytics.lastFetchTime = 0
    }

    @After
    fun tearDown() {
        screens.forEach { it.close() }
        models.forEach { it.clear() }
        server.stop()
    }

    private fun <T : BaseViewModel> model(model: T): T = model.also { models.add(it) }

    private fun show(content: (UiComposer) -> Unit) = ScreenHost(content).also { screens.add(it) }

    private val onOpen = { value: Any? -> opened.add(value) }

    /** A category's route: its first query is the category's id (StatsCoroutine kind 2), then the list. */
    private fun category(vm: SearchViewModel, id: String, scroll: ListScrollState) = show { c ->
        Effects.launched(c, c.rememberKeyed(id) { StatsCoroutine(vm, id, null, 2) }, id)
        CatalogScreens.category(vm, scroll, onOpen, null, c, 0)
    }

    private fun detail(vm: DetailViewModel, id: String) = show { CatalogScreens.detail(id, vm, { opened.add("back") }, onOpen, null, it, 0) }

    @Test
    fun categoriesComeFromTheServedCatalogAndOpenTheirList() {
        val vm = model(CategoriesViewModel(catalogRepository()))
        val screen = show { CatalogScreens.categories(vm, onOpen, null, it, 0) }
        screen.await { "Games" in texts() }
        assertEquals(listOf("Categories", "Tools", "2 apps", "Media", "2 apps", "Games", "2 apps", "Reading", "1 apps"), screen.texts())
        screen.click("Games")
        assertEquals(listOf<Any?>("games"), opened)
    }

    @Test
    fun aCategoryListsItsAppsTheSearchFieldFiltersThemByNameAndARowDownloads() {
        val screen = category(model(SearchViewModel(catalogRepository())), "tools", ListScrollState(0, 0))
        screen.await { "Shop" in texts() }
        assertEquals(listOf("Shop", "Pocket Notes"), screen.texts().filter { it in APPS })
        screen.type("player")
        assertEquals(listOf("Frame Player"), screen.texts().filter { it in APPS })
        screen.type("")
        assertTrue("Search apps" in screen.texts())
        assertEquals(APPS.size, screen.texts().count { it in APPS })
        screen.type("nothing like it")
        assertTrue("No apps found" in screen.texts())
        screen.type("notes")
        screen.click("Pocket Notes")
        assertEquals(listOf<Any?>("notes"), opened)
        // The row's button follows the app's download.
        screen.click("Download")
        screen.await { "Install" in texts() }
    }

    @Test
    fun loadMoreShowsTwelveMoreMatchesUntilNoneAreLeft() {
        server.setCatalog(bigCatalog(30))
        val vm = model(SearchViewModel(catalogRepository()))
        val screen = category(vm, "tools", ListScrollState(0, 0))
        // All rows are in view here, so the list grows a page at a time until every match shows.
        screen.await { appRows().size == 30 }
        assertEquals(36, (vm.uiState.value as SearchUiState).visibleCount)
    }

    @Test
    fun comingBackToACategoryKeepsItsListAndDoesNotRunTheSameQueryAgain() {
        val vm = model(SearchViewModel(catalogRepository()))
        val scroll = ListScrollState(0, 0)
        category(vm, "media", scroll).await { "Wave Radio" in texts() }.also { screens.removeAt(0).close() }
        val found = vm.items
        scroll.scrollToItem(1, 40)
        val again = category(vm, "media", scroll)
        assertEquals(listOf("Frame Player", "Wave Radio"), again.texts().filter { it in APPS })
        assertSame(found, vm.items)
        assertEquals(1, scroll.index)
        assertEquals(40, scroll.offset)
    }

    @Test
    fun detailShowsTheAppAndItsServedDownloadCountAndSendsTheDaysViewOnce() {
        repeat(2) { OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "apk/notes-2.3.1.apk").build()).execute().close() }
        val vm = model(DetailViewModel(catalogRepository()))
        val screen = detail(vm, "notes")
        screen.await { "2 downloads" in texts() }
        for (text in listOf("Pocket Notes", "Pocket Apps", "Version 2.3.1 · 16 KB", "Quick notes and checklists that stay on your phone.", "Download")) {
            assertTrue(text, text in screen.texts())
        }
        screen.click("notes-1.png")
        screen.click("Back")
        assertEquals(listOf<Any?>(0, "back"), opened)
        detail(vm, "notes").idle()
        waitUntil { server.reports().isNotEmpty() && Analytics.pendingEvents.isEmpty() }
        assertEquals(listOf("""{"event":"view","page":"detail","appId":"notes","src":"app"}"""), server.reports())
    }

    @Test
    fun theDetailButtonStartsCancelsRetriesAndInstallsTheDownload() {
        ServerSocket(0).use { silent ->
            server.setCatalog(
                "{\"apps\":[{\"id\":\"notes\",\"name\":\"Pocket Notes\",\"url\":\"{base}apk/notes-2.3.1.apk\",\"version\":\"2.3.1\"}," +
                    "{\"id\":\"gone\",\"name\":\"Gone App\",\"url\":\"{base}apk/missing.apk\",\"version\":\"1\"}," +
                    "{\"id\":\"slow\",\"name\":\"Slow App\",\"url\":\"http://127.0.0.1:${silent.localPort}/slow.apk\",\"version\":\"1\"}]}"
            )
            val repository = catalogRepository()
            val slow = detail(model(DetailViewModel(repository)), "slow")
            slow.await { "Download" in texts() }
            slow.click("Download")
            slow.await { "Cancel" in texts() }
            slow.click("Cancel")
            slow.await { "Download" in texts() }
            assertNull(ApkDownloadManager.taskFlow.value["slow"])
            // A failed download offers its retry, which downloads again.
            val gone = detail(model(DetailViewModel(repository)), "gone")
            gone.await { "Download" in texts() }
            gone.click("Download")
            gone.await { "Retry" in texts() }
            val failed = ApkDownloadManager.taskFlow.value["gone"]
            gone.click("Retry")
            gone.await { "Retry" in texts() && ApkDownloadManager.taskFlow.value["gone"] !== failed }
        }
        val notes = detail(model(DetailViewModel(catalogRepository())), "notes")
        notes.await { "Download" in texts() }
        notes.click("Download")
        notes.await { "Install" in texts() }
        val installer = shadowOf(app)
        assertEquals(Intent.ACTION_VIEW, installer.nextStartedActivity.action)   // on completion
        notes.click("Install")
        assertEquals(Intent.ACTION_VIEW, installer.nextStartedActivity.action)
    }

    @Test
    fun anInstalledAppOpensFromItsDetailPage() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.pocketnotes"; versionName = "2.3.0" })
        val main = ComponentName("com.example.pocketnotes", "Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        InstalledApps._installed.value = setOf("com.example.pocketnotes")
        val screen = detail(model(DetailViewModel(catalogRepository())), "notes")
        screen.await { "Installed version 2.3.0" in texts() }
        assertFalse("Download" in screen.texts())
        screen.click("Open")
        assertEquals("com.example.pocketnotes", shadowOf(app).nextStartedActivity.`package`)
    }

    @Test
    fun thePreviewPagesThroughTheAppsScreenshots() {
        val vm = model(PreviewViewModel(catalogRepository().also { ConfigStore().loadNow(it) }))
        val screen = show { c ->
            Effects.launched(c, c.rememberKeyed("player") { StatsCoroutine(vm, "player", null, 3) }, "player")
            PreviewScreen.show(vm, 1, { opened.add("back") }, null, c, 0)
        }
        screen.await { "2 / 3" in texts() }
        assertTrue("player-2.png" in screen.descriptions())
        screen.click("Next")
        assertTrue("3 / 3" in screen.texts() && "player-3.png" in screen.descriptions())
        screen.click("Previous")
        screen.click("Previous")
        assertTrue("1 / 3" in screen.texts() && "player-1.png" in screen.descriptions())
        screen.click("Back")
        assertEquals(listOf<Any?>("back"), opened)
    }

    companion object {
        val APPS = listOf("Shop", "Frame Player", "Pocket Notes", "Wave Radio", "Quiet Chess", "Block Drop", "Paper Reader")
    }
}
