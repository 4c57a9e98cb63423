/*
 * A bound function reference that passes two arguments to a MobileInfoFragment update method
 * picked by kind.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A reference to a two-argument update method of MobileInfoFragment, chosen by kind: 0
 * updateCoords, then the formatted values 1 updateHeading, 2 updateRollPitch, 3
 * updateFieldStrengthAccuracy, 4 updateSpeed.
 */
public final class TwoArgCallback extends FunctionReferenceImpl implements Function2 {

    public final int kind;

    public TwoArgCallback(int arity, MobileInfoFragment receiver, Class owner, String name, String signature,
            int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object first, Object second) {
        MobileInfoFragment fragment = (MobileInfoFragment) getBoundReceiver();
        // Kind 0 casts both arguments to Double. Every other kind passes a char array and an
        // Integer. Any value outside 0 to 3 falls to the default branch and calls updateSpeed.
        switch (kind) {
            case 0:
                // The two Doubles go to updateCoords in the order they came, first then second.
                fragment.updateCoords((Double) first, (Double) second);
                break;
            case 1:
                fragment.updateHeading((char[]) first, (Integer) second);
                break;
            case 2:
                fragment.updateRollPitch((char[]) first, (Integer) second);
                break;
            case 3:
                fragment.updateFieldStrengthAccuracy((char[]) first, (Integer) second);
                break;
            default:
                fragment.updateSpeed((char[]) first, (Integer) second);
                break;
        }
        return Unit.INSTANCE;
    }
}
