// TEMPORARY stand-in for DownloadsUi.log of src/main/java/unnamed/DownloadsUi.kt, which does not compile yet:
// delete this file when DownloadsUi.kt is off the pom's exclude list.
package unnamed

import android.util.Log

class DownloadsUi {
    companion object {
        @JvmStatic
        fun log(level: String, tag: String, message: String, error: Exception?) {
            val priority = when (level) { "W" -> Log.WARN; "I" -> Log.INFO; "D" -> Log.DEBUG; else -> Log.ERROR }
            Log.println(priority, "FQShop.$tag", if (error == null) message else "$message\n  \u21b3 ${error.javaClass.simpleName}: ${error.message}")
        }
    }
}
