/*
 * Iterable view over the children of one group in a slot table, valid only while the table's
 * version matches the value captured at creation.
 */
package unnamed;

import java.util.Iterator;

public final class SlotRange implements GroupData, Iterable, MappedMarker
{
    public final SlotStorage table;
    public final int start;
    public final int size;
    
    public SlotRange(final SlotStorage table, final int start, final int size) {
        this.table = table;
        this.start = start;
        this.size = size;
    }
    
    @Override
    public final Iterator iterator() {
        final SlotStorage table = this.table;
        // The size field holds that captured version, so any table change since creation makes
        // iteration throw.
        if (table.version != this.size) {
            SlotChecks.throwModified();
        }
        final int start = this.start;
        table.checkGroup(start);
        // Each group takes five ints; the int at slot 3 of group start, added to start, bounds the
        // child range, which begins right after the group. Example: start 2 with groups[13] = 4
        // gives bounds 3 and 6.
        return new GroupIterator(this.table, start + 1, table.groups[start * 5 + 3] + start);
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o instanceof SlotRange) {
            final SlotRange slotRange = (SlotRange)o;
            if (slotRange.start == this.start && slotRange.size == this.size && slotRange.table == this.table) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        return this.table.hashCode() * 31 + this.start;
    }
}
