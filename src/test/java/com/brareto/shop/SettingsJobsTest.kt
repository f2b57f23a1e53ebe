/*
 * Checks the settings page: the UI scale slider, the clock and animation switches, the version and
 * update rows, donate, storage and the clearing buttons. Several tests open a second Screen, which
 * starts the app's singletons afresh but keeps the test's files and preferences, so a value seen
 * there proves it was stored. Downloads are awaited through the task's status, not through the
 * screen.
 */
package com.brareto.shop

import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import com.brareto.shop.download.DownloadStatus
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shopserver.ShopServer
import unnamed.ApkDownloadManager
import unnamed.waitUntil

/** The settings' jobs from MainActivity against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    /**
     * Waits for "Download folder" as the sign that the settings page is built.
     */
    private fun Screen.settings(): Screen = click("Open menu").click("Settings").waitFor("Download folder")

    /**
     * The size of the first TextView with exactly [text], in pixels.
     */
    private fun Screen.textSize(text: String) = views().filterIsInstance<TextView>().first { it.text.toString() == text }.textSize

    /** The top bar's clock. */
    private fun Screen.clock() = texts().first()

    @Test
    fun theScaleSliderScalesTheWholeUiAndKeepsItsValue() {
        Screen().use { screen ->
            val row = screen.waitFor("Pocket Notes").textSize("Pocket Notes")
            val clock = screen.textSize(screen.clock())
            val label = screen.settings().textSize("UI scale")
            assertEquals("1.0×", screen.after("UI scale"))
            val slider = screen.views().filterIsInstance<SeekBar>().single()
            // The listener is called directly with fromUser true, as a drag reports it; progress 4
            // should show 1.2×, up from 1.0×.
            shadowOf(slider).onSeekBarChangeListener.onProgressChanged(slider, 4, true)
            screen.idle()
            assertEquals("1.2×", screen.after("UI scale"))
            assertEquals(label * 1.2f, screen.textSize("UI scale"), 0.01f)
            assertEquals(clock * 1.2f, screen.textSize(screen.clock()), 0.01f)
            screen.click("Open menu").click("Home")
            // The home row checked after leaving settings shows that the scale reaches pages
            // outside settings too.
            assertEquals(row * 1.2f, screen.textSize("Pocket Notes"), 0.01f)
        }
        // The second Screen keeps the preferences, so the slider must still read 1.2×.
        Screen().use { screen ->
            assertEquals("1.2×", screen.settings().after("UI scale"))
        }
    }

    @Test
    fun theDisplaySwitchesToggleTheClockAndTheAnimationsAndKeepTheirValues() {
        Screen().use { screen ->
            screen.settings()
            // By default the clock shows the 24-hour form; one click turns it to the 12-hour form
            // with AM or PM.
            assertTrue(screen.clock().matches(Regex("\\d\\d:\\d\\d")))
            screen.click("24-hour clock")
            assertTrue(screen.clock(), screen.clock().matches(Regex("\\d{1,2}:\\d\\d [AP]M")))
            screen.click("Animations")
            // Both switches are off after one click each.
            assertEquals(listOf(false, false), screen.views().filterIsInstance<Switch>().map { it.isChecked })
        }
        Screen().use { screen ->
            assertEquals(listOf(false, false), screen.settings().views().filterIsInstance<Switch>().map { it.isChecked })
        }
    }

    @Test
    fun theAppCardShowsTheVersionAndTheDataSource() {
        Screen().use { screen ->
            screen.settings()
            assertEquals("1.1.0 (110)", screen.after("App version"))
            assertEquals("http://shop.example/", screen.after("Data source"))
        }
    }

    @Test
    fun theUpdateRowShowsTheNewerVersionElseLatest() {
        // The default catalog lists 1.2.0, newer than the app's 1.1.0 shown in the version row.
        Screen().use { screen ->
            assertEquals("Version 1.2.0 available", screen.settings().waitFor("Version 1.2.0 available").after("Update"))
        }
        // All "1.2.0" strings in the default catalog become "1.1.0", and the Screen's hook serves
        // that catalog before the start, so the app finds itself up to date.
        val same = File(ShopServer.DEFAULT_DATA, "catalog.json").readText().replace("\"1.2.0\"", "\"1.1.0\"")
        Screen { it.setCatalog(same) }.use { screen ->
            assertEquals("Latest version", screen.settings().waitFor("Latest version").after("Update"))
            assertFalse(screen.texts().any { it.endsWith("available") })
        }
    }

    @Test
    fun theUpdateButtonOpensThisAppsEntryWhichDownloadsTheUpdate() {
        Screen().use { screen ->
            shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
            // nth 1 clicks the second view with that text; after("Update") reads the first.
            screen.settings().waitFor("Version 1.2.0 available").click("Version 1.2.0 available", 1).waitFor("Brareto")
            screen.waitFor("Installed version 1.1.0").click("Download").waitFor("Install")
            // The started activity's data names the downloaded update file.
            assertEquals("shop-1.2.0.apk", shadowOf(app).nextStartedActivity.data!!.lastPathSegment)
        }
    }

    @Test
    fun donateShowsTheBundledDonateImage() {
        Screen().use { screen ->
            screen.settings().click("Donate").waitFor("1 / 1")
            val image = "file:///android_asset/images/donate.png"
            // The image is found by its content description, and the asset must exist and be
            // non-empty.
            assertTrue(screen.shows(image))
            assertTrue(app.assets.open(image.removePrefix("file:///android_asset/")).readBytes().isNotEmpty())
        }
    }

    /** Downloads Pocket Notes from its home row; its file. */
    private fun Screen.downloadNotes(): File {
        // The second "Download" in tree order, which this test takes to be the one on Pocket
        // Notes's row.
        waitFor("Pocket Notes").click("Download", 1)
        // Polls the manager's task for id "notes" until its status is COMPLETED.
        waitUntil { task("notes")?.status == DownloadStatus.COMPLETED }
        return File(task("notes")!!.filePath)
    }

    @Test
    fun storageShowsTheDownloadFolderAndTheDownloadedPackages() {
        Screen().use { screen ->
            val file = screen.downloadNotes()
            screen.settings()
            assertEquals(ApkDownloadManager.getDownloadDir(app).absolutePath, screen.after("Download folder"))
            // The row reads the count and the size formatted by the download manager.
            assertEquals("1 packages, " + ApkDownloadManager.formatSize(file.length()), screen.after("Downloaded packages"))
        }
    }

    @Test
    fun clearingTheDownloadedPackagesDeletesThem() {
        Screen().use { screen ->
            val file = screen.downloadNotes()
            screen.settings().click("Clear downloaded packages")
            // After clearing, the row reads "0 packages, 0B", the file is gone and the Downloads
            // page is empty.
            assertEquals("0 packages, 0B", screen.after("Downloaded packages"))
            assertFalse(file.exists())
            assertTrue(screen.click("Open menu").click("Downloads").shows("No downloads"))
        }
    }

    @Test
    fun clearingTheOfflineCacheDeletesTheCatalogCopy() {
        Screen().use { screen ->
            val cache = File(app.filesDir, "catalog.json")
            // The copy is checked only once the settings page is open.
            assertTrue(screen.settings().let { cache.exists() })
            screen.click("Clear offline cache")
            assertFalse(cache.exists())
        }
    }
}
