// Compile-only skeleton: filled by issue 8 (settings).
package unnamed

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The settings view model as the settings list's Java code names it. */
interface SettingsModel {
    fun clearDownloadedPackages()

    fun clearOfflineCache()
}

class SettingsViewModel : BaseViewModel(), SettingsModel {
    override fun clearDownloadedPackages() {}

    override fun clearOfflineCache() {}

    val settingsFlow: StateFlow<Any?> = MutableStateFlow(null)
    val storageFlow: StateFlow<Any?> = MutableStateFlow(null)
    val updateFlow: StateFlow<Any?> = MutableStateFlow(null)
    val aboutFlow: StateFlow<Any?> = MutableStateFlow(null)
}

/** The settings screen's update-check loader (a LaunchedEffect block). */
class SettingsLoader(private val viewModel: SettingsViewModel, completion: Any?, private val kind: Int) : TwoArgFunction {
    override fun invoke(scope: Any?, continuation: Any?): Any? = Unit
}

/** The settings screen's storage loader, which needs the context (a LaunchedEffect block). */
class ContextLoader(private val viewModel: SettingsViewModel, private val context: Context, completion: Any?, private val kind: Int) : TwoArgFunction {
    override fun invoke(scope: Any?, continuation: Any?): Any? = Unit
}

/**
 * The settings list's content. It is the first commit's SettingsScreenContent(model, display1, display2,
 * display3, uiState, onSelfUpdate, onDonate), in this argument order; issue 8 points DownloadsUi.settingsList
 * at that class once it compiles, and drops this one.
 */
class SettingsListContent(
    private val viewModel: SettingsViewModel,
    private val storage: StateValue,
    private val about: StateValue,
    private val updates: StateValue,
    private val settings: StateValue,
    private val onChange: OneArgFunction,
    private val onNavigate: NoArgFunction
) : OneArgFunction {
    override fun invoke(scope: Any?): Any? = Unit
}
