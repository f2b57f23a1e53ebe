/*
 * Drives the catalog screens with Robolectric against a local ShopServer. Each test opens a
 * Screen, sometimes configuring the server in its block before anything loads. It then clicks,
 * types and waits on visible texts, and asserts on those texts and on the SearchViewModel a
 * category page keeps in the activity's ViewModelStore. The helpers reduce the screen's texts to
 * the served app names or to generated "App n" rows, and `use` closes each Screen when its test
 * ends.
 */
package com.brareto.shop

import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shopserver.ShopServer
import unnamed.Analytics
import unnamed.SearchUiState
import unnamed.SearchViewModel
import unnamed.bigCatalog
import unnamed.waitUntil

/** The catalog's jobs from MainActivity against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CatalogJobsTest {
    /** The served apps, in the home page's order (by section). */
    private val apps = listOf("Shop", "Pocket Notes", "Frame Player", "Wave Radio", "Quiet Chess", "Block Drop", "Paper Reader")

    /**
     * Keeps the screen's order, so comparing with apps checks both which apps are shown and their
     * order.
     */
    private fun Screen.shownApps() = texts().filter { it in apps }

    /**
     * Only the rows generated by bigCatalog, named "App 1", "App 2" and so on, pass this filter.
     */
    private fun Screen.appRows() = texts().filter { it.startsWith("App ") }

    /**
     * Reads the view model under the key "category/<id>". The cast throws if no page for that
     * category has been opened, since the store then holds nothing under the key.
     */
    private fun Screen.category(id: String) = activity.viewModelStore["category/$id"] as SearchViewModel

    /** The served catalog with one more app, of Media, whose name holds the Games' id. */
    private val withGuide = File(ShopServer.DEFAULT_DATA, "catalog.json").readText()
        .replace("\"apps\": [", "\"apps\": [{\"id\":\"guide\",\"name\":\"Games Guide\",\"cat\":\"media\",\"url\":\"{base}apk/radio-1.4.0.apk\",\"version\":\"1\"},")

    @Test
    fun homeShowsBannersSectionsAndRowsWhoseButtonFollowsTheDownload() {
        Screen().use { screen ->
            shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
            screen.waitFor("Pocket Notes")
            val texts = screen.texts()
            for (text in listOf("New", "Frame Player 3", "Plays every video on your phone", "Get", "Shop 1.2.0", "Tools", "Media", "Games", "Reading")) {
                assertTrue(text, text in texts)
            }
            assertEquals(apps, screen.shownApps())
            // after returns the text that follows the given one, so this reads the button next to
            // the row's version and size.
            assertEquals("Download", screen.after("2.3.1 · 16 KB"))
            // The index picks the second matching button, counted from 0.
            screen.click("Download", 1)
            // Each poll runs screen.idle(), so pending main-thread work can update the button
            // text.
            waitUntil { screen.idle(); screen.after("2.3.1 · 16 KB") == "Install" }
        }
    }

    @Test
    fun refreshReloadsTheCatalog() {
        Screen().use { screen ->
            screen.waitFor("Pocket Notes")
            // Replaces the served catalog while the old one is still shown, so Refresh must fetch
            // again and the old apps must disappear.
            screen.server.setCatalog(bigCatalog(3))
            screen.click("Refresh").waitFor("App 3")
            assertEquals(listOf("App 1", "App 2", "App 3"), screen.appRows())
            assertFalse(screen.shows("Pocket Notes"))
        }
    }

    @Test
    fun homeAndACategoryGrowByTwelveToTheEnd() {
        Screen { it.setCatalog(bigCatalog(30)) }.use { screen ->
            screen.waitFor("App 30").idle()
            assertEquals((1..30).map { "App $it" }, screen.appRows())
            screen.click("Open menu").click("Categories").click("Tools").waitFor("App 30")
            assertEquals((1..30).map { "App $it" }, screen.appRows())
            // The visible count grows in steps of twelve, so covering 30 rows takes three steps:
            // 12, 24, then 36.
            assertEquals(36, (screen.category("tools").uiState.value as SearchUiState).visibleCount)
        }
    }

    @Test
    fun loadingThenTheLoadErrorWhoseRetryLoadsAndAnEmptySearchSaysSo() {
        var silent: ServerSocket? = null
        // Stops the server and binds a socket on its port that never accepts. Connections wait in
        // its backlog of 50 unanswered, so the load stays on "Loading…".
        Screen { it.stop(); silent = ServerSocket(URI(it.baseUrl()).port, 50, InetAddress.getLoopbackAddress()) }.use { screen ->
            assertTrue(screen.shows("Loading…"))
            // Closing the socket makes the pending load fail, which brings up the error text.
            silent!!.close()
            screen.waitFor("Couldn't load the catalog")
            // A new server on the same port lets Retry succeed.
            ShopServer(ShopServer.DEFAULT_DATA, URI(screen.server.baseUrl()).port).use {
                screen.click("Retry").waitFor("Pocket Notes")
                screen.click("Open menu").click("Categories").click("Tools").type("nothing like it")
                assertTrue(screen.shows("No apps found"))
            }
        }
    }

    @Test
    fun categoriesShowTheirAppCounts() {
        Screen { it.setCatalog(withGuide) }.use { screen ->
            screen.click("Open menu").click("Categories").waitFor("Reading")
            val texts = screen.texts()
            // The first text is skipped. The extra app's name contains the Games id but its
            // category is Media, so Games still counts 2 and Media 3: counts follow the category
            // field, not the name.
            assertEquals(listOf("Categories", "Tools", "2 apps", "Media", "3 apps", "Games", "2 apps", "Reading", "1 apps"), texts.subList(1, texts.size))
        }
    }

    /** On the categories page, the load's error, whose retry loads. */
    @Test
    fun theCategoriesPageShowsTheLoadErrorWhoseRetryLoads() {
        Screen { it.stop() }.use { screen ->
            screen.click("Open menu").click("Categories").waitFor("Couldn't load the catalog")
            ShopServer(ShopServer.DEFAULT_DATA, URI(screen.server.baseUrl()).port).use { screen.click("Retry").waitFor("Reading") }
        }
    }

    /** The list's scroll position has no view to show it. */
    @Test
    fun aCategoryListsItsAppsAndKeepsItsListWhenLeftAndOpenedAgain() {
        Screen { it.setCatalog(withGuide) }.use { screen ->
            screen.click("Open menu").click("Categories").click("Games").waitFor("Quiet Chess")
            assertEquals(listOf("Quiet Chess", "Block Drop"), screen.shownApps())
            assertFalse(screen.shows("Games Guide"))
            // Keeps the list instance so that reopening can be checked by identity.
            val found = screen.category("games").items
            screen.back().click("Games")
            assertEquals(listOf("Quiet Chess", "Block Drop"), screen.shownApps())
            // The same instance shows the list was kept, not searched or loaded again.
            assertSame(found, screen.category("games").items)
        }
    }

    @Test
    fun anAppOpensFromAHomeRowABannerAndACategoryRow() {
        Screen().use { screen ->
            screen.waitFor("Pocket Notes").click("Pocket Notes").waitFor("Pocket Apps")
            // The second open starts from the banner's title rather than from a row.
            screen.back().click("Frame Player 3").waitFor("Frame Labs")
            screen.back().click("Open menu").click("Categories").click("Reading").click("Paper Reader").waitFor("Version 0.9.8 · 14 KB")
        }
    }

    @Test
    fun theSearchFieldFiltersByTextShowsItsHintWhenEmptyAndSearchesTheSameTextOnce() {
        Screen().use { screen ->
            screen.click("Open menu").click("Categories").click("Tools").waitFor("Pocket Notes")
            // An empty query shows the hint, and the list holds every served app, compared without
            // regard to order.
            screen.type("")
            assertTrue(screen.shows("Search apps"))
            assertEquals(apps.sorted(), screen.shownApps().sorted())
            screen.type("player")
            assertEquals(listOf("Frame Player"), screen.shownApps())
            assertFalse(screen.shows("Search apps"))
            val found = screen.category("tools").items
            screen.type("player")
            // Typing the same text again leaves the items instance unchanged, so no second search
            // ran.
            assertSame(found, screen.category("tools").items)
        }
    }

    @Test
    fun theDetailPageShowsTheAppAndReportsItsViewOnceADay() {
        Screen().use { screen ->
            screen.waitFor("Pocket Notes").click("Pocket Notes").waitFor("Pocket Apps")
            for (text in listOf("Version 2.3.1 · 16 KB", "Download", "Quick notes and checklists that stay on your phone.", "2025-04-11 · Android 6.0+")) {
                assertTrue(text, screen.shows(text))
            }
            // Opens the same page a second time. Only one view report may reach the server.
            screen.back().click("Pocket Notes").waitFor("Pocket Apps")
            // Waits until the server has a report and the Analytics queue is empty, so nothing is
            // still on its way.
            waitUntil { screen.server.reports().isNotEmpty() && Analytics.pendingEvents.isEmpty() }
            assertEquals(listOf("""{"event":"view","page":"detail","appId":"notes","src":"app"}"""), screen.server.reports())
        }
    }

    @Test
    fun theDetailPageShowsTheServedDownloadCount() {
        // Fetches the package straight from the server twice before the activity starts, so the
        // server's count is 2 when the page loads.
        val download = { server: ShopServer -> OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "apk/radio-1.4.0.apk").build()).execute().close() }
        Screen { repeat(2) { _ -> download(it) } }.use { screen ->
            screen.waitFor("Wave Radio").click("Wave Radio").waitFor("2 downloads")
        }
    }

    @Test
    fun theScreenshotsShowFullScreenAndPageBackAndForth() {
        Screen().use { screen ->
            screen.waitFor("Frame Player").click("Frame Player").waitFor("Frame Labs").click("player-2.png").waitFor("2 / 3")
            assertTrue(screen.shows("player-2.png"))
            screen.click("Next")
            assertTrue(screen.shows("3 / 3") && screen.shows("player-3.png"))
            // Two steps back from image 3 lead to image 1.
            screen.click("Previous").click("Previous")
            assertTrue(screen.shows("1 / 3") && screen.shows("player-1.png"))
        }
    }
}
