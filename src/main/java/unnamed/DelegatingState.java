/*
 * Pairs a mutable state with a coroutine context: reads and writes go straight to the delegate,
 * and getContext returns the stored context.
 */
package unnamed;

public final class DelegatingState implements MutableStateValue, CoroutineScope2 {
   public final MutableStateValue delegate;
   public final CoroutineContextRef context;

   public DelegatingState(MutableStateValue delegate, CoroutineContextRef context) {
      this.delegate = delegate;
      this.context = context;
   }

   @Override
   public final CoroutineContextRef getContext() {
      return this.context;
   }

   @Override
   public final Object getValue() {
      return this.delegate.getValue();
   }

   @Override
   public final void setValue(Object value) {
      this.delegate.setValue(value);
   }
}
