package unnamed;

import java.util.Map;

public final class TreeNode implements Map.Entry {
    public final boolean isHeader;
    public final Object key;
    public TreeNode left;
    public TreeNode parent;
    public TreeNode right;
    public TreeNode next;
    public TreeNode prev;
    public int height;
    public Object value;

    public TreeNode(boolean z, TreeNode parentNode, Object key, TreeNode prev, TreeNode next) {
        this.parent = parentNode;
        this.key = key;
        this.isHeader = z;
        this.height = 1;
        this.next = prev;
        this.prev = next;
        next.next = this;
        prev.prev = this;
    }

    public TreeNode(boolean z) {
        this.key = null;
        this.isHeader = z;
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
        return valueHashable != null ? valueHashable.hashCode() ^ keyHash : keyHash;
    }

    @Override 
    public final Object setValue(Object object) {
        if (object == null && !this.isHeader) {
            ErrorReporter.fail("value == null");
            return null;
        }
        Object previous = this.value;
        this.value = object;
        return previous;
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
