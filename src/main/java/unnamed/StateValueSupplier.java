/*
 * Returns the state holder's current PackedPosition unchanged in either mode; mode 1 also reads
 * Defaults.VALUE first. The cast throws ClassCastException if the holder holds another type.
 */
package unnamed;

public final class StateValueSupplier implements Producer {
   public final int mode;
   public final ValueHolder state;

   public StateValueSupplier(ValueHolder state, int mode) {
      this.mode = mode;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      ValueHolder state = this.state;
      switch (this.mode) {
      case 0: {
         PackedPosition value = (PackedPosition) state.getValue();
         long packed = value.packed;
         return value;
      }
      default: {
         DefaultValue defaults = Defaults.VALUE;
         PackedPosition value = (PackedPosition) state.getValue();
         long packed = value.packed;
         return value;
      }
      }
   }
}
