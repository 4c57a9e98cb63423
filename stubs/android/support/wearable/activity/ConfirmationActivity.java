/*
 * Stand-in for the Wear support library (com.google.android.support:wearable), which no registry
 * here serves: the confirmation screen a Wear app starts after an action, a mark and a message that
 * close by themselves. Only the members the app calls; the mark is a plain placeholder shape.
 */
package android.support.wearable.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConfirmationActivity extends Activity {

    public static final String EXTRA_ANIMATION_TYPE = "android.support.wearable.activity.extra.ANIMATION_TYPE";
    public static final String EXTRA_MESSAGE = "android.support.wearable.activity.extra.MESSAGE";

    public static final int OPEN_ON_PHONE_ANIMATION = 2;

    /** How long the confirmation stays, in milliseconds. */
    static final long DURATION_MS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(EXTRA_ANIMATION_TYPE, OPEN_ON_PHONE_ANIMATION);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);

        // blue for "open on phone", green for a plain success
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(type == OPEN_ON_PHONE_ANIMATION ? 0xFF1E88E5 : 0xFF2E7D32);
        View markView = new View(this);
        markView.setBackground(mark);
        root.addView(markView, new LinearLayout.LayoutParams((int) (64 * density), (int) (64 * density)));

        TextView message = new TextView(this);
        message.setText(getIntent().getStringExtra(EXTRA_MESSAGE));
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, (int) (12 * density), 0, 0);
        root.addView(message);

        setContentView(root);
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, DURATION_MS);
    }
}
