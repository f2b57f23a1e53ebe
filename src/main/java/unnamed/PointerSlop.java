package unnamed;

/**
 * Coroutine base that adds nothing. active is passed straight to the superclass.
 */
public class PointerSlop extends CoroutineBase
{
    public PointerSlop(final CancellationToken cancellationToken, final boolean active) {
        super(cancellationToken, active);
    }
}
