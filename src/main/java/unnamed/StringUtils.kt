package unnamed

/** The shop server's base URL. The system property "shop.baseUrl" points runs and tests at another server. */
object StringUtils {
    const val DEFAULT_BASE_URL = "http://shop.example/"

    @JvmStatic
    fun baseUrlTrimmed(trailing: Char): String = System.getProperty("shop.baseUrl", DEFAULT_BASE_URL).trimEnd(trailing)
}
