/*
 * Joins a saveable state registry and a saved-state owner: the saveable methods forward to the
 * wrapped registry, while a SavedStateController is made on demand. The constructor restores that
 * controller from a Bundle stored under the androidx.savedstate.SavedStateRegistry key, if
 * present, and registers a provider under the same key. The lifecycle tracker is also created
 * lazily, on first request, and then reused.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;

public final class SavedStateDelegate implements SaveableRegistry, SavedStateOwner {
   public LifecycleTracker lifecycleRegistry;
   public final StateRegistry registry;
   public SavedStateController savedStateController;

   public SavedStateDelegate(StateRegistry registry) {
      this.registry = registry;
      Object existingState = registry.getRestoredValue("androidx.savedstate.SavedStateRegistry");
      Bundle bundle;
      // Anything other than a Bundle, including null, means there is nothing to restore.
      if (existingState instanceof Bundle) {
         bundle = (Bundle) existingState;
      } else {
         bundle = null;
      }

      // Restoring here lets a later getSavedStateController reuse this controller instead of
      // creating one restored from null.
      if (bundle != null && this.savedStateController == null) {
         SavedStateOwnerAdapter adapter = new SavedStateOwnerAdapter(this, new SavedStateCallback(16, this));
         (this.savedStateController = new SavedStateController(adapter)).performRestore(bundle);
      }

      // A provider is registered under the same key the constructor read, so saved state can be
      // found there on a later restore.
      registry.registerProvider("androidx.savedstate.SavedStateRegistry", new SavedStateCallback(15, this));
   }

   @Override
   public final RegistryEntry registerProvider(String key, Producer provider) {
      return this.registry.registerProvider(key, provider);
   }

   @Override
   public final SavedStateController getSavedStateController() {
      SavedStateController controller = this.savedStateController;
      if (controller == null) {
         SavedStateOwnerAdapter adapter = new SavedStateOwnerAdapter(this, new SavedStateCallback(16, this));
         controller = new SavedStateController(adapter);
         this.savedStateController = controller;
         // Without a stored Bundle, the new controller is restored from null.
         controller.performRestore(null);
      }

      // Returns the controller's savedStateRegistry field, cast to the return type, not the
      // controller itself.
      return (SavedStateController) controller.savedStateRegistry;
   }

   @Override
   public final boolean isValueSaved(Object value) {
      return this.registry.isValueSaved(value);
   }

   @Override
   public final Map getSavedState() {
      return this.registry.getSavedState();
   }

   @Override
   public final Object getRestoredValue(String key) {
      return this.registry.getRestoredValue(key);
   }

   @Override
   public final LifecycleHandle getSavedStateHolder() {
      LifecycleTracker tracker = this.lifecycleRegistry;
      if (tracker == null) {
         tracker = new LifecycleTracker(this, false);
         this.lifecycleRegistry = tracker;
      }

      return tracker;
   }
}
