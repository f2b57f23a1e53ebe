/*
 * Looks up and launches installed Android apps through the shared static ctx, which callers must
 * set first. While it is null, lookups return null and launches return a failure. getPackageInfo
 * caches queryPackage results per package name, and launchApp resolves and starts a launch intent,
 * mapping each outcome to a LaunchResult. filterInstalled intersects a candidate set with the
 * device's installed packages. Read-only flows of an installed-package set and a count start empty
 * and zero, and an IO scope backed by a supervisor job is held for background work.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** 手机上装了哪些应用 + 已安装包查询。 */
public abstract class InstalledApps {

    /** 用于查询和启动应用的 Context；为空时不做查询。 */
    public static Context ctx;

    /** 后台协程作用域。 */
    public static final CoroutineScope scope;

    /** 查询结果缓存（查不到的包也缓存为 null）。 */
    public static final HashMap<String, PackageInfoResult> cache;

    /** 候选包名（商店里填了包名的应用），由 PackageNameRepository.applyConfig 写入。 */
    public static volatile Set<String> pendingPackages;

    /** 已安装包名集合的只读流。 */
    public static final StateFlow<Set<String>> installedPackages;
    /**
     * Mutable state behind installedPackages, which is a read-only view of this flow, so a value
     * set here is what readers of installedPackages see.
     */
    public static final MutableStateFlow<Set<String>> _installed;

    /** 计数的只读流。 */
    public static final StateFlow<Long> cachedCount;
    /**
     * Mutable state behind cachedCount, starting at zero.
     */
    public static final MutableStateFlow<Long> _count;

    public static final EventHub events;

    static {
        // A supervisor job keeps one failed child coroutine from cancelling the others in scope.
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getIO()));
        cache = new HashMap<>();
        // The same empty set both initialises pendingPackages and seeds the installed flow.
        _installed = StateFlowKt.MutableStateFlow(pendingPackages = SetsKt.emptySet());
        installedPackages = FlowKt.asStateFlow(_installed);
        _count = StateFlowKt.MutableStateFlow(0L);
        cachedCount = FlowKt.asStateFlow(_count);
        events = new EventHub();
    }

    /**
     * 查询一个已安装应用的基础信息。
     *
     * @param packageName 应用包名
     * @return 包信息；包名为空、未设置 Context 或查询失败时为 null
     */
    public static PackageInfoResult getPackageInfo(String packageName) {
        if (StringsKt.isBlank(packageName)) return null;
        Context c = ctx;
        if (c == null) return null;
        synchronized (cache) {
            // containsKey, not a null check on get, is needed because missing packages are cached
            // as null. Without it, every lookup of an uninstalled package would query the
            // PackageManager again.
            if (cache.containsKey(packageName)) return cache.get(packageName);
        }
        // The query runs outside the lock, so two callers that miss on the same name may both
        // query, and the later put replaces the earlier one.
        PackageInfoResult info = queryPackage(c, packageName);
        synchronized (cache) {
            cache.put(packageName, info);
        }
        return info;
    }

    /**
     * 启动一个已安装应用。
     *
     * @param packageName 要启动的应用包名
     * @return 启动结果
     */
    public static LaunchResult launchApp(String packageName) {
        if (StringsKt.isBlank(packageName))
            return new FailedResult("应用没有包名");

        Context c = ctx;
        if (c == null)
            return new FailedResult("应用未初始化");

        // A case-insensitive match against this app's own package returns LaunchSelf before any
        // intent lookup.
        if (packageName.equalsIgnoreCase(c.getPackageName())) {
            DownloadsUi.log("I", "Installed", "目标就是本应用自身，不做启动 | pkg=".concat(packageName), null);
            return LaunchSelf.INSTANCE;
        }

        try {
            Intent intent = c.getPackageManager().getLaunchIntentForPackage(packageName);
            // No launch intent means the package is absent or has no launcher activity, and both
            // cases are reported as LaunchNotFound.
            if (intent == null) return LaunchNotFound.INSTANCE;

            // This flag is required when startActivity is called from a Context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(intent);

            DownloadsUi.log("I", "Installed", "打开已安装应用 | pkg=".concat(packageName), null);
            return LaunchOpened.INSTANCE;
        } catch (Exception e) {
            DownloadsUi.log("W", "Installed",
                    "打开应用失败 | pkg=" + packageName
                            + " → " + e.getClass().getSimpleName() + ": " + e.getMessage(), e);
            String message = e.getMessage();
            // An exception with a null message falls back to a fixed text, so FailedResult always
            // gets a message.
            return new FailedResult(message == null ? "无法打开该应用" : message);
        }
    }

    public static PackageInfoResult queryPackage(Context c, String pkg) {
        try {
            PackageManager pm = c.getPackageManager();
            // API 33 and later use the PackageInfoFlags overload, and older levels use the
            // int-flag overload. Both request no extra fields.
            PackageInfo info = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    ? pm.getPackageInfo(pkg, PackageManager.PackageInfoFlags.of(0))
                    : pm.getPackageInfo(pkg, 0);
            // A null versionName becomes an empty string. The last field is true only when a
            // launch intent exists.
            return new PackageInfoResult(
                    pkg,
                    info.versionName == null ? "" : info.versionName,
                    pm.getLaunchIntentForPackage(pkg) != null
            );
        } catch (PackageManager.NameNotFoundException ignored) {
            // An uninstalled package is an expected miss, so it returns null without logging.
            return null;
        } catch (Exception e) {
            DownloadsUi.log("W", "Installed", "查询 " + pkg + " 失败：" + e.getClass().getSimpleName(), e);
            return null;
        }
    }

    /** 返回 packages 中已安装的包名；批量查询失败时逐个查询。 */
    public static Set filterInstalled(Context c, Set packages) {
        // An empty input returns at once, without calling the PackageManager.
        if (packages.isEmpty()) return SetsKt.emptySet();
        try {
            PackageManager pm = c.getPackageManager();
            List<PackageInfo> all;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                all = pm.getInstalledPackages(PackageManager.PackageInfoFlags.of(0));
            else
                all = pm.getInstalledPackages(0);
            // For example, candidates {a, b} checked against installed {a, c} give {a}.
            Set installed = new HashSet(all.size());
            for (PackageInfo info : all) installed.add(info.packageName);
            Set result = new HashSet();
            for (Object pkg : packages) {
                if (installed.contains(pkg)) {
                    result.add(pkg);
                }
            }
            return result;
        } catch (Exception e) {
            DownloadsUi.log("W", "Installed", "批量查询已安装失败，退回逐个查：".concat(e.getClass().getSimpleName()), e);
            // The fallback checks each candidate with its own queryPackage call, keeping those
            // that return non-null.
            List result = new ArrayList();
            for (Object pkg : packages) {
                if (queryPackage(c, (String) pkg) != null) {
                    result.add(pkg);
                }
            }
            return CollectionsKt.toSet(result);
        }
    }
}
