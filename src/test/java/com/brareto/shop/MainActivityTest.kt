package com.brareto.shop

import android.widget.SeekBar
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.InstalledApps
import unnamed.waitUntil

/** The shell's jobs through MainActivity against the server stand-in: J1 to J5. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val entries = listOf("Home", "Categories", "Downloads", "Settings", "Exit")
    private val notesDescription = "Quick notes and checklists that stay on your phone."

    @Test
    fun startLoadsTheCatalogRefreshesTheInstalledSetAndShowsHome() {
        InstalledApps.pendingPackages = emptySet()
        InstalledApps._installed.value = emptySet()
        Screen().use { screen ->
            screen.waitFor("Pocket Notes")
            assertTrue(screen.shows("Paper Reader"))
            waitUntil { InstalledApps.installedPackages.value == setOf("com.brareto.shop") }
        }
    }

    @Test
    fun backReturnsByTheArrowTheSystemBackAndThePagesOwnBack() = Screen().use { screen ->
        screen.waitFor("Pocket Notes").click("Pocket Notes").waitFor(notesDescription)
        screen.click("Back")
        assertTrue(screen.shows("Paper Reader"))
        screen.click("Pocket Notes").waitFor(notesDescription).click("notes-1.png").waitFor("1 / 1")
        screen.click("Back", 1)
        assertTrue(screen.shows(notesDescription))
        screen.click("Back", 1)
        assertTrue(screen.shows("Paper Reader"))
        screen.click("Pocket Notes").waitFor(notesDescription).back()
        assertTrue(screen.shows("Paper Reader"))
        assertFalse(screen.activity.isFinishing)
        screen.back()
        assertTrue(screen.activity.isFinishing)
    }

    @Test
    fun theArrowOpensAndClosesTheMenuAndBackClosesItToo() = Screen().use { screen ->
        assertFalse(screen.shows("Exit"))
        screen.click("Open menu")
        assertTrue(entries.all(screen::shows))
        screen.click("Close menu")
        assertFalse(screen.shows("Exit"))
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

    @Test
    fun theUiScaleOfTheSettingsScalesTheWholeUi() = Screen().use { screen ->
        screen.click("Open menu").click("Settings").waitFor("UI scale")
        val size = { (screen.find("UI scale") as TextView).textSize }
        val before = size()
        val slider = screen.views().filterIsInstance<SeekBar>().single()
        shadowOf(slider).onSeekBarChangeListener.onProgressChanged(slider, slider.max, true)
        screen.idle()
        assertEquals(before * 1.5f, size(), 0.01f)
    }
}
