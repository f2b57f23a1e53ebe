/*
 * Immutable measured-layout result whose placement step reads from a lookahead layer captured at
 * construction.
 */
package unnamed;

import java.util.Map;

public final class CachedPageSnapshot implements MeasuredLayout
{
    public final int index;
    public final int count;
    public final Map attributes;
    public final DownloadErrorSink start;
    public final DownloadErrorSink end;
    public final LookaheadLayer layout;
    
    public CachedPageSnapshot(final int index, final int count, final Map attributes, final DownloadErrorSink start, final DownloadErrorSink end, final LookaheadLayer layout) {
        this.index = index;
        this.count = count;
        this.attributes = attributes;
        this.start = start;
        this.end = end;
        this.layout = layout;
    }
    
    @Override
    public final Map attributes() {
        return this.attributes;
    }
    
    @Override
    public final void place() {
        final PlacementInfo placement = this.layout.placement;
        // Reads the layer's placement when place runs, not at construction, and hands it to the
        // end callback, so later changes to that placement are seen.
        this.end.apply(placement);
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
