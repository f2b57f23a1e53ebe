/*
 * Adapts a list state holder to a scrollable-info view, deriving counts and visible indices from
 * its latest layout info and scroll position.
 */
package unnamed;

import java.util.List;

public final class ListScrollInfo implements ScrollableInfo {
    public final ListStateHolder measures;
    
    public ListScrollInfo(final ListStateHolder measures) {
        this.measures = measures;
    }

    @Override
    public final int itemCount() {
        return this.measures.layoutInfo().totalCount;
    }
    
    @Override
    public final int lastVisibleIndex() {
        // Clamped to the last valid index in case the reported last visible item lies past the
        // total count.
        return Math.min(this.itemCount() - 1, ((ListItemInfo)ListUtils.last(this.measures.layoutInfo().visibleItems)).index);
    }
    
    @Override
    public final boolean hasVisibleItems() {
        return !this.measures.layoutInfo().visibleItems.isEmpty();
    }
    
    // Estimated number of items that fit into the viewport, at least 1
    @Override
    public final int itemsPerViewport() {
        final ListStateHolder measures = this.measures;
        if (measures.layoutInfo().visibleItems.isEmpty()) {
            return 0;
        }
        final ListLayoutInfo info = measures.layoutInfo();
        // viewportSize packs two ints into a long; a vertical list reads the low 32 bits and any
        // other orientation reads the high 32 bits.
        final int viewport = (int)((info.orientation == LayoutOrientation.Vertical) ? (info.viewportSize() & 0xFFFFFFFFL) : (info.viewportSize() >> 32));
        final ListLayoutInfo itemsInfo = measures.layoutInfo();
        final List k = itemsInfo.visibleItems;
        int averageSize;
        if (k.isEmpty()) {
            averageSize = 0;
        }
        else {
            final int size = k.size();
            int total = 0;
            for (int i = 0; i < size; ++i) {
                total += ((ListItemInfo)k.get(i)).size;
            }
            // Average item size plus one spacing. Example: sizes 90, 100 and 110 with spacing 10
            // give 300/3 + 10 = 110, and a 1000 viewport then fits 9.
            averageSize = total / k.size() + itemsInfo.itemSpacing;
        }
        if (averageSize != 0) {
            final int perViewport = viewport / averageSize;
            if (perViewport >= 1) {
                return perViewport;
            }
        }
        // Reached when the average is 0 or larger than the viewport; 0 is returned only when
        // nothing is visible.
        return 1;
    }
    
    @Override
    public final int firstVisibleIndex() {
        // Clamps a negative stored index to 0.
        return Math.max(0, ((IntStateCell)this.measures.scrollPosition.indexState).intValue());
    }
}
