// Stand-ins for the library types the catalog screens' first-commit code names (DownloadItemContent,
// CircularProgress = material3 PullToRefreshDefaults, ImageHelpers = foundation BasicTextField): Java-visible
// names of kotlin's function types and of androidx State (DownloadErrorSink, Producer, ValueHolder),
// Compose runtime pieces (Composer.Empty as EmptyMarker, derivedStateOf, rememberComposableLambda,
// Intrinsics.areEqual under ScopeFactory) and kotlin's isBlank. Nothing is drawn or measured here.
package unnamed

import kotlin.jvm.internal.Intrinsics

/** kotlin Function1, as the Java callers name a one-argument callback. */
interface DownloadErrorSink : Function1<Any?, Any?>

/** kotlin Function0, as the Java callers name a no-argument callback. */
interface Producer : Function0<Any?>

/** androidx State, as the Java callers name it. */
interface ValueHolder : StateValue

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

/** Library helpers merged under one name: Intrinsics.areEqual and rememberComposableLambda. */
object ScopeFactory {
    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = Intrinsics.areEqual(first, second)

    @JvmStatic
    fun composableLambda(key: Int, block: Any?, composer: UiComposer): ComposableLambdaHolder = Shared.rememberLambda(key, block, composer)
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
