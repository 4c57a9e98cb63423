package unnamed;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.evlezo.common.LocationEnablingActivity;

/**
 * Shows the compass: a CompassView turned by the device orientation, corrected to true north by
 * the declination at the location when true heading is in use, and shifted by the heading offset.
 * The face comes from the subclass; the settings are applied on every resume.
 */
public abstract class CompassFragment extends Fragment {

    public boolean isViewCreated;
    public TargetSelector targetSelector;
    /** Degrees east of magnetic north that true north lies at the current location. */
    public float declination;
    public float headingOffset;
    private CompassView compassView;
    private final RenderOptions renderOptions = new RenderOptions();

    protected CompassFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public RenderOptions getRenderOptions() {
        return renderOptions;
    }

    public CompassView getCompassView() {
        return compassView;
    }

    /** The face this fragment draws: the selected one when it suits the fragment. */
    protected abstract CompassFace face();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        compassView = new CompassView(new CompassConfig(), requireActivity());
        face().apply(compassView, requireContext());
        compassView.setUseTransparentBackground(renderOptions.transparentBackground);
        targetSelector = new TargetSelector(requireContext(), compassView);
        // The view measures itself square; it is centred in the space it is given.
        FrameLayout frame = new FrameLayout(requireContext());
        frame.addView(compassView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    private CompassViewModel compassViewModel() {
        return new ViewModelProvider(requireActivity()).get(CompassViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        compassViewModel().targetEnabled = true;
        LiveDataRepo.instance.orientation.observe(getViewLifecycleOwner(), this::onOrientation);
        if (requireActivity() instanceof LocationEnablingActivity) {
            ((LocationEnablingActivity) requireActivity()).getLocationViewModel().getLocationResult()
                    .observe(getViewLifecycleOwner(), this::onLocation);
            // The sun or the moon on the dial, as the sun/moon mode chooses
            MobileViewModel screen = new ViewModelProvider(requireActivity()).get(MobileViewModel.class);
            screen.compassDialShown.setValue(true);
            screen.getSunMoonTracker(((LocationEnablingActivity) requireActivity()).getLocationViewModel()
                    .getLocationResult()).observe(getViewLifecycleOwner(),
                    params -> SunMoonDial.show(compassView, params, screen.sunMoonTracker.calendar));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applySettings();
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        compassViewModel().targetEnabled = false;
        new ViewModelProvider(requireActivity()).get(MobileViewModel.class).compassDialShown.setValue(false);
        super.onDestroyView();
    }

    /** The heading in degrees (0 to 360) as shown: magnetic, plus the declination and the offset. */
    public float heading(OrientationTracker tracker) {
        float heading = (float) Math.toDegrees(tracker.angles[0]) + declination + headingOffset;
        return (heading % 360.0f + 360.0f) % 360.0f;
    }

    private void onOrientation(OrientationTracker tracker) {
        compassView.updateOrientation((float) Math.toRadians(heading(tracker)), tracker.matrix, tracker.flat);
    }

    private void onLocation(Location location) {
        LocationViewModel locationViewModel = ((LocationEnablingActivity) requireActivity()).getLocationViewModel();
        declination = location == null || locationViewModel.forceMagneticHeading ? 0.0f
                : LocationViewModel.declinationAt(location);
        if (location != null) {
            // The qibla's true bearing in the dial's frame, which is magnetic without the declination.
            compassView.setQiblaAzimuth(MarkerRenderer.qiblaBearing(location)
                    - LocationViewModel.declinationAt(location) + declination);
        }
        compassView.setUseQiblaDirection(location != null && compassViewModel().showQibla);
    }

    /** Units, offset, cardinal points, ticks and night vision as the settings say. */
    public void applySettings() {
        SharedPreferences prefs = PrefsHelper.getPrefs(requireContext());
        boolean customUnits = prefs.getBoolean("pref_use_custom_units", false);
        compassView.setUnitsPerRevolution(customUnits ? prefs.getInt("pref_units_per_revolution", 360) : 360);
        compassView.setUnitsPerTick(customUnits ? prefs.getInt("pref_units_per_tick", 10) : 10);
        headingOffset = prefs.getBoolean("pref_use_heading_offset", false)
                ? prefs.getFloat("pref_heading_offset_degrees", 0.0f) : 0.0f;
        compassView.setCardinalDisplayStyle("16".equals(prefs.getString("pref_cardinal_display_style", "8")));
        boolean inPip = Boolean.TRUE.equals(LiveDataRepo.instance.pipMode.getValue());
        compassView.setShowTicks(!(inPip && prefs.getBoolean("pref_auto_hide_ticks_in_pip", true)));
        compassView.setUseNightVisionMode(RotationUtils.isNightVisionAvailable(requireContext())
                && prefs.getBoolean("pref_night_vision_mode", false));
    }
}
