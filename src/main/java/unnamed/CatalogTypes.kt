/*
 * Fetches the shop catalog and turns it into the app's catalog model. PackageApi.fetchRaw gets the
 * raw text on the IO dispatcher, decode parses it into a CatalogDto, and PackageParser.parse maps
 * that DTO into a PackageConfig of StoreConfig rows. Each row copies its DTO field by field,
 * replacing null with an empty string, an empty list or false, so readers of a row never meet
 * null. PackageConfig adds an id index, and EMPTY stands for having no catalog. LoadedConfig,
 * FailedLoad and the ApiException family carry a load's outcome.
 */
package unnamed

import com.brareto.shop.data.remote.AppDto
import com.brareto.shop.data.remote.BannerDto
import com.brareto.shop.data.remote.CatalogDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/** The shop's catalog endpoint. fetchRaw is TaskLambda's label 0 run on the IO dispatcher. */
class PackageApi(
    @JvmField val url: String = StringUtils.baseUrlTrimmed('/') + "/catalog.json",
    @JvmField val client: OkHttpClient = OkHttpClient()
) {
    /**
     * ignoreUnknownKeys lets the server add fields the DTO does not declare without decoding
     * failing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchRaw(): String = withContext(Dispatchers.IO, TaskLambda(this, null, 0) as suspend CoroutineScope.() -> String)

    /**
     * Malformed JSON or a mismatched shape throws from decodeFromString instead of returning a
     * partial catalog.
     */
    fun decode(raw: String): CatalogDto = json.decodeFromString(CatalogDto.serializer(), raw)
}

/** One app of the catalog (the rows name it CatalogItem, the catalog StoreConfig). */
open class CatalogItem(dto: AppDto) {
    @JvmField val id: String = dto.id.orEmpty()
    @JvmField val name: String = dto.name.orEmpty()
    @JvmField val packageName: String = dto.pkg.orEmpty()
    @JvmField val version: String = dto.version.orEmpty()
    @JvmField val url: String = dto.url.orEmpty()
    @JvmField val icon: String = dto.icon.orEmpty()
    @JvmField val desc: String = dto.desc.orEmpty()
    @JvmField val cat: String = dto.cat.orEmpty()
    @JvmField val size: String = dto.size.orEmpty()
    @JvmField val updated: String = dto.updated.orEmpty()
    @JvmField val author: String = dto.author.orEmpty()
    @JvmField val requires: String = dto.requires.orEmpty()
    @JvmField val tags: List<String> = dto.tags.orEmpty()
    @JvmField val screenshots: List<String> = dto.screenshots.orEmpty()
    /**
     * Only an explicit true pins the app; null and false both give false.
     */
    @JvmField val pinned: Boolean = dto.pinned == true
}

class StoreConfig(dto: AppDto) : CatalogItem(dto)

/** The parsed catalog: its apps in order, and by id; its category labels by id, and its banners. */
class PackageConfig(
    @JvmField val stores: List<StoreConfig>,
    @JvmField val categories: Map<String, String> = emptyMap(),
    @JvmField val banners: List<BannerDto> = emptyList()
) {
    /**
     * associateBy keeps the last row for a repeated id, so with two rows of id "a" the later one
     * is the one looked up.
     */
    @JvmField val entries: Map<String, StoreConfig> = stores.associateBy { it.id }

    companion object {
        @JvmField val EMPTY = PackageConfig(emptyList())
    }
}

object PackageParser {
    /**
     * A null DTO gives an empty catalog with no categories or banners, equal in content to EMPTY
     * but a new instance.
     */
    fun parse(dto: CatalogDto?): PackageConfig =
        PackageConfig(dto?.apps.orEmpty().map { StoreConfig(it) }, dto?.categories.orEmpty(), dto?.banners.orEmpty())
}

/** PackageNameRepository.loadConfig's results. */
data class LoadedConfig(val config: PackageConfig, val fromCache: Boolean, val time: Long)

data class FailedLoad(val error: ApiException)

open class ApiException(message: String, cause: Throwable? = null) : Exception(message, cause)

class NetworkException(message: String, cause: Throwable?) : ApiException(message, cause)

/**
 * The message is built from the status, so code 404 reads "HTTP 404".
 */
class HttpStatusException(val code: Int) : ApiException("HTTP $code")

/**
 * A single shared instance, so it can be matched with === or is.
 */
object EmptyPackageDatabaseException : ApiException("empty package database")
