/*
 * On every controllable-insets callback, stores in the shared AtomicBoolean whether the type mask
 * has its 8 bit set, overwriting any earlier value.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {
   public final AtomicBoolean imeVisible;

   public ImeVisibilityListener(AtomicBoolean imeVisible) {
      this.imeVisible = imeVisible;
   }

   @Override
   public final void onControllableInsetsChanged(WindowInsetsController controller, int typeMask) {
      AtomicBoolean target = this.imeVisible;
      boolean controllable;
      // For example, a mask of 9 stores true and a mask of 7 stores false.
      if ((typeMask & 8) != 0) {
         controllable = true;
      } else {
         controllable = false;
      }

      target.set(controllable);
   }
}
