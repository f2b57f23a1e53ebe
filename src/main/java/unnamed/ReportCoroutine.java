/*
 * Suspend lambda whose variant field picks one of two bodies; key, event and appId hold different
 * types for each variant. Variant 0 launches a PrefetchCoroutine and a RefreshCoroutine that share
 * one repository. Variant 1 skips a key already recorded for today in shared preferences;
 * otherwise it records the key under a lock on the Analytics instance and POSTs a JSON report.
 * Both variant-1 exits remove the key from the pending events.
 */
package unnamed;

import android.content.SharedPreferences;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ReportCoroutine extends SuspendLambdaBase {
   /**
    * Receives the scope argument in create and is read back as the CoroutineScope in
    * invokeSuspend.
    */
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
      CoroutineScope scope = (CoroutineScope) p1;
      Continuation completion = (Continuation) p2;

      // Each call runs a fresh copy made by create, never this instance; variant 0 discards the
      // body's result and returns Unit, while the other variant returns that result.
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
            // Variant 0 needs a PackageNameRepository, a SettingsStore and a ConfigStore, and the
            // other variant needs three Strings, so building with the wrong types fails here with
            // ClassCastException.
            coroutine = new ReportCoroutine((PackageNameRepository) this.key, (SettingsStore) this.event, (ConfigStore) this.appId, completion, 0);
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
            CoroutineScope scope = (CoroutineScope) this.scope;
            PackageNameRepository repository;
            // Both children start with the default policy in the given scope, and this body
            // returns at once without waiting for them.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PrefetchCoroutine(repository = (PackageNameRepository) this.key, (SettingsStore) this.event));
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshCoroutine(repository, (ConfigStore) this.appId));
            return Unit.INSTANCE;
         }

         default: {
            CoroutineScope scope = (CoroutineScope) this.scope;
            ResultKt.throwOnFailure(result);
            Analytics reported = Analytics.instance;
            String dateStr = (String) this.key;
            boolean alreadyReported;
            // Locking the Analytics instance keeps the day check and reset from interleaving with
            // other code that holds the same lock.
            synchronized (reported) {
               String current = LocalDate.now().toString();
               // The stored day is compared with today's ISO date; on a mismatch, clear() wipes
               // every preference in that file, not only the reported keys.
               if (!Intrinsics.areEqual(Analytics.preferences().getString("reported_day", null), current)) {
                  // a new day starts with an empty set of reported keys
                  Analytics.preferences().edit().clear().putString("reported_day", current).apply();
                  alreadyReported = false;
               } else {
                  SharedPreferences sp = Analytics.preferences();
                  Set empty = SetsKt.emptySet();
                  Set<String> stored = sp.getStringSet("reported_keys", empty);
                  // A null set falls back to the empty one, so an unseen key counts as unreported.
                  alreadyReported = (stored != null ? stored : empty).contains(dateStr);
               }
            }

            if (alreadyReported) {
               Analytics.pendingEvents.remove(this.key);
               return Unit.INSTANCE;
            }

            String key = (String) this.key;
            // The key is recorded before the request is sent, so a failed POST still counts as
            // reported for today.
            synchronized (reported) {
               if (Analytics.preferences().getString("reported_day", null) == null) {
                  Analytics.preferences().edit().putString("reported_day", LocalDate.now().toString()).apply();
               }

               Set empty = SetsKt.emptySet();
               Set<String> stored = Analytics.preferences().getStringSet("reported_keys", empty);
               // Writes back a new set that holds the stored keys plus this one.
               HashSet<String> keySet = new HashSet<String>(stored != null ? stored : empty);
               keySet.add(key);
               Analytics.preferences().edit().putStringSet("reported_keys", keySet).apply();
            }

            String page = (String) this.event;
            String appId = (String) this.appId;
            try {
               Map map = new LinkedHashMap();
               // Page "detail" gives event "view"; anything else, including an empty page, gives
               // "download", and an empty page also leaves out the page field.
               String eventName = page.equals("detail") ? "view" : "download";
               map.put("event", JsonElementKt.JsonPrimitive(eventName));
               if (page.length() > 0) {
                  map.put("page", JsonElementKt.JsonPrimitive(page));
               }

               map.put("appId", JsonElementKt.JsonPrimitive(appId));
               map.put("src", JsonElementKt.JsonPrimitive("app"));
               String payload = new JsonObject(map).toString();
               Request.Builder builder = new Request.Builder();
               builder.url(StringUtils.baseUrlTrimmed('/') + "/admin/stat.php?action=report");
               builder.method("POST", RequestBody.create(payload, Analytics.jsonMediaType));

               Request request = builder.build();
               OkHttpClient client = (OkHttpClient) Analytics.httpClientHolder.getValue();
               // execute() is OkHttp's blocking call, so the calling thread waits for the
               // response.
               Response response = client.newCall(request).execute();

               // If closing the body fails, closeFinally closes the response with the error
               // attached, and the error is rethrown to the outer catch.
               try {
                  ResponseBody body = response.body();
                  if (body != null) {
                     body.close();
                  }
               } catch (Throwable e) {
                  CloseableKt.closeFinally(response, e);
                  throw e;
               }

               response.close();
            } catch (Throwable ignored) {
               // reporting is best-effort, failures are dropped
            }

            // This runs after failed and successful POSTs alike.
            Analytics.pendingEvents.remove(this.key);
            return Unit.INSTANCE;
         }
      }
   }
}
