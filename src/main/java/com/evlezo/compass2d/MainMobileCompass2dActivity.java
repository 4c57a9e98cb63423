/*
 * The main compass screen on the phone: it supplies the 2D sensor and listener to the base compass
 * activity and adds a pin button for the target. When a target is set (getTargetType at zero or
 * above), a tap asks for confirmation before toggling; with none set, it toggles straight away.
 * Each toggle is followed by updateTargetIcon, which keeps the pin red while a target exists, and
 * the icon is refreshed again on each resume.
 */
package com.evlezo.compass2d;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;

import unnamed.RotationUtils;
import com.evlezo.compass.activity.BaseCompassActivity;
import com.evlezo.compass.core.base.CompassListener;
import com.evlezo.compass.core.base.CompassSensor;

public class MainMobileCompass2dActivity extends BaseCompassActivity {

    /**
     * Created lazily on the first confirmation request and reused after that; it is dismissed in
     * onDestroy.
     */
    private AlertDialog clearTargetDialog;
    private ImageButton targetButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        targetButton = (ImageButton) findViewById(R.id.main_menu_target_button);
        targetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RotationUtils.getTargetType(getApplicationContext()) >= 0) {
                    showClearTargetDialog();
                }
                else {
                    toggleTarget();
                    updateTargetIcon();
                }
            }
        });

        // Sets the button's visibility for the current orientation once the field is assigned.
        updateTargetButton();
    }

    @Override
    public void updateTargetButton() {
        super.updateTargetButton();

        if (targetButton != null) {
            if (!isTargetSupported()) {
                // No target here: the button is hidden. In landscape it gives up its space; in
                // portrait it keeps it, so the layout does not shift.
                targetButton.setVisibility(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.INVISIBLE);
            }
            else {
                targetButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isTargetSupported() {
        return true;
    }

    @Override
    protected CompassSensor createSensor() {
        return new Compass2dSensor();
    }

    @Override
    protected CompassListener createListener() {
        return new Compass2dListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateTargetIcon();
    }

    @Override
    protected void onDestroy() {
        // An open confirmation would otherwise outlive this screen's window.
        if (clearTargetDialog != null)
            clearTargetDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Uses the same getTargetType test as the click handler: a value of zero or more means a
     * target is set, and the red pin is shown.
     */
    private void updateTargetIcon() {
        if (RotationUtils.getTargetType(this) >= 0) {
            targetButton.setImageResource(R.drawable.ic_action_pin_red);
        }
        else {
            targetButton.setImageResource(R.drawable.ic_action_pin);
        }
    }

    public void showClearTargetDialog() {
        if (clearTargetDialog == null) {
            // create the dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.clear_target);
            builder.setMessage(R.string.clear_target_confirmation);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    toggleTarget();
                    updateTargetIcon();
                }
            });
            builder.setNegativeButton(R.string.cancel, null);
            clearTargetDialog = builder.create();
        }
        // show the dialog
        if (!clearTargetDialog.isShowing()) {
            clearTargetDialog.show();
            clearTargetDialog.setCanceledOnTouchOutside(true);
        }
    }

}
