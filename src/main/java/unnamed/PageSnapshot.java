/*
 * Measured-layout result that places by handing a layout node's placement to the end callback.
 * During a lookahead pass it uses the coordinator's lookahead layer when one exists.
 */
package unnamed;

import java.util.Map;

public final class PageSnapshot implements MeasuredLayout {
    public final int index;
    public final int count;
    public final Map attributes;
    public final DownloadErrorSink start;
    public final LayoutPassScope layout;
    public final LayoutOwner source;
    public final DownloadErrorSink end;
    
    public PageSnapshot(final int index, final int count, final Map attributes, final DownloadErrorSink start, final LayoutPassScope layout, final LayoutOwner source, final DownloadErrorSink end) {
        this.index = index;
        this.count = count;
        this.attributes = attributes;
        this.start = start;
        this.layout = layout;
        this.source = source;
        this.end = end;
    }

    @Override
    public final Map attributes() {
        return this.attributes;
    }

    @Override
    public final void place() {
        final TreeNode node = this.source.layoutNode;
        if (this.layout.isLookahead()) {
            // Prefer the lookahead layer's placement when there is one
            final LookaheadLayer lookaheadLayer = node.nodes.coordinator.lookahead;
            if (lookaheadLayer != null) {
                this.end.apply(lookaheadLayer.placement);
                return;
            }
        }
        // Reached outside a lookahead pass, or during one when the coordinator has no lookahead
        // layer.
        this.end.apply(node.nodes.coordinator.placement);
    }

    @Override
    public final int count() {
        return this.count;
    }

    @Override
    public final DownloadErrorSink start() {
        return this.start;
    }

    @Override
    public final int index() {
        return this.index;
    }
}
