/*
 * Covers InstalledApps: how its installed set follows the catalog's package names, and how
 * launchApp answers for each kind of package. Packages are put on the Robolectric package manager
 * with installPackage, some with a launcher activity. The first test runs ReportCoroutine on
 * Dispatchers.IO with a repository, settings and a ConfigStore, then polls until the catalog is
 * loaded and the installed set is filled. The second test calls launchApp directly and checks each
 * result object, including the one returned when no context is set.
 */
package unnamed

import java.io.File
import java.nio.file.Files
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
class InstalledAppsTest {
    private lateinit var server: ShopServer
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startShopServer()
        freshProcess()
        // InstalledApps reads the device's packages through this context.
        InstalledApps.ctx = app
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun atStartTheCatalogLoadsAndTheInstalledSetFollowsItsPackageNames() {
        installPackage("com.example.pocketnotes", "2.3.1", launchable = true)
        // Installed but not in the catalog, so it must stay out of the installed set.
        installPackage("com.example.notinthecatalog", "1.0", launchable = false)
        val repo = PackageNameRepository(PackageApi(), File(Files.createTempDirectory("catalog").toFile(), "catalog.json"))
        val configs = ConfigStore()
        @Suppress("UNCHECKED_CAST")
        CoroutineScope(Dispatchers.IO).launch(EmptyCoroutineContext,
            block = ReportCoroutine(repo, SettingsStore(app), configs, null, 0) as suspend CoroutineScope.() -> Unit)
        waitUntil { configs.result.value is LoadedConfig && InstalledApps.installedPackages.value.isNotEmpty() }
        // The set holds the shop's own package and the catalog's installed package, never the one
        // outside the catalog.
        assertEquals(setOf("com.brareto.shop", "com.example.pocketnotes"), InstalledApps.installedPackages.value)
        assertEquals(PackageInfoResult("com.example.pocketnotes", "2.3.1", true), InstalledApps.getPackageInfo("com.example.pocketnotes"))
    }

    @Test
    fun launchAppOpensALaunchablePackageAndAnswersTheOthers() {
        installPackage("com.example.pocketnotes", "2.3.1", launchable = true)
        installPackage("com.example.quietchess", "5.1", launchable = false)
        // A package with a launcher activity opens, and the started activity targets it.
        assertEquals(LaunchOpened, InstalledApps.launchApp("com.example.pocketnotes"))
        assertEquals("com.example.pocketnotes", shadowOf(app).nextStartedActivity.`package`)
        // Installed without a launcher activity counts the same as absent: LaunchNotFound.
        assertEquals(LaunchNotFound, InstalledApps.launchApp("com.example.quietchess"))
        assertEquals(LaunchNotFound, InstalledApps.launchApp("com.example.absent"))
        // The shop's own package gives LaunchSelf.
        assertEquals(LaunchSelf, InstalledApps.launchApp("com.brareto.shop"))
        // A blank name fails with this message.
        assertEquals(FailedResult("应用没有包名"), InstalledApps.launchApp(" "))
        InstalledApps.ctx = null
        // With no context, launchApp fails.
        assertTrue(InstalledApps.launchApp("com.example.pocketnotes") is FailedResult)
    }
}
