// Stand-ins for the library types the catalog screens' first-commit code names (DownloadItemContent,
// CircularProgress = material3 PullToRefreshDefaults, ImageHelpers = foundation BasicTextField): Compose
// runtime pieces (Composer.Empty as EmptyMarker, derivedStateOf) and kotlin's isBlank. Nothing is drawn or
// measured here.
package unnamed

/** Composer.Empty's type: the composer's empty-slot marker is one (EmptyMarker.value). */
interface EmptyMarker {
    companion object {
        @JvmField
        val value: Any = ComposerConstants.EMPTY
    }
}

/** Composer.Empty, as DownloadItemContent names it. */
object ComposerDefaults {
    @JvmField
    val EMPTY: EmptyMarker = ComposerConstants.EMPTY as EmptyMarker
}

/** derivedStateOf: a state whose value is its calculation's result, worked out on each read. */
object StateUtils {
    @JvmStatic
    fun derived(calculation: Function0<Any?>): ValueHolder = object : ValueHolder {
        override val value: Any? get() = calculation.invoke()
    }
}

/** kotlin's CharSequence.isBlank. */
object StringChecks {
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()
}
