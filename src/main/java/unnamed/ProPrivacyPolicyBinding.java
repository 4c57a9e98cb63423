package unnamed;

import android.view.View;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

/** The binding of the pro flavour's privacy layout (kind 3): its ScrollView root. */
public final class ProPrivacyPolicyBinding implements ViewBinding {

    public final ScrollView rootView;
    public final int kind;

    public ProPrivacyPolicyBinding(ScrollView rootView, int kind) {
        this.rootView = rootView;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
