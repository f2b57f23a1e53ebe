/*
 * Mutable queue record that ties a key and value to their owner; priority can change after
 * creation and callback stays null until assigned.
 */
package unnamed;

public final class QueueEntry {
    public final QueueOwner owner;
    public final Object key;
    public final Object value;
    public int priority;
    public QueueCallback callback;
    
    public QueueEntry(final QueueOwner owner, final int priority, final Object key, final Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
        this.priority = priority;
    }
}
