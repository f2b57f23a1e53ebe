// Stand-ins for the kotlinx-coroutines pieces that DispatcherBase (a copy of CoroutineDispatcher)
// names but cannot reach from Java: the polymorphic context key with its base key and safe cast
// (stdlib keeps both private), the key's cast lambda, the unconfined dispatcher check and the
// limited-parallelism dispatcher (both internal). Bodies are plain.
package unnamed;

import kotlin.coroutines.CoroutineContext;

final class TypedContextKey implements CoroutineContext.Key {
    final CoroutineContext.Key baseKey;
    final SafeCastFunction cast;

    TypedContextKey(CoroutineContext.Key baseKey, SafeCastFunction cast) {
        this.baseKey = baseKey;
        this.cast = cast;
    }
}

final class SafeCastFunction {
    SafeCastFunction(int kind) {
    }

    Object apply(Object element) {
        return element instanceof DispatcherBase ? element : null;
    }
}

abstract class InlineDispatcher extends DispatcherBase {
}

final class BoundedDispatcher extends DispatcherBase {
    private final DispatcherBase dispatcher;

    BoundedDispatcher(DispatcherBase dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        dispatcher.dispatch(context, block);
    }
}
