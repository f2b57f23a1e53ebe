package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

/**
 * Base of the Java coroutine bodies (TaskLambda, StatsCoroutine, ReportCoroutine): Kotlin's SuspendLambda with
 * its arity. Those classes declare create(completion, value), the reverse of Kotlin's order.
 */
public abstract class SuspendLambdaBase extends SuspendLambda implements Function2<Object, Object, Object> {
    public SuspendLambdaBase(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    public abstract Continuation create(Continuation completion, Object value);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }

    @Override
    public final String toString() {
        // Without a completion, this instance is rendered as a lambda. Otherwise the node's usual
        // text is used.
        if (getCompletion() == null) {
            return Reflection.renderLambdaToString(this);
        }
        return super.toString();
    }
}
