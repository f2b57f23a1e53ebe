// Stand-ins for library internals that the first commit's small holder copies name but that no served
// library makes public or that could not be identified (queue entry owner and callback, snapshot change
// observer, shared pool and helper, pooled buffer base, int-array companion, mapper input, value
// provider, scope boundary, lazy-list marker, entry kind enum, task base with its action and exception,
// interceptor contract). Members are only those the copies call; bodies are plain.
package unnamed;

interface QueueOwner {
}

interface QueueCallback {
}

interface ChangeObserver {
}

final class PoolFactory {
    PoolFactory(int kind) {
    }
}

final class SharedPool {
    SharedPool(PoolFactory factory) {
    }
}

final class SharedHelper {
}

abstract class BaseBuffer {
    BaseBuffer(int size) {
    }
}

final class IntArraysCompanion {
    IntArraysCompanion(int marker) {
    }
}

interface MapperInput {
}

interface ValueProvider {
}

interface ScopeBoundary {
}

interface BaseMarker {
}

enum EntryKind {
    KIND_0, KIND_1, KIND_2, KIND_3, KIND_4
}

abstract class BaseTask {
    BaseTask(int kind) {
    }

    public abstract void execute();
}

interface ThrowingAction {
    void call() throws Throwable;
}

final class DelegateException extends RuntimeException {
}

interface InterceptorContract {
}
