/*
 * Drives MainActivity through a Screen to check how the catalog loads at start, the back paths,
 * the side menu and exit. Each test opens its Screen with use, so its activity is destroyed and
 * its server stopped at the end. The start test runs three Screens in turn, each later one relying
 * on the catalog copy the earlier ones left in the app's files.
 */
package com.brareto.shop

import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.installPackage
import unnamed.waitUntil

/** The shell's jobs from MainActivity against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The menu's entries, all shown while it is open; the tests take a missing "Exit" to mean the
     * menu is closed.
     */
    private val entries = listOf("Home", "Categories", "Downloads", "Settings", "Exit")

    @Test
    fun startShowsTheServedCatalogElseAWeekOldCacheElseTheError() {
        // Installed ahead of the start, so the Pocket Notes row should come to read "Installed".
        installPackage("com.example.pocketnotes", "2.3.1")
        Screen().use { screen ->
            screen.waitFor("Pocket Notes")
            for (text in listOf("Frame Player 3", "Tools", "Media", "Games", "Reading", "Wave Radio", "Paper Reader")) {
                assertTrue(text, screen.shows(text))
            }
            // The installed state can land after the row first shows, so the looper is idled on
            // every check.
            waitUntil { screen.idle(); screen.after("Pocket Notes") == "Installed" }
        }
        // The server is stopped before the activity starts, so the list can only come from the
        // catalog.json copy the first Screen saved.
        Screen { it.stop() }.use { it.waitFor("Pocket Notes") }
        // Eight days back, past a week, so the next start without a server must turn down the copy
        // and show the error.
        File(app.filesDir, "catalog.json").setLastModified(System.currentTimeMillis() - 8L * 24 * 3600 * 1000)
        Screen { it.stop() }.use { screen ->
            screen.waitFor("Couldn't load the catalog")
            assertFalse(screen.shows("Pocket Notes"))
        }
    }

    @Test
    fun backGoesBackByTheTopBarArrowTheSystemBackAndThePagesOwnBack() = Screen().use { screen ->
        screen.waitFor("Pocket Notes").click("Pocket Notes").waitFor("Pocket Apps")
        screen.click("Back").waitFor("Frame Player 3")
        assertFalse(screen.shows("Back"))
        screen.click("Open menu").click("Categories").click("Games").waitFor("Quiet Chess")
        screen.back().waitFor("Reading")
        screen.click("Tools").click("Shop").waitFor("Brareto").click("shop-2.png").waitFor("2 / 2")
        // nth 1 is the second view described as "Back" in tree order: the page's own back, since
        // the top bar's arrow comes first.
        screen.click("Back", 1).waitFor("Brareto")
        screen.click("Back", 1).waitFor("Pocket Notes")
        assertTrue(screen.shows("tools") && !screen.shows("Frame Player 3"))
        // Two system back presses from the Tools category are enough to finish the activity.
        screen.back().back()
        assertTrue(screen.activity.isFinishing)
    }

    @Test
    fun theArrowOpensAndClosesTheMenuAndBackClosesItToo() = Screen().use { screen ->
        assertFalse(screen.shows("Exit"))
        screen.click("Open menu")
        assertTrue(entries.all(screen::shows))
        screen.click("Close menu")
        assertFalse(screen.shows("Exit"))
        // Back with the menu open closes the menu and leaves the activity running.
        screen.click("Open menu").back()
        assertFalse(screen.shows("Exit"))
        assertFalse(screen.activity.isFinishing)
    }

    @Test
    fun eachMenuEntryOpensItsPage() = Screen().use { screen ->
        for ((entry, text) in listOf("Downloads" to "No downloads", "Settings" to "UI scale", "Categories" to "Reading", "Home" to "Frame Player 3")) {
            screen.click("Open menu").click(entry).waitFor(text)
            assertFalse(screen.shows("Exit"))
        }
    }

    @Test
    fun exitFinishesTheActivity() = Screen().use { screen ->
        screen.click("Open menu").click("Exit")
        assertTrue(screen.activity.isFinishing)
    }
}
