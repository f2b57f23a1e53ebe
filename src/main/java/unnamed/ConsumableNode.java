/*
 * Modifier node that adds semantics by running its stored callback on the receiver, and reports
 * its two flags as its merge and clear settings.
 */
package unnamed;

public final class ConsumableNode extends ModifierNodeBase implements SemanticsContributor
{
    public boolean enabled;
    public final boolean readOnly;
    public DownloadErrorSink onAction;
    
    public ConsumableNode(final boolean b, final boolean b2, final DownloadErrorSink downloadErrorSink) {
        this.enabled = b;
        this.readOnly = b2;
        this.onAction = downloadErrorSink;
    }
    
    @Override
    public final void applySemantics(final SemanticsReceiver receiver) {
        this.onAction.apply(receiver);
    }
    
    @Override
    public final boolean clearsDescendants() {
        // readOnly doubles as the clear-descendants flag, while the mutable enabled flag drives
        // merging.
        return this.readOnly;
    }
    
    @Override
    public final boolean mergesDescendants() {
        return this.enabled;
    }
}
