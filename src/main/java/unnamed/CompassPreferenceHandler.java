/*
 * Handles clicks and value changes for the compass settings screen. Its kind picks the behavior. A
 * value change rounds the seek bar value to a multiple of 100, writes it back and sets a
 * descriptive summary. A click opens the compass parameters screen, shows the chooser dialog, or
 * opens the store listing.
 */
package unnamed;

import android.content.ActivityNotFoundException;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;

import com.evlezo.compass2d.R;

import kotlin.math.MathKt;

public final class CompassPreferenceHandler implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * On a change, 3 selects the movement labels and anything else the size labels. On a click, 0
     * opens parameters, 1 shows the chooser, and anything else opens the store.
     */
    public final int kind;
    public final CompassSettingsFragment owner;

    public CompassPreferenceHandler(CompassSettingsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (kind) {
            case 3:
                Fragment parent = owner;
                // Round to nearest 100
                int integerValue = (int) newValue;
                // For example, 149 becomes 1.49, which rounds to 1 and gives 100, while 150
                // becomes 1.5, which rounds to 2 and gives 200.
                float intermediate = integerValue / 100f;
                int rounded = MathKt.roundToInt(intermediate) * 100;
                String label = String.valueOf(rounded);
                Logger.debug(parent, label);
                SeekBarPreference seekBar = (SeekBarPreference) preference;
                // Setting the value here is what stores it, because the method returns false and
                // the framework does not save the raw value.
                seekBar.setValue(rounded);
                // 0 to 99 reads slow, 100 to 199 medium, and anything else, negatives included,
                // fast.
                String speed = (rounded >= 0 && rounded < 100)
                        ? parent.getString(R.string.movement_slow)
                        : ((100 <= rounded && rounded < 200)
                        ? parent.getString(R.string.movement_medium)
                        : parent.getString(R.string.movement_fast));
                seekBar.setSummary(speed);

                // false -> do not update now.
                break;
            default:
                parent = owner;
                // Round to nearest 100
                integerValue = (int) newValue;
                intermediate = integerValue / 100f;
                rounded = MathKt.roundToInt(intermediate) * 100;
                label = String.valueOf(rounded);
                Logger.debug(parent, label);
                seekBar = (SeekBarPreference) preference;
                seekBar.setValue(rounded);
                // Uses the same bands: 0 to 99 small, 100 to 199 medium, and everything else,
                // negatives included, large.
                String sizeDescription =
                        (rounded >= 0 && rounded < 100)
                                ? parent.getString(R.string.size_small)
                                : (100 <= rounded && rounded < 200)
                                        ? parent.getString(R.string.size_medium)
                                        : parent.getString(R.string.size_large);
                seekBar.setSummary(sizeDescription);

                // false -> do not update now.
        }
        return false;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final CompassSettingsFragment targetFragment = owner;
        switch (kind) {
            case 0:
                // If the singleton has not been built, Errors.illegalState is called instead of
                // opening the screen.
                if (AppHelper.instance != null) {
                    AppHelper helper = AppHelper.instance;
                    FragmentActivity fragmentActivity = targetFragment.requireActivity();

                    ((CompassParameters) helper.parameters).open(fragmentActivity);
                } else {
                    Errors.illegalState("CompassParametersSingleton instance not built yet");
                }
                break;
            case 1:
                FragmentManager parentFragmentManager = targetFragment.getParentFragmentManager();
                // Reuses a dialog already attached under the tag first, then the fragment's cached
                // one. A new dialog is created only when both are missing.
                Fragment existing =
                        parentFragmentManager.findFragmentByTag("ChooseCompassDialogMobileFragment");

                ChooseCompassDialog dialog = existing instanceof ChooseCompassDialog
                        ? (ChooseCompassDialog) existing : null;

                if (dialog == null) {
                    dialog = targetFragment.chooseCompassDialog;
                    if (dialog == null) dialog = new ChooseCompassDialog();
                }
                // The dialog is cached on the fragment, so the next click reuses the same
                // instance.
                targetFragment.chooseCompassDialog = dialog;
                FragmentManager fm = targetFragment.getParentFragmentManager();
                boolean stateSaved = fm.isStateSaved();
                boolean alreadyAdded = dialog.isAdded();
                // Showing after state is saved, or showing a dialog that is already added, would
                // trigger FragmentManager state errors, so both cases are only logged.
                if (!stateSaved && !alreadyAdded) {
                    dialog.show(fm, "ChooseCompassDialogMobileFragment");

                } else {
                    Logger.debug(targetFragment, "showChooseCompassDialog: skipped. stateSaved=" + stateSaved + " isAdded=" + alreadyAdded);
                }
                break;
            default:
                try {
                    // Tries the market-scheme intent first. If no activity can handle it, it
                    // retries with the web store address.
                    targetFragment.startActivity(targetFragment.storeIntent("market://details"));
                } catch (ActivityNotFoundException unused) {
                    targetFragment.startActivity(targetFragment.storeIntent("http://play.google.com/store/apps/details"));
                }
                break;
        }
        // Returns true for every kind, which marks the click as handled.
        return true;
    }
}
