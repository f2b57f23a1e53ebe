/*
 * Finds cursor positions before and after an offset through TextPaint.getTextRunCursor, using the
 * whole text as a single left-to-right context run. Cursor placement follows the paint's own rules
 * instead of plain character counts.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;

public final class TextPaintCursorIterator extends CharacterCursorIterator {
   public final CharSequence text;
   public final TextPaint paint;

   public TextPaintCursorIterator(CharSequence text, TextPaint paint) {
      this.text = text;
      this.paint = paint;
   }

   @Override
   public final int findPrevious(int offset) {
      CharSequence source = this.text;
      int length = source.length();
      // The whole text is the context run, treated as left-to-right.
      return this.paint.getTextRunCursor(source, 0, length, false, offset, Paint.CURSOR_BEFORE);
   }

   @Override
   public final int findNext(int offset) {
      CharSequence source = this.text;
      int length = source.length();
      // The same whole-text left-to-right context.
      return this.paint.getTextRunCursor(source, 0, length, false, offset, Paint.CURSOR_AFTER);
   }
}
