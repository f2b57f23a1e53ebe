package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;

/**
 * Coroutine base that adds nothing. active is passed straight to the superclass.
 */
public class PointerSlop extends AbstractCoroutine
{
    public PointerSlop(final CoroutineContext cancellationToken, final boolean active) {
        super(cancellationToken, true, active);
    }
}
