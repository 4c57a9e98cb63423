package unnamed;

import android.view.View;

import com.evlezo.mobile.MainMobileActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** An ad is shown (kind 16: the main screen's): it covers the placeholder text, which goes. */
public final class AdLoadCallback implements Function0<Unit> {

    public final MainMobileActivity activity;
    public final int kind;

    public AdLoadCallback(MainMobileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        activity.binding.adspaceText.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
