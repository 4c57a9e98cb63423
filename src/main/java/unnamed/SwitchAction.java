package unnamed;

import androidx.preference.SwitchPreferenceCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The cancel listener of a settings dialog: switches its switch back off. The kind numbers the
 * dialog: 0 set location, 1 heading offset, 2 coordinates, 3 custom units, 4 place search.
 */
public final class SwitchAction implements Function0 {

    public final SwitchPreferenceCompat preference;
    public final int kind;

    public SwitchAction(SwitchPreferenceCompat preference, int kind) {
        this.preference = preference;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        preference.setChecked(false);
        return Unit.INSTANCE;
    }
}
