/*
 * Single-method factory that builds a paragraph from long constraints, alignment and direction
 * info.
 */
package unnamed;

public interface ParagraphFactory {
    CoroutineHelper createParagraph(long constraints, TextAlignSpec textAlign, DensityInfo textDirection);
}
