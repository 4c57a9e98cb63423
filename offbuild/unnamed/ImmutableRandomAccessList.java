/*
 * Abstract list base marked RandomAccess; every subclass passes false to the ListBase constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class ImmutableRandomAccessList extends ListBase implements RandomAccess {
    protected ImmutableRandomAccessList() {
        super(false);
    }
}
