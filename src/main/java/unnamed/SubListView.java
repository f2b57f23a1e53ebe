/*
 * Read-only window onto a range of another list that maps each index by adding offset, without
 * copying elements.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

import kotlin.collections.AbstractList;

public final class SubListView extends AbstractList {
    public final AbstractList source;
    public final int offset;
    public final int length;

    public SubListView(AbstractList source, int offset, int end) {
        super();
        this.source = source;
        this.offset = offset;
        // Requires 0 <= offset <= end <= source size; for example offset 2 and end 5 on a ten-item
        // list give length 3.
        Objects.checkFromToIndex(offset, end, source.getSize());
        this.length = end - offset;
    }

    @Override
    public final int getSize() {
        return length;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against the view's length, so index 3 of that view throws rather
        // than reading source item 5.
        Objects.checkIndex(index, this.length);
        int sourceIndex = offset + index;
        return source.get(sourceIndex);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        Objects.checkFromToIndex(fromIndex, toIndex, this.length);
        int offset = this.offset;
        // A view of a view wraps the same source with the offsets added, so lookups never pass
        // through more than one view.
        return new SubListView(source, fromIndex + offset, offset + toIndex);
    }
}
