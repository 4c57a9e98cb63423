/*
 * Runs the main phone screen: it hosts the compass fragment and an info panel, and wires ten menu
 * buttons whose icons, visibility and night-vision tint follow preferences and shared view-model
 * state. onLocationUnavailable is the central refresh. onCreate, configuration changes,
 * picture-in-picture changes and several dialog results call it to redo the landscape constraints,
 * swap the info panel between a details fragment and a sun-and-moon fragment, load ads and rerun
 * updateMenuButtons. State that must outlive a recreation lives in the shared MobileViewModel:
 * menu visibility, the cached info fragments, saved background colors and the pending-calibration
 * flag. Per-instance flags are reread from preferences in onCreate and onResume. Entering
 * picture-in-picture saves and clears the backgrounds in applyPipBackground, and onPipExited
 * restores them.
 */
package com.evlezo.mobile;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Dialog;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Rational;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.common.api.Status;
import com.evlezo.common.MainCompassActivity;
import com.evlezo.compass2d.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Job;

import unnamed.ActivityCallbacks;
import unnamed.AdLoadCallback;
import unnamed.AdPresenter;
import unnamed.AppHelper;
import unnamed.CalibrationDialogFragment;
import unnamed.ChangelogUtils;
import unnamed.CogDisclaimerFragment;
import unnamed.CollectionUtils;
import unnamed.CompassFragment;
import unnamed.CompassParameters;
import unnamed.CoroutineLauncher;
import unnamed.DispatchFunction;
import unnamed.DynamicBindings;
import unnamed.Errors;
import unnamed.GpsDisclaimerFragment;
import unnamed.InsetsListener;
import unnamed.LinkSpan;
import unnamed.LiveDataBinder;
import unnamed.LiveDataCallback;
import unnamed.LiveDataRepo;
import unnamed.LocationNotEnabledFragment;
import unnamed.LocationState;
import unnamed.Logger;
import unnamed.MainMobileBinding;
import unnamed.MenuButton;
import unnamed.MenuClickListener;
import unnamed.MobileInfoFragment;
import unnamed.MobileViewModel;
import unnamed.ObserverAdapter;
import unnamed.PipBackgroundTask;
import unnamed.PlayLogger;
import unnamed.PrefsHelper;
import unnamed.RationaleDialogProvider;
import unnamed.RestringMapping;
import unnamed.ReviewClient;
import unnamed.ReviewCompleteListener;
import unnamed.ReviewErrorMessages;
import unnamed.ReviewException;
import unnamed.ReviewHelper;
import unnamed.ReviewRequest;
import unnamed.ReviewService;
import unnamed.ReviewTask;
import unnamed.ReviewTaskRunnable;
import unnamed.ReviewTaskSource;
import unnamed.RotationUtils;
import unnamed.StartupTask;
import unnamed.SunMoonInfoFragment;
import unnamed.SunMoonMode;
import unnamed.TargetDialogFragment;
import unnamed.TargetSelector;
import unnamed.ViewModelLookup;

public final class MainMobileActivity extends MainCompassActivity implements ActivityCallbacks {
    /**
     * Each menu button field is assigned in onCreate from the binding, before the first
     * updateMenuButtons run. Every update method dereferences these fields without null checks, so
     * none of them may run earlier.
     */
    public MenuButton menuQiblaButton;
    public MenuButton menuFullscreenButton;
    public MenuButton menuPipButton;
    public MenuButton menuGpsButton;
    public MenuButton menuGpsDirectionButton;
    /**
     * Set once in onCreate from the picture-in-picture system feature. The PiP button gets a click
     * listener and is shown only when this is true, and updateMenuButtons touches that button only
     * in that case.
     */
    public boolean hasPictureInPicture;
    public boolean showQibla;
    public boolean showGpsDirection;
    public boolean showNightVision;
    public boolean isFullscreen;
    public boolean isLandscape;
    public boolean hideAllControls;
    /**
     * Copied into LiveDataRepo.pipMode wherever it is set, in onCreate and
     * onPictureInPictureModeChanged. While it is true, loadAds hides the ad area and
     * onLocationUnavailable hides the info panel.
     */
    public boolean inPictureInPictureMode;
    public boolean showCustomTarget;
    public boolean qiblaAvailable;
    /**
     * Reloaded from pref_use_cog on every resume, and set true when the CoG disclaimer is
     * accepted. When true, the GPS-direction button stays on screen even while the rest of the
     * menu is hidden.
     */
    public boolean cogEnabled;
    /**
     * Chooses, while the GPS-direction button is selected, between the static on icon (true) and
     * the running animated icon (false).
     */
    public boolean gpsDirectionFixed;
    public boolean accessibilityEnabled;
    /**
     * Icon size selector used by every icon switch in this class: 1 picks the 40dp drawable, 2
     * picks the 48dp drawable, and any other value picks the 32dp drawable. onResume maps the
     * stored preference 100 to 1, 200 to 2 and anything else to 0.
     */
    public int _infoFontSize;
    public FrameLayout compassFragmentContainer;
    public ConstraintLayout mainRoot;
    /**
     * Handle of the coroutine started by applyPipBackground. onPipExited cancels it and sets the
     * field to null, so the field only ever refers to the latest job.
     */
    public Job pipBackgroundJob;
    /**
     * Set in onCreate from the launch-count and first-launch check. onResume clears it and starts
     * requestInAppReview only on the resume that follows the settings screen opened with the menu
     * key.
     */
    public boolean _showWhatsNewDialog;
    public boolean _backFromSettings;
    /**
     * Resolved in onCreate from the CompassParameters resource IDs, falling back to built-in
     * strings when an ID is 0. loadAds passes one of the two depending on useNativeAds.
     */
    public String BANNER_AD_UNIT_ID;
    public String NATIVE_AD_UNIT_ID;
    public MainMobileBinding binding;
    /**
     * Created by the first loadAds call that finds ads both wanted and ready, then reused by later
     * calls. onDestroy destroys it and sets it to null.
     */
    public AdPresenter mAdView;
    public MenuButton menuNightVisonButton;
    public MenuButton menuTargetButton;
    public MenuButton menuCalibrateButton;
    public MenuButton menuSettingsButton;
    public MenuButton menuSunMoonButton;
    public final long _longPressDelay;
    public final long _showAdsDelay;
    /**
     * Creates the MobileViewModel on the first getValue and returns that same object afterwards.
     * getSharedViewModel is the only reader, so every call in this class sees one view model for
     * the activity's store.
     */
    public final ViewModelLazy sharedViewModelLazy;
    /**
     * Elapsed-realtime milliseconds of the last finger lift or menu reveal; -1 means nothing has
     * been recorded yet. The monotonic clock keeps wall-clock changes from shifting it.
     */
    public long lastInteractionTime;
    /**
     * Tags given to the info fragments in onLocationUnavailable. onCreate looks the fragments up
     * by these same tags after a recreation, so both uses must stay identical.
     */
    public final String _sunMoonFragmentTag;
    public final String _detailsFragmentTag;
    public final int compassFragmentViewResId;
    /**
     * Tint applied to every menu button while night-vision mode is active.
     */
    public final ColorMatrixColorFilter nightModeFilter;
    /**
     * Picks the native ad view with NATIVE_AD_UNIT_ID in loadAds; false would pick the banner view
     * with BANNER_AD_UNIT_ID.
     */
    public final boolean useNativeAds;

    public MainMobileActivity() {
        _longPressDelay = 3000L;
        _showAdsDelay = 500L;
        // Following the ViewModelLazy constructor order (class, store, factory, extras), lookup 1
        // is the store producer, lookup 0 the factory producer and lookup 2 the extras producer.
        ViewModelLookup factoryProducer = new ViewModelLookup(0, this);
        sharedViewModelLazy = new ViewModelLazy(JvmClassMappingKt.getKotlinClass(MobileViewModel.class),
                new ViewModelLookup(1, this), factoryProducer, new ViewModelLookup(2, this));
        // -1 marks that no interaction time has been recorded. onCreate overwrites it on a fresh
        // start, and on a recreation only if the menu was visible.
        lastInteractionTime = -1L;
        _sunMoonFragmentTag = "SunMoonInfoFragment";
        _detailsFragmentTag = "DetailsInfoFragment";
        compassFragmentViewResId = R.id.compassFragment;
        // The array is a 4×5 color matrix read row by row. New red = 0.4·R + 0.4·G + 0.4·B, new
        // green and new blue are 0, and alpha is kept. A white pixel (255,255,255) gives 306,
        // clamped to pure red 255. Mid grey 128 gives red 153.6, so every color turns into a shade
        // of red.
        nightModeFilter = new ColorMatrixColorFilter(new float[]{0.4F, 0.4F, 0.4F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
        useNativeAds = true;
    }

    // Both orientations use the same threshold on the longer screen side.
    public static boolean isSmallScreen(Configuration configuration) {
        int orientation = configuration.orientation;
        int screenWidthDp = configuration.screenWidthDp;
        int screenHeightDp = configuration.screenHeightDp;
        // The longer side is compared against 500dp. A 360×640 screen has 640 as its longer side
        // and is not small. A 320×480 screen has 480 < 500, so it counts as small and
        // hideAllControls becomes true.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE ? (screenWidthDp < screenHeightDp ? screenHeightDp : screenWidthDp) < 500
                : (screenWidthDp < screenHeightDp ? screenHeightDp : screenWidthDp) < 500) {
            return true;
        }
        return false;
    }

    /**
     * Runs only when pref_use_transparent_background is on, which it is by default. With the
     * preference off nothing is saved, so onPipExited later finds no stored colors and restores
     * only the compass render option.
     */
    public final void applyPipBackground() {
        if (PrefsHelper.getPrefs(this).getBoolean("pref_use_transparent_background", true)) {
            // Both backgrounds must be ColorDrawable instances, or the casts throw
            // ClassCastException. Masking with 0xffffffffL logs the color as unsigned hex:
            // 0xFF000000 prints as ff000000 rather than a negative number.
            int color = ((ColorDrawable) compassFragmentContainer.getBackground()).getColor();
            Logger.debug(this,
                    "pip entered compassFragment ".concat(Long.toString(color & 0xffffffffL, 16)));
            // The colors go into the view model rather than fields so that a recreation while in
            // picture-in-picture keeps them and onPipExited can still restore them. Only the main
            // root is cleared here; the compass container keeps its color.
            getSharedViewModel().oldMainRootColor = ((ColorDrawable) mainRoot.getBackground()).getColor();
            getSharedViewModel().oldCompassRootColor = ((ColorDrawable) compassFragmentContainer.getBackground()).getColor();
            mainRoot.setBackgroundResource(R.color.transparentColor);
            // The render option is set even when the fragment's view does not exist yet, so a view
            // created later also starts transparent. The live compass view is switched only if the
            // view is already created.
            CompassFragment compassFragment = getCompassViewModel().compassFragment;
            if (compassFragment != null) {
                compassFragment.getRenderOptions().transparentBackground = true;
                if (compassFragment.isViewCreated) {
                    compassFragment.getCompassView().setUseTransparentBackground(true);
                }
            }
            pipBackgroundJob = CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null,
                    new PipBackgroundTask(this, null), 3);
        }
    }

    /**
     * Needs permission granted, permission not marked denied, and sun-moon mode NONE. Any sun or
     * moon view therefore hides the GPS button and also takes the GPS-direction button off screen
     * in updateMenuButtons.
     */
    public final boolean canShowGps() {
        return !getLocationViewModel().isPermissionDenied
                && getSharedViewModel().getSunMoonMode().getValue() == SunMoonMode.NONE
                && getLocationViewModel().isPermissionGranted;
    }

    /**
     * Returns true only when the provider's dialog was actually shown. DialogFragment.show commits
     * a fragment transaction, which fails after state is saved, so the method skips when state is
     * saved or the activity is finishing. It also skips when a dialog under the same tag is
     * already added, so repeated triggers do not stack copies. The provider is invoked only after
     * these checks pass.
     */
    public final boolean showDialogFragmentOnce(String tag, Function0 provider) {
        if (!getSupportFragmentManager().isStateSaved() && !isFinishing()) {
            Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(tag);
            DialogFragment existingDialog;
            if (existingFragment instanceof DialogFragment) {
                existingDialog = (DialogFragment) existingFragment;
            } else {
                existingDialog = null;
            }
            if (existingDialog != null && existingDialog.isAdded()) {
                List addedFragments = getSupportFragmentManager().getFragments();
                Logger.warn(this, "showDialogFragmentOnce: skipped tag=" + tag
                        + " because already added. addedFragments=["
                        + CollectionUtils.joinToString(addedFragments, null, null, null, 0,
                        new DispatchFunction(9), 31) + "]");
                return false;
            }
            try {
                ((DialogFragment) provider.invoke()).show(getSupportFragmentManager(), tag);
                return true;
            } catch (IllegalStateException e) {
                List addedFragments = getSupportFragmentManager().getFragments();
                String summary = CollectionUtils.joinToString(addedFragments, null, null, null, 0,
                        new DispatchFunction(10), 31);
                throw new IllegalStateException("showDialogFragmentOnce failed for tag=" + tag + " stateSaved="
                        + getSupportFragmentManager().isStateSaved() + " finishing=" + isFinishing() + " addedFragments=["
                        + summary + "]", e);
            }
        }
        Logger.warn(this, "showDialogFragmentOnce: skipped tag=" + tag + " because stateSaved="
                + getSupportFragmentManager().isStateSaved() + " finishing=" + isFinishing());
        return false;
    }

    public final void startCalibrateAnimation() {
        // Each call starts a fresh animation on the button, replacing any running one. It stops
        // only through clearAnimation in updateMenuButtons or onCreate.
        Animation animation = new AlphaAnimation(1.0F, 0.3F);
        // Alpha swings 1.0→0.3→1.0 every 1200 ms until clearAnimation is called.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(600L);
        animation.setFillAfter(false);
        menuCalibrateButton.startAnimation(animation);
    }

    /**
     * Does nothing at all for ad-free users, leaving the ad container as it is. Otherwise the
     * container is shown when not in picture-in-picture and showAds is TRUE, and hidden in every
     * other case. An ad is requested only once adsReady is also TRUE.
     */
    public final void loadAds() {
        if (!getSharedViewModel().isAdFree()) {
            if (!inPictureInPictureMode) {
                if (Boolean.TRUE.equals(getSharedViewModel().showAds.getValue())) {
                    binding.adsFragment.setVisibility(View.VISIBLE);
                    // The container is made visible before readiness is known, so the ad space
                    // appears while ads are still initializing. Loading waits for a later call
                    // made after adsReady turns TRUE.
                    if (!Boolean.TRUE.equals(getSharedViewModel().adsReady.getValue())) {
                        return;
                    }
                    Logger.debug(this, "mobileAds ads - loadAds");
                    AdPresenter adView = mAdView;
                    // The view is built once and kept in mAdView; later calls reuse it and only
                    // request a new ad.
                    if (adView == null) {
                        if (useNativeAds) {
                            // When the parameters singleton is missing, the error is reported and
                            // the method returns without loading, so mAdView stays null.
                            if (AppHelper.instance == null) {
                                Errors.illegalState("CompassParametersSingleton instance not built yet");
                                return;
                            }
                            adView = ((CompassParameters) AppHelper.instance.parameters)
                                    .createNativeAdView(this, binding.adContainer);
                        } else {
                            if (AppHelper.instance == null) {
                                Errors.illegalState("CompassParametersSingleton instance not built yet");
                                return;
                            }
                            adView = ((CompassParameters) AppHelper.instance.parameters)
                                    .createBannerAdView(this, binding.adContainer);
                        }
                        mAdView = adView;
                    }
                    if (adView != null) {
                        // Every call that reaches here issues a new loadAd on the same view, so
                        // each ready trigger reloads the ad.
                        String adUnitId = useNativeAds ? NATIVE_AD_UNIT_ID : BANNER_AD_UNIT_ID;
                        adView.loadAd(adUnitId, new AdLoadCallback(this, 16));
                    }
                    return;
                }
            }
            // Reached when not ad-free and either in picture-in-picture or with showAds not TRUE;
            // a null value counts as not TRUE.
            binding.adsFragment.setVisibility(View.GONE);
        }
    }

    /**
     * In the off state the icon is rotated 0° in portrait and 90° in landscape. The on state adds
     * 180°, giving 180° and 270°, so the same circle icon points the other way. The content
     * description switches between hide and reveal wording for screen readers.
     */
    public final void updateFullscreenButton() {
        boolean selected = menuFullscreenButton.isSelected();
        MenuButton button = menuFullscreenButton;
        if (!selected) {
            int size = _infoFontSize;
            button.setImageResource(size != 1
                    ? size != 2 ? R.drawable.ic_fullscreen_off_state_circle_32dp
                    : R.drawable.ic_fullscreen_off_state_circle_48dp
                    : R.drawable.ic_fullscreen_off_state_circle_40dp);
            menuFullscreenButton.setRotation(isLandscape ? 90.0F : 0.0F);
            menuFullscreenButton.setContentDescription(getString(R.string.hide_info));
            return;
        }
        int size = _infoFontSize;
        button.setImageResource(size != 1
                ? size != 2 ? R.drawable.ic_fullscreen_on_state_circle_32dp
                : R.drawable.ic_fullscreen_on_state_circle_48dp
                : R.drawable.ic_fullscreen_on_state_circle_40dp);
        menuFullscreenButton.setRotation(isLandscape ? 270.0F : 180.0F);
        menuFullscreenButton.setContentDescription(getString(R.string.reveal_info));
    }

    /**
     * Three outcomes. Not selected gives the static off icon. Selected with gpsDirectionFixed
     * gives a stopped animation and the static on icon. Selected without gpsDirectionFixed gives
     * the animated updating icon, started.
     */
    public final void updateGpsDirectionButton() {
        Animatable animatable = null;
        if (!menuGpsDirectionButton.isSelected()) {
            int size = _infoFontSize;
            menuGpsDirectionButton.setImageResource(size != 1
                    ? size != 2 ? R.drawable.ic_car_direction_off_state_32dp
                    : R.drawable.ic_car_direction_off_state_48dp
                    : R.drawable.ic_car_direction_off_state_40dp);
            return;
        }
        if (gpsDirectionFixed) {
            // Any running animation is stopped before the drawable is replaced, so it does not
            // keep running detached from the button.
            Drawable drawable = menuGpsDirectionButton.getDrawable();
            Animatable running;
            if (drawable instanceof Animatable2) {
                running = (Animatable2) drawable;
            } else {
                running = null;
            }
            if (running != null) {
                running.stop();
            }
            int size = _infoFontSize;
            menuGpsDirectionButton.setImageResource(size != 1
                    ? size != 2 ? R.drawable.ic_car_direction_on_state_32dp
                    : R.drawable.ic_car_direction_on_state_48dp
                    : R.drawable.ic_car_direction_on_state_40dp);
            return;
        }
        // The animated drawable is set only when one is not already in place, so repeated calls
        // keep the current animation object rather than swapping in a new one.
        if (!(menuGpsDirectionButton.getDrawable() instanceof Animatable2)) {
            int size = _infoFontSize;
            menuGpsDirectionButton.setImageResource(size != 1
                    ? size != 2 ? R.drawable.ic_animated_car_direction_on_state_updating_32dp
                    : R.drawable.ic_animated_car_direction_on_state_updating_48dp
                    : R.drawable.ic_animated_car_direction_on_state_updating_40dp);
        }
        Drawable drawable = menuGpsDirectionButton.getDrawable();
        if (drawable instanceof Animatable2) {
            animatable = (Animatable2) drawable;
        }
        if (animatable != null) {
            animatable.start();
            Logger.debug(this, "start rotation");
        }
    }

    public final void updateGpsButton() {
        boolean selected = menuGpsButton.isSelected();
        MenuButton button = menuGpsButton;
        if (!selected) {
            int size = _infoFontSize;
            button.setImageResource(size != 1
                    ? size != 2 ? R.drawable.ic_satellite_off_state_circle_32dp
                    : R.drawable.ic_satellite_off_state_circle_48dp
                    : R.drawable.ic_satellite_off_state_circle_40dp);
            return;
        }
        int size = _infoFontSize;
        button.setImageResource(size != 1
                ? size != 2 ? R.drawable.ic_satellite_on_state_circle_32dp
                : R.drawable.ic_satellite_on_state_circle_48dp
                : R.drawable.ic_satellite_on_state_circle_40dp);
    }

    /**
     * Recomputes the tint and visibility of every menu button from the current flags and
     * view-model state. It is safe to call repeatedly, and it runs on each touch release, each
     * resume and at the end of each onLocationUnavailable.
     */
    public final void updateMenuButtons() {
        boolean nightVisionAvailable = RotationUtils.isNightVisionAvailable(this);
        int calibrateVisibility = View.VISIBLE;
        // Tinting requires both device support for night vision and the pref_night_vision_mode
        // preference; if either is false, all ten filters are cleared.
        boolean colorFiltered = nightVisionAvailable
                && PrefsHelper.getPrefs(this).getBoolean("pref_night_vision_mode", false);
        ColorMatrixColorFilter filter = nightModeFilter;
        if (colorFiltered) {
            menuCalibrateButton.setColorFilter(filter);
            menuTargetButton.setColorFilter(filter);
            menuSettingsButton.setColorFilter(filter);
            menuSunMoonButton.setColorFilter(filter);
            menuGpsButton.setColorFilter(filter);
            menuQiblaButton.setColorFilter(filter);
            menuFullscreenButton.setColorFilter(filter);
            menuPipButton.setColorFilter(filter);
            menuGpsDirectionButton.setColorFilter(filter);
            menuNightVisonButton.setColorFilter(filter);
        } else {
            menuCalibrateButton.clearColorFilter();
            menuTargetButton.clearColorFilter();
            menuSettingsButton.clearColorFilter();
            menuSunMoonButton.clearColorFilter();
            menuGpsButton.clearColorFilter();
            menuQiblaButton.clearColorFilter();
            menuFullscreenButton.clearColorFilter();
            menuPipButton.clearColorFilter();
            menuGpsDirectionButton.clearColorFilter();
            menuNightVisonButton.clearColorFilter();
        }
        // The menu shows only when the screen is not small and the view model says the menu is
        // visible. The target button also needs custom targets enabled, a target enabled on the
        // compass and no sun or moon view.
        if (!hideAllControls && getSharedViewModel().mainMenuVisible) {
            menuFullscreenButton.setVisibility(View.VISIBLE);
            menuTargetButton.setVisibility(showCustomTarget && getCompassViewModel().targetEnabled
                    && getSharedViewModel().getSunMoonMode().getValue() == SunMoonMode.NONE ? View.VISIBLE : View.GONE);
            menuSettingsButton.setVisibility(View.VISIBLE);
            menuSunMoonButton.setVisibility(View.VISIBLE);
            menuGpsButton.setVisibility(canShowGps() ? View.VISIBLE : View.GONE);
            // Qibla, night vision and PiP are only switched on in this branch, never off. They
            // return to GONE through the hidden branch below; qibla and night vision also start
            // GONE in onCreate.
            if (showQibla && qiblaAvailable) {
                menuQiblaButton.setVisibility(View.VISIBLE);
            }
            if (showNightVision) {
                menuNightVisonButton.setVisibility(View.VISIBLE);
            }
            if (hasPictureInPicture) {
                menuPipButton.setVisibility(View.VISIBLE);
            }
            // The selected state mirrors isFullscreen before the icon refresh, because
            // updateFullscreenButton reads isSelected to pick the drawable.
            if (isFullscreen) {
                menuFullscreenButton.setSelected(true);
                updateFullscreenButton();
            } else {
                menuFullscreenButton.setSelected(false);
                updateFullscreenButton();
            }
        } else {
            menuTargetButton.setVisibility(View.GONE);
            menuSettingsButton.setVisibility(View.GONE);
            menuSunMoonButton.setVisibility(View.GONE);
            menuGpsButton.setVisibility(View.GONE);
            menuFullscreenButton.setVisibility(View.GONE);
            menuQiblaButton.setVisibility(View.GONE);
            menuNightVisonButton.setVisibility(View.GONE);
            // Without the PiP feature the button is left alone, because onCreate already set it to
            // GONE.
            if (hasPictureInPicture) {
                menuPipButton.setVisibility(View.GONE);
            }
        }
        // On a small screen the GPS-direction button stays visible if otherwise allowed but cannot
        // be pressed. Selection always mirrors cogEnabled.
        menuGpsDirectionButton.setEnabled(!hideAllControls);
        menuGpsDirectionButton.setSelected(cogEnabled);
        // Example: with GPS direction allowed and the menu hidden, the button shows only when
        // cogEnabled is true. With the menu shown it appears whatever cogEnabled is. If
        // showGpsDirection, precise location or canShowGps is false, it is GONE in every case.
        boolean gpsDirectionAvailable = showGpsDirection && isPreciseLocation() && canShowGps();
        menuGpsDirectionButton.setVisibility(getSharedViewModel().mainMenuVisible && gpsDirectionAvailable
                || gpsDirectionAvailable && cogEnabled ? View.VISIBLE : View.GONE);
        // The icon is refreshed only while the button is visible, so a hidden button never starts
        // its updating animation.
        if (menuGpsDirectionButton.getVisibility() == View.VISIBLE) {
            updateGpsDirectionButton();
        }
        menuCalibrateButton.setEnabled(!hideAllControls);
        MenuButton calibrateButton = menuCalibrateButton;
        // With the menu hidden, the calibrate button is removed and its pulse stopped, unless a
        // calibration is pending and CoG is not fully active. Example: menu hidden, calibration
        // pending, cogEnabled false → the button stays visible and pulses. With the menu shown and
        // nothing pending, it stays visible and the animation is left as it is.
        if (!getSharedViewModel().mainMenuVisible && (!getSharedViewModel().calibrationPending
                || isPreciseLocation() && canShowGps() && cogEnabled)) {
            menuCalibrateButton.clearAnimation();
            calibrateVisibility = View.GONE;
        } else if (getSharedViewModel().calibrationPending) {
            startCalibrateAnimation();
        }
        calibrateButton.setVisibility(calibrateVisibility);
    }

    /**
     * Callers set the selected state first. onCreate sets it from the sun-moon mode (selected
     * unless NONE), and onResume reuses whatever state is current.
     */
    public final void updateSunMoonButton() {
        boolean selected = menuSunMoonButton.isSelected();
        MenuButton button = menuSunMoonButton;
        if (!selected) {
            int size = _infoFontSize;
            button.setImageResource(size != 1
                    ? size != 2 ? R.drawable.ic_sun_moon_off_state_circle_32dp
                    : R.drawable.ic_sun_moon_off_state_circle_48dp
                    : R.drawable.ic_sun_moon_off_state_circle_40dp);
            return;
        }
        int size = _infoFontSize;
        button.setImageResource(size != 1
                ? size != 2 ? R.drawable.ic_sun_moon_on_state_circle_32dp
                : R.drawable.ic_sun_moon_on_state_circle_48dp
                : R.drawable.ic_sun_moon_on_state_circle_40dp);
    }

    /**
     * Selection is set by callers. onCreate selects the button when the stored target type is ≥ 0,
     * and a positive target dialog result deselects it.
     */
    public final void updateTargetButton() {
        boolean selected = menuTargetButton.isSelected();
        MenuButton button = menuTargetButton;
        if (!selected) {
            int size = _infoFontSize;
            button.setImageResource(size != 1
                    ? size != 2 ? R.drawable.ic_target_off_state_circle_32dp
                    : R.drawable.ic_target_off_state_circle_48dp
                    : R.drawable.ic_target_off_state_circle_40dp);
            return;
        }
        int size = _infoFontSize;
        button.setImageResource(size != 1
                ? size != 2 ? R.drawable.ic_target_on_state_circle_32dp
                : R.drawable.ic_target_on_state_circle_48dp
                : R.drawable.ic_target_on_state_circle_40dp);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Every finger lift shows the menu and restarts the idle timer. The event is still passed
        // on below.
        if (event != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The view model flag survives recreation, so the menu reappears after rotation if it
            // was visible.
            getSharedViewModel().mainMenuVisible = true;
            updateMenuButtons();
            lastInteractionTime = SystemClock.elapsedRealtime();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Asks for the rationale only when no copy is on screen, the location view model is not in a
     * request that forbids foreground calls, and the activity is resumed. A fragment under the tag
     * whose dialog is not showing does not block here, but showDialogFragmentOnce still skips
     * while it is added.
     */
    @Override
    public final void showPermissionRationale(String permission) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("PermissionRationaleDialogFragment");
        DialogFragment dialogFragment;
        if (fragment instanceof DialogFragment) {
            dialogFragment = (DialogFragment) fragment;
        } else {
            dialogFragment = null;
        }
        Dialog dialog;
        boolean showing;
        if (dialogFragment != null && (dialog = dialogFragment.getDialog()) != null) {
            showing = dialog.isShowing();
        } else {
            showing = false;
        }
        if (!showing && !getLocationViewModel().requestingPermissionForbiddingForegroundCalls && resumed) {
            showDialogFragmentOnce("PermissionRationaleDialogFragment", new RationaleDialogProvider(permission, 1));
        }
    }

    /**
     * Central layout and content refresh. It fixes landscape constraints, swaps the info fragment
     * when the activity is started, loads ads, sets the info panel visibility and updates the menu
     * buttons. With fragment state already saved it stops right after updateMenuButtons, skipping
     * the ad and visibility steps.
     */
    @Override
    public final void onLocationUnavailable() {
        super.onLocationUnavailable();
        // Portrait layouts are left untouched; only landscape places the compass beside the info
        // panel.
        if (isLandscape) {
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) binding.compassFragment.getLayoutParams();
            boolean fullscreen = isFullscreen;
            // Fullscreen pins the compass to the parent's start; otherwise it starts after the
            // info panel. Exactly one of the two is ever set.
            params.startToStart = fullscreen ? ConstraintLayout.LayoutParams.PARENT_ID
                    : ConstraintLayout.LayoutParams.UNSET;
            params.startToEnd = !fullscreen ? R.id.infoFragment : ConstraintLayout.LayoutParams.UNSET;
            binding.compassFragment.setLayoutParams(params);
        }
        // Fragment work is done only once the activity has started; before that, only the layout,
        // ads and buttons are updated.
        if (started) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // A commit after state saving would throw, so this path only refreshes buttons and
            // returns early.
            if (fragmentManager.isStateSaved()) {
                updateMenuButtons();
                return;
            }
            // Flushing queued transactions first means the replace and remove below act on the
            // current fragment set rather than on a pending one.
            fragmentManager.executePendingTransactions();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setReorderingAllowed(true);
            // SUN or MOON shows the sun-moon fragment and removes the details fragment. Any other
            // mode, including NONE or null, shows the details fragment and removes the sun-moon
            // one.
            if (getSharedViewModel().getSunMoonMode().getValue() != SunMoonMode.SUN
                    && getSharedViewModel().getSunMoonMode().getValue() != SunMoonMode.MOON) {
                Logger.debug(this, "updateInfoFragment showDetailsInfoFragment");
                // The fragment is created once and cached in the view model, so later refreshes
                // reuse the same instance and keep its state.
                if (getSharedViewModel().detailsInfoFragment == null) {
                    MobileViewModel viewModel = getSharedViewModel();
                    if (DynamicBindings.instance == null) {
                        Errors.illegalState("AppFragmentFactorySingleton instance not built yet");
                        return;
                    }
                    MobileInfoFragment detailsFragment = new MobileInfoFragment();
                    Bundle arguments = new Bundle();
                    // Each info fragment receives a yOffset argument of 0 in this activity.
                    arguments.putInt("yOffset", 0);
                    detailsFragment.setArguments(arguments);
                    viewModel.detailsInfoFragment = detailsFragment;
                }
                MobileInfoFragment detailsFragment = getSharedViewModel().detailsInfoFragment;
                if (detailsFragment != null) {
                    // Replacing with the fixed tag lets onCreate find this instance again after
                    // recreation.
                    transaction.replace(R.id.infoFragment, detailsFragment, _detailsFragmentTag);
                }
                SunMoonInfoFragment sunMoonFragment = getSharedViewModel().sunMoonInfoFragment;
                if (sunMoonFragment != null) {
                    // Removing the inactive fragment explicitly covers the case where it is still
                    // attached under its own tag.
                    transaction.remove(sunMoonFragment);
                }
            } else {
                Logger.debug(this, "updateInfoFragment showSunMoonInfoFragment");
                if (getSharedViewModel().sunMoonInfoFragment == null) {
                    MobileViewModel viewModel = getSharedViewModel();
                    if (DynamicBindings.instance == null) {
                        Errors.illegalState("AppFragmentFactorySingleton instance not built yet");
                        return;
                    }
                    SunMoonInfoFragment sunMoonFragment = new SunMoonInfoFragment();
                    Logger.debug(sunMoonFragment, "create sun moon sunMoon fragment");
                    Bundle arguments = new Bundle();
                    arguments.putInt("yOffset", 0);
                    sunMoonFragment.setArguments(arguments);
                    viewModel.sunMoonInfoFragment = sunMoonFragment;
                }
                SunMoonInfoFragment sunMoonFragment = getSharedViewModel().sunMoonInfoFragment;
                if (sunMoonFragment != null) {
                    transaction.replace(R.id.infoFragment, sunMoonFragment, _sunMoonFragmentTag);
                }
                MobileInfoFragment detailsFragment = getSharedViewModel().detailsInfoFragment;
                if (detailsFragment != null) {
                    transaction.remove(detailsFragment);
                }
            }
            try {
                // A commit failure is rethrown with the started flag, the saved state, the
                // sun-moon mode and the added fragments, so the failing sequence can be traced.
                transaction.commit();
            } catch (IllegalStateException e) {
                List addedFragments = fragmentManager.getFragments();
                String summary = CollectionUtils.joinToString(addedFragments, null, null, null, 0,
                        new DispatchFunction(8), 31);
                throw new IllegalStateException("updateFragments(info) commit failed. isSafe=" + started
                        + " stateSaved=" + fragmentManager.isStateSaved() + " sunMoonState="
                        + getSharedViewModel().getSunMoonMode().getValue() + " addedFragments=[" + summary + "]", e);
            }
        }
        // Runs on every refresh so ad visibility follows picture-in-picture and readiness changes.
        loadAds();
        // Picture-in-picture hides the panel first, whatever isFullscreen is; otherwise fullscreen
        // hides it and normal mode shows it.
        if (inPictureInPictureMode) {
            binding.infoFragment.setVisibility(View.GONE);
        } else if (isFullscreen) {
            Logger.debug(this, "hide infofragment");
            binding.infoFragment.setVisibility(View.GONE);
        } else {
            binding.infoFragment.setVisibility(View.VISIBLE);
        }
        updateMenuButtons();
    }

    @Override
    public final int getFragmentContainerId() {
        return compassFragmentViewResId;
    }

    /**
     * Recomputes only the small-screen flag for the new size, then runs the full refresh so
     * constraints, fragments and buttons follow the new configuration.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        hideAllControls = isSmallScreen(newConfig);
        onLocationUnavailable();
    }

    /**
     * Steps in order: read the singletons and preferences, apply window background and theme, call
     * super, inflate and bind the views, wire the buttons, register observers and start the
     * startup task. After that it chooses between picture-in-picture setup, first-run intro,
     * what's-new and rating checks, or recreation restore. A missing singleton reports an error
     * and returns early, leaving the activity without a content view.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (AppHelper.instance == null) {
            Logger.warn(this,
                    "CompassParametersSingleton missing at activity start; relying on safe LiveData defaults");
        }
        // The settings singleton is created before the parameters check, so it exists even if the
        // check below ends onCreate early.
        LiveDataRepo.Companion.initSettingsSingleton(getApplication());
        if (AppHelper.instance == null) {
            Errors.illegalState("CompassParametersSingleton instance not built yet");
            return;
        }
        CompassParameters adConfig = (CompassParameters) AppHelper.instance.parameters;
        // A resource ID of 0 means unset, so the built-in banner and native unit strings are used
        // instead.
        int bannerAdUnitIdRes = adConfig.getBannerAdUnitRes() != 0 ? adConfig.getBannerAdUnitRes()
                : R.string.main_adaptive_banner_add_unit;
        int nativeAdUnitIdRes = adConfig.getNativeAdUnitRes() != 0 ? adConfig.getNativeAdUnitRes()
                : R.string.main_native_ad_add_unit;
        BANNER_AD_UNIT_ID = getString(bannerAdUnitIdRes);
        NATIVE_AD_UNIT_ID = getString(nativeAdUnitIdRes);
        // Fullscreen, orientation, qibla and small-screen flags are read here once. onResume
        // refreshes only the CoG, GPS-direction, night-vision and font-size values.
        isFullscreen = PrefsHelper.getPrefs(this).getBoolean("pref_is_fullscreen", false);
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        showQibla = RotationUtils.isQiblaEnabled(this);
        Configuration configuration = getResources().getConfiguration();
        hideAllControls = isSmallScreen(configuration);
        // The PiP state is published to the repository before the views exist, so other observers
        // see it from the start. A missing repository ends onCreate here.
        hasPictureInPicture = getPackageManager().hasSystemFeature("android.software.picture_in_picture");
        if (hasPictureInPicture) {
            inPictureInPictureMode = isInPictureInPictureMode();
            LiveDataRepo repository = LiveDataRepo.instance;
            if (repository == null) {
                Errors.illegalState("LiveDataRepoSingleton instance not built yet");
                return;
            }
            repository.pipMode.setValue(inPictureInPictureMode);
        }
        if (AppHelper.instance == null) {
            Errors.illegalState("CompassParametersSingleton instance not built yet");
            return;
        }
        showCustomTarget = ((CompassParameters) AppHelper.instance.parameters).isCustomTargetEnabled();
        // Window background and theme are set before super.onCreate and before any view is
        // inflated, so the views created below pick them up.
        getWindow().setBackgroundDrawableResource(R.color.transparentColor);
        RotationUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // Inflated without a parent and not attached; setContentView attaches it after every
        // required child has been found.
        View view = getLayoutInflater().inflate(R.layout.activity_mobile_main, null, false);
        MainMobileBinding inflatedBinding = null;
        // Holds the ID being checked, so when the lookup breaks out it names the first missing
        // view.
        int missingId;
        // Each required view is looked up in turn; the first missing one is reported below.
        lookup:
        {
            missingId = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(view, R.id.adContainer);
            if (adContainer == null) {
                break lookup;
            }
            missingId = R.id.adsFragment;
            FrameLayout adsFragment = ViewBindings.findChildViewById(view, R.id.adsFragment);
            if (adsFragment == null) {
                break lookup;
            }
            missingId = R.id.adspaceText;
            TextView adspaceText = (TextView) ViewBindings.findChildViewById(view, R.id.adspaceText);
            if (adspaceText == null) {
                break lookup;
            }
            missingId = R.id.compassFragment;
            FrameLayout compassFragment = ViewBindings.findChildViewById(view, R.id.compassFragment);
            if (compassFragment == null) {
                break lookup;
            }
            missingId = R.id.flowToolbarLeft;
            if ((Flow) ViewBindings.findChildViewById(view, R.id.flowToolbarLeft) == null) {
                break lookup;
            }
            missingId = R.id.flowToolbarLeftBottom;
            if ((Flow) ViewBindings.findChildViewById(view, R.id.flowToolbarLeftBottom) == null) {
                break lookup;
            }
            missingId = R.id.flowToolbarRight;
            if ((Flow) ViewBindings.findChildViewById(view, R.id.flowToolbarRight) == null) {
                break lookup;
            }
            missingId = R.id.flowToolbarRightBottom;
            if ((Flow) ViewBindings.findChildViewById(view, R.id.flowToolbarRightBottom) == null) {
                break lookup;
            }
            missingId = R.id.infoFragment;
            FrameLayout infoFragment = ViewBindings.findChildViewById(view, R.id.infoFragment);
            if (infoFragment == null) {
                break lookup;
            }
            missingId = R.id.main_menu_calibrate_button;
            ImageButton calibrateButton = ViewBindings.findChildViewById(view,
                    R.id.main_menu_calibrate_button);
            if (calibrateButton == null) {
                break lookup;
            }
            missingId = R.id.main_menu_fullscreen_button;
            ImageButton fullscreenButton = ViewBindings.findChildViewById(view,
                    R.id.main_menu_fullscreen_button);
            if (fullscreenButton == null) {
                break lookup;
            }
            missingId = R.id.main_menu_gps_button;
            ImageButton gpsButton = ViewBindings.findChildViewById(view, R.id.main_menu_gps_button);
            if (gpsButton == null) {
                break lookup;
            }
            missingId = R.id.main_menu_gps_direction_button;
            ImageButton gpsDirectionButton = ViewBindings.findChildViewById(view,
                    R.id.main_menu_gps_direction_button);
            if (gpsDirectionButton == null) {
                break lookup;
            }
            missingId = R.id.main_menu_night_vision_button;
            ImageButton nightVisionButton = ViewBindings.findChildViewById(view,
                    R.id.main_menu_night_vision_button);
            if (nightVisionButton == null) {
                break lookup;
            }
            missingId = R.id.main_menu_pip_button;
            ImageButton pipButton = ViewBindings.findChildViewById(view, R.id.main_menu_pip_button);
            if (pipButton == null) {
                break lookup;
            }
            missingId = R.id.main_menu_qibla_button;
            ImageButton qiblaButton = ViewBindings.findChildViewById(view,
                    R.id.main_menu_qibla_button);
            if (qiblaButton == null) {
                break lookup;
            }
            missingId = R.id.main_menu_settings_button;
            ImageButton settingsButton = ViewBindings.findChildViewById(view,
                    R.id.main_menu_settings_button);
            if (settingsButton == null) {
                break lookup;
            }
            missingId = R.id.main_menu_sun_button;
            ImageButton sunButton = ViewBindings.findChildViewById(view, R.id.main_menu_sun_button);
            if (sunButton == null) {
                break lookup;
            }
            missingId = R.id.main_menu_target_button;
            ImageButton targetButton = ViewBindings.findChildViewById(view,
                    R.id.main_menu_target_button);
            if (targetButton == null) {
                break lookup;
            }
            ConstraintLayout rootLayout = (ConstraintLayout) view;
            inflatedBinding = new MainMobileBinding(rootLayout, adContainer, adsFragment, adspaceText,
                    compassFragment, infoFragment, calibrateButton, fullscreenButton, gpsButton, gpsDirectionButton,
                    nightVisionButton, pipButton, qiblaButton, settingsButton, sunButton, targetButton, rootLayout);
        }
        if (inflatedBinding == null) {
            // The error message resolves the missing ID to its resource name, for example an ID
            // from main_menu_pip_button, so the failing layout entry is clear.
            Errors.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return;
        }
        binding = inflatedBinding;
        setContentView(view);

        TextView tv = binding.adspaceText;
        // The link word is searched inside the current text of the ad space. indexOf returns -1
        // when the word is absent, and the text then stays plain.
        String replaceword = getString(R.string.upgrade_to_unlock_bonus_designs_linkify_word);
        String text = tv.getText().toString();
        int startIndex = text.indexOf(replaceword);
        int endIndex = replaceword.length() + startIndex;
        if (startIndex != -1 && endIndex != -1) {
            SpannableString spannedContent = new SpannableString(text);
            // Text typed at the edges does not extend the link. Without LinkMovementMethod the
            // span would not react to taps. For text "Upgrade to unlock" and word "Upgrade", the
            // link covers 0–7.
            spannedContent.setSpan(new LinkSpan(this, 1), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannedContent);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Fetched once per creation; a screen reader switched on or off later is not picked up
        // until the activity is recreated.
        AccessibilityManager accessibilityManager = (AccessibilityManager) getSystemService(ACCESSIBILITY_SERVICE);
        // The flag is true only when a spoken-feedback service is running, not merely when
        // accessibility is on.
        accessibilityEnabled = accessibilityManager.isEnabled() && !accessibilityManager
                .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN).isEmpty();
        mainRoot = binding.mainRoot;
        compassFragmentContainer = binding.compassFragment;
        // A fresh start shows the menu and starts the idle timer. A recreation keeps the stored
        // menu state and re-adopts the info fragments that the fragment manager restored, so the
        // view model does not point at stale instances.
        if (savedInstanceState == null) {
            Logger.debug(this, "MainMobileActivity created");
            getSharedViewModel().mainMenuVisible = true;
            lastInteractionTime = SystemClock.elapsedRealtime();
        } else {
            Logger.debug(this, "MainMobileActivity recreated");
            if (getSharedViewModel().mainMenuVisible) {
                lastInteractionTime = SystemClock.elapsedRealtime();
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment detailsFragment = fragmentManager.findFragmentByTag(_detailsFragmentTag);
            getSharedViewModel().detailsInfoFragment = detailsFragment instanceof MobileInfoFragment
                    ? (MobileInfoFragment) detailsFragment : null;
            Fragment sunMoonFragment = fragmentManager.findFragmentByTag(_sunMoonFragmentTag);
            getSharedViewModel().sunMoonInfoFragment = sunMoonFragment instanceof SunMoonInfoFragment
                    ? (SunMoonInfoFragment) sunMoonFragment : null;
        }
        // The raw stored preference value is kept here; onResume maps it to the 0, 1 or 2
        // selector.
        _infoFontSize = PrefsHelper.getPrefs(this).getInt("pref_info_font_size", 0);

        MenuButton pipButton = (MenuButton) binding.pipButton;
        menuPipButton = pipButton;
        if (hasPictureInPicture) {
            pipButton.setVisibility(View.VISIBLE);
            // The numeric argument to MenuClickListener selects the button action; 0 through 9 are
            // each used once, for the ten buttons.
            menuPipButton.setOnClickListener(new MenuClickListener(9, this));
        } else {
            pipButton.setVisibility(View.GONE);
        }

        menuCalibrateButton = (MenuButton) binding.calibrateButton;
        // The pulse resumes after recreation if a calibration was still pending in the view model.
        if (getSharedViewModel().calibrationPending) {
            startCalibrateAnimation();
        } else {
            menuCalibrateButton.clearAnimation();
        }
        menuCalibrateButton.setOnClickListener(new MenuClickListener(0, this));

        (menuSettingsButton = (MenuButton) binding.settingsButton).setOnClickListener(new MenuClickListener(1, this));

        (menuSunMoonButton = (MenuButton) binding.sunButton).setOnClickListener(new MenuClickListener(2, this));
        // A null mode counts as not NONE, so the button starts selected.
        SunMoonMode sunMoonMode = getSharedViewModel().getSunMoonMode().getValue();
        if (sunMoonMode == SunMoonMode.NONE) {
            menuSunMoonButton.setSelected(false);
            updateSunMoonButton();
        } else {
            menuSunMoonButton.setSelected(true);
            updateSunMoonButton();
        }

        MenuButton qiblaButton = menuQiblaButton = (MenuButton) binding.qiblaButton;
        // Without qibla enabled the button gets no listener. It starts GONE either way and is
        // shown later only by updateMenuButtons.
        if (showQibla) {
            qiblaButton.setOnClickListener(new MenuClickListener(3, this));
        }
        menuQiblaButton.setVisibility(View.GONE);
        menuQiblaButton.setSelected(getCompassViewModel().showQibla);

        (menuNightVisonButton = (MenuButton) binding.nightVisionButton)
                .setOnClickListener(new MenuClickListener(4, this));
        menuNightVisonButton.setVisibility(View.GONE);
        // Selection comes from the stored night-vision preference; visibility waits for
        // updateMenuButtons.
        menuNightVisonButton.setSelected(PrefsHelper.getPrefs(this).getBoolean("pref_night_vision_mode", false));

        (menuGpsButton = (MenuButton) binding.gpsButton).setOnClickListener(new MenuClickListener(5, this));
        // The GPS button reflects precise-location mode and starts hidden until canShowGps allows
        // it.
        menuGpsButton.setSelected(isPreciseLocation());
        updateGpsButton();
        menuGpsButton.setVisibility(View.GONE);

        (menuGpsDirectionButton = (MenuButton) binding.gpsDirectionButton)
                .setOnClickListener(new MenuClickListener(6, this));

        (menuFullscreenButton = (MenuButton) binding.fullscreenButton)
                .setOnClickListener(new MenuClickListener(7, this));

        MenuButton targetButton = menuTargetButton = (MenuButton) binding.targetButton;
        // A stored target type ≥ 0 means a target is set, so the button starts selected. Without
        // custom targets the button has no listener and stays GONE.
        if (showCustomTarget) {
            int targetType = RotationUtils.getTargetType(this);
            if (targetType >= 0) {
                menuTargetButton.setSelected(true);
                updateTargetButton();
            } else {
                menuTargetButton.setSelected(false);
                updateTargetButton();
            }
            menuTargetButton.setOnClickListener(new MenuClickListener(8, this));
        } else {
            targetButton.setVisibility(View.GONE);
        }
        menuTargetButton.setVisibility(View.GONE);

        // Each LiveDataBinder index selects a different handler in this activity; all are tied to
        // this lifecycle and stop with it.
        getSharedViewModel().orientationMode.getValue().observe(this, new LiveDataBinder(0, this));
        getSharedViewModel().preventAutoRotateOnCalibrate.observe(this, new LiveDataBinder(1, this));
        getSharedViewModel().menuVisibility.getValue().observe(this, new LiveDataBinder(2, this));
        getSharedViewModel().adsInitialization.getValue().observe(this, new LiveDataBinder(3, this));
        getSharedViewModel().adsVisibility.getValue().observe(this, new LiveDataBinder(4, this));
        LiveDataRepo.instance.fieldStrength.observe(this, new LiveDataBinder(5, this));
        getLocationViewModel().getLocationResult().observe(this, new LiveDataBinder(6, this));
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new StartupTask(this, null, 1), 3);
        // Picture-in-picture at creation goes straight to the transparent background and skips the
        // first-run, what's-new and rating checks.
        if (inPictureInPictureMode) {
            Logger.debug(this, "pip oncreate");
            applyPipBackground();
        } else if (savedInstanceState == null) {
            // On the first run the flag is stored, the current version is recorded in the
            // changelog preferences so no what's-new dialog follows, and the intro activity
            // starts.
            if (!PrefsHelper.getPrefs(this).getBoolean("pref_has_first_run", false)) {
                Logger.debug(this, "show first run dialog");
                SharedPreferences.Editor editor = PrefsHelper.getPrefs(this).edit();
                editor.putBoolean("pref_has_first_run", true);
                editor.apply();
                SharedPreferences changelogPrefs = getSharedPreferences("com.michaelflisar.changelog", MODE_PRIVATE);
                int versionCode = ChangelogUtils.getVersionCode(this);
                changelogPrefs.edit().putInt("changelogVersion", versionCode).apply();
                startActivity(new Intent(this, AppIntroMobileActivity.class));
            } else {
                int lastVersion = getSharedPreferences("com.michaelflisar.changelog", MODE_PRIVATE)
                        .getInt("changelogVersion", -1);
                int currentVersion = ChangelogUtils.getVersionCode(this);
                Integer nextVersion;
                // Example: stored version 40 and current 45 give nextVersion 41. The clamp below
                // raises it to 45 − 2 = 43, so the dialog starts at version 43. A stored value of
                // -1, or one not below the current version, shows nothing.
                if (lastVersion != -1 && lastVersion < currentVersion) {
                    nextVersion = lastVersion + 1;
                } else {
                    nextVersion = null;
                }
                if (nextVersion != null) {
                    int oldVersion = nextVersion.intValue();
                    int minVersion = ChangelogUtils.getVersionCode(this) - 2;
                    if (oldVersion < minVersion) {
                        oldVersion = minVersion;
                    }
                    // The tag check plus showDialogFragmentOnce keeps a restored what's-new dialog
                    // from being shown twice.
                    if (getSupportFragmentManager().findFragmentByTag("WhatsNewDialogFragment") == null) {
                        showDialogFragmentOnce("WhatsNewDialogFragment", new WhatsNewDialogProvider(oldVersion, this));
                    }
                    // The current version is stored after the dialog request, so the same changes
                    // are not offered again next launch.
                    SharedPreferences changelogPrefs = getSharedPreferences("com.michaelflisar.changelog", MODE_PRIVATE);
                    int versionCode = ChangelogUtils.getVersionCode(this);
                    changelogPrefs.edit().putInt("changelogVersion", versionCode).apply();
                } else if (!getSharedViewModel().isAdFree()) {
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null,
                            new StartupTask(this, null, 0), 3);
                }

                // Launch counting runs only on a non-first, non-PiP fresh start. Setting
                // dontshowagain to true turns the prompt flag permanently off.
                SharedPreferences raterPrefs = getSharedPreferences("apprater", MODE_PRIVATE);
                SharedPreferences.Editor raterEditor = raterPrefs.edit();
                PackageManager packageManager = getPackageManager();
                ApplicationInfo applicationInfo = null;
                PackageInfo packageInfo;
                try {
                    applicationInfo = packageManager.getApplicationInfo(getApplicationInfo().packageName, 0);
                    packageInfo = packageManager.getPackageInfo(getApplicationInfo().packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    packageInfo = null;
                }
                packageManager.getApplicationLabel(applicationInfo).toString();
                int installedVersionCode = packageInfo.versionCode;
                boolean showPrompt;
                if (!raterPrefs.getBoolean("dontshowagain", false)) {
                    raterPrefs.getBoolean("remindmelater", false);
                    // The count goes up by one per counted launch. The first-launch time is stored
                    // only when absent (0), so later launches measure from the original value.
                    long launchCount = raterPrefs.getLong("launch_count", 0L) + 1L;
                    raterEditor.putLong("launch_count", launchCount);
                    long storedFirstLaunch = raterPrefs.getLong("apprater_date_firstlaunch", 0L);
                    long firstLaunch = storedFirstLaunch;
                    if (storedFirstLaunch == 0L) {
                        long currentTimeMillis = System.currentTimeMillis();
                        firstLaunch = currentTimeMillis;
                        raterEditor.putLong("apprater_date_firstlaunch", currentTimeMillis);
                    }
                    raterEditor.apply();
                    // Prompt after 30 launches or once the time offset since the first launch has passed.
                    if (launchCount >= 30L || System.currentTimeMillis() >= firstLaunch + 889032704L) {
                        showPrompt = true;
                    } else {
                        showPrompt = false;
                    }
                } else {
                    showPrompt = false;
                }
                // The flag is acted on only in onResume after returning from settings, not
                // immediately.
                _showWhatsNewDialog = showPrompt;
            }
        } else {
            // A recreation outside picture-in-picture restores any colors saved during an earlier
            // PiP session before the ad startup task runs.
            onPipExited();
            if (!getSharedViewModel().isAdFree()) {
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null,
                        new StartupTask(this, null, 0), 3);
            }
        }
        // Ad observers are registered only for users who are not ad-free. Both wrap a
        // LiveDataCallback in an ObserverAdapter and are tied to this lifecycle.
        if (!getSharedViewModel().isAdFree()) {
            LiveData showAds = getSharedViewModel().showAds;
            LiveDataCallback showAdsCallback = new LiveDataCallback(1, this);
            showAds.observe(this, new ObserverAdapter(showAdsCallback, 5));
            LiveData adsReady = getSharedViewModel().adsReady;
            LiveDataCallback adsReadyCallback = new LiveDataCallback(0, this);
            adsReady.observe(this, new ObserverAdapter(adsReadyCallback, 5));
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.mainRoot, new InsetsListener(6));
        // The first full refresh, run after every view, flag and observer is in place.
        onLocationUnavailable();
        Logger.debug(this, "oncreate");
    }

    /**
     * The ad view is destroyed and released first. The GPS-direction animation is stopped so it no
     * longer runs after the activity ends.
     */
    @Override
    public final void onDestroy() {
        AdPresenter adView = mAdView;
        if (adView != null) {
            adView.destroy();
        }
        Animatable animatable = null;
        mAdView = null;
        Drawable drawable = menuGpsDirectionButton.getDrawable();
        if (drawable instanceof Animatable2) {
            animatable = (Animatable2) drawable;
        }
        if (animatable != null) {
            animatable.stop();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        try {
            // The menu key opens settings and marks the return for onResume. Any exception
            // reports the key as unhandled.
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                _backFromSettings = true;
                startActivity(new Intent(this, SettingsMobileActivity.class));
                return true;
            }
            return super.onKeyUp(keyCode, event);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Updates the flag and the repository, then either restores the backgrounds or makes them
     * transparent, and finally runs the full refresh. The refresh hides the info panel and ad area
     * in picture-in-picture and brings them back afterwards.
     */
    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        inPictureInPictureMode = isInPictureInPictureMode;
        Logger.debug(this, "pip onlayout");
        LiveDataRepo repository = LiveDataRepo.instance;
        if (repository != null) {
            repository.pipMode.setValue(inPictureInPictureMode);
            if (!inPictureInPictureMode) {
                onPipExited();
            } else {
                applyPipBackground();
                Logger.debug(this, "pip enter");
            }
            onLocationUnavailable();
            return;
        }
        // Reached only when the repository singleton is missing; no state beyond the flag is
        // changed in that case.
        Errors.illegalState("LiveDataRepoSingleton instance not built yet");
    }

    /**
     * Reloads the preferences that settings may have changed, refreshes every icon for the current
     * size selector, recreates the activity when the string mapping requests it, starts the rating
     * flow if it is due, and loads ads.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Logger.debug(this, "onresume main");
        cogEnabled = PrefsHelper.getPrefs(this).getBoolean("pref_use_cog", false);
        showGpsDirection = PrefsHelper.getPrefs(this).getBoolean("pref_enable_cog_feature", false);
        if (AppHelper.instance == null) {
            Errors.illegalState("CompassParametersSingleton instance not built yet");
            return;
        }
        showNightVision = ((CompassParameters) AppHelper.instance.parameters).isNightVisionEnabled()
                && PrefsHelper.getPrefs(this).getBoolean("pref_enable_night_vision_feature", false)
                && RotationUtils.isNightVisionAvailable(this);
        // Example: a stored 100 gives selector 1 (40dp icons), 200 gives 2 (48dp), and 0 or any
        // other value gives 0 (32dp icons).
        int fontSizePref = PrefsHelper.getPrefs(this).getInt("pref_info_font_size", 0);
        int fontSize;
        if (fontSizePref != 0) {
            if (fontSizePref == 100) {
                fontSize = 1;
            } else if (fontSizePref == 200) {
                fontSize = 2;
            } else {
                fontSize = 0;
            }
        } else {
            fontSize = 0;
        }
        _infoFontSize = fontSize;
        // Buttons are refreshed after the new flags are read, so visibility reflects any change
        // made in settings.
        updateMenuButtons();
        updateTargetButton();
        int size = _infoFontSize;
        // PiP, calibrate, settings and qibla have a single off-state icon each, so only the size
        // changes here.
        menuPipButton.setImageResource(size != 1
                ? size != 2 ? R.drawable.ic_pip_off_state_circle_32dp
                : R.drawable.ic_pip_off_state_circle_48dp
                : R.drawable.ic_pip_off_state_circle_40dp);
        size = _infoFontSize;
        menuCalibrateButton.setImageResource(size != 1
                ? size != 2 ? R.drawable.ic_calibrate_off_state_circle_32dp
                : R.drawable.ic_calibrate_off_state_circle_48dp
                : R.drawable.ic_calibrate_off_state_circle_40dp);
        size = _infoFontSize;
        menuSettingsButton.setImageResource(size != 1
                ? size != 2 ? R.drawable.ic_settings_off_state_circle_32dp
                : R.drawable.ic_settings_off_state_circle_48dp
                : R.drawable.ic_settings_off_state_circle_40dp);
        updateSunMoonButton();
        size = _infoFontSize;
        menuQiblaButton.setImageResource(size != 1
                ? size != 2 ? R.drawable.ic_qibla_off_state_circle_32dp
                : R.drawable.ic_qibla_off_state_circle_48dp
                : R.drawable.ic_qibla_off_state_circle_40dp);
        updateGpsButton();
        boolean nightVisionSelected = menuNightVisonButton.isSelected();
        MenuButton nightVisionButton = menuNightVisonButton;
        if (!nightVisionSelected) {
            size = _infoFontSize;
            nightVisionButton.setImageResource(size != 1
                    ? size != 2 ? R.drawable.ic_night_vision_off_state_32dp
                    : R.drawable.ic_night_vision_off_state_48dp
                    : R.drawable.ic_night_vision_off_state_40dp);
        } else {
            size = _infoFontSize;
            nightVisionButton.setImageResource(size != 1
                    ? size != 2 ? R.drawable.ic_night_vision_on_state_32dp
                    : R.drawable.ic_night_vision_on_state_48dp
                    : R.drawable.ic_night_vision_on_state_40dp);
        }
        updateFullscreenButton();
        if (RestringMapping.instance == null) {
            Errors.illegalState("RestringMappingSingleton instance not built yet");
            return;
        }
        RestringMapping restringMapping = RestringMapping.instance;
        // The flag is cleared before recreate so the new instance does not recreate again.
        if (restringMapping.needsRecreate) {
            Logger.debug(this, "replaceword recreate main");
            if (RestringMapping.instance == null) {
                Errors.illegalState("RestringMappingSingleton instance not built yet");
                return;
            }
            RestringMapping.instance.needsRecreate = false;
            recreate();
        }
        // Both flags are cleared before the call, so the rating flow starts at most once per set
        // flag.
        if (_backFromSettings) {
            _backFromSettings = false;
            if (_showWhatsNewDialog) {
                _showWhatsNewDialog = false;
                requestInAppReview();
            }
        }
        loadAds();
    }

    // Starts the in-app review flow; without a usable Play Store the task fails with a review error.
    private void requestInAppReview() {
        Context applicationContext = getApplicationContext();
        // Uses the application context when one is available, so the client does not hold the
        // activity.
        Context context = applicationContext == null ? this : applicationContext;
        Object[] logArgs = new Object[1];
        ReviewClient client = new ReviewClient(context);
        ReviewHelper reviewHelper = new ReviewHelper();
        Looper mainLooper = Looper.getMainLooper();
        // The helper's handler is bound to the main looper, so results handled through it arrive
        // on the UI thread.
        reviewHelper.handler = new Handler(mainLooper);
        reviewHelper.reviewClient = client;
        ReviewClient reviewClient = reviewHelper.reviewClient;
        logArgs[0] = reviewClient.packageName;
        PlayLogger logger = ReviewClient.LOGGER;
        logger.info("requestInAppReview (%s)", logArgs);
        ReviewService service = reviewClient.service;
        ReviewTask task;
        // With no service, a task already failed with code -1 is built, so the completion listener
        // below still runs and takes the failure path.
        if (service == null) {
            Object[] noArgs = new Object[0];
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e("PlayCore", PlayLogger.format(logger.tag,
                        "Play Store app is either not installed or not the official version", noArgs));
            }
            Locale locale = Locale.getDefault();
            // The message text is looked up for -1 in the error table, and an empty text is used
            // if that code is absent.
            Integer errorCode = -1;
            HashMap messages = ReviewErrorMessages.MESSAGES;
            Integer lookupCode = -1;
            String message = String.format(locale, "Review Error(%d): %s", errorCode,
                    !messages.containsKey(lookupCode) ? ""
                    : (String) messages.get(lookupCode)
                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                    + (String) ReviewErrorMessages.ANCHORS.get(lookupCode) + ")");
            Status status = new Status(-1, message, null, null);
            ReviewException exception = new ReviewException(status);
            task = new ReviewTask();
            task.setException(exception);
        } else {
            ReviewTaskSource source = new ReviewTaskSource();
            ReviewRequest request = new ReviewRequest(reviewClient, source, source);
            ReviewTaskRunnable runnable = new ReviewTaskRunnable(service, source, source, request);
            // The request runs on the service's own handler, and the task completes through the
            // shared task source.
            service.getHandler().post(runnable);
            task = source.task;
        }
        task.addOnCompleteListener(new ReviewCompleteListener(16, this, reviewHelper));
    }

    /**
     * Requests a square 1:1 window on Android O and later, and the plain call before that. Any
     * IllegalStateException from the platform is swallowed, so the request then has no effect.
     */
    public final void enterPipMode() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                enterPictureInPictureMode(new PictureInPictureParams.Builder().setAspectRatio(new Rational(1, 1))
                        .build());
                return;
            }
            enterPictureInPictureMode();
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Every access goes through the lazy holder, so all callers share the one view model created
     * on first use.
     */
    public final MobileViewModel getSharedViewModel() {
        return (MobileViewModel) sharedViewModelLazy.getValue();
    }

    /**
     * True if any directly added fragment is a DialogFragment, whatever its tag or visibility.
     */
    public final boolean hasDialogFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                return true;
            }
        }
        return false;
    }

    /**
     * Locks the screen to the orientation it is currently shown in, so rotation changes stop until
     * something requests SCREEN_ORIENTATION_UNSPECIFIED, as the calibration dialog handlers do. On
     * Android R and later the current window bounds are used; older releases use the default
     * display size.
     */
    public final void lockCurrentOrientation() {
        int sdkInt = Build.VERSION.SDK_INT;
        Integer currentRotation;
        if (sdkInt >= Build.VERSION_CODES.R) {
            Display currentDisplay = getDisplay();
            if (currentDisplay != null) {
                currentRotation = currentDisplay.getRotation();
            } else {
                currentRotation = null;
            }
        } else {
            currentRotation = getWindowManager().getDefaultDisplay().getRotation();
        }
        int displayHeight;
        if (sdkInt >= Build.VERSION_CODES.R) {
            displayHeight = getWindowManager().getCurrentWindowMetrics().getBounds().height();
        } else {
            Point displaySize = new Point();
            getWindowManager().getDefaultDisplay().getSize(displaySize);
            displayHeight = displaySize.y;
        }
        int displayWidth;
        if (sdkInt >= Build.VERSION_CODES.R) {
            displayWidth = getWindowManager().getCurrentWindowMetrics().getBounds().width();
        } else {
            Point displaySize = new Point();
            getWindowManager().getDefaultDisplay().getSize(displaySize);
            displayWidth = displaySize.x;
        }
        // This default remains for rotation 90 with width ≤ height and for rotation 180 with width
        // < height.
        int newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        // Display rotation and window shape together pick a fixed orientation. Rotation 90 gives
        // landscape when wider, else reverse portrait. Rotation 180 gives reverse landscape when
        // width ≥ height, else reverse portrait. Rotation 270 gives reverse landscape when wider,
        // else portrait. Rotation 0, or no display, gives landscape when width ≥ height, else
        // portrait.
        if (currentRotation == null || currentRotation.intValue() != Surface.ROTATION_90) {
            if (currentRotation == null || currentRotation.intValue() != Surface.ROTATION_180) {
                if (currentRotation == null || currentRotation.intValue() != Surface.ROTATION_270) {
                    // Both arms of this conditional test the same thing. A 1080×2340 window at
                    // rotation 0 locks to portrait; a 2560×1600 window at rotation 0 locks to
                    // landscape.
                    if (currentRotation == null || currentRotation.intValue() != Surface.ROTATION_0
                            ? displayHeight <= displayWidth : displayHeight <= displayWidth) {
                        newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    } else {
                        newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }
                } else if (displayWidth > displayHeight) {
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else {
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
            } else if (displayHeight <= displayWidth) {
                newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
        } else if (displayWidth > displayHeight) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        setRequestedOrientation(newOrientation);
    }

    /**
     * Safe to call more than once. The job is cancelled and cleared, and each saved color is
     * restored only if present and then reset to null, so a second call only resets the render
     * option.
     */
    public final void onPipExited() {
        Logger.debug(this, "maybe pip exited");
        Job job = pipBackgroundJob;
        if (job != null) {
            job.cancel(null);
        }
        pipBackgroundJob = null;
        Integer oldCompassRootColor = getSharedViewModel().oldCompassRootColor;
        if (oldCompassRootColor != null) {
            int color = oldCompassRootColor.intValue();
            Logger.debug(this,
                    "pip exit compassFragment ".concat(Long.toString(color & 0xffffffffL, 16)));
            // The compass container is set to its saved color, which applyPipBackground recorded
            // but did not change.
            compassFragmentContainer.setBackgroundColor(color);
            getSharedViewModel().oldCompassRootColor = null;
        }
        Integer oldMainRootColor = getSharedViewModel().oldMainRootColor;
        if (oldMainRootColor != null) {
            int color = oldMainRootColor.intValue();
            Logger.debug(this, "pip exit mainRoot ".concat(Long.toString(0xffffffffL & color, 16)));
            mainRoot.setBackgroundColor(color);
            getSharedViewModel().oldMainRootColor = null;
        }
        CompassFragment compassFragment = getCompassViewModel().compassFragment;
        if (compassFragment != null) {
            // The render option is reset even without a created view, so a view built later draws
            // its normal background.
            compassFragment.getRenderOptions().transparentBackground = false;
            if (compassFragment.isViewCreated) {
                compassFragment.getCompassView().setUseTransparentBackground(false);
            }
        }
    }

    /**
     * Only the calibration and location-not-enabled dialogs are handled; any other dialog's
     * negative click is ignored. A declined location prompt sets the state to NO_PERMISSION and
     * refreshes the screen.
     */
    public final void onDialogNegativeClick(DialogFragment dialog) {
        if (dialog instanceof CalibrationDialogFragment) {
            // With the rotation lock preference on, the orientation locked for calibration stays
            // locked; otherwise it is released.
            if (!PrefsHelper.getPrefs(this).getBoolean("pref_lock_screen_rotation", true)) {
                Logger.debug(this, "calib popup unlock orientation");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                return;
            }
        } else if (dialog instanceof LocationNotEnabledFragment) {
            Logger.debug(this, "location not enabled.");
            getLocationViewModel().setState(LocationState.NO_PERMISSION);
            onLocationUnavailable();
        }
    }

    /**
     * Dispatches on dialog type. GPS disclaimer: turns precise location on and records the
     * disclaimer. Target dialog: clears the target to -1. Calibration dialog: releases the
     * orientation unless the rotation lock preference is on. Location prompt: opens location
     * settings. CoG disclaimer: enables CoG and records it.
     */
    public final void onDialogPositiveClick(DialogFragment dialog) {
        if (dialog instanceof GpsDisclaimerFragment) {
            menuGpsButton.setSelected(true);
            updateGpsButton();
            setPreciseLocation(true);
            SharedPreferences.Editor editor = PrefsHelper.getPrefs(this).edit();
            editor.putBoolean("pref_shown_gps_mode_disclaimer", true);
            editor.apply();
            return;
        }
        if (dialog instanceof TargetDialogFragment) {
            // The target is cleared in the selector and in pref_target_type2 only if the compass
            // fragment and its selector exist; the button is deselected either way.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(compassFragmentTag);
            CompassFragment compassFragment;
            if (fragment instanceof CompassFragment) {
                compassFragment = (CompassFragment) fragment;
            } else {
                compassFragment = null;
            }
            if (compassFragment != null) {
                TargetSelector targetSelector = compassFragment.targetSelector;
                if (targetSelector != null) {
                    targetSelector.setTargetType(-1);
                    Context selectorContext = targetSelector.context;
                    SharedPreferences.Editor editor = PrefsHelper.getPrefs(selectorContext).edit();
                    editor.putString("pref_target_type2", Integer.toString(-1));
                    editor.apply();
                }
            }
            menuTargetButton.setSelected(false);
            updateTargetButton();
            return;
        }
        if (dialog instanceof CalibrationDialogFragment) {
            if (!PrefsHelper.getPrefs(this).getBoolean("pref_lock_screen_rotation", true)) {
                Logger.debug(this, "calib popup unlock orientation");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                return;
            }
        } else {
            if (dialog instanceof LocationNotEnabledFragment) {
                openLocationSettings();
                return;
            }
            if (dialog instanceof CogDisclaimerFragment) {
                // The field and the preference are both set so that onResume, which rereads
                // pref_use_cog, keeps CoG on. The refresh runs before the disclaimer flag is
                // written.
                cogEnabled = true;
                SharedPreferences.Editor editor = PrefsHelper.getPrefs(this).edit();
                editor.putBoolean("pref_use_cog", true);
                editor.apply();
                onLocationUnavailable();
                SharedPreferences.Editor disclaimerEditor = PrefsHelper.getPrefs(this).edit();
                disclaimerEditor.putBoolean("pref_shown_gps_direction_disclaimer", true);
                disclaimerEditor.apply();
            }
        }
    }
}
