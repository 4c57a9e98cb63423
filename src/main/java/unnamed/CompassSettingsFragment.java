package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;

import com.evlezo.compass2d.R;

/**
 * The main settings: movement speed and size sliders, the compass face, the flavour's screen,
 * rating in the store, and the About, FAQ and privacy policy screens (entries with an intent).
 */
public final class CompassSettingsFragment extends PreferenceFragmentCompat {

    public ChooseCompassDialog chooseCompassDialog;

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        setPreferencesFromResource(R.xml.compass_settings, rootKey);
        slider("pref_speed_type", new CompassPreferenceHandler(this, 3));
        slider("pref_info_font_size", new CompassPreferenceHandler(this, 4));
        findPreference("support_app").setOnPreferenceClickListener(new CompassPreferenceHandler(this, 0));
        findPreference("choose_compass_face").setOnPreferenceClickListener(new CompassPreferenceHandler(this, 1));
        findPreference("rate_app").setOnPreferenceClickListener(new CompassPreferenceHandler(this, 2));
    }

    /** Snaps and labels the slider on each change, and labels its stored value now. */
    private void slider(String key, CompassPreferenceHandler handler) {
        SeekBarPreference slider = findPreference(key);
        slider.setOnPreferenceChangeListener(handler);
        handler.onPreferenceChange(slider, slider.getValue());
    }

    /** The app's page in the store, under the given address ("market://details" or the web's). */
    public Intent storeIntent(String address) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(address + "?id=" + requireContext().getPackageName()));
    }
}
