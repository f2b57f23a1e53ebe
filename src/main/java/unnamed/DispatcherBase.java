package unnamed;

public abstract class DispatcherBase extends ContextElementBase implements ContextElement
{
    /**
     * Key for this dispatcher type. Its cast yields the element only when it is a DispatcherBase.
     */
    public static final TypedContextKey KEY = new TypedContextKey(InterceptorKeys.KEY, new SafeCastFunction(19));

    public DispatcherBase() {
        super(InterceptorKeys.KEY);
    }

    public abstract void dispatch(final CancellationToken context, final Runnable block);
    
    public void dispatchYield(final CancellationToken cancellationToken, final Runnable runnable) {
        CoroutineUtilsKt.yieldDispatch(this, cancellationToken, runnable);
    }
    
    public boolean isDispatchNeeded(final CancellationToken cancellationToken) {
        // Every dispatcher except an InlineDispatcher requires a dispatch.
        final boolean b = this instanceof InlineDispatcher;
        return true ^ b;
    }
    
    public DispatcherBase limitedParallelism(final int parallelism) {
        // Validates parallelism before wrapping this dispatcher in a BoundedDispatcher.
        SupportFunctions.checkParallelism(parallelism);
        return new BoundedDispatcher(this, parallelism);
    }
    
    @Override
    public final ContextElement getElement(final ContextKey contextKey) {
        if (contextKey instanceof TypedContextKey) {
            final TypedContextKey typedKey = (TypedContextKey)contextKey;
            // A typed key matches when it is this key or derives from it, and its cast must also
            // accept this dispatcher.
            if (typedKey == this.key || typedKey.baseKey == this.key) {
                final ContextElement element = (ContextElement)typedKey.cast.apply(this);
                if (element != null) {
                    return element;
                }
            }
        }
        else if (InterceptorKeys.KEY == contextKey) {
            return this;
        }
        return null;
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getSimpleName());
        sb.append('@');
        // Produces the class name, '@' and a hex address, for example "Foo@1a2b".
        sb.append(DebugStrings.hexAddress(this));
        return sb.toString();
    }
    
    @Override
    public final CancellationToken minusKey(final ContextKey contextKey) {
        if (contextKey instanceof TypedContextKey) {
            final TypedContextKey typedKey = (TypedContextKey)contextKey;
            // Mirrors getElement: this dispatcher is removed only when getElement would return it.
            if (typedKey == this.key || typedKey.baseKey == this.key) {
                if (typedKey.cast.apply(this) != null) {
                    return EmptyContext.INSTANCE;
                }
                return this;
            }
        }
        else if (InterceptorKeys.KEY == contextKey) {
            return EmptyContext.INSTANCE;
        }
        return this;
    }
}
