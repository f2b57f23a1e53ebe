package unnamed

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopserver.ShopServer

/** Polls [done] every 20 ms until it holds, failing after [millis]. */
fun waitUntil(millis: Long = 30_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + millis
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $millis ms")
        Thread.sleep(20)
    }
}

/** Starts the shop server stand-in on a free port and points the app's base URL at it. */
fun startShopServer(): ShopServer = ShopServer().also { System.setProperty("shop.baseUrl", it.baseUrl()) }

/** The app's singletons as a new process starts them, and no events sent yet. */
fun freshProcess() {
    newProcess()
    Analytics.preferences().edit().clear().commit()
}

/** The app's singletons as a new process starts them (its files and preferences kept): no tasks, nothing installed, no saved counts. */
fun newProcess() {
    ApkDownloadManager.jobs.values.forEach { it.cancel() }
    ApkDownloadManager.jobs.clear()
    ApkDownloadManager._taskState.value = emptyMap()
    InstalledApps._installed.value = emptySet()
    InstalledApps.pendingPackages = emptySet()
    InstalledApps.cache.clear()
    Analytics.context = RuntimeEnvironment.getApplication()
    Analytics.lastFetchTime = 0
}

/** Installs [pkg] at [version] on the device, with a launcher activity when [launchable]. */
fun installPackage(pkg: String, version: String, launchable: Boolean = true) {
    val manager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    manager.installPackage(PackageInfo().apply { packageName = pkg; versionName = version })
    if (launchable) {
        val main = ComponentName(pkg, "$pkg.Main")
        manager.addActivityIfNotPresent(main)
        manager.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }
}
