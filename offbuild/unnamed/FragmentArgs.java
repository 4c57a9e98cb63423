/*
 * Holds a context, a name and two bundles as an ActionBase value, with no behavior of its own.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class FragmentArgs extends ActionBase {
    public final Context context;
    public final String name;
    public final Bundle params;
    public final Bundle extras;

    public FragmentArgs(final Context context, final String name, final Bundle params, final Bundle extras) {
        super();
        // A null context fails at once with NullPointerException; the other arguments are not
        // checked.
        context.getClass();
        this.context = context;
        this.name = name;
        this.params = params;
        this.extras = extras;
    }
}
