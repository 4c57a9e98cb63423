package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/** The "upgrade" word of the ad space (kind 1): opens the donation screen. */
public final class LinkSpan extends ClickableSpan {

    public final Activity activity;
    public final int kind;

    public LinkSpan(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity(new Intent().setClassName(activity, "com.evlezo.inappbilling.InappMobileActivity"));
    }
}
