/*
 * Loads the package configuration, trying the API first and falling back to a cache file no older
 * than seven days, and publishes the result through a StateFlow. loadConfig holds a mutex for the
 * whole load, so calls run one at a time, and a non-forced call after a success returns the held
 * state. applyConfig turns store package names into candidates for InstalledApps, clears its
 * cached results and launches a task. writeCache saves the raw payload through a temp file.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class PackageNameRepository(
    val api: PackageApi,
    val cacheFile: File // 本地缓存
) {
    val state: MutableStateFlow<PackageConfig?> = MutableStateFlow(null)
    val flow: StateFlow<PackageConfig?> = state.asStateFlow()
    val mutex: Mutex = Mutex()
    var lastUpdateTime: Long = 0

    // 优先网络；失败时读本地缓存；缓存超过 7 天则不使用。
    suspend fun loadConfig(force: Boolean): Any {
        // Released in the finally below, so every return and throw path unlocks.
        mutex.lock()
        try {
            val cached = state.value
            if (!force && cached != null) {
                return LoadedConfig(cached, false, lastUpdateTime)
            }
            // Errors from fetching, decoding, parsing or an empty store list land here. An
            // ApiException is kept as it is, anything else becomes a NetworkException, and that
            // value is returned if the cache also fails.
            val failure: ApiException = try {
                val raw = api.fetchRaw()
                val parsed = PackageParser.parse(api.decode(raw))
                if (parsed.stores.isEmpty()) throw EmptyPackageDatabaseException
                applyConfig(parsed)
                // Raw text is cached only after it parsed with stores, so the cache holds a
                // payload that loaded once.
                writeCache(raw)
                lastUpdateTime = System.currentTimeMillis()
                return LoadedConfig(parsed, false, lastUpdateTime)
            } catch (e: ApiException) {
                e
            } catch (e: Exception) {
                NetworkException("network error", e)
            }

            // 604,800,000 ms is seven days, so a file modified eight days ago is skipped without
            // reading.
            val text: String? =
                if (!cacheFile.exists() || System.currentTimeMillis() - cacheFile.lastModified() > 604_800_000L) {
                    null
                } else {
                    runCatching { FileIo.readText(cacheFile).takeUnless { it.isBlank() } }.getOrNull()
                }

            if (text != null) {
                try {
                    val parsed = PackageParser.parse(api.decode(text))
                    if (!parsed.stores.isEmpty()) {
                        applyConfig(parsed)
                        // Cached results report the file's modification time and a true cache
                        // flag.
                        lastUpdateTime = cacheFile.lastModified()
                        return LoadedConfig(parsed, true, lastUpdateTime)
                    }
                } catch (ignored: Exception) {
                    try {
                        // An unparseable cache is deleted, while a cache that parses to no stores
                        // is kept.
                        cacheFile.delete()
                    } catch (ignoredDelete: Throwable) {
                    }
                }
            }
            return FailedLoad(failure)
        } finally {
            mutex.unlock(null)
        }
    }

    // 把商店里填写的包名作为 InstalledApps 的候选包名
    fun applyConfig(config: PackageConfig) {
        state.value = config

        val candidates = (
            config.stores
                .mapNotNull { it.packageName.takeUnless { name -> name.isBlank() } }
                .filter { !it.isBlank() }
        ).toSet()
        // This is set equality, so order and duplicate names don't trigger a refresh.
        if (candidates == InstalledApps.pendingPackages) return // 内容未变则跳过
        InstalledApps.pendingPackages = candidates

        DownloadsUi.log(
            "I", "Installed",
            "候选包名更新：${candidates.size} 个（商店里填了包名的应用数）", null
        )
        // 候选更新后清空已缓存的结果
        synchronized(InstalledApps.cache) {
            InstalledApps.cache.clear()
        }
        val pending = InstalledApps.pendingPackages
        @Suppress("UNCHECKED_CAST")
        InstalledApps.scope.launch(block = TaskLambda(pending, null, 4) as suspend CoroutineScope.() -> Unit)
    }

    fun findUpdate(): StoreConfig? {
        val value = state.value
        val stores = (value ?: PackageConfig.EMPTY).stores
        // Returns the first store only when its version is newer than 1.1.0; with no state, the
        // EMPTY stores yield null.
        if (!"1.1.0".isBlank()) {
            val first = stores.firstOrNull()
            if (first != null && VersionCompare.isNewer(first.version, "1.1.0")) return first
        }
        return null
    }

    fun writeCache(raw: String) {
        val target: File = cacheFile
        // 先写临时文件，再替换缓存文件；出错时静默放弃
        try {
            target.parentFile?.mkdirs()
            val tmp = File(target.parentFile, target.name + ".tmp")
            val charset = Charsets.UTF_8
            FileOutputStream(tmp).use { out ->
                FileIo.writeStringChunked(out, raw, charset)
            }
            if (target.exists()) target.delete()
            tmp.renameTo(target)
        } catch (ignored: Throwable) { }
    }
}
