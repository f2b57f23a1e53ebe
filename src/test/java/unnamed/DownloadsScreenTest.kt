package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadsScreenTest {
    @Test
    fun emptyStateShowsWithoutTasks() {
        val vm = DownloadsViewModel()
        val screen = ScreenHost { DownloadsUi.downloadsScreen(vm, null, it, 0) }
        assertEquals(listOf("Downloads", "No downloads", "Packages you download show up here"), screen.texts())
    }
}
