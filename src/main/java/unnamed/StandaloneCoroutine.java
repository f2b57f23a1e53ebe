/*
 * Coroutine that always attaches to its parent job and lets the caller choose whether it starts
 * active.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;

public class StandaloneCoroutine extends AbstractCoroutine
{
    public StandaloneCoroutine(final CoroutineContext parentContext, final boolean active) {
        super(parentContext, true, active);
    }
}
