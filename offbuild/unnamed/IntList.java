/*
 * Random-access list of ints over a values array, adding and reading unboxed ints.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class IntList extends ProtoList implements RandomAccess {
    public int[] values;

    public abstract void addInt(int value);

    public abstract int getInt(int index);
}
