package unnamed;

import android.view.View;

import com.evlezo.mobile.MainMobileActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** An ad request's outcome (kind 16: the main screen's): a loaded ad covers the placeholder text. */
public final class AdLoadCallback implements Function1<Boolean, Unit> {

    public final MainMobileActivity activity;
    public final int kind;

    public AdLoadCallback(MainMobileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Boolean loaded) {
        activity.binding.adspaceText.setVisibility(Boolean.TRUE.equals(loaded) ? View.GONE : View.VISIBLE);
        return Unit.INSTANCE;
    }
}
