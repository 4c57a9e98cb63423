/*
 * Calls one of four MobileInfoFragment update methods on the bound fragment, picking the method by
 * kind and casting the single argument to the type that method takes.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A reference to a one-argument update method of MobileInfoFragment, chosen by kind: 1
 * updateDeclination, 2 setTextAppearance, 3 updateAddress, 4 updateLocationUpdatedTime.
 */
public final class OneArgCallback extends FunctionReferenceImpl implements Function1 {

    public final int kind;

    public OneArgCallback(int arity, MobileInfoFragment receiver, Class owner, String name, String signature,
            int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        MobileInfoFragment fragment = (MobileInfoFragment) getBoundReceiver();
        // Kinds 1 to 3 pick their own methods, and any other kind, 4 included, goes to
        // updateLocationUpdatedTime; a value of the wrong type fails its cast with
        // ClassCastException.
        switch (kind) {
            case 1:
                fragment.updateDeclination((Float) value);
                break;
            case 2:
                fragment.setTextAppearance((Integer) value);
                break;
            case 3:
                fragment.updateAddress((String) value);
                break;
            default:
                fragment.updateLocationUpdatedTime((Long) value);
                break;
        }
        return Unit.INSTANCE;
    }
}
