package unnamed;

import java.util.List;

public final class SubListView extends ListBase {
    public final SizedList source;
    public final int offset;
    public final int length;

    public SubListView(SizedList source, int offset, int end) {
        super(0);
        this.source = source;
        this.offset = offset;
        // The range is checked against the source size before `length` is derived. Views are only
        // ever made within bounds.
        ResultUtils.checkRange(offset, end, source.getSize());
        this.length = end - offset;
    }

    @Override
    public final int getSize() {
        return length;
    }

    @Override
    public final Object get(int index) {
        ResultUtils.checkIndex(index, this.length);
        int sourceIndex = offset + index;
        return source.get(sourceIndex);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        ResultUtils.checkRange(fromIndex, toIndex, this.length);
        int offset = this.offset;
        // The new view points straight at `source`, so views do not chain. Example: offset 5 with
        // subList(2, 4) reads source 7..9.
        return new SubListView(source, fromIndex + offset, offset + toIndex);
    }
}
