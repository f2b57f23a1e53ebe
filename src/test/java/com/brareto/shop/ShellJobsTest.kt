package com.brareto.shop

import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.waitUntil

/** The shell's jobs from MainActivity against the server stand-in: J1 and J2 (J3 to J5: MainActivityTest). */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {
    /** J1. */
    @Test
    fun startShowsTheServedCatalogElseAWeekOldCacheElseTheError() {
        installPackage("com.example.pocketnotes", "2.3.1")
        Screen().use { screen ->
            screen.waitFor("Pocket Notes")
            for (text in listOf("Frame Player 3", "Tools", "Media", "Games", "Reading", "Wave Radio", "Paper Reader")) {
                assertTrue(text, screen.shows(text))
            }
            waitUntil { screen.idle(); screen.after("Pocket Notes") == "Installed" }
        }
        Screen { it.stop() }.use { it.waitFor("Pocket Notes") }
        File(app.filesDir, "catalog.json").setLastModified(System.currentTimeMillis() - 8L * 24 * 3600 * 1000)
        Screen { it.stop() }.use { screen ->
            screen.waitFor("Couldn't load the catalog")
            assertFalse(screen.shows("Pocket Notes"))
        }
    }

    /** J2. */
    @Test
    fun backGoesBackByTheTopBarArrowTheSystemBackAndThePagesOwnBack() = Screen().use { screen ->
        screen.waitFor("Pocket Notes").click("Pocket Notes").waitFor("Pocket Apps")
        screen.click("Back").waitFor("Frame Player 3")
        assertFalse(screen.shows("Back"))
        screen.click("Open menu").click("Categories").click("Games").waitFor("Quiet Chess")
        screen.back().waitFor("Reading")
        screen.click("Tools").click("Shop").waitFor("Brareto").click("shop-2.png").waitFor("2 / 2")
        screen.click("Back", 1).waitFor("Brareto")
        screen.click("Back", 1).waitFor("Pocket Notes")
        assertTrue(screen.shows("Search apps") || screen.shows("tools"))
        screen.back().back()
        assertTrue(screen.activity.isFinishing)
    }
}
