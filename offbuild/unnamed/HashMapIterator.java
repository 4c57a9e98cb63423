/*
 * Walks a CompactMap by index and yields keys for kind 0, MapEntry views for kind 1, or values for
 * any other kind. It snapshots modCount at creation and throws ConcurrentModificationException
 * whenever the map's count no longer matches. remove deletes the last returned key through the
 * map, then adjusts the iterator's own expected count and cursor.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class HashMapIterator implements Iterator {
	public final int kind;
	public final CompactMap map;
	public final CompactMap table;
	public int expectedModCount;
	public int nextIndex;
	public int lastReturned;

	public HashMapIterator(CompactMap map, int kind) {
		this.kind = kind;
		this.map = map;
		this.table = map;
		this.expectedModCount = map.modCount;
		// A cursor of -1 means exhausted, so an empty map starts out finished.
		this.nextIndex = map.isEmpty() ? -1 : 0;
		this.lastReturned = -1;
	}

	@Override
	public final boolean hasNext() {
		return nextIndex >= 0;
	}

	@Override
	public final Object next() {
		CompactMap owner = table;
		if (owner.modCount != expectedModCount) {
			throw new ConcurrentModificationException();
		}
		if (!hasNext()) {
			IteratorExhaustedHandler.onExhausted();
			return null;
		}
		int index = nextIndex;
		lastReturned = index;
		Object result;
		switch (kind) {
			case 0:
				result = map.keyArray()[index];
				break;
			case 1:
				result = new MapEntry(map, index);
				break;
			default:
				result = map.valueArray()[index];
				break;
		}
		int nextCandidate = nextIndex + 1;
		// With entryCount 3, returning index 2 sets the cursor to -1, so hasNext becomes false.
		if (nextCandidate >= owner.entryCount) {
			nextCandidate = -1;
		}
		nextIndex = nextCandidate;
		return result;
	}

	@Override
	public final void remove() {
		CompactMap owner = table;
		if (owner.modCount != expectedModCount) {
			throw new ConcurrentModificationException();
		}
		// remove is allowed only once per next, because lastReturned drops back to -1 after each
		// removal.
		Checks.require("no calls to next() since the last call to remove()", lastReturned >= 0);
		expectedModCount += 32;
		int targetIndex = lastReturned;
		Object removedKey = owner.keyArray()[targetIndex];
		owner.remove(removedKey);
		nextIndex = nextIndex - 1;
		lastReturned = -1;
	}
}
