/*
 * Snapshot record for one long offset: create copies the current value into a record for a new
 * snapshot id, and assign copies another record's value into this one.
 */
package unnamed;

public final class OffsetHolder extends SnapshotRecord {
    public long offset;
    
    public OffsetHolder(final long snapshotId, final long offset) {
        super(snapshotId);
        this.offset = offset;
    }

    @Override
    public final void assign(final SnapshotRecord record) {
        this.offset = ((OffsetHolder)record).offset;
    }
    
    @Override
    public final SnapshotRecord create(final long snapshotId) {
        return new OffsetHolder(snapshotId, this.offset);
    }
}
