package com.evlezo.mobile;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.evlezo.compass2d.R;

import unnamed.AppHelper;
import unnamed.CompassParameters;
import unnamed.CompassSettingsFragment;
import unnamed.Errors;
import unnamed.InsetsListener;

/**
 * The settings screen: the compass settings above the advanced settings. The advanced settings
 * offer night vision where the flavour does, and the picture-in-picture entries where the device
 * has picture-in-picture.
 */
public final class SettingsMobileActivity extends AppCompatActivity {

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    EdgeToEdge.enable(this);
    setContentView(R.layout.activity_mobile_settings);
    ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.settingsRoot), new InsetsListener(2));

    // Once recreated, the fragment manager brings back both fragments and any open dialog.
    if (bundle != null) {
      return;
    }
    boolean hasNightVisionOption = false;
    if (AppHelper.instance != null) {
      hasNightVisionOption = ((CompassParameters) AppHelper.instance.parameters).isNightVisionEnabled();
    } else {
      Errors.illegalState("CompassParametersSingleton instance not built yet");
    }
    final Bundle arguments = new Bundle();
    arguments.putBoolean("has_night_vision_option", hasNightVisionOption);
    arguments.putBoolean("has_transparent_pip_option",
        getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE));
    final AdvancedSettingsMobileFragment advancedSettings = new AdvancedSettingsMobileFragment();
    advancedSettings.setArguments(arguments);
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.compassSettingsContainer, new CompassSettingsFragment())
        .replace(R.id.advancedSettingsContainer, advancedSettings)
        .commit();
  }
}
