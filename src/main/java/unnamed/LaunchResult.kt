package unnamed

/** What InstalledApps.launchApp did: LaunchOpened, LaunchNotFound, LaunchSelf or FailedResult(message). */
interface LaunchResult

object LaunchOpened : LaunchResult

/** The package has no launch intent (not installed, or nothing to open). */
object LaunchNotFound : LaunchResult

/** The package is this app itself: nothing is started. */
object LaunchSelf : LaunchResult

/** An installed package's version, and whether it can be opened. */
data class PackageInfoResult(val packageName: String, val versionName: String, val launchable: Boolean)

/** InstalledApps.events: nothing sends or reads it yet. */
class EventHub
