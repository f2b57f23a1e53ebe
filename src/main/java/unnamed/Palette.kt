/*
 * Holds the app's fixed colours as Compose colour longs: each 32-bit ARGB value is shifted into
 * the high half, leaving the low half zero.
 */
package unnamed

/** The app's colours, as Compose colour longs (ARGB in the high 32 bits). */
object Palette {
    /**
     * Example: 0xFF3D7BF7 shifted left by 32 gives 0xFF3D7BF7_00000000, with the leading 0xFF as
     * full alpha.
     */
    const val ACCENT: Long = 0xFF3D7BF7L shl 32
    const val CARD: Long = 0xFFF1F3F6L shl 32
    const val TEXT_PRIMARY: Long = 0xFF1B1F24L shl 32
    const val TEXT_SECONDARY: Long = 0xFF4A5260L shl 32
    const val TEXT_MUTED: Long = 0xFF8A93A0L shl 32
    const val STATUS_ACTIVE: Long = 0xFF2F80EDL shl 32
    const val STATUS_DONE: Long = 0xFF2E9E5BL shl 32
    const val STATUS_ERROR: Long = 0xFFD64545L shl 32
    const val HINT_COLOR: Long = 0xFF9AA3AEL shl 32
    const val CLEAR_BUTTON_COLOR: Long = 0xFFE0663AL shl 32
    const val DONATE_BUTTON_COLOR: Long = 0xFFE8A33DL shl 32
}
