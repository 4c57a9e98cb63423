/*
 * Opens the intro screen when the About screen's button is tapped, starting it from the activity
 * the listener was built with.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evlezo.mobile.AppIntroMobileActivity;

/** The About screen's intro button (kind 0): opens the intro. */
public final class AboutClickListener implements View.OnClickListener {

    public final Activity activity;
    public final int kind;

    public AboutClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // An explicit intent names the intro activity class directly.
        activity.startActivity(new Intent(activity, AppIntroMobileActivity.class));
    }
}
