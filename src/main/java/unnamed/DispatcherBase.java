/*
 * Base coroutine dispatcher that registers under the continuation-interceptor key and answers
 * context lookups and removals for that key and for a typed key derived from it. Subclasses supply
 * dispatch, and yielding, the need-to-dispatch test and parallelism limiting all build on it.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.internal.LimitedDispatcherKt;

public abstract class DispatcherBase extends AbstractCoroutineContextElement implements CoroutineContext.Element
{
    /**
     * Typed key whose base is the interceptor key; its cast function decides whether an element
     * counts as a match.
     */
    public static final TypedContextKey KEY = new TypedContextKey(ContinuationInterceptor.Key, new SafeCastFunction(19));

    public DispatcherBase() {
        super(ContinuationInterceptor.Key);
    }

    public abstract void dispatch(final CoroutineContext context, final Runnable block);
    
    public void dispatchYield(final CoroutineContext context, final Runnable runnable) {
        this.dispatch(context, runnable);
    }
    
    public boolean isDispatchNeeded(final CoroutineContext context) {
        // Every dispatcher except an InlineDispatcher asks to be dispatched.
        final boolean b = this instanceof InlineDispatcher;
        return true ^ b;
    }
    
    public DispatcherBase limitedParallelism(final int parallelism) {
        // Throws for a parallelism below 1 before it wraps this dispatcher in a bounded one.
        LimitedDispatcherKt.checkParallelism(parallelism);
        return new BoundedDispatcher(this, parallelism);
    }
    
    @Override
    public final CoroutineContext.Element get(final CoroutineContext.Key contextKey) {
        if (contextKey instanceof TypedContextKey) {
            final TypedContextKey typedKey = (TypedContextKey)contextKey;
            if (typedKey == this.getKey() || typedKey.baseKey == this.getKey()) {
                // A typed key matches by identity or through its base key, but the cast may still
                // return null, and then the lookup falls through to null.
                final CoroutineContext.Element element = (CoroutineContext.Element)typedKey.cast.apply(this);
                if (element != null) {
                    return element;
                }
            }
        }
        else if (ContinuationInterceptor.Key == contextKey) {
            return this;
        }
        return null;
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getSimpleName());
        sb.append('@');
        sb.append(DebugStringsKt.getHexAddress(this));
        return sb.toString();
    }
    
    @Override
    public final CoroutineContext minusKey(final CoroutineContext.Key contextKey) {
        if (contextKey instanceof TypedContextKey) {
            final TypedContextKey typedKey = (TypedContextKey)contextKey;
            if (typedKey == this.getKey() || typedKey.baseKey == this.getKey()) {
                // Removal mirrors get: only a successful cast drops this element and leaves an
                // empty context.
                if (typedKey.cast.apply(this) != null) {
                    return EmptyCoroutineContext.INSTANCE;
                }
                return this;
            }
        }
        else if (ContinuationInterceptor.Key == contextKey) {
            return EmptyCoroutineContext.INSTANCE;
        }
        return this;
    }
}
