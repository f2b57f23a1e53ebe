/*
 * Holds one shared zero-length int array; the static block also constructs an IntArraysCompanion.
 */
package unnamed;

public abstract class IntArrays {
   public static final int[] EMPTY_ARRAY;

   static {
      new IntArraysCompanion(0);
      EMPTY_ARRAY = new int[0];
   }
}
