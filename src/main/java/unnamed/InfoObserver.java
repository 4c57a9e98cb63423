/*
 * Sends each observed change to InfoFragmentImpl, chosen by the kind fixed at construction. Speed
 * and altitude cast the value to Location, and any kind above 2 passes it unchanged to the
 * declination callback.
 */
package unnamed;

import android.location.Location;

import androidx.lifecycle.Observer;

/** The panel's readings by kind: 0 orientation and field strength, 1 speed, 2 altitude, 3 declination. */
public final class InfoObserver implements Observer<Object> {

    public final InfoFragmentImpl impl;
    public final int kind;

    public InfoObserver(InfoFragmentImpl impl, int kind) {
        this.impl = impl;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                // The value is unused here, because showOrientation reads the repository's
                // orientation and field-strength readings itself.
                impl.showOrientation();
                break;
            case 1:
                impl.showSpeed((Location) value);
                break;
            case 2:
                impl.showAltitude((Location) value);
                break;
            // The onDeclinationUpdate callback must already be set before the first change
            // arrives.
            default:
                impl.onDeclinationUpdate.invoke(value);
                break;
        }
    }
}
