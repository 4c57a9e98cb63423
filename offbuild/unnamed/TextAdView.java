/*
 * Shows ad text in up to two centered black labels, one pinned to the top and one to the bottom,
 * which are created only when the creative's layout options select them. The view never reports
 * fullscreen, and its reported position stays at zero. startTracking lazily builds one impression
 * task and registers it with the ad data through the session voter inherited from the base widget.
 * setContent copies the content text into whichever labels exist.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Text-only ad view with no playback; its media hooks do nothing.
 */
public final class TextAdView extends AdViewBaseWidget {
    /**
     * Taken from the tracker state at construction; startTracking registers the impression task
     * with it.
     */
    public final AdData adData;
    public TextLabelView topTextView;
    public ImageView imageView;
    public TextLabelView bottomTextView;
    /**
     * Stays null until the first startTracking call, and its non-null value is what blocks a
     * second registration.
     */
    public ImpressionTask impressionTask;

    public TextAdView(Context context, TrackerState trackerState, com.five_corp.ad.a appParams, VideoState videoState) {
        super(context, trackerState, appParams, videoState);
        this.adData = trackerState.adData;
        LayoutOptions layoutOptions = trackerState.creative.layoutOptions;
        // Labels exist only for layout mode 2. With no options or any other mode, setContent has
        // nothing to fill.
        if (layoutOptions != null && layoutOptions.mode == 2) {
            this.topTextView = new TextLabelView(this.getContext());
            // Full width with wrap-content height makes the label span the view but stay only as
            // tall as its text.
            FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layout.gravity = Gravity.TOP;
            this.topTextView.setLayoutParams(layout);
            this.topTextView.setGravity(Gravity.CENTER);
            this.topTextView.setTextColor(Color.BLACK);
            ViewHelper.applyStyle(this.topTextView);
            this.addView(this.topTextView);
            this.bottomTextView = new TextLabelView(this.getContext());
            // A new params object is needed because the top label still holds the first one, and
            // setting BOTTOM on it would move that label too.
            layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layout.gravity = Gravity.BOTTOM;
            this.bottomTextView.setLayoutParams(layout);
            this.bottomTextView.setGravity(Gravity.CENTER);
            this.bottomTextView.setTextColor(Color.BLACK);
            ViewHelper.applyStyle(this.bottomTextView);
            this.addView(this.bottomTextView);
        }
    }

    @Override
    public final boolean isFullscreen() {
        return false;
    }

    @Override
    public final int getCurrentPositionMs() {
        return 0;
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void startTracking() {
        // Registers the impression task only once; later calls keep the existing registration.
        if (this.impressionTask == null) {
            this.impressionTask = new ImpressionTask(this, 3);
            // Read at call time from the base widget's vote settings, not cached at construction.
            Voter voter = this.voteSettings.session.voter;
            this.adData.register(voter, this.impressionTask);
        }
    }

    @Override
    public final void setMuted(boolean muted) {
    }

    @Override
    public final void setContent(AdContent content) {
        // Both labels receive the same text.
        TextView top = this.topTextView;
        // Null unless layout mode 2 was used, so without labels this method does nothing.
        if (top != null) {
            top.setText(content.getText());
        }
        TextView bottom = this.bottomTextView;
        if (bottom != null) {
            bottom.setText(content.getText());
        }
    }
}
