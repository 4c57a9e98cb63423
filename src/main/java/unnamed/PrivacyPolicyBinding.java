package unnamed;

import android.view.View;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

/**
 * The binding of the free flavour's privacy layout (kind 4): its ScrollView root, which holds the
 * two link texts.
 */
public final class PrivacyPolicyBinding implements ViewBinding {

    public final ScrollView rootView;
    public final int kind;

    public PrivacyPolicyBinding(ScrollView rootView, int kind) {
        this.rootView = rootView;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
