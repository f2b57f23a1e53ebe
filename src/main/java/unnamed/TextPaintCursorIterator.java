package unnamed;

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
      // The whole text is the context run, treated as left-to-right. 2 is Paint.CURSOR_BEFORE.
      return this.paint.getTextRunCursor(source, 0, length, false, offset, 2);
   }

   @Override
   public final int findNext(int offset) {
      CharSequence source = this.text;
      int length = source.length();
      // 0 is Paint.CURSOR_AFTER, with the same whole-text left-to-right context.
      return this.paint.getTextRunCursor(source, 0, length, false, offset, 0);
   }
}
