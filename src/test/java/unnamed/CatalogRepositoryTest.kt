/*
 * Checks how PackageNameRepository fetches the catalog from a ShopServer started for each test,
 * writes it to a cache file, and falls back to or discards that cache. Each test goes through
 * load, which builds a new repository over the same temporary cache file and blocks until
 * loadConfig returns. The result is cast to LoadedConfig or FailedLoad. Stopping the server makes
 * the next load take the cache path.
 */
package unnamed

import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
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
import shopserver.ShopServer

@RunWith(RobolectricTestRunner::class)
class CatalogRepositoryTest {
    private lateinit var server: ShopServer
    /**
     * Each test instance makes its own temporary directory, so the cache file starts absent in
     * every test.
     */
    private val cache = File(Files.createTempDirectory("catalog").toFile(), "catalog.json")

    @Before
    fun setUp() {
        server = startShopServer()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * force defaults to true, so a plain load() asks the server first rather than taking a fresh
     * cache.
     */
    private fun load(force: Boolean = true) = runBlocking { PackageNameRepository(PackageApi(), cache).loadConfig(force) }

    @Test
    fun theCatalogComesFromTheServerAndIsCached() {
        val loaded = load() as LoadedConfig
        assertFalse(loaded.fromCache)
        assertEquals(7, loaded.config.stores.size)
        assertEquals("com.example.pocketnotes", loaded.config.entries["notes"]!!.packageName)
        // The cache holds text that PackageApi.decode turns back into input PackageParser accepts,
        // with the same seven stores.
        assertEquals(loaded.config.stores.size, PackageParser.parse(PackageApi().decode(cache.readText())).stores.size)
    }

    @Test
    fun withTheServerDownACacheOfUnderSevenDaysServesAndAnOlderOneDoesNot() {
        load()
        server.stop()
        val fromCache = load() as LoadedConfig
        assertTrue(fromCache.fromCache)
        assertEquals(7, fromCache.config.stores.size)

        // The file's age is set to 8 days back (8 × 24 × 3600 × 1000 = 691,200,000 ms), past seven
        // days, so with the server down the load fails with NetworkException.
        cache.setLastModified(System.currentTimeMillis() - 8L * 24 * 3600 * 1000)
        assertTrue((load() as FailedLoad).error is NetworkException)
    }

    @Test
    fun aCacheThatFailsToParseIsDeleted() {
        server.stop()
        // With the server stopped, the load can only turn to this cache, which cannot parse.
        cache.writeText("{ not json")
        assertTrue(load() is FailedLoad)
        assertFalse(cache.exists())
    }

    @Test
    fun anEmptyAppListIsAFailureAndIsNotCached() {
        server.setCatalog("""{"apps":[]}""")
        // assertSame holds because EmptyPackageDatabaseException is a single object.
        assertSame(EmptyPackageDatabaseException, (load() as FailedLoad).error)
        assertFalse(cache.exists())
    }

    @Test
    fun theUpdateIsTheFirstEntryWhenItIsNewerThanThisApp() {
        val repo = PackageNameRepository(PackageApi(), cache)
        runBlocking { repo.loadConfig(false) }
        assertEquals("1.2.0", repo.findUpdate()!!.version)
        // Every "1.2.0" in the cached text becomes "1.1.0" and the server serves that, so after
        // the forced reload findUpdate returns null.
        server.setCatalog(cache.readText().replace("\"1.2.0\"", "\"1.1.0\""))
        runBlocking { repo.loadConfig(true) }
        assertNull(repo.findUpdate())
    }
}
