/*
 * Declares two callbacks, finish and cancel, with no arguments or results.
 */
package unnamed;

public interface Cancelable {
   void finish();
   void cancel();
}
