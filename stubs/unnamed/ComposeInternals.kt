// Stand-ins for Compose and AndroidX internals that library code copied into the first commit names
// (compose-text paragraphs, compose-graphics canvas and draw types, compose-ui constraints and throw
// helpers, androidx.core's EditorInfoCompat for API 30). Nothing is drawn or measured here; they run only
// where a job reaches that copied code.
package unnamed

import android.view.inputmethod.EditorInfo

/** compose-graphics Canvas. */
interface DrawCanvas {
    fun translate(dx: Float, dy: Float)
}

/** Shadow. */
class ShadowSpec

/** TextDecoration. */
class TextDecorationSpec

/** DrawStyle. */
open class DrawStyle

/** Paragraph: paints itself on a canvas. */
interface TextParagraph {
    fun paint(canvas: DrawCanvas, brush: BrushSpec, alpha: Float, shadow: ShadowSpec, decoration: TextDecorationSpec, style: DrawStyle)

    fun height(): Float
}

/** ParagraphInfo. */
class ParagraphInfo(@JvmField val paragraph: TextParagraph)

/** MultiParagraph. */
class MultiParagraph(@JvmField val paragraphInfos: List<ParagraphInfo>)

/** Constraints' factory and its invalid-size failure; nothing is measured here, so the packed value is 0. */
object ConstraintsCodec {
    @JvmStatic
    fun create(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long = 0L

    @JvmStatic
    fun invalidSize(size: Int): Nothing = throw IllegalArgumentException("Can't represent a size of $size in Constraints")
}

/** The throw helper after an invalid size. */
object Unreachable {
    @JvmStatic
    fun fail(): Nothing = throw IllegalStateException("unreachable")
}

/** compose-ui's throw helpers; AutofillIdCompat.toAutofillId. */
object Errors {
    @JvmStatic
    fun toAutofillId(id: Any?): android.view.autofill.AutofillId = id as android.view.autofill.AutofillId

    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)

    /** kotlin's error(message). */
    @JvmStatic
    fun report(message: String): Nothing = throw IllegalStateException(message)
}

/** EditorInfoCompat.Api30Impl. */
object EditorInfoApi30 {
    @JvmStatic
    fun setInitialSurroundingText(info: EditorInfo, text: CharSequence) = info.setInitialSurroundingText(text)
}
