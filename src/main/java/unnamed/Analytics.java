/*
 * Records analytics events at most once per day and holds the state shared with the stats
 * coroutine: a lazily built HTTP client and preferences, a background coroutine scope, a JSON
 * format, and the cached download counts with their fetch time. trackDailyEvent dedupes each key
 * in a concurrent set and hands each new one to a ReportCoroutine launched on the shared scope.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.time.LocalDate;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import okhttp3.MediaType;

public final class Analytics
{
    /**
     * Wall-clock millis of the last successful count fetch; the stats coroutine writes it right
     * after it replaces cachedCounts.
     */
    public static volatile long lastFetchTime;
    /** The application context for the preferences; the app sets it at start, as InstalledApps.ctx. */
    public static volatile Context context;
    public static final Analytics instance;
    public static final Lazy httpClientHolder;
    public static final CoroutineScope scope;
    public static final MediaType jsonMediaType;
    public static final Lazy sharedPrefsHolder;
    /**
     * Holds date-prefixed event keys already handed to a sender; it is backed by a
     * ConcurrentHashMap, so add is atomic and only one concurrent caller wins for a given key.
     */
    public static final Set pendingEvents;
    /**
     * Slug-to-count map that starts empty and is replaced as a whole after each fetch; it is
     * volatile so readers on other threads see the new map.
     */
    public static volatile Map cachedCounts;
    public static final long cacheTtlMillis;
    public static final Json statsJson;
    
    /**
     * The first call runs the lazy factory and later calls reuse its result.
     */
    public static SharedPreferences preferences() {
        final Object value = Analytics.sharedPrefsHolder.getValue();
        return (SharedPreferences)value;
    }
    
    // Sends each event key at most once per day
    public static void trackDailyEvent(final String slug, final String group, final String eventKey) {
        // Uses the ISO local date, so the same event key gives a new dedupe key on each calendar
        // day. Example: eventKey "view|abc" becomes "<today>|view|abc".
        final String string = LocalDate.now().toString();
        final String string2 = string + "|" + eventKey;
        // add returns false when the key is already present, so a repeat on the same day in the
        // same process sends nothing.
        if (!Analytics.pendingEvents.add(string2)) {
            return;
        }
        final ReportCoroutine sender = new ReportCoroutine(string2, slug, group, null, 1);
        BuildersKt.launch(Analytics.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, sender);
    }
    
    static {
        instance = new Analytics();
        final LazyFactory clientFactory = new LazyFactory(12);
        httpClientHolder = LazyKt.lazy(clientFactory);
        final CompletableJob supervisor = SupervisorKt.SupervisorJob(null);
        // The SupervisorJob keeps one failed sender from cancelling the others, and the IO
        // dispatcher carries the blocking network work.
        scope = CoroutineScopeKt.CoroutineScope(supervisor.plus(Dispatchers.getIO()));
        jsonMediaType = MediaType.get("application/json; charset=utf-8");
        final LazyFactory prefsFactory = new LazyFactory(13);
        sharedPrefsHolder = LazyKt.lazy(prefsFactory);
        pendingEvents = Collections.newSetFromMap(new ConcurrentHashMap<>());
        Analytics.cachedCounts = MapsKt.emptyMap();
        cacheTtlMillis = 60000L;
        statsJson = JsonKt.Json(Json.Default, new JsonSetup(7));
    }
}
