/*
 * Drives CatalogScreens' category screen inside ScreenHost, with a SearchViewModel over the
 * catalog from ShopServer. setUp resets the app's singletons, allows package installs and hands
 * the application to ApkDownloadManager and InstalledApps. Every screen made through show and
 * every view model made through model is recorded, so tearDown can close and clear them before
 * stopping the server. The test shows one category twice with one view model and one scroll state,
 * and checks that both carry over.
 */
package unnamed

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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
    /**
     * Collects each value the screen passes to onOpen.
     */
    private val opened = ArrayList<Any?>()
    private val screens = ArrayList<ScreenHost>()
    private val models = ArrayList<BaseViewModel>()

    @Before
    fun setUp() {
        server = startShopServer()
        freshProcess()
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        ApkDownloadManager.init(app)
        InstalledApps.ctx = app
    }

    @After
    fun tearDown() {
        screens.forEach { it.close() }
        models.forEach { it.clear() }
        server.stop()
    }

    /**
     * Registers the view model so tearDown clears it.
     */
    private fun <T : BaseViewModel> model(model: T): T = model.also { models.add(it) }

    private fun show(content: (UiComposer) -> Unit) = ScreenHost(content).also { screens.add(it) }

    private val onOpen = { value: Any? -> opened.add(value) }

    /** A category's route: its first query is the category's id (StatsCoroutine kind 2), then the list. */
    private fun category(vm: SearchViewModel, id: String, scroll: ListScrollState) = show { c ->
        Effects.launched(c, c.rememberKeyed(id) { StatsCoroutine(vm, id, null, 2) }, id)
        CatalogScreens.category(vm, scroll, onOpen, null, c, 0)
    }

    @Test
    fun comingBackToACategoryKeepsItsListAndDoesNotRunTheSameQueryAgain() {
        val vm = model(SearchViewModel(catalogRepository()))
        val scroll = ListScrollState(0, 0)
        // Waits until "Wave Radio" is shown, then closes and drops that first screen, so the
        // second showing starts a new composition over the same view model.
        category(vm, "media", scroll).await { "Wave Radio" in texts() }.also { screens.removeAt(0).close() }
        val found = vm.items
        scroll.scrollToItem(1, 40)
        val again = category(vm, "media", scroll)
        // Filtering by APPS keeps only app names, in list order.
        assertEquals(listOf("Frame Player", "Wave Radio"), again.texts().filter { it in APPS })
        // The same list object means no new query replaced the items.
        assertSame(found, vm.items)
        // The scroll position set between the two showings is the one the new screen keeps.
        assertEquals(1, scroll.index)
        assertEquals(40, scroll.offset)
    }

    companion object {
        /**
         * The seven app names as the catalog shows them.
         */
        val APPS = listOf("Shop", "Frame Player", "Pocket Notes", "Wave Radio", "Quiet Chess", "Block Drop", "Paper Reader")
    }
}
