/*
 * Foreground style holding one packed color: the constructor rejects the unspecified value, alpha
 * is read from the packed color, and equality and hashing use only that long.
 */
package unnamed;

public final class ColorStyle implements ForegroundStyle {
   public final long color;

   public ColorStyle(long color) {
      this.color = color;
      // 16L is the packed value of an unspecified color
      if (color == 16L) {
         Preconditions.fail("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
      }
   }

   @Override
   public final float getAlpha() {
      return ColorUtils.alpha(this.color);
   }

   @Override
   public final long getColor() {
      return this.color;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ColorStyle) {
            long otherColor = ((ColorStyle) other).color;
            // Colors compare through PackedValues.areEqual, not a raw ==, so equality means
            // whatever that comparison accepts for the two packed longs.
            if (PackedValues.areEqual(this.color, otherColor)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      return Long.hashCode(this.color);
   }

   @Override
   public final BrushValue getBrush() {
      // A solid color style has no brush; the packed color alone describes it.
      return null;
   }

   @Override
   public final String toString() {
      return "ColorStyle(value=" + ColorUtils.format(this.color) + ")";
   }
}
