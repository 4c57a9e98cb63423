/*
 * Holds a list and an index as a zero-argument function whose invoke call hands back the held
 * list.
 */
package unnamed;

import java.util.List;

public final class ListSupplier extends Lambda implements Function0 {

    public final int index;
    public final List list;

    public ListSupplier(List list, int index) {
        super(0);
        this.index = index;
        this.list = list;
    }

    @Override
    public Object invoke() {
        return list;
    }

}
