// Stand-ins for the AndroidX saved-state and lifecycle pieces and compose-runtime's SaveableStateRegistry
// that the first commit's copy of the saveable-state registry delegate (SavedStateDelegate) names: the
// registry and its entry, the saved-state owner, SavedStateRegistryController, its owner adapter and
// provider lambda, and the lifecycle holder. Called members only, plain bodies: nothing is saved or
// restored across processes here.
package unnamed;

import android.os.Bundle;

import java.util.Map;

/** SaveableStateRegistry.Entry. */
interface RegistryEntry {
}

/** SaveableStateRegistry. */
interface SaveableRegistry {
    RegistryEntry registerProvider(String key, Producer provider);

    boolean isValueSaved(Object value);

    Map getSavedState();

    Object getRestoredValue(String key);
}

/** SaveableStateRegistry, as the delegate's wrapped registry. */
interface StateRegistry extends SaveableRegistry {
}

/** The lifecycle holder a saved-state owner hands out. */
interface LifecycleHandle {
}

/** SavedStateRegistryOwner. */
interface SavedStateOwner {
    SavedStateController getSavedStateController();

    LifecycleHandle getSavedStateHolder();
}

/** The delegate's lifecycle registry. */
final class LifecycleTracker implements LifecycleHandle {
    LifecycleTracker(SavedStateOwner owner, boolean enforceMainThread) {
    }
}

/** The delegate's provider lambdas: a saved state is an empty bundle here. */
final class SavedStateCallback implements Producer {
    SavedStateCallback(int kind, SavedStateDelegate delegate) {
    }

    @Override
    public Object invoke() {
        return new Bundle();
    }
}

/** SavedStateRegistryImpl's owner adapter. */
final class SavedStateOwnerAdapter {
    SavedStateOwnerAdapter(SavedStateOwner owner, SavedStateCallback onAttach) {
    }
}

/** SavedStateRegistryController: restores nothing; its registry is itself. */
final class SavedStateController {
    final Object savedStateRegistry = this;

    SavedStateController(SavedStateOwnerAdapter adapter) {
    }

    void performRestore(Bundle state) {
    }
}
