/*
 * Map entry node that holds parent, child and height links for a tree, and next and prev links for
 * a circular doubly linked list. The one-argument constructor makes a header whose links point to
 * itself. The five-argument constructor splices a new node in between the given prev and next.
 * Equality and hashing follow the Map.Entry contract, so a node equals any entry with the same key
 * and value.
 */
package unnamed;

import java.util.Map;

public final class TreeNode implements Map.Entry {
    public final boolean allowNullValue;
    public final Object key;
    public TreeNode left;
    public TreeNode parent;
    public TreeNode right;
    public TreeNode next;
    public TreeNode prev;
    public int height;
    public Object value;

    public TreeNode(boolean allowNullValue, TreeNode parent, Object key, TreeNode next, TreeNode prev) {
        this.parent = parent;
        this.key = key;
        this.allowNullValue = allowNullValue;
        // A new node has no children, so its height starts at 1.
        this.height = 1;
        this.next = next;
        this.prev = prev;
        // These two writes link the node into the list, so prev and next must be adjacent nodes of
        // the same list, possibly the header.
        prev.next = this;
        next.prev = this;
    }

    public TreeNode(boolean allowNullValue) {
        this.key = null;
        this.allowNullValue = allowNullValue;
        this.prev = this;
        this.next = this;
    }

    @Override 
    public final boolean equals(Object other) {
        if (other instanceof Map.Entry) {
            Map.Entry otherEntry = (Map.Entry) other;
            Object key = this.key;
            if (key == null ? otherEntry.getKey() == null : key.equals(otherEntry.getKey())) {
                Object value = this.value;
                if (value == null ? otherEntry.getValue() == null : value.equals(otherEntry.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override 
    public final Object getKey() {
        return this.key;
    }

    @Override 
    public final Object getValue() {
        return this.value;
    }

    @Override 
    public final int hashCode() {
        Object keyHashable = this.key;
        int keyHash = keyHashable == null ? 0 : keyHashable.hashCode();
        Object valueHashable = this.value;
        // XOR of the key and value hashes with 0 for null, as Map.Entry requires; a null value
        // gives just the key hash.
        return valueHashable != null ? valueHashable.hashCode() ^ keyHash : keyHash;
    }

    @Override 
    public final Object setValue(Object newValue) {
        // Null is refused only when the node was built with allowNullValue false; the refusal goes
        // to ErrorReporter.fail and the old value stays.
        if (newValue == null && !this.allowNullValue) {
            ErrorReporter.fail("value == null");
            return null;
        }
        Object previous = this.value;
        this.value = newValue;
        return previous;
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
