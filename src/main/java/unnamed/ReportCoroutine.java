package unnamed;

import android.content.SharedPreferences;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Variant 0 starts prefetch and refresh jobs. Variant 1 reports an analytics event at most once
 * per key per local day.
 */
public final class ReportCoroutine extends ContinuationImpl implements Function2 {
   public Object scope;
   public final int variant;
   public final Object key;
   public final Object event;
   public final Object appId;

   public ReportCoroutine(Object key, Object event, Object appId, Continuation completion, int variant) {
      super(2, completion);
      this.variant = variant;
      this.key = key;
      this.event = event;
      this.appId = appId;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      int variant = this.variant;
      Unit unit = Unit.INSTANCE;
      CoroutineScope2 scope = (CoroutineScope2) p1;
      Continuation completion = (Continuation) p2;

      switch (variant) {
         case 0:
            ((ReportCoroutine) this.create(completion, scope)).invokeSuspend(unit);
            return unit;
         default:
            return ((ReportCoroutine) this.create(completion, scope)).invokeSuspend(unit);
      }
   }

   @Override
   public final Continuation create(Continuation completion, Object scope) {
      ReportCoroutine coroutine;
      switch (this.variant) {
         case 0:
            coroutine = new ReportCoroutine((Repository) this.key, (SettingsStore) this.event, (ConfigStore) this.appId, completion, 0);
            coroutine.scope = scope;
            return coroutine;

         default:
            coroutine = new ReportCoroutine((String) this.key, (String) this.event, (String) this.appId, completion, 1);
            coroutine.scope = scope;
            return coroutine;
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch (this.variant) {
         case 0: {
            ResultKt.throwOnFailure(result);
            CoroutineScope2 scope = (CoroutineScope2) this.scope;
            Repository repository;
            // Both jobs are launched concurrently in the scope. Neither waits for the other.
            ContextFactory.launch(scope, null, new PrefetchCoroutine(repository = (Repository) this.key, (SettingsStore) this.event, null, 0), 1);
            ContextFactory.launch(scope, null, new RefreshCoroutine(repository, (ConfigStore) this.appId, null, 10), 1);
            return Unit.INSTANCE;
         }

         default: {
            CoroutineScope2 scope = (CoroutineScope2) this.scope;
            ResultKt.throwOnFailure(result);
            Analytics reported = Analytics.instance;
            String dateStr = (String) this.key;
            boolean alreadyReported;
            // Locking on the shared instance keeps the day check and the clearing of the prefs
            // from interleaving with the marking block below.
            synchronized (reported) {
               String current = LocalDate.now().toString();
               if (!ScopeFactory.areEqual(Analytics.getPreferences().getString("reported_day", null), current)) {
                  // a new day starts with an empty set of reported keys
                  Analytics.getPreferences().edit().clear().putString("reported_day", current).apply();
                  alreadyReported = false;
               } else {
                  SharedPreferences sp = Analytics.getPreferences();
                  Set empty = EmptySet.EMPTY;
                  Set<String> stored = sp.getStringSet("reported_keys", empty);
                  // A null set counts as empty.
                  alreadyReported = (stored != null ? stored : empty).contains(dateStr);
               }
            }

            if (alreadyReported) {
               // Already reported today: drop the pending entry and send nothing.
               Analytics.pendingEvents.remove((String) this.key);
               return Unit.INSTANCE;
            }

            // The key is marked reported before sending, so a failed send is not retried that day.
            String key = (String) this.key;
            synchronized (reported) {
               // The day is set only if it is still missing, for example after a first report.
               if (Analytics.getPreferences().getString("reported_day", null) == null) {
                  Analytics.getPreferences().edit().putString("reported_day", LocalDate.now().toString()).apply();
               }

               Set empty = EmptySet.EMPTY;
               Set<String> stored = Analytics.getPreferences().getStringSet("reported_keys", empty);
               // The set is copied because the instance returned by getStringSet must not be
               // modified.
               HashSet<String> keySet = new HashSet<String>(stored != null ? stored : empty);
               keySet.add(key);
               Analytics.getPreferences().edit().putStringSet("reported_keys", keySet).apply();
            }

            String page = (String) this.event;
            String appId = (String) this.appId;
            try {
               Map map = new LinkedHashMap();
               // Only "detail" counts as a view. Every other page counts as a download.
               String eventName = page.equals("detail") ? "view" : "download";
               JsonFormat format = JsonCodec.FORMAT;
               map.put("event", new JsonString(eventName, true));
               // An empty page name is left out of the payload.
               if (page.length() > 0) {
                  format = JsonCodec.FORMAT;
                  map.put("page", new JsonString(page, true));
               }

               format = JsonCodec.FORMAT;
               map.put("appId", new JsonString(appId, true));
               format = JsonCodec.FORMAT;
               map.put("src", new JsonString("app", true));
               String payload = new JsonObject(map).toString();
               RequestBuilder builder = new RequestBuilder(4);
               builder.url(StringUtils.trimChar('/') + "/admin/stat.php?action=report");
               builder.method("POST", RequestBodies.create(payload, Analytics.jsonMediaType));

               Request request = builder.build();
               HttpClient client = (HttpClient) Analytics.prefsHolder.getValue();
               // This runs the request synchronously on the coroutine's thread.
               Response response = new HttpCall(client, request).execute();

               try {
                  ResponseBody body = response.body;
                  if (body != null) {
                     body.close();
                  }
               } catch (Throwable e) {
                  UiHelpers.closeSafely(response, e);
                  throw e;
               }

               response.close();
            } catch (Throwable ignored) {
               // reporting is best-effort, failures are dropped
            }

            // The pending entry is removed whether or not the send succeeded.
            Analytics.pendingEvents.remove((String) this.key);
            return Unit.INSTANCE;
         }
      }
   }
}
