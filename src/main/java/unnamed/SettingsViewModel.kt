package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** The settings view model as the settings list's Java code names it. */
interface SettingsModel {
    fun setUiScale(scale: Float)

    fun setClock24Hour(on: Boolean)

    fun setAnimations(on: Boolean)

    fun clearDownloadedPackages()

    fun clearOfflineCache()
}

/** The update part of the settings state, under the names the settings list reads. */
open class SettingsUiState(@JvmField val availableUpdate: StoreConfig?, @JvmField val updateVersion: String?)

/**
 * What the settings list shows besides the display card: the catalog's own entry once the update check
 * has run (latestRelease) and its version when it is newer than this build (latestVersion), the download
 * folder, and the count and size of the packages downloaded into it.
 */
class SettingsState(
    @JvmField val latestRelease: StoreConfig?,
    @JvmField val latestVersion: String?,
    @JvmField val downloadDir: String,
    @JvmField val downloadedCount: Int,
    @JvmField val downloadedBytes: Long
) : SettingsUiState(latestRelease, latestVersion) {
    fun copy(
        latestRelease: StoreConfig? = this.latestRelease,
        latestVersion: String? = this.latestVersion,
        downloadDir: String = this.downloadDir,
        downloadedCount: Int = this.downloadedCount,
        downloadedBytes: Long = this.downloadedBytes
    ) = SettingsState(latestRelease, latestVersion, downloadDir, downloadedCount, downloadedBytes)
}

/**
 * The settings screen's model. settingsFlow is the list's state; the other three are the display card's
 * states in the order the list hands them on: the UI scale, then the two display switches.
 */
class SettingsViewModel(private val settings: SettingsStore, private val repository: PackageNameRepository) :
    BaseViewModel(), SettingsModel {
    private val state = MutableStateFlow(SettingsState(null, null, "", 0, 0L))
    val settingsFlow: StateFlow<SettingsState> = state.asStateFlow()
    val uiScaleFlow: StateFlow<Float> = settings.uiScale
    val clock24HourFlow: StateFlow<Boolean> = settings.clock24Hour
    val animationsFlow: StateFlow<Boolean> = settings.animations

    override fun setUiScale(scale: Float) = settings.setUiScale(scale)

    override fun setClock24Hour(on: Boolean) = settings.setClock24Hour(on)

    override fun setAnimations(on: Boolean) = settings.setAnimations(on)

    /** The update check: the catalog (loaded if it is not yet) has this app as its first entry. */
    suspend fun checkUpdate() {
        repository.loadConfig(false)
        val release = repository.flow.value?.stores?.firstOrNull()
        val update = repository.findUpdate()
        state.update { it.copy(latestRelease = release, latestVersion = update?.version) }
    }

    /** The download folder and what is downloaded into it. */
    fun loadStorage(context: Context) {
        val dir = ApkDownloadManager.getDownloadDir(context).absolutePath
        state.update { it.copy(downloadDir = dir) }
        countDownloads()
    }

    private fun countDownloads() {
        val files = ApkDownloadManager.getDownloadedFiles()
        state.update { it.copy(downloadedCount = files.size, downloadedBytes = files.sumOf { file -> file.length() }) }
    }

    /** Deletes every downloaded package (with its task). */
    override fun clearDownloadedPackages() {
        for (appId in ApkDownloadManager.taskFlow.value.keys) {
            if (ApkDownloadManager.getDownloadedFile(appId) != null) ApkDownloadManager.deleteTask(appId)
        }
        countDownloads()
    }

    /** Deletes the catalog's offline copy. */
    override fun clearOfflineCache() {
        repository.cacheFile.delete()
    }
}

/** The settings screen's update check (a LaunchedEffect block). */
class SettingsLoader(private val viewModel: SettingsViewModel, completion: Any?, private val kind: Int) : TwoArgFunction {
    private val body: suspend CoroutineScope.() -> Unit = { viewModel.checkUpdate() }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? = (body as TwoArgFunction).invoke(scope, continuation)
}

/** The settings screen's storage figures, which need the context (a LaunchedEffect block). */
class ContextLoader(private val viewModel: SettingsViewModel, private val context: Context, completion: Any?, private val kind: Int) :
    TwoArgFunction {
    private val body: suspend CoroutineScope.() -> Unit = { viewModel.loadStorage(context) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? = (body as TwoArgFunction).invoke(scope, continuation)
}
