/*
 * Intro slideshow built on the AppIntro library: after checking that the app-wide parameters
 * exist, it colors the buttons and indicators from theme colors, adds one slide list for the pro
 * build and a longer one for the free build, and sets an insets listener on the window's decor
 * view. Pressing done or skip finishes the activity.
 */
package com.evlezo.mobile;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro;
import com.evlezo.compass2d.R;

import unnamed.AppHelper;
import unnamed.CompassParameters;
import unnamed.ImageSlideFactory;
import unnamed.InsetsListener;
import unnamed.Logger;
import unnamed.TextSlideFactory;

/** Activity showing the intro slides. */
public final class AppIntroMobileActivity extends AppIntro {

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    EdgeToEdge.enable(this);

    // Without the shared parameters instance the pro flag cannot be read, so the activity logs an
    // error and returns with no slides added.
    if (AppHelper.instance == null) {
      Logger.error("CompassParametersSingleton instance not built yet");
      return;
    }
    // The cast expects parameters to be a CompassParameters; isPro decides which slide list is
    // built.
    boolean proVersion = ((CompassParameters) AppHelper.instance.parameters).isPro();

    // 1. Styling: set button and indicator colors
    setColorDoneText(getColor(R.color.textColorPrimary));
    setColorSkipButton(getColor(R.color.textColorPrimary));
    setNextArrowColor(getColor(R.color.textColorPrimary));
    setIndicatorColor(
        /* selectedIndicatorColor= */ getColor(R.color.textColorPrimary),
        /* unselectedIndicatorColor= */ getColor(R.color.textColorSecondary));

    // 2. Populate Slides
    if (proVersion) {
      // PRO VERSION
      addSlide(
          ImageSlideFactory.create(
              getString(R.string.away_from_magnets_title),
              R.drawable.ic_no_magnet_128dp,
              getString(R.string.compass_disclaimer),
          getColor(R.color.textColorSecondary),
          getColor(R.color.textColorPrimary)));

      // TextSlideFactory takes the two colors first and then title and description, while
      // ImageSlideFactory takes title, drawable and description before the colors; keep that order
      // when adding slides.
      addSlide(TextSlideFactory.create(
          getColor(R.color.textColorSecondary),
          getColor(R.color.textColorPrimary),
          getString(R.string.calibrate_to_improve_accuracy_title),
          getString(R.string.calibrate_to_improve_accuracy_description)));

      addSlide(ImageSlideFactory.create(
          getString(R.string.true_heading_needs_location),
          R.drawable.ic_pin_on_map_128dp,
          getString(R.string.location_needed_for_true_heading_description),
          getColor(R.color.textColorSecondary),
          getColor(R.color.textColorPrimary)));

      addSlide(ImageSlideFactory.create(
          getString(R.string.altitude_and_precise_location),
          R.drawable.ic_satellite_mode_128dp,
          getString(R.string.satellite_mode_altitude_location_permission_description),
          getColor(R.color.textColorSecondary),
          getColor(R.color.textColorPrimary)));

      addSlide(ImageSlideFactory.create(
          getString(R.string.privacy_title),
          R.drawable.ic_privacy_128dp,
          getString(R.string.privacy_description),
          getColor(R.color.textColorSecondary),
          getColor(R.color.textColorPrimary)));

    } else {
      // FREE VERSION (adds the ads and support slides)
      addSlide(ImageSlideFactory.create(
          getString(R.string.away_from_magnets_title),
          R.drawable.ic_no_magnet_128dp,
          getString(R.string.compass_disclaimer),
          getColor(R.color.textColorSecondary),
          getColor(R.color.textColorPrimary)));

      addSlide(TextSlideFactory.create(
          getColor(R.color.textColorSecondary),
          getColor(R.color.textColorPrimary),
          getString(R.string.calibrate_to_improve_accuracy_title),
          getString(R.string.calibrate_to_improve_accuracy_description)));

      addSlide(ImageSlideFactory.create(
          getString(R.string.true_heading_needs_location),
          R.drawable.ic_pin_on_map_128dp,
          getString(R.string.location_needed_for_true_heading_description),
          getColor(R.color.textColorSecondary),
          getColor(R.color.textColorPrimary)));

      addSlide(ImageSlideFactory.create(
          getString(R.string.altitude_and_precise_location),
          R.drawable.ic_satellite_mode_128dp,
          getString(R.string.satellite_mode_altitude_location_permission_description),
          getColor(R.color.textColorSecondary),
          getColor(R.color.textColorPrimary)));

      // Same icon as the pro privacy slide, but with the ads-aware title and description strings.
      addSlide(ImageSlideFactory.create(
          getString(R.string.ads_and_privacy_title),
          R.drawable.ic_privacy_128dp,
          getString(R.string.ads_and_privacy_description),
          getColor(R.color.textColorSecondary),
          getColor(R.color.textColorPrimary)));

      addSlide(ImageSlideFactory.create(
          getString(R.string.help_support_us_title),
          R.drawable.ic_coffee_128dp,
          getString(R.string.ads_and_upgrade_description),
          getColor(R.color.textColorSecondary),
          getColor(R.color.textColorPrimary)));
    }

    // The listener goes on the decor view, unlike the other screens here that set it on a root
    // view from their layout.
    View decorView = getWindow().getDecorView();
    InsetsListener insetsListener = new InsetsListener(4);
    ViewCompat.setOnApplyWindowInsetsListener(decorView, insetsListener);
  }

  /**
   * Calls super first so the library handles the press, then finish() closes the intro; skipping
   * ends it the same way.
   */
  @Override
  public final void onDonePressed(Fragment fragment) {
    super.onDonePressed(fragment);
    finish();
  }

  @Override
  public final void onSkipPressed(Fragment fragment) {
    super.onSkipPressed(fragment);
    finish();
  }
}
