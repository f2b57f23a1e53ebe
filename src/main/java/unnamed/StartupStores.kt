package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The user's settings, kept in the "settings" preferences: the UI scale (0.8 to 1.5, 1 by default) and the
 * two display switches, the top bar clock's 24-hour format and its animations (both on by default).
 */
class SettingsStore(context: Context) {
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    private val _uiScale = MutableStateFlow(1f)
    val uiScale: StateFlow<Float> = _uiScale.asStateFlow()
    private val _clock24Hour = MutableStateFlow(true)
    val clock24Hour: StateFlow<Boolean> = _clock24Hour.asStateFlow()
    private val _animations = MutableStateFlow(true)
    val animations: StateFlow<Boolean> = _animations.asStateFlow()

    /** Reads the saved settings into the flows. */
    fun load() {
        _uiScale.value = prefs.getFloat("ui_scale", 1f)
        _clock24Hour.value = prefs.getBoolean("clock_24h", true)
        _animations.value = prefs.getBoolean("animations", true)
    }

    fun setUiScale(scale: Float) {
        _uiScale.value = scale
        prefs.edit().putFloat("ui_scale", scale).apply()
    }

    fun setClock24Hour(on: Boolean) {
        _clock24Hour.value = on
        prefs.edit().putBoolean("clock_24h", on).apply()
    }

    fun setAnimations(on: Boolean) {
        _animations.value = on
        prefs.edit().putBoolean("animations", on).apply()
    }
}

/** The outcome of the last catalog load: null while loading, then a LoadedConfig or a FailedLoad (the error state). */
class ConfigStore {
    private val _result = MutableStateFlow<Any?>(null)
    val result: StateFlow<Any?> = _result.asStateFlow()

    /** Loads the catalog (network first, else the cache of at most seven days) and keeps the outcome. */
    suspend fun reload(repository: PackageNameRepository, force: Boolean) {
        _result.value = repository.loadConfig(force)
    }
}

/** Start-up (ReportCoroutine variant 0): reads the saved settings. */
class PrefetchCoroutine(val repository: PackageNameRepository, val settings: SettingsStore) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        settings.load()
    }
}

/** Start-up (ReportCoroutine variant 0): the catalog's first load; applying it refreshes the installed set. */
class RefreshCoroutine(val repository: PackageNameRepository, val configs: ConfigStore) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        configs.reload(repository, false)
    }
}
