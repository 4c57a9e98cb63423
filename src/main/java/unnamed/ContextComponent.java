package unnamed;

import android.content.Context;

/** A part of the app that works with the context it was built with. */
public abstract class ContextComponent {

    public final Context context;

    protected ContextComponent(Context context) {
        this.context = context;
    }
}
