/*
 * Wraps FlowCollector.emit as a three-argument Kotlin function reference, so the shared INSTANCE
 * can be passed where a Function3 is expected instead of calling emit directly.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitReference extends FunctionReferenceImpl implements Function3 {
    public static final EmitReference INSTANCE = new EmitReference(3, FlowCollector.class, "emit",
            "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    public EmitReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Casts the first argument to the collector and the third to the continuation, and returns
        // whatever emit returns, including a suspension marker.
        return ((FlowCollector) obj).emit(obj2, (Continuation) obj3);
    }
}
