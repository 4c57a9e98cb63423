/*
 * Pairs a QueueItem with an int priority and orders entries by ascending priority, ignoring the
 * item; comparing with anything other than a PriorityEntry throws ClassCastException.
 */
package unnamed;

public final class PriorityEntry implements Comparable {
    public final int priority;
    public final QueueItem item;

    public PriorityEntry(int priority, QueueItem item) {
        this.priority = priority;
        this.item = item;
    }

    @Override 
    public final int compareTo(Object other) {
        PriorityEntry otherEntry = (PriorityEntry) other;
        return Integer.compare(this.priority, otherEntry.priority);
    }
}
