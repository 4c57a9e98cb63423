/*
 * Holds, in one object, the views of the main mobile layout that the activity reaches: two
 * ConstraintLayouts, four frames that host the ad and the compass and info fragments, the ad-space
 * label and ten menu image buttons. Each field is final and set once by the constructor from the
 * argument of the same name.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of activity_mobile_main that the main screen uses. */
public final class MainMobileBinding {

    /**
     * root is the first constructor argument and mainRoot the last; both are ConstraintLayouts, so
     * swapping them at the call compiles but binds the wrong view.
     */
    public final ConstraintLayout root;
    /**
     * The four FrameLayout fields and the ten ImageButton fields are each in alphabetical order,
     * and the constructor's parameters follow the same order.
     */
    public final FrameLayout adContainer;
    public final FrameLayout adsFragment;
    public final TextView adspaceText;
    public final FrameLayout compassFragment;
    public final FrameLayout infoFragment;
    public final ImageButton calibrateButton;
    public final ImageButton fullscreenButton;
    public final ImageButton gpsButton;
    public final ImageButton gpsDirectionButton;
    public final ImageButton nightVisionButton;
    public final ImageButton pipButton;
    public final ImageButton qiblaButton;
    public final ImageButton settingsButton;
    public final ImageButton sunButton;
    public final ImageButton targetButton;
    public final ConstraintLayout mainRoot;

    /**
     * Most arguments share a type (four FrameLayouts, ten ImageButtons), so the compiler cannot
     * catch a misordered call; the arguments must be passed in the field order.
     */
    public MainMobileBinding(ConstraintLayout root, FrameLayout adContainer, FrameLayout adsFragment,
            TextView adspaceText, FrameLayout compassFragment, FrameLayout infoFragment, ImageButton calibrateButton,
            ImageButton fullscreenButton, ImageButton gpsButton, ImageButton gpsDirectionButton,
            ImageButton nightVisionButton, ImageButton pipButton, ImageButton qiblaButton, ImageButton settingsButton,
            ImageButton sunButton, ImageButton targetButton, ConstraintLayout mainRoot) {
        this.root = root;
        this.adContainer = adContainer;
        this.adsFragment = adsFragment;
        this.adspaceText = adspaceText;
        this.compassFragment = compassFragment;
        this.infoFragment = infoFragment;
        this.calibrateButton = calibrateButton;
        this.fullscreenButton = fullscreenButton;
        this.gpsButton = gpsButton;
        this.gpsDirectionButton = gpsDirectionButton;
        this.nightVisionButton = nightVisionButton;
        this.pipButton = pipButton;
        this.qiblaButton = qiblaButton;
        this.settingsButton = settingsButton;
        this.sunButton = sunButton;
        this.targetButton = targetButton;
        this.mainRoot = mainRoot;
    }
}
