/*
 * A plain mutable holder for the donation screen's views: one button per donation multiple plus a
 * message text. Its fields are null until something assigns them.
 */
package unnamed;

import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

/** The views of the donation screen's layout, activity_mobile_inapp. */
public final class ActivityBinding {

    public ScrollView root;
    public Button inappButton10X;
    public Button inappButton1X;
    public Button inappButton3X;
    public Button inappButton5X;
    public Button inappButton7X;
    public TextView inappMessageTextView;
}
