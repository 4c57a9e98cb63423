/*
 * Stand-in for a piece of the Restring library (dev.b3nedikt.restring), which no registry here
 * serves: opens the named preference files that hold the translated strings.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesFactory {

    public final Context context;
    public final int kind;

    public PreferencesFactory(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public SharedPreferences invoke(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
