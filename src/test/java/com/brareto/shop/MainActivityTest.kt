package com.brareto.shop

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shell's jobs through MainActivity against the server stand-in: J3 to J5. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val entries = listOf("Home", "Categories", "Downloads", "Settings", "Exit")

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
        for ((entry, text) in listOf("Downloads" to "No downloads", "Settings" to "UI scale")) {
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
