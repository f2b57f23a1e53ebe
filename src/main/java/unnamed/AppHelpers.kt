package unnamed

object AppHelpers {
    /** The path of a bundled asset for the image loader: the Android asset URI of that file. */
    @JvmStatic
    fun assetPath(path: String): String? = "file:///android_asset/$path"
}
