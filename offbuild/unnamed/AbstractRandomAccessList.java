/*
 * Marks list subclasses as RandomAccess and ImmutableListMarker, and constructs the parent with
 * false.
 */
package unnamed;

public abstract class AbstractRandomAccessList extends ads_mobile_sdk.j implements java.util.RandomAccess, ImmutableListMarker {

    protected AbstractRandomAccessList() {
        super(false);
    }
}
