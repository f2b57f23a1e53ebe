/*
 * Runs downloads end to end with Robolectric against local servers: starting, progress, cancel,
 * failure and retry, delete, install and open. A download is started by clicking on the screen.
 * The task store (task(id)) and ApkDownloadManager.jobs are then polled until the expected state
 * is reached. Installer and settings intents are checked on the shadowed application, with the
 * install permission switched on and off through the shadowed package manager. Some tests start a
 * second Screen or recreate the activity to check what persists.
 */
package com.brareto.shop

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.brareto.shop.download.DownloadStatus
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import shopserver.ShopServer
import unnamed.Analytics
import unnamed.ApkDownloadManager
import unnamed.ApkInstaller
import unnamed.installPackage
import unnamed.waitUntil

/** The downloads' jobs from MainActivity against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DownloadJobsTest {
    /**
     * Comparing the action and type as one pair reports both in a single failure message. The
     * data's last path segment is the downloaded file's name.
     */
    private fun assertInstallerFor(file: String, intent: Intent?) {
        assertEquals(Intent.ACTION_VIEW to ApkInstaller.MIME, intent?.action to intent?.type)
        assertEquals(file, intent!!.data!!.lastPathSegment)
    }

    /** Downloads Pocket Notes from its home row (the second row's button; the first is Shop's). */
    private fun Screen.downloadNotes(): Screen {
        // Clicks the second Download button, then polls until the "notes" task has the COMPLETED
        // status.
        waitFor("Pocket Notes").click("Download", 1)
        waitUntil { task("notes")?.status == DownloadStatus.COMPLETED }
        return this
    }

    @Test
    fun aDownloadArrivesWholeOpensTheInstallerAndIsReported() {
        Screen().use { screen ->
            shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
            // The second argument to waitFor lets it wait up to 20000 before failing.
            screen.waitFor("Frame Player").click("Frame Player").waitFor("Frame Labs").click("Download").waitFor("Install", 20_000)
            val file = File(task("player")!!.filePath)
            // The file on disk must have exactly the task's total size, and no ".part" file may be
            // left beside it.
            assertEquals(task("player")!!.totalBytes, file.length())
            assertFalse(File(file.path + ".part").exists())
            assertInstallerFor("player-3.0.2.apk", shadowOf(app).nextStartedActivity)
            // The server counted exactly one download, for "player".
            assertEquals(mapOf("player" to 1), screen.server.counts())
            val event = """{"event":"download","appId":"player","src":"app"}"""
            waitUntil { event in screen.server.reports() && Analytics.pendingEvents.isEmpty() }
        }
    }

    /** A re-created activity keeps the running downloads' rows. */
    @Test
    fun theDownloadsPageShowsThePercentOrTheUnknownSizeText() {
        // One server is built with 1000 and the other with null. Only the first row shows a
        // percentage, while the other shows "Downloading…".
        StallingServer(1000).use { sized ->
            StallingServer(null).use { unsized ->
                Screen { it.setCatalog(catalogOf("Sized App" to sized.url, "Open App" to unsized.url)) }.use { screen ->
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))   // progress is shown at most every 200 ms
                    // The two clicks start both rows' downloads.
                    screen.waitFor("Sized App").click("Download").click("Download")
                    screen.click("Open menu").click("Downloads").waitFor("Downloading 25%")
                    assertEquals("Downloading…", screen.after("Open App"))
                    // After recreate, the running downloads' rows must show again.
                    screen.recreate().click("Open menu").click("Downloads").waitFor("Downloading 25%")
                    // Cancels both downloads so neither stalled transfer outlives the test.
                    screen.click("Cancel").click("Cancel")
                }
            }
        }
    }

    @Test
    fun cancelDropsTheTaskAndItsPartFileForGood() {
        StallingServer(1000).use { stalling ->
            Screen { it.setCatalog(catalogOf("Slow App" to stalling.url)) }.use { screen ->
                screen.waitFor("Slow App").click("Download")
                val part = File(task("slow")!!.filePath + ".part")
                // Waits until the ".part" file exists, so the cancel hits a download that is
                // already writing.
                waitUntil { part.exists() }
                val job = ApkDownloadManager.jobs["slow"]!!
                screen.click("Open menu").click("Downloads").click("Cancel")
                // Right after Cancel, the part file and the task are gone, before the job itself
                // has finished.
                assertFalse(part.exists())
                assertNull(task("slow"))
                assertTrue(screen.shows("No downloads"))
                // After the job ends, the task must not come back, and the page still says "No
                // downloads".
                stalling.close()   // the stalled read ends, and with it the cancelled download
                waitUntil { job.isCompleted }
                assertNull(task("slow"))
                assertTrue(screen.idle().let { screen.shows("No downloads") })
            }
        }
    }

    @Test
    fun aFailedDownloadShowsItsErrorAndItsRetryDownloadsAgain() {
        // Takes a free port and releases it at once. Nothing listens there, so the first download
        // fails.
        val port = ServerSocket(0).use { it.localPort }
        Screen { it.setCatalog(catalogOf("Pocket Notes" to "http://127.0.0.1:$port/apk/notes-2.3.1.apk")) }.use { screen ->
            screen.waitFor("Pocket Notes").click("Pocket Notes").waitFor("Download").click("Download").waitFor("Retry")
            assertTrue(screen.texts().any { it.startsWith("Failed: ") })
            // A server started later on that port lets Retry finish the download.
            ShopServer(ShopServer.DEFAULT_DATA, port).use { screen.click("Retry").waitFor("Install") }
        }
    }

    /** Without the permission, a home row's Install opens the page that allows installs. */
    @Test
    fun theInstallerOpensOnCompletionAndFromTheDownloadsRow() {
        Screen().use { screen ->
            shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
            screen.downloadNotes()
            assertInstallerFor("notes-2.3.1.apk", shadowOf(app).nextStartedActivity)
            // With the permission revoked, Install opens the settings page instead of the
            // installer.
            shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
            screen.click("Install")
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(app).nextStartedActivity.action)
            shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
            // With the permission granted again, the Downloads row's Install opens the installer.
            screen.click("Open menu").click("Downloads").click("Install")
            assertInstallerFor("notes-2.3.1.apk", shadowOf(app).nextStartedActivity)
        }
    }

    @Test
    fun withoutTheInstallPermissionInstallOpensThePageThatAllowsIt() {
        Screen().use { screen ->
            shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
            screen.downloadNotes().click("Open menu").click("Downloads").click("Install")
            val page = shadowOf(app).nextStartedActivity
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, page.action)
            // The settings page is opened for the shop's own package URI.
            assertEquals("package:com.brareto.shop", page.dataString)
        }
    }

    /** The package of an app whose URL ends alike is a file of its own, and stays. */
    @Test
    fun deleteRemovesTheFileAndTheTask() {
        val url = "{base}apk/notes-2.3.1.apk"
        // Both apps use one URL, yet each download must get its own file.
        Screen { it.setCatalog(catalogOf("Notes" to url, "Copy" to url)) }.use { screen ->
            screen.waitFor("Copy").click("Download").click("Download")
            waitUntil { listOf("notes", "copy").all { task(it)?.status == DownloadStatus.COMPLETED } }
            val file = File(task("notes")!!.filePath)
            // Delete on the first row removes only the "notes" file and task. The "copy" file
            // stays on disk.
            screen.click("Open menu").click("Downloads").click("Delete")
            assertFalse(file.exists())
            assertNull(task("notes"))
            assertTrue(File(task("copy")!!.filePath).exists())
        }
    }

    @Test
    fun theDownloadsPageListsEveryTaskAndKeepsThemOverARestart() {
        // Points one app at a package the server lacks, so its download fails with HTTP 404.
        val catalog = File(ShopServer.DEFAULT_DATA, "catalog.json").readText().replace("apk/radio-1.4.0.apk", "apk/missing.apk")
        Screen { it.setCatalog(catalog) }.use { screen ->
            screen.click("Open menu").click("Downloads")
            assertEquals(listOf("Downloads", "No downloads", "Packages you download show up here"), screen.texts().drop(1))
            screen.click("Open menu").click("Home").waitFor("Wave Radio").click("Download", 3)
            screen.downloadNotes().click("Open menu").click("Downloads")
            // Waits until the failure shows and no jobs remain, so both tasks have been saved.
            waitUntil { screen.idle(); screen.texts().any { it.startsWith("Failed: ") } && ApkDownloadManager.jobs.isEmpty() }   // both saved
        }
        // A second Screen must list the saved tasks. Only the completed package's size enters the
        // header's "2 packages, <size>".
        Screen().use { screen ->
            screen.click("Open menu").click("Downloads")
            val size = ApkDownloadManager.formatSize(task("notes")!!.totalBytes)
            assertEquals(listOf("Downloads", "2 packages, $size"), screen.texts().subList(1, 3))
            assertEquals(listOf("Completed, $size", "Install"), screen.texts().let { it.subList(it.indexOf("Pocket Notes") + 1, it.indexOf("Pocket Notes") + 3) })
            assertEquals(listOf("Failed: " + ApkDownloadManager.httpErrorMessage(404), "Retry"), screen.texts().let { it.subList(it.indexOf("Wave Radio") + 1, it.indexOf("Wave Radio") + 3) })
        }
    }

    /** After a download through the shop; an installed package with nothing to open says so. */
    @Test
    fun anInstalledAppOpensFromItsPage() {
        // Installs a package with nothing to launch before the screen starts.
        installPackage("com.example.waveradio", "1.4.0", launchable = false)
        Screen().use { screen ->
            screen.downloadNotes()
            // Clears the installer intent so that the next started activity is the one Open
            // starts.
            shadowOf(app).clearNextStartedActivities()   // the installer, if it opened on completion
            installPackage("com.example.pocketnotes", "2.3.1")
            screen.returnToApp().click("Pocket Notes").waitFor("Open").click("Open")
            assertEquals("com.example.pocketnotes", shadowOf(app).nextStartedActivity.`package`)
            screen.back().click("Wave Radio").waitFor("Open").click("Open")
            // Opening the package with nothing to launch starts no activity and shows a toast
            // instead.
            assertNull(shadowOf(app).nextStartedActivity)
            assertEquals("This app can't be opened", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun anInstalledAppShowsAsInstalledWithItsVersion() {
        // An installed 2.3.0 makes the home row read "Installed", and the page shows that
        // installed version.
        installPackage("com.example.pocketnotes", "2.3.0")
        Screen().use { screen ->
            waitUntil { screen.idle(); screen.shows("Pocket Notes") && screen.after("Pocket Notes") == "Installed" }
            screen.click("Pocket Notes").waitFor("Installed version 2.3.0")
        }
    }
}
