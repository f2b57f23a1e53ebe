package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** An app's download count: the counts fetched within Analytics.cacheTtlMillis, else fetched again (StatsCoroutine's default kind). */
object DownloadCounts {
    @Suppress("UNCHECKED_CAST")
    suspend fun count(appId: String): Int? {
        if (System.currentTimeMillis() - Analytics.lastFetchTime < Analytics.cacheTtlMillis) {
            return (Analytics.cachedCounts as Map<String, Int>)[appId] ?: 0
        }
        return withContext(Dispatchers.IO, StatsCoroutine(appId, null, 6) as suspend CoroutineScope.() -> Int?)
    }
}
