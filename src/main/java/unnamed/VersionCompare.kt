package unnamed

/** The self-update check of PackageNameRepository.findUpdate. */
object VersionCompare {
    /** True when [version] is newer than [current], both read as dotted numbers ("1.10.0" > "1.9"). */
    @JvmStatic
    fun isNewer(version: String?, current: String): Boolean {
        val a = version.orEmpty().split('.').map { it.trim().toIntOrNull() ?: 0 }
        val b = current.split('.').map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val d = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        return false
    }
}
