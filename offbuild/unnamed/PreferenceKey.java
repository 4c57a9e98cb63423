/*
 * Identifies a Preference by its runtime class name and the values of its E and F fields, which
 * equals and hashCode both compare.
 */
package unnamed;

import android.text.TextUtils;

import androidx.preference.Preference;

public final class PreferenceKey {

    public final String className;
    public final int order;
    public final int id;

    public PreferenceKey(Preference preference) {
        this.className = preference.getClass().getName();
        this.order = preference.E;
        this.id = preference.F;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PreferenceKey)) {
            return false;
        }
        PreferenceKey otherKey = (PreferenceKey) other;
        return this.order == otherKey.order && this.id == otherKey.id && TextUtils.equals(this.className, otherKey.className);
    }

    @Override
    public int hashCode() {
        // Starts at 17 * 31 = 527 and folds in order, id and className with multiplier 31;
        // className comes from getName, so it is not null.
        return ((((527 + this.order) * 31) + this.id) * 31) + this.className.hashCode();
    }

}
