/*
 * Cross-axis alignment that hands all placement to a wrapped horizontal alignment; equals and
 * hashCode look only at that wrapped value.
 */
package unnamed;

public final class HorizontalCrossAxisAlignment extends CrossAxisAlignment {
   public final HorizontalAlignment horizontal;

   public HorizontalCrossAxisAlignment(HorizontalAlignment horizontal) {
      this.horizontal = horizontal;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      label30: {
         // The result is true for the same instance, or for another instance of this class whose
         // horizontal compares equal; every other case drops out of the labelled block to the
         // false return.
         if (this == other) {
            result = true;
         } else {
            boolean matches;
            label29: {
               if (other instanceof HorizontalCrossAxisAlignment) {
                  HorizontalCrossAxisAlignment that = (HorizontalCrossAxisAlignment) other;
                  if (ScopeFactory.areEqual(this.horizontal, that.horizontal)) {
                     matches = true;
                     break label29;
                  }
               }

               matches = false;
            }

            if (!matches) {
               break label30;
            }

            result = true;
         }

         return result;
      }

      result = false;
      return result;
   }

   @Override
   public final int hashCode() {
      return this.horizontal.hashCode();
   }

   @Override
   public final int calculateAlignment(int size, int width, LayoutDirection layoutDirection, Placeable placeable, int beforeCrossAxisAlignmentLine) {
      // Only width, size and layout direction are used, and width is passed first and size second;
      // the placeable and the alignment-line value are ignored.
      return this.horizontal.align(width, size, layoutDirection);
   }

   @Override
   public final String toString() {
      return "HorizontalCrossAxisAlignment(horizontal=" + this.horizontal + ")";
   }
}
