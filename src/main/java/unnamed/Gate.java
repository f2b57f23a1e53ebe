/*
 * Two checks: whether it is enabled, and whether it can handle a gesture input.
 */
package unnamed;

public interface Gate {
   boolean isEnabled();

   boolean canHandle(GestureInput input);
}
