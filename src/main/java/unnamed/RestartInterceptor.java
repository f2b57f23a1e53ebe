/*
 * Wraps a duration spec so that the vectorized spec it builds for a converter comes back inside a
 * RepeatingVectorizedSpec.
 */
package unnamed;

public final class RestartInterceptor implements SpecInterceptor {
    public final DurationSpec delegate;

    public RestartInterceptor(DurationSpec delegate) {
        this.delegate = delegate;
    }

    @Override
    public final VectorizedSpec intercept(ValueConverter converter) {
        return new RepeatingVectorizedSpec(delegate.intercept(converter));
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof RestartInterceptor && ((RestartInterceptor) other).delegate.equals(delegate);
    }

    @Override
    public final int hashCode() {
        // Hash combines the delegate, the Restart behavior and a zero long, so interceptors with
        // equal delegates hash alike, as equals requires.
        return (delegate.hashCode() * 31 + RepeatBehavior.Restart.hashCode()) * 31 + Long.hashCode(0L);
    }
}
