/*
 * A list row for a wearable list that finds its title and subtitle views after inflation and sets
 * their alpha whenever the list reports the row entering or leaving the center. Both the centered
 * and the off-center callbacks set full opacity, so rows look the same in either position.
 */
package com.evlezo.compass.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.compass2d.R;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class WearableInfoListItemLayoutView extends LinearLayout implements WearableListView.OnCenterProximityListener
{

    private TextView titleView;
    private TextView subtitleView;
    private final float fullAlpha = 1.0f;

    public WearableInfoListItemLayoutView(Context context) {
        this(context, null);
    }

    public WearableInfoListItemLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("ResourceType")
    public WearableInfoListItemLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The row's layout must contain views with the ids title and subtitle; the callbacks below use
     * both fields without a null check.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.subtitle);
    }


    @Override
    public void onCenterPosition(boolean animate) {
        titleView.setAlpha(fullAlpha);
        subtitleView.setAlpha(fullAlpha);

    }

    @Override
    public void onNonCenterPosition(boolean animate) {
        titleView.setAlpha(1);
        subtitleView.setAlpha(1);

    }
}
