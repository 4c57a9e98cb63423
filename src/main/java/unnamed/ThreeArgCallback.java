/*
 * A bound function reference that passes its three arguments to the MobileInfoFragment held as
 * receiver. Kind 0 casts them to Booleans for updateMode. Any other kind, not only 1, casts them
 * to Strings for updateAltitude.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** A reference to a three-argument update method of MobileInfoFragment: 0 updateMode, 1 updateAltitude. */
public final class ThreeArgCallback extends FunctionReferenceImpl implements Function3 {

    public final int kind;

    public ThreeArgCallback(int arity, MobileInfoFragment receiver, Class owner, String name, String signature,
            int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object first, Object second, Object third) {
        // The receiver given to the constructor. Arguments of the wrong type for the kind fail at
        // the casts below with a ClassCastException.
        MobileInfoFragment fragment = (MobileInfoFragment) getBoundReceiver();
        if (kind == 0) {
            fragment.updateMode((Boolean) first, (Boolean) second, (Boolean) third);
        } else {
            fragment.updateAltitude((String) first, (String) second, (String) third);
        }
        return Unit.INSTANCE;
    }
}
