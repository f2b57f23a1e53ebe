package unnamed;

public abstract class AbstractPrioritized extends AbstractNode implements Prioritized {
    public final int priority;

    public AbstractPrioritized(int priority, ContinuationHandle continuation) {
        super(continuation);
        this.priority = priority;
    }

    @Override
    public final int getPriority() {
        return priority;
    }

    @Override
    public final String toString() {
        // Without a completion, this instance is rendered as a lambda. Otherwise the node's usual
        // text is used.
        if (completion == null) {
            return LambdaRenderer.render(this);
        }
        return super.toString();
    }
}
