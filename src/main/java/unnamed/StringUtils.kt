package unnamed

/** The shop server's base URL. The system property "shop.baseUrl" points runs and tests at another server. */
object StringUtils {
    const val DEFAULT_BASE_URL = "http://shop.example/"

    @JvmStatic
    fun baseUrlTrimmed(trailing: Char): String = System.getProperty("shop.baseUrl", DEFAULT_BASE_URL).trimEnd(trailing)

    /** kotlin.text's removePrefix. */
    @JvmStatic
    fun removePrefix(text: String, prefix: String): String = text.removePrefix(prefix)

    /** kotlin.text's lastIndexOf(char) with its start and ignoreCase left at their defaults (the mask). */
    @JvmStatic
    fun lastIndexOf(text: String, char: Char, startIndex: Int, mask: Int): Int = text.lastIndexOf(char)
}
