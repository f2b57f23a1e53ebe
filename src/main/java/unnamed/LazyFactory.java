/*
 * Builds, on each call, one of two values chosen by kind: an OkHttp client with 15-second connect
 * and read timeouts, or the private preferences file named analytics.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;

/** Analytics' lazy values: 12 the HTTP client, 13 the SharedPreferences (from Analytics.context). */
public final class LazyFactory implements Function0<Object> {
    public final int kind;

    public LazyFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 12:
                return new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .build();
            // Every kind other than 12 lands here, not just 13, and it reads Analytics.context,
            // which must be set before the first call.
            default:
                return Analytics.context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
        }
    }
}
