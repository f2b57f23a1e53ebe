package unnamed

import android.content.pm.PackageInfo
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopserver.ShopServer

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private var server: ShopServer? = null
    private val configs = ConfigStore()
    private val opened = ArrayList<Any?>()
    private var model: ListingModel? = null
    private var screen: ScreenHost? = null

    @Before
    fun setUp() {
        InstalledApps.ctx = RuntimeEnvironment.getApplication()
        InstalledApps._installed.value = emptySet()
    }

    @After
    fun tearDown() {
        screen?.close()
        model?.clear()
        server?.stop()
    }

    private fun home(repository: PackageNameRepository): ScreenHost {
        val model = ListingModel(repository, configs).also { model = it }
        return ScreenHost { HomeScreen.show(model, ListScrollState(0, 0), { id: Any? -> opened.add(id) }, null, it, 0) }.also { screen = it }
    }

    @Test
    fun bannersSectionsAndRowsComeFromTheServedCatalogAndOpenTheirApps() {
        server = startShopServer()
        shadowOf(InstalledApps.ctx.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.pocketnotes" })
        val repository = catalogRepository()
        configs.loadNow(repository)   // which refreshes the installed set from the catalog's package names
        val screen = home(repository)
        screen.await { "Installed" in texts() }
        val texts = screen.texts()
        for (text in listOf("Frame Player 3", "Shop 1.2.0", "Tools", "Media", "Games", "Reading", "Shop", "Pocket Notes", "Paper Reader")) {
            assertTrue(text, text in texts)
        }
        // The installed app's row says so (its package name is in the installed set).
        assertEquals("Installed", texts[texts.indexOf("Pocket Notes") + 1])
        screen.click("Pocket Notes")
        screen.click("Frame Player 3")
        assertEquals(listOf<Any?>("notes", "player"), opened)
    }

    @Test
    fun refreshReloadsTheCatalog() {
        server = startShopServer()
        val repository = catalogRepository()
        configs.loadNow(repository)
        val screen = home(repository)
        server!!.setCatalog(bigCatalog(3))
        screen.click("Refresh")
        screen.await { appRows() == listOf("App 1", "App 2", "App 3") }
    }

    @Test
    fun loadMoreAddsTwelveAppsButStopsAtTwenty() {
        server = startShopServer()
        server!!.setCatalog(bigCatalog(30))
        val repository = catalogRepository()
        configs.loadNow(repository)
        val screen = home(repository)
        // All rows are in view here, so the list grows from its first page of 12 until the cap.
        screen.await { appRows().size == 20 }
        screen.idle()
        assertEquals((1..20).map { "App $it" }, screen.appRows())
    }

    @Test
    fun anUnreachableServerShowsTheErrorAndRetryRecovers() {
        val port = ServerSocket(0).use { it.localPort }
        val repository = catalogRepository("http://127.0.0.1:$port/catalog.json")
        configs.loadNow(repository)
        val screen = home(repository)
        assertTrue("Couldn't load the catalog" in screen.texts())
        server = ShopServer(ShopServer.DEFAULT_DATA, port)
        screen.click("Retry")
        screen.await { "Pocket Notes" in texts() }
    }
}
