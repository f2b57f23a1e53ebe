/*
 * Manages APK downloads keyed by appId. startDownload puts a DOWNLOADING task into the map behind
 * taskFlow, launches a coroutine on an IO scope, and keeps its Job in jobs so that cancelTask and
 * deleteTask can stop it. The transfer runs through downloadWithUserAgents and then downloadFile,
 * which probes Range support and picks either three parallel segments or one streaming connection.
 * Both paths end in checkAndMoveFile, which checks length and ZIP header before renaming the .part
 * file. Task state is an immutable map replaced through update, and persistTasks saves only
 * finished and failed entries. init must run first, because every call that needs the context
 * throws without it.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.Settings
import com.brareto.shop.download.DownloadStatus
import com.brareto.shop.download.DownloadTask
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.SSLException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A process-wide singleton, so all screens see the same task map and the same running jobs.
 */
object ApkDownloadManager {

    /**
     * Tried in list order by downloadWithUserAgents. Index 0 is used first, and index 1 is used
     * only after a UA-sensitive failure.
     */
    private val userAgents = listOf(
        "FQShop-Android/1.1.0",
        "Mozilla/5.0 (Linux; Android 12) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"
    )

    /**
     * ignoreUnknownKeys lets saved task lists still decode if they contain fields the current
     * DownloadTask does not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * Created on first use and shared by the probe, single and segment requests. The 15 s limits
     * apply to connecting and to each read, not to the whole transfer.
     */
    internal val httpClient by lazy {
        OkHttpClient.Builder()
            .followRedirects(true)
            .followSslRedirects(true)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }
    /**
     * SupervisorJob keeps one failed download from cancelling the other downloads launched in this
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * appId to the coroutine running its download. Entries are overwritten by startDownload and
     * removed by cancelTask and deleteTask.
     */
    internal val jobs = ConcurrentHashMap<String, Job>()

    /** 下载完成 / 失败的结果事件 */
    internal val _resultChannel = MutableSharedFlow<DownloadResult>(extraBufferCapacity = 8)
    /**
     * No replay, so a result emitted while nothing is collecting is not delivered to later
     * collectors.
     */
    val resultFlow = _resultChannel.asSharedFlow()

    // 任务状态：appId → DownloadTask
    internal val _taskState = MutableStateFlow<Map<String, DownloadTask>>(emptyMap())
    /**
     * Each change publishes a new map instance; callers must not expect to mutate what they
     * receive.
     */
    val taskFlow: StateFlow<Map<String, DownloadTask>> = _taskState.asStateFlow()

    // 持久化存储
    @JvmField
    var prefs: SharedPreferences? = null
    // 用于定位下载目录、拉起安装器与设置页
    @JvmField
    var context: Context? = null

    /**
     * Sets the context and the preferences, and brings back the finished and failed tasks that persistTasks saved,
     * under the tasks already running (the activity may be created again while a download runs).
     */
    fun init(context: Context) {
        // Keeping the application context rather than an activity avoids holding a screen that may
        // be destroyed.
        val app = context.applicationContext ?: context
        this.context = app
        val p = app.getSharedPreferences("downloads", Context.MODE_PRIVATE)
        prefs = p
        // With nothing saved, the state is left as it is. A corrupt saved value is ignored by
        // runCatching below.
        val saved = p.getString("tasks", null) ?: return
        // In `saved + it` the right-hand map wins on duplicate keys. So an in-memory task, for
        // example one still DOWNLOADING, overrides the saved record for the same appId.
        runCatching { json.decodeFromString(ListSerializer(DownloadTask.serializer()), saved) }
            .onSuccess { tasks -> _taskState.update { tasks.associateBy { it.appId } + it } }
    }

    fun startDownload(info: TaskInfo) {
        val appId = info.appId
        val appName = info.appName
        val url = info.url
        val version = info.version
        val fileName = info.fileName
        // A null or blank URL is ignored silently; no task is created.
        if (url.isNullOrBlank()) return
        val cur = _taskState.value[appId]
        // Only a running download blocks a restart. A COMPLETED or FAILED task for the same appId
        // is replaced by a fresh one below.
        if (cur?.status == DownloadStatus.DOWNLOADING) return

        // 上报 download 事件
        if (appId.isNotBlank()) {
            Analytics.trackDailyEvent(
                "",
                appId,
                "download|$appId"
            )
        }

        // Throws IllegalStateException if init was not called. This happens after the analytics
        // event above has already been sent.
        val ctx = context ?: error("ApkDownloadManager.init() 尚未调用")
        val downloadDir = getDownloadDir(ctx)
        val outputFile = File(downloadDir, fileName)
        // Data goes to "<fileName>.part" and is renamed to fileName only after checkAndMoveFile
        // accepts it.
        val partFile = File(downloadDir, "$fileName.part")
        val newTask = DownloadTask(
            appId = appId,
            url = url,
            fileName = outputFile.name,
            filePath = outputFile.absolutePath,
            status = DownloadStatus.DOWNLOADING
        )
        // The new task replaces any previous entry, so old progress and status for this appId are
        // discarded.
        _taskState.update { snapshot ->
            if (snapshot.isEmpty()) Collections.singletonMap(appId, newTask)
            else snapshot.toMutableMap().apply { put(appId, newTask) }
        }
        // Because the new task is DOWNLOADING, persistTasks drops it from storage. A previously
        // saved COMPLETED record for this appId is therefore no longer persisted.
        persistTasks()

        // 下载开始时间戳
        val startMs = SystemClock.elapsedRealtime()

        // 记录下载开始与目标落盘路径
        DownloadsUi.log(
            "I",
            "Download",
            "开始下载 | appId=$appId 名称=${appName} 版本=${version.ifBlank { "-" }}" +
                "\n   URL=$url" +
                "\n   落盘=${outputFile.absolutePath}",
            null
        )

        // Runs on Dispatchers.IO in the supervisor scope, so blocking network and file I/O inside
        // it does not block the caller.
        val job = scope.launch {
            DownloadTaskJob(url, partFile, outputFile, info, startMs, newTask)()
        }
        // Replaces any Job stored for this appId without cancelling it.
        jobs[appId] = job
    }

    fun deleteTask(appId: String) {
        val job = jobs.remove(appId)
        // Cancellation is cooperative: the download loops stop at their next ensureActive check or
        // suspension point.
        job?.cancel()
        val task = _taskState.value[appId]
        // 同时删除正式文件与 .part 临时文件
        if (task != null) {
            // Deletion errors are swallowed so that the task is still removed from the state even
            // if a file cannot be deleted.
            runCatching { File(task.filePath).delete() }
            runCatching { File(task.filePath + ".part").delete() }
        }
        // Copying into a LinkedHashMap keeps the remaining tasks in their previous order. The
        // empty and one-entry cases are stored as compact immutable maps.
        _taskState.update { snapshot ->
            val updated = LinkedHashMap(snapshot).apply { remove(appId) }
            when {
                updated.isEmpty() -> emptyMap()
                updated.size == 1 -> Collections.singletonMap(updated.keys.first(), updated.values.first())
                else -> updated
            }
        }
        // Rewrites the stored list, so a finished or failed entry removed here also disappears
        // from preferences.
        persistTasks()
    }

    /** 取消指定 appId 的下载，并删除 .part 临时文件 */
    fun cancelTask(appId: String) {
        // Unlike deleteTask, this leaves an already finished output file on disk and removes only
        // the .part file.
        jobs.remove(appId)?.cancel()
        val task = _taskState.value[appId]
        if (task != null) {
            runCatching { File(task.filePath + ".part").delete() }
        }
        _taskState.update { snapshot ->
            val updated = LinkedHashMap(snapshot).apply { remove(appId) }
            when {
                updated.isEmpty() -> emptyMap()
                updated.size == 1 -> Collections.singletonMap(updated.keys.first(), updated.values.first())
                else -> updated
            }
        }
        persistTasks()
    }

    /** 下载完成后自动拉起安装器，并把结果发给监听者。 */
    internal fun finishDownload(appId: String) {
        // Any exception from installApk, including a missing init, becomes an ErrorResult, so a
        // result is always emitted.
        val result = runCatching { installApk(appId) }
            .getOrElse { th -> DownloadResult.ErrorResult(th.message ?: "安装调用异常") }
        DownloadsUi.log(
            "I",
            "Download",
            "下载完成，自动拉起安装器 | appId=$appId 结果=${result::class.simpleName}" +
                    if (result is DownloadResult.ErrorResult) " 原因=${result.message}" else "",
            null
        )
        // tryEmit does not suspend. If the 8-slot buffer is full for a slow collector it returns
        // false and this result is not delivered.
        _resultChannel.tryEmit(result)
    }

    fun installApk(appId: String): DownloadResult {
        // Returns MissingFileResult when no task exists or its file is gone, before the context is
        // even checked.
        val file = getDownloadedFile(appId) ?: return DownloadResult.MissingFileResult
        val ctx = context ?: error("ApkDownloadManager.init() 尚未调用")
        return ApkInstaller.install(ctx, file)
    }

    fun getDownloadedFile(appId: String): File? {
        // Uses the task's stored path regardless of its status, so a file left behind by a
        // non-COMPLETED task is also returned if present.
        val path = _taskState.value[appId]?.filePath ?: return null
        val file = File(path)
        return if (file.exists()) file else null
    }

    /** 返回所有任务中已存在于磁盘上的文件。 */
    fun getDownloadedFiles(): List<File> =
        _taskState.value.keys.mapNotNull { getDownloadedFile(it) }

    /**
     * 是否已下载完成：仅 task 的 status=COMPLETED 且文件存在时为 true。
     * 文件不存在 → 返回 false。
     */
    fun isDownloadCompleted(appId: String): Boolean {
        // Example: a task saved as COMPLETED whose APK the user later deleted gives false here.
        val task = _taskState.value[appId] ?: return false
        return task.status == DownloadStatus.COMPLETED && File(task.filePath).exists()
    }

    /**
     * 跳转到系统"允许安装未知来源"的授权页。
     * - API 26+：ACTION_MANAGE_UNKNOWN_APP_SOURCES，直接打开本应用的授权项
     * - API 26 以下：先走 SECURITY_SETTINGS，失败再走 SETTINGS
     */
    fun openInstallSettings() {
        val ctx = context ?: error("ApkDownloadManager.init() 尚未调用")
        // ACTION_MANAGE_UNKNOWN_APP_SOURCES exists only from API 26 (O).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:${ctx.packageName}")
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            runCatching { ctx.startActivity(intent) }.onFailure {
                // 带包名的页面打不开时，退到不带包名的同一授权页
                runCatching {
                    ctx.startActivity(
                        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }
        } else {
            // startActivity returns Unit on success, which is non-null and stops the search. A
            // failure maps to null and moves on to the next action. If both fail, nothing happens.
            listOf(
                Settings.ACTION_SECURITY_SETTINGS,
                Settings.ACTION_SETTINGS
            ).firstNotNullOfOrNull { action ->
                runCatching { ctx.startActivity(Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }.getOrNull()
            }
        }
    }

    /** 返回 APK 下载目录（外部 Download 目录，不可用时为 filesDir/Download）下的 FQShop 子目录。 */
    fun getDownloadDir(context: Context): File {
        // getExternalFilesDir can return null when external storage is unavailable, hence the
        // internal filesDir fallback. Both are app-specific directories.
        val dir = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(context.filesDir, "Download"), "FQShop")
        // The result of mkdirs is not checked; a failure surfaces later when the .part file is
        // written.
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /** 把当前 _taskState 落盘到 SharedPreferences：只持久化完成/失败态，下载中不持久化。 */
    internal fun persistTasks() {
        // Does nothing before init, when no preferences are set.
        val p = prefs ?: return
        val tasks = _taskState.value.values.filter {
            it.status == DownloadStatus.COMPLETED || it.status == DownloadStatus.FAILED
        }
        runCatching {
            // apply() writes asynchronously. Serialization or storage errors are swallowed,
            // leaving the previous stored list in place.
            p.edit().putString("tasks", json.encodeToString(ListSerializer(DownloadTask.serializer()), tasks)).apply()
        }
    }

    /** 把下载异常转成简短的中文说明。 */
    internal fun describeException(e: Exception): String = when (e) {
        is UnknownHostException ->
            "域名解析失败（DNS）——检查网络或域名是否有效"
        is SocketTimeoutException ->
            "连接超时——网络到该域名可能不通"
        is ConnectException ->
            "连接被拒绝——该地址可能已下线或被拦截"
        is SSLException ->
            "HTTPS 握手失败——证书或 TLS 版本不兼容"
        else -> e.message ?: "下载失败"
    }

    /**
     * The specific 520–524 branch comes before the 500..599 range, so 522 gets the origin-timeout
     * text and 503 gets the generic server-error text.
     */
    internal fun httpErrorMessage(code: Int): String = when (code) {
        401, 403 -> "服务器拒绝访问（HTTP $code）——可能被 CDN / 防火墙按来源拦截"
        404, 410 -> "下载地址不存在（HTTP $code）——后台填的链接可能已失效"
        416 -> "服务器拒绝分段下载（HTTP 416）"
        520, 522, 523, 524 -> "服务器回源超时（HTTP $code）——源站没能在时限内响应，稍后重试或换个时间"
        in 500..599 -> "服务器错误（HTTP $code）"
        else -> "服务器返回 HTTP $code"
    }


    /**
     * Exposed as a static method for Java callers.
     */
    @JvmStatic
    fun formatSize(bytes: Long): String = when {
        // -1, used for an unknown length, shows as the unknown label.
        bytes < 0 -> "未知"
        bytes < 1024L -> "${bytes}B"
        // Example: 1536 bytes gives "1.5KB", and 5,242,880 bytes gives "5.00MB".
        bytes < 1024L * 1024L -> "%.1f".format(bytes / 1024.0) + "KB"
        else -> "%.2f".format(bytes / 1024.0 / 1024.0) + "MB"
    }

    /**
     * Returns after the first user agent that downloads and verifies the file. Otherwise it throws
     * the last failure.
     */
    internal suspend fun downloadWithUserAgents(url: String, partFile: File, outputFile: File, appId: String) {
        var lastException: Exception? = null
        userAgents.forEachIndexed { index, userAgent ->
            try {
                downloadFile(url, partFile, outputFile, userAgent, appId)
                // A non-local return from the inline forEachIndexed, ending the whole function on
                // success.
                return
            } catch (e: Exception) {
                // 取消信号必须透传，不能当普通失败吞掉而去试下一个 UA
                if (e is CancellationException) throw e
                lastException = e
                // Removes partial data so the next attempt starts from an empty file.
                runCatching { partFile.delete() }
                // HTTP 错误 / 内容校验失败可能与 UA 有关，换下一个 UA 重试；
                // 连接层问题换 UA 无用，直接抛出
                val isUaSensitive = e is RangeRejectedException || e is EmptyBodyException
                // Only failures outside RangeRejectedException and EmptyBodyException whose cause
                // chain holds a network error stop the loop here. Any other exception falls
                // through to the next user agent.
                if (!isUaSensitive && (e is CancellationException || hasConnectionCause(e))) {
                    DownloadsUi.log("W", "Download", "UA[$index] 失败（${describeException(e)}）——属于连接层问题，换 UA 不会有帮助，直接报错（不再试下一个 UA）", null)
                    throw e
                }
                val msg = "UA[$index] 失败（${describeException(e)}）"
                // Logs the switch only when another user agent remains. After the last one, the
                // loop ends and the throw below reports the failure.
                if (index < userAgents.lastIndex) {
                    DownloadsUi.log("W", "Download", "$msg，改用下一个 UA 重试", null)
                }
            }
        }
        // lastException is always set once the loop runs. The fallback IOException covers only an
        // empty user-agent list.
        throw (lastException ?: IOException("下载失败"))
    }

    /**
     * Walks e and its causes, at most 8 levels deep so that long chains still end.
     * ConnectException counts through its SocketException parent.
     */
    private fun hasConnectionCause(e: Throwable): Boolean {
        var cur: Throwable? = e
        var depth = 0
        while (cur != null && depth < 8) {
            when (cur) {
                is UnknownHostException,
                is SocketTimeoutException,
                is SocketException,
                is SSLException -> return true
            }
            cur = cur.cause
            depth++
        }
        return false
    }

    // ─── 单文件下载（Range 3-线程 → 单连接回退）─────────────────────────

    /**
     * 下载入口：先发 Range: bytes=0-0 探测服务器是否支持分段。
     * - 支持 + 总大小 >= 4MB → 3 段并发，每段独立 Range，写入预分配文件的对应位置
     * - 支持 + 总大小 < 4MB → 单连接流式
     * - 不支持 → 直接单连接流式
     *
     * 分段下载的异常（取消除外）都自动回退到单连接。
     */
    private suspend fun downloadFile(url: String, partFile: File, outputFile: File, userAgent: String, appId: String) {
        // Ensures the download directory exists, and removes leftovers of an earlier run so that
        // sizes and offsets start from zero.
        partFile.parentFile?.mkdirs()
        if (partFile.exists()) partFile.delete()

        // ── 1. Range 探测。状态码非 200/206 直接抛错；Content-Range 取总长 ──
        val probe = Request.Builder()
            .url(url)
            .header("User-Agent", userAgent)
            .header("Accept", "*/*")
            .header("Range", "bytes=0-0")
            .build()

        // 206 means the server honoured Range. 200 means it ignored the header and would send the
        // whole body.
        var rangeOk = false
        var totalLen = -1L
        // The probe body, one byte at most, is never read; use closes the response.
        httpClient.newCall(probe).execute().use { resp ->
            val code = resp.code
            if (code != 206 && code != 200) {
                throw RangeRejectedException(httpErrorMessage(code))
            }
            // Content-Range: bytes 0-0/12345678 → 取斜杠后总长；服务器不给该头时总长不可知
            val cr = resp.header("Content-Range")
            if (!cr.isNullOrBlank()) {
                // Example: "bytes 0-0/12345678" gives totalLen 12345678. A value of "*" or one
                // that is not a number leaves totalLen at -1.
                cr.substringAfterLast('/').trim().takeIf { it.isNotEmpty() && it != "*" }?.toLongOrNull()?.let { totalLen = it }
            }
            rangeOk = code == 206
        }
        // Publishes the known total, or -1, with 0 bytes before the transfer begins.
        updateProgress(appId, totalLen, 0L)

        // ── 2. 单连接回退：服务器不支持分段 或 总长不可知 或 总大小太小 ──
        if (!rangeOk || totalLen < 4L * 1024 * 1024) {
            DownloadsUi.log("I", "Download", "策略：单连接下载 | supportsRange=$rangeOk 总大小=${formatSize(totalLen)}", null)
            // Covers an unknown length (-1), files under 4,194,304 bytes, and servers that
            // answered 200.
            downloadSingle(url, partFile, outputFile, userAgent, appId)
            return
        }

        // ── 3. 3-线程分段 ──
        DownloadsUi.log("I", "Download", "策略：3 段并发下载 | 总大小=${formatSize(totalLen)}（>= 阈值 ${formatSize(4L * 1024 * 1024)} 且服务器支持 Range）", null)
        // A segment failure costs only the segments' work; the whole file is fetched again over
        // one connection.
        try {
            downloadInSegments(url, partFile, outputFile, totalLen, userAgent, appId)
        } catch (e: CancellationException) {
            // 取消一律往上抛，别走兜底
            throw e
        } catch (e: Exception) {
            // 分段失败（任何一段坏都算整体坏）→ 删 .part，走单连接兜底
            DownloadsUi.log("W", "Download", "分段下载失败（${describeException(e)}），退回单连接重试", null)
            // The preallocated file must go, because downloadSingle writes from the start and
            // relies on the final size matching.
            runCatching { partFile.delete() }
            downloadSingle(url, partFile, outputFile, userAgent, appId)
        }
    }

    /** 3 段并发下载：每段单独请求一个 Range，写到 partFile 的对应 offset。 */
    private suspend fun downloadInSegments(url: String, partFile: File, outputFile: File, totalLen: Long, userAgent: String, appId: String) {
            // Example: totalLen 10,000,000 gives chunk 3,333,333 and ranges 0–3,333,332,
            // 3,333,333–6,666,665 and 6,666,666–9,999,999. The last range absorbs the remainder.
            val chunk = totalLen / 3
            // 三段切分（最后一段吃掉余数），构造分段区间
            val ranges = List(3) { i ->
                val s = i * chunk
                // End offsets are inclusive, matching the HTTP Range "bytes=s-e" form.
                val e = if (i == 2) totalLen - 1 else s + chunk - 1
                longArrayOf(s, e)
            }

            // 预分配本地文件到总长，这样 RandomAccessFile.seek + write 不会越界
            RandomAccessFile(partFile, "rw").use { it.setLength(totalLen) }

            // Shared by all three segment jobs so that their byte counts add into one total for
            // the final check.
            val counter = AtomicLong(0)

            // Waits for every segment. If one fails, the others are cancelled and the exception is
            // rethrown to downloadFile.
            coroutineScope {
                ranges.forEach { range ->
                    launch {
                        DownloadJob(url, partFile, range, totalLen, counter, userAgent, appId)()
                    }
                }
            }

            // 完整性校验：实收字节 + ZIP 头，通过后改名为正式文件
            checkAndMoveFile(appId, partFile, outputFile, totalLen, counter.get())
    }

    /** 单连接下载：GET 不带 Range，全量流式写盘；进度上报带 200ms 节流。 */
    private suspend fun downloadSingle(url: String, partFile: File, outputFile: File, userAgent: String, appId: String) {
        // No Range header, so a successful response carries the whole file from byte 0.
        val request = Request.Builder()
            .url(url)
            .header("User-Agent", userAgent)
            .header("Accept", "*/*")
            .build()

        // Any 2xx code counts as success; other codes throw with a readable message.
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw RangeRejectedException(httpErrorMessage(response.code))
            val body = response.body ?: throw EmptyBodyException("响应内容为空")
            // -1 when the server sends no length; the final check then skips the exact-size
            // comparison.
            val total = body.contentLength()
            var downloaded = 0L
            // Starting at 0 makes the first chunk report at once. After that, reports come at most
            // every 200 ms.
            var lastReportMs = 0L

            body.source().inputStream().use { input ->
                partFile.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024) // 64KB
                    while (true) {
                        // Lets cancelTask or deleteTask stop a blocking read loop between 64 KB
                        // chunks.
                        coroutineContext.ensureActive()
                        val bytesRead = input.read(buffer)
                        if (bytesRead == -1) break
                        output.write(buffer, 0, bytesRead)
                        downloaded += bytesRead
                        val now = SystemClock.elapsedRealtime()
                        if (now - lastReportMs >= 200) {
                            updateProgress(appId, total, downloaded)
                            lastReportMs = now
                        }
                    }
                    output.flush()
                }
            }
            // Runs after both streams are closed, so the file length and header read in the check
            // see all written bytes.
            checkAndMoveFile(appId, partFile, outputFile, total, downloaded)
        }
    }

    /**
     * Shared final step for both paths. It throws EmptyBodyException on bad content, which makes
     * downloadWithUserAgents try the next user agent.
     */
    private fun checkAndMoveFile(appId: String, partFile: File, outputFile: File, total: Long, downloaded: Long) {
            // 总长已知时，实收字节必须与总长一致
            if (total > 0 && downloaded != total) {
                throw EmptyBodyException(
                    "下载不完整（$downloaded/$total 字节）"
                )
            }

            // 文件至少要有 4 字节
            if (partFile.length() < 4) {
                throw EmptyBodyException(
                    "下载到的内容不完整（仅 ${partFile.length()} 字节）"
                )
            }
            // ───── ZIP 头校验 ─────
            // 首两个字节必须是 PK（0x50 0x4B），否则服务器回的多半是拦截页 / 错误页
            val firstBytes = ByteArray(2)
            FileInputStream(partFile).use {
                // A short read is treated as bad content rather than a network error.
                if (it.read(firstBytes) != 2) throw EmptyBodyException("无法读取下载文件")
            }
            // Content that fails this ZIP-signature check, such as HTML, is rejected before it can
            // reach the installer.
            val isValidZip = firstBytes[0] == 0x50.toByte() && firstBytes[1] == 0x4B.toByte()
            if (!isValidZip) {
                val first2 = firstBytes.joinToString(" ") { "%02X".format(it) }
                DownloadsUi.log(
                    "W",
                    "Download",
                    "校验失败：首字节 $first2 不是 ZIP 头（应为 50 4B），" +
                    "大小=${formatSize(partFile.length())} —— 服务器很可能回的是拦截页/错误页",
                    null
                )
                throw EmptyBodyException(
                    "服务器返回的不是安装包（可能是拦截页/错误页），请检查下载地址"
                )
            }
            // ───── 校验通过，挪到正式文件 ─────
            if (outputFile.exists()) outputFile.delete()
            if (partFile.renameTo(outputFile)) {
                // Reports the final count. In the single-connection path this covers bytes
                // received since the last throttled update.
                updateProgress(appId, total, downloaded)
            } else {
                throw IOException("无法写入下载目录")
            }
    }

    internal fun updateProgress(appId: String, totalSize: Long, downloadedSize: Long) {
        _taskState.update { snapshot ->
            val task = snapshot[appId] ?: return@update snapshot
            // The total is applied with withTotal before the byte count is set with copy, in that
            // order.
            val updated = task.withTotal(totalSize).copy(downloadedBytes = downloadedSize)
            if (snapshot.isEmpty()) Collections.singletonMap(appId, updated)
            else snapshot.toMutableMap().apply { put(appId, updated) }
        }
    }
}
