// Compile-only skeleton: filled by issue 8 (settings; the donate image).
package unnamed

object AppHelpers {
    /** The path of a bundled asset for the image loader, or null when it can't be had. */
    @JvmStatic
    fun assetPath(path: String): String? = null
}
