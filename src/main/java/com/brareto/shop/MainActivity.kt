package com.brareto.shop

import android.app.Activity
import android.os.Bundle
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import unnamed.AbstractComposeHost
import unnamed.Analytics
import unnamed.ApkDownloadManager
import unnamed.BackDispatcher
import unnamed.BackDispatcherOwner
import unnamed.ComposableLambdaHolder
import unnamed.ComposeViewHelper
import unnamed.CompositionParent
import unnamed.ConfigStore
import unnamed.InstalledApps
import unnamed.PackageApi
import unnamed.PackageNameRepository
import unnamed.ReportCoroutine
import unnamed.WrappedComposition
import unnamed.SettingsStore
import unnamed.StringUtils
import unnamed.TaskLambda
import unnamed.UiComposer
import unnamed.ViewModelOwner
import unnamed.ViewModelStore
import unnamed.AppViewModelFactory
import unnamed.fn.NoArgFunction
import unnamed.withAction

/**
 * The start: wires the download engine, the installed apps, analytics and the catalog (its first load runs at
 * once), then shows the root with the view-model factory. The activity owns the view models and the back
 * dispatcher; a back press the root does not take, or the menu's Exit, finishes it.
 */
class MainActivity : Activity(), ViewModelOwner, BackDispatcherOwner {
    override val viewModelStore = ViewModelStore()
    override val onBackPressedDispatcher = BackDispatcher()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var composition: WrappedComposition? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApkDownloadManager.init(this)
        InstalledApps.ctx = applicationContext
        Analytics.context = applicationContext
        val api = PackageApi(StringUtils.baseUrlTrimmed('/') + "/catalog.json", OkHttpClient())
        val repository = PackageNameRepository(api, File(filesDir, "catalog.json"))
        val settings = SettingsStore(this)
        val configs = ConfigStore()
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = ReportCoroutine(repository, settings, configs, null, 0) as suspend CoroutineScope.() -> Unit)
        val factory = AppViewModelFactory(repository, settings, configs)
        val onBack = object : NoArgFunction {
            override fun invoke(): Any? = finish()
        }
        val host = AbstractComposeHost(this)
        setContentView(host)
        val root = { composer: Any?, _: Any? -> withAction(factory, onBack, null, composer as UiComposer, 0) }
        composition = ComposeViewHelper.setContent(host, CompositionParent(scope.coroutineContext), ComposableLambdaHolder(-1351532491, root, true))
    }

    /** Refreshes the installed set and forgets the looked-up packages, so an app installed meanwhile shows as installed. */
    override fun onResume() {
        super.onResume()
        synchronized(InstalledApps.cache) { InstalledApps.cache.clear() }
        @Suppress("UNCHECKED_CAST")
        InstalledApps.scope.launch(block = TaskLambda(InstalledApps.pendingPackages, null, 4) as suspend CoroutineScope.() -> Unit)
    }

    @Deprecated("The platform's back press; the root's back handler takes it first.")
    override fun onBackPressed() {
        if (!onBackPressedDispatcher.onBackPressed()) finish()
    }

    override fun onDestroy() {
        composition?.dispose()
        scope.cancel()
        viewModelStore.clear()
        super.onDestroy()
    }
}
