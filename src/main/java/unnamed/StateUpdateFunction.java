/*
 * Adapts a painter's updateState to an emitter: each emitted value is cast to
 * AsyncImagePainterState and handed to the painter. Equality and hash code come from a bound
 * function reference to updateState on this painter, so two adapters compare by those delegates.
 */
package unnamed;

public final class StateUpdateFunction implements Emitter, FunctionDelegateOwner {
   public final AsyncImagePainter painter;

   public StateUpdateFunction(AsyncImagePainter painter) {
      this.painter = painter;
   }

   @Override
   public final FunctionMarker getFunctionDelegate() {
      return new BoundFunctionReference(2, 4, AsyncImagePainter.class, this.painter, "updateState", "updateState(Lcoil/compose/AsyncImagePainter$State;)V");
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof Emitter && other instanceof FunctionDelegateOwner) {
         return this.getFunctionDelegate().equals(((FunctionDelegateOwner)other).getFunctionDelegate());
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return this.getFunctionDelegate().hashCode();
   }

   @Override
   public final Object invoke(Object value, ContinuationRef continuation) {
      // A value of any other type throws ClassCastException here.
      AsyncImagePainterState state = (AsyncImagePainterState)value;
      this.painter.updateState(state);
      return UnitResult.INSTANCE;
   }
}
