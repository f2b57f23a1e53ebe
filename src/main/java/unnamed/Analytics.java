package unnamed;

import android.content.SharedPreferences;

import java.time.LocalDate;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Process-wide analytics state: the download-count cache, once-a-day event deduplication and a
 * scope for sending events.
 */
public final class Analytics
{
    /**
     * Written together with cachedCounts after a successful fetch. Volatile so other threads see
     * the new value.
     */
    public static volatile long lastFetchTime;
    public static final Analytics instance;
    public static final LazyValue prefsHolder;
    public static final ScopeImpl scope;
    public static final MediaTypeInfo jsonMediaType;
    public static final LazyValue sharedPrefsHolder;
    public static final Set pendingEvents;
    public static volatile Map cachedCounts;
    public static final long cacheTtlMillis;
    public static final JsonConfigured statsClient;
    
    public static SharedPreferences preferences() {
        final Object value = Analytics.sharedPrefsHolder.getValue();
        return (SharedPreferences)value;
    }
    
    // Sends each event key at most once per day
    public static void trackDailyEvent(final String slug, final String group, final String eventKey) {
        // The key is the ISO local date, '|' and eventKey, so the same eventKey can be sent again
        // on a later day.
        final String string = LocalDate.now().toString();
        final String string2 = TextJoin.concat(string, "|", eventKey);
        // Set.add returns false for a repeat, so a duplicate within this process launches nothing.
        if (!Analytics.pendingEvents.add(string2)) {
            return;
        }
        final EventSender sender = new EventSender(string2, slug, group, null, 1);
        ContextFactory.launch(Analytics.scope, null, sender, 3);
    }
    
    static {
        instance = new Analytics();
        final LazyFactory clientFactory = new LazyFactory(12);
        prefsHolder = new LazyValue(clientFactory);
        final SupervisorTask supervisor = JobFactory.supervisor();
        final SharedDispatcher defaultDispatcher = DispatcherRegistry.DEFAULT;
        // Supervisor job on the IO dispatcher, so one failing send does not cancel the other
        // sends.
        scope = KotlinSupport.createScope(ContextFactory.plusContext(supervisor, IoDispatch.INSTANCE));
        final Pattern mediaTypePattern = MediaTypeInfo.PATTERN;
        jsonMediaType = AppHelpers.parseMediaType("application/json; charset=utf-8");
        final LazyFactory prefsFactory = new LazyFactory(13);
        sharedPrefsHolder = new LazyValue(prefsFactory);
        // Concurrent set, so add stays atomic when called from several threads.
        pendingEvents = Collections.newSetFromMap(new ConcurrentHashMap<>());
        Analytics.cachedCounts = EmptyMap.INSTANCE;
        // 60000 ms is one minute.
        cacheTtlMillis = 60000L;
        statsClient = SupportFunctions.buildJson(new JsonSetup(7));
    }
}
