/*
 * Shows compass and location readings in a scrolling panel. onCreateView binds the inflated views
 * and builds an InfoFragmentImpl whose callbacks name the update methods here; it then observes
 * that object's view-model LiveData for as long as the view lives. The update methods write
 * formatted text into the bound views. updateMode decides whether a nested
 * PreciseLocationInfoFragment, which shows altitude and fix time, is attached. A context menu on
 * the location and coordinate values copies both to the clipboard or opens them as a geo URI.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewbinding.ViewBindings;

import com.evlezo.compass2d.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class MobileInfoFragment extends Fragment {
    /**
     * Set only in onCreateView once every required view is found; the update methods read it
     * without a check, so they must not run before that.
     */
    public MobileInfoBinding binding;
    /**
     * Placeholder text shown where a value is missing, as with no location or a NaN declination.
     */
    public final String separator;
    /**
     * True on API 26 (O) and later; only then is the speed callback wired.
     */
    public boolean supportsSpeed;
    /**
     * Built in onCreateView; its view model supplies the LiveData, the coordinates for the map
     * action and the latest location used by updateMode.
     */
    public InfoFragmentImpl infoFragmentImpl;
    /**
     * Non-null while this fragment has attached a precise-location child; updateAltitude and
     * updateLocationUpdatedTime drop their values when it is null.
     */
    public PreciseLocationInfoFragment preciseLocationFragment;
    public final String degree;
    public final Lazy valueFormatter;

    public MobileInfoFragment() {
        separator = "-";
        degree = "\u00b0";
        // Created on first use and reused after that; Locale.US symbols keep a dot as the decimal
        // point on any device locale, e.g. 51.5 formats as "51.5000".
        valueFormatter = LazyKt.lazy(() -> new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US)));
    }

    /**
     * Maps size 0 to the small title style, 100 to medium and 200 to large; any other value also
     * falls back to small.
     */
    public static void applyTitleAppearance(TextView view, int size) {
        int style = R.style.InfoTextAppearance_Title_Small;
        if (size != 0) {
            if (size != 100) {
                if (size == 200) {
                    style = R.style.InfoTextAppearance_Title_Large;
                }
            } else {
                style = R.style.InfoTextAppearance_Title_Medium;
            }
        }
        view.setTextAppearance(style);
    }

    /**
     * Same size mapping as applyTitleAppearance, but with the value styles.
     */
    public static void applyValueAppearance(TextView view, int size) {
        int style = R.style.InfoTextAppearance_Value_Small;
        if (size != 0) {
            if (size != 100) {
                if (size == 200) {
                    style = R.style.InfoTextAppearance_Value_Large;
                }
            } else {
                style = R.style.InfoTextAppearance_Value_Medium;
            }
        }
        view.setTextAppearance(style);
    }

    /**
     * Attaches or removes the precise-location child and uses the field as the record of what is
     * shown, so a repeat call with the same flag starts no transaction; the commits allow state
     * loss, so calls made after the state is saved do not throw.
     */
    public final void updatePreciseFragment(boolean show) {
        PreciseLocationInfoFragment preciseLocationFragment = this.preciseLocationFragment;
        if (show) {
            if (preciseLocationFragment == null) {
                PreciseLocationInfoFragment fragment = null;
                // Reuses a fragment the child manager already holds under the tag, such as one it
                // restored, instead of adding a second one.
                Fragment found = this.getChildFragmentManager().findFragmentByTag("preciseLocationInfoFragmentTag");
                if (found instanceof PreciseLocationInfoFragment) {
                    fragment = (PreciseLocationInfoFragment) found;
                }
                if (fragment == null) {
                    fragment = new PreciseLocationInfoFragment();
                }
                FragmentManager fragmentManager = this.getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // replace clears whatever sits in the preciseLocationFragment container before
                // adding, so at most one child fills it.
                transaction.replace(R.id.preciseLocationFragment, fragment, "preciseLocationInfoFragmentTag");
                transaction.commitAllowingStateLoss();
                Logger.info(this, "shown precise fragment");
                this.preciseLocationFragment = fragment;
            }
        } else {
            if (preciseLocationFragment != null) {
                Logger.info(this, "removed precise fragment");
                FragmentManager fragmentManager = this.getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(preciseLocationFragment);
                transaction.commitAllowingStateLoss();
            }
            // Cleared even when nothing was attached, so the field and the container stay in step.
            this.preciseLocationFragment = null;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // Item 0 copies the location and coordinates, item 1 opens a map, and any other id goes to
        // the superclass; the ids match those added in onCreateContextMenu.
        int itemId = menuItem.getItemId();
        if (itemId != 0) {
            if (itemId != 1) {
                return super.onContextItemSelected(menuItem);
            }
            Logger.info(this, "view in map");
            InfoFragmentImpl impl = this.infoFragmentImpl;
            if (impl == null) {
                // Throws if onCreateView has not yet built infoFragmentImpl.
                Intrinsics.throwUninitializedPropertyAccessException("infoFragmentImpl");
                throw null;
            }
            double latitude = impl.viewModel().latitude;
            double longitude = impl.viewModel().longitude;
            // If either coordinate is NaN, nothing is started, but the item still counts as
            // handled and true is returned.
            if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
                // Locale.ENGLISH keeps a dot decimal separator in the URI, and %f gives six
                // decimals, e.g. geo:51.500000,-0.120000.
                Uri uri = Uri.parse(String.format(Locale.ENGLISH, "geo:%f,%f", new Object[]{latitude, longitude}));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                this.startActivity(intent);
            }
            return true;
        }
        Logger.info(this, "copy to clipboard");
        MobileInfoBinding locationBinding = this.binding;
        if (locationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        CharSequence locationText = locationBinding.locationValue.getText();
        MobileInfoBinding coordBinding = this.binding;
        if (coordBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        CharSequence coordText = coordBinding.coordValue.getText();
        // Both lines go into one clip, e.g. the place name, a newline, then "51.5000, -0.1200";
        // the same text also serves as the clip label.
        String clipText = locationText + "\n" + coordText;
        // The cast assumes the activity returns a ClipboardManager for CLIPBOARD_SERVICE.
        Object systemService = this.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText(clipText, clipText));
        return true;
    }

    /**
     * Runs when a view registered in onCreateView is long-pressed, and builds the two-item menu
     * handled by onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(contextMenu, view, menuInfo);
        contextMenu.setHeaderTitle(R.string.location);
        // Order values 0 and 1 put copy before the map item.
        contextMenu.add(0, 0, 0, R.string.copy_to_clipboard);
        contextMenu.add(0, 1, 1, R.string.view_location);
    }

    /**
     * Inflates the layout, checks each required view, builds binding, wires the InfoFragmentImpl
     * callbacks and LiveData observers, and registers the context menu; it fails with a message
     * naming the first missing view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is made and binding stays
        // unset.
        if (container == null) {
            return null;
        }
        // Read before the callbacks are wired, since it decides whether onSpeedUpdate is assigned.
        this.supportsSpeed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        BaseBundle arguments = this.getArguments();
        // Extra bottom padding from the yOffset argument; it is 0 when there are no arguments or
        // the key is absent.
        int yOffset = arguments != null ? arguments.getInt("yOffset") : 0;
        View view = inflater.inflate(R.layout.fragment_mobile_info4, container, false);
        // Every required view must be present; otherwise the id of the first missing one is reported.
        int missingId = R.id.barrier;
        // Each step sets missingId before its lookup, so a null result leaves exactly that id for
        // the message; barrier, main_info_section and the preciseLocationFragment container are
        // checked but not kept.
        if ((Barrier) ViewBindings.findChildViewById(view, R.id.barrier) != null) {
            missingId = R.id.info_coord_value;
            TextView coordValue = (TextView) ViewBindings.findChildViewById(view, R.id.info_coord_value);
            if (coordValue != null) {
                missingId = R.id.info_declination_title;
                TextView declinationTitle = (TextView) ViewBindings.findChildViewById(view, R.id.info_declination_title);
                if (declinationTitle != null) {
                    missingId = R.id.info_declination_value_text_view;
                    TextView declinationValue = (TextView) ViewBindings.findChildViewById(view, R.id.info_declination_value_text_view);
                    if (declinationValue != null) {
                        missingId = R.id.info_field_strength_accuracy_title;
                        TextView fieldStrengthAccuracyTitle = (TextView) ViewBindings.findChildViewById(view, R.id.info_field_strength_accuracy_title);
                        if (fieldStrengthAccuracyTitle != null) {
                            missingId = R.id.info_field_strength_accuracy_value_text_view;
                            TextView fieldStrengthAccuracyValue = (TextView) ViewBindings.findChildViewById(view, R.id.info_field_strength_accuracy_value_text_view);
                            if (fieldStrengthAccuracyValue != null) {
                                missingId = R.id.info_heading_title;
                                TextView headingTitle = (TextView) ViewBindings.findChildViewById(view, R.id.info_heading_title);
                                if (headingTitle != null) {
                                    missingId = R.id.info_heading_value_text_view;
                                    TextView headingValue = (TextView) ViewBindings.findChildViewById(view, R.id.info_heading_value_text_view);
                                    if (headingValue != null) {
                                        missingId = R.id.info_location_value;
                                        TextView locationValue = (TextView) ViewBindings.findChildViewById(view, R.id.info_location_value);
                                        if (locationValue != null) {
                                            missingId = R.id.info_pitch_roll_title_text_view;
                                            TextView pitchRollTitle = (TextView) ViewBindings.findChildViewById(view, R.id.info_pitch_roll_title_text_view);
                                            if (pitchRollTitle != null) {
                                                missingId = R.id.info_pitch_roll_value_text_view;
                                                TextView pitchRollValue = (TextView) ViewBindings.findChildViewById(view, R.id.info_pitch_roll_value_text_view);
                                                if (pitchRollValue != null) {
                                                    missingId = R.id.info_speed_title;
                                                    TextView speedTitle = (TextView) ViewBindings.findChildViewById(view, R.id.info_speed_title);
                                                    if (speedTitle != null) {
                                                        missingId = R.id.info_speed_value_text_view;
                                                        TextView speedValue = (TextView) ViewBindings.findChildViewById(view, R.id.info_speed_value_text_view);
                                                        if (speedValue != null) {
                                                            missingId = R.id.main_info_section;
                                                            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.main_info_section) != null) {
                                                                missingId = R.id.preciseLocationFragment;
                                                                if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.preciseLocationFragment) != null) {
                                                                    // The cast assumes the layout root is a ScrollView.
                                                                    ScrollView root = (ScrollView) view;
                                                                    // binding keeps the root and the twelve text views
                                                                    // found above.
                                                                    this.binding = new MobileInfoBinding(root, coordValue, declinationTitle, declinationValue, fieldStrengthAccuracyTitle, fieldStrengthAccuracyValue, headingTitle, headingValue, locationValue, pitchRollTitle, pitchRollValue, speedTitle, speedValue);
                                                                    // yOffset is added to the layout's own bottom
                                                                    // padding rather than replacing it, e.g. 16 + 48
                                                                    // gives 64 pixels.
                                                                    root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), root.getPaddingBottom() + yOffset);
                                                                    MobileInfoBinding pitchRollBinding = this.binding;
                                                                    if (pitchRollBinding == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    // The title reads pitch, separator, roll normally
                                                                    // and roll, separator, pitch when
                                                                    // RotationUtils.isRotated() is true, so it matches
                                                                    // the order of the values.
                                                                    pitchRollBinding.pitchRollTitle.setText(!RotationUtils.isRotated()
                                                                            ? String.join("", getString(R.string.pitch),
                                                                            this.getString(R.string.separator_slash),
                                                                            getString(R.string.roll))
                                                                            : String.join("", getString(R.string.roll),
                                                                            this.getString(R.string.separator_slash),
                                                                            getString(R.string.pitch)));
                                                                    MobileInfoBinding declinationBinding = this.binding;
                                                                    if (declinationBinding == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    declinationBinding.declinationTitle.setText(getString(R.string.declination));
                                                                    MobileInfoBinding accuracyBinding = this.binding;
                                                                    if (accuracyBinding == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    accuracyBinding.fieldStrengthAccuracyTitle.setText(getString(R.string.magnetic_field_strength_accuracy));
                                                                    // Picks up a child still attached under the tag, so
                                                                    // the next call can remove it.
                                                                    Fragment found = this.getChildFragmentManager().findFragmentByTag("preciseLocationInfoFragmentTag");
                                                                    this.preciseLocationFragment = found instanceof PreciseLocationInfoFragment ? (PreciseLocationInfoFragment) found : null;
                                                                    // The precise part always starts hidden; updateMode
                                                                    // attaches it again when the location is precise.
                                                                    this.updatePreciseFragment(false);
                                                                    InfoFragmentImpl impl = new InfoFragmentImpl(this);
                                                                    // Each callback is built with a method name of this
                                                                    // class and its JVM descriptor, e.g.
                                                                    // updateMode(ZZZ)V takes three booleans and
                                                                    // updateHeading([CI)V takes a char array and an int.
                                                                    impl.onModeUpdate = new ThreeArgCallback(3, this, MobileInfoFragment.class, "updateMode",
                                                                            "updateMode(ZZZ)V", 0, 0);
                                                                    impl.onCoordsUpdate = new TwoArgCallback(2, this, MobileInfoFragment.class, "updateCoords",
                                                                            "updateCoords(DD)V", 0, 0);
                                                                    impl.onAddressUpdate = new OneArgCallback(1, this, MobileInfoFragment.class, "updateAddress",
                                                                            "updateAddress(Ljava/lang/String;)V", 0, 3);
                                                                    impl.onHeadingUpdate = new TwoArgCallback(2, this, MobileInfoFragment.class, "updateHeading",
                                                                            "updateHeading([CI)V", 0, 1);
                                                                    impl.onRollPitchUpdate = new TwoArgCallback(2, this, MobileInfoFragment.class,
                                                                            "updateRollPitch", "updateRollPitch([CI)V", 0, 2);
                                                                    impl.onFieldStrengthAccuracyUpdate = new TwoArgCallback(2, this, MobileInfoFragment.class,
                                                                            "updateFieldStrengthAccuracy",
                                                                            "updateFieldStrengthAccuracy([CI)V", 0, 3);
                                                                    // Without speed support, onSpeedUpdate is never
                                                                    // assigned here, so speedValue shows only layout
                                                                    // text or the separator set by updateMode.
                                                                    if (this.supportsSpeed) {
                                                                        impl.onSpeedUpdate = new TwoArgCallback(2, this, MobileInfoFragment.class,
                                                                                "updateSpeed", "updateSpeed([CI)V", 0, 4);
                                                                    }
                                                                    impl.onAltitudeUpdate = new ThreeArgCallback(3, this, MobileInfoFragment.class, "updateAltitude",
                                                                            "updateAltitude(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                                                                            0, 1);
                                                                    impl.onLocationUpdatedTimeUpdate = new OneArgCallback(1, this, MobileInfoFragment.class,
                                                                            "updateLocationUpdatedTime",
                                                                            "updateLocationUpdatedTime(J)V", 0, 4);
                                                                    impl.onDeclinationUpdate = new OneArgCallback(1, this, MobileInfoFragment.class,
                                                                            "updateDeclination",
                                                                            "updateDeclination(F)V", 0, 1);
                                                                    impl.onTextAppearanceUpdate = new OneArgCallback(1, this, MobileInfoFragment.class,
                                                                            "setTextAppearance",
                                                                            "setTextAppearance(I)V", 0, 2);
                                                                    Logger.info(impl, "info slow createView");
                                                                    // Every observer is tied to the view lifecycle
                                                                    // owner, so it stops when this view is destroyed,
                                                                    // and a recreated view registers fresh ones.
                                                                    LiveData modeData = (LiveData) impl.viewModel().modeLiveData.getValue();
                                                                    LifecycleOwner modeOwner = this.getViewLifecycleOwner();
                                                                    InfoUpdateAction modeAction = new InfoUpdateAction(impl, 0);
                                                                    modeData.observe(modeOwner, new ObserverAdapter(modeAction, 2));
                                                                    LiveData coordsData = (LiveData) impl.viewModel().coordsLiveData.getValue();
                                                                    LifecycleOwner coordsOwner = this.getViewLifecycleOwner();
                                                                    InfoUpdateAction coordsAction = new InfoUpdateAction(impl, 1);
                                                                    coordsData.observe(coordsOwner, new ObserverAdapter(coordsAction, 2));
                                                                    OneArgCallback textAppearanceCallback = impl.onTextAppearanceUpdate;
                                                                    if (textAppearanceCallback != null) {
                                                                        LiveData textAppearanceData = (LiveData) impl.viewModel().textAppearanceLiveData.getValue();
                                                                        LifecycleOwner textAppearanceOwner = this.getViewLifecycleOwner();
                                                                        CallbackAction textAppearanceAction = new CallbackAction(textAppearanceCallback, 10);
                                                                        textAppearanceData.observe(textAppearanceOwner, new ObserverAdapter(textAppearanceAction, 2));
                                                                    }
                                                                    ((LiveData) impl.viewModel().headingLiveData.getValue())
                                                                            .observe(this.getViewLifecycleOwner(), new InfoObserver(impl, 0));
                                                                    ((LiveData) impl.viewModel().speedLiveData.getValue())
                                                                            .observe(this.getViewLifecycleOwner(), new InfoObserver(impl, 1));
                                                                    ((LiveData) impl.viewModel().altitudeLiveData.getValue())
                                                                            .observe(this.getViewLifecycleOwner(), new InfoObserver(impl, 2));
                                                                    ((LiveData) impl.viewModel().declinationLiveData.getValue())
                                                                            .observe(this.getViewLifecycleOwner(), new InfoObserver(impl, 3));
                                                                    // Stored after the observers are set up;
                                                                    // onContextItemSelected, updateMode and
                                                                    // updateDeclination read this field.
                                                                    this.infoFragmentImpl = impl;
                                                                    MobileInfoBinding locationBinding = this.binding;
                                                                    if (locationBinding == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    // registerForContextMenu makes a long press on
                                                                    // either value open the menu built in
                                                                    // onCreateContextMenu.
                                                                    this.registerForContextMenu(locationBinding.locationValue);
                                                                    MobileInfoBinding coordBinding = this.binding;
                                                                    if (coordBinding == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    this.registerForContextMenu(coordBinding.coordValue);
                                                                    return root;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns missingId into its full
        // resource name for the message.
        Errors.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    /** Location known or not, precise or not, true heading or magnetic. */
    public final void updateMode(boolean hasLocation, boolean precise, boolean trueHeading) {
        // The heading title follows trueHeading on every call, whether or not there is a location.
        binding.headingTitle.setText(trueHeading ? R.string.true_heading : R.string.magnetic_heading);
        // Without a location, the place, coordinates, declination and speed all show placeholders.
        if (!hasLocation) {
            binding.locationValue.setText(R.string.no_location);
            binding.coordValue.setText(separator);
            binding.declinationValue.setText(separator);
            binding.speedValue.setText(separator);
        }
        // Until the place of a new location is found, it is not named.
        if (hasLocation && getString(R.string.no_location).contentEquals(binding.locationValue.getText())) {
            // Only the no-location text is replaced; an address already shown stays until
            // updateAddress changes it.
            binding.locationValue.setText(R.string.unknown_place);
        }
        // Records whether the precise part was attached before this call, so the moment it first
        // appears can be detected.
        boolean preciseShown = preciseLocationFragment != null;
        // The precise part is shown only when there is a location and it is precise.
        updatePreciseFragment(hasLocation && precise);
        // The fix that brings the precise part has been handed on before it was there
        if (!preciseShown && preciseLocationFragment != null) {
            // A location value must be present whenever hasLocation and precise are true, because
            // its altitude and time are read at once to fill the new part.
            Location location = infoFragmentImpl.viewModel().locationViewModel.getLocationResult().getValue();
            infoFragmentImpl.showAltitude(location);
            updateLocationUpdatedTime(location.getTime());
        }
    }

    /**
     * Example: 51.5 and -0.12 show as "51.5000, -0.1200".
     */
    public final void updateCoords(double latitude, double longitude) {
        DecimalFormat format = (DecimalFormat) valueFormatter.getValue();
        binding.coordValue.setText(format.format(latitude) + ", " + format.format(longitude));
    }

    public final void updateAddress(String address) {
        // A null address shows the unknown_place text instead.
        binding.locationValue.setText(address != null ? address : getString(R.string.unknown_place));
    }

    public final void updateHeading(char[] text, int length) {
        // Only the first length chars of text are shown, so the array may be longer than the
        // value.
        binding.headingValue.setText(text, 0, length);
    }

    public final void updateRollPitch(char[] text, int length) {
        binding.pitchRollValue.setText(text, 0, length);
    }

    public final void updateFieldStrengthAccuracy(char[] text, int length) {
        binding.fieldStrengthAccuracyValue.setText(text, 0, length);
    }

    public final void updateSpeed(char[] text, int length) {
        // Uses the same array-and-length form as updateHeading; it is only wired when
        // supportsSpeed is true.
        binding.speedValue.setText(text, 0, length);
    }

    /** Altitude and fix time show in the precise-location part, while it is there. */
    public final void updateAltitude(String value, String unit, String reference) {
        // Value and unit are joined with one space, e.g. "120 m", and the reference is passed
        // separately.
        if (preciseLocationFragment != null) {
            preciseLocationFragment.showAltitude(value + " " + unit, reference);
        }
    }

    public final void updateLocationUpdatedTime(long time) {
        if (preciseLocationFragment != null) {
            // With no precise part attached, the time is dropped, and updateMode shows the latest
            // fix time when the part appears.
            preciseLocationFragment.showUpdatedTime(time);
        }
    }

    /** East of true north is positive. */
    public final void updateDeclination(float declination) {
        // NaN shows the separator; otherwise the magnitude is formatted by infoFragmentImpl.angle
        // and followed by a direction, e.g. -3.2 gives angle(3.2) and the west text, while 0
        // counts as east.
        binding.declinationValue.setText(Float.isNaN(declination) ? separator
                : infoFragmentImpl.angle(Math.abs(declination)) + " " + getString(declination >= 0 ? R.string.east : R.string.west));
    }

    /** Text size 0, 100 or 200 from the settings. */
    public final void setTextAppearance(int size) {
        // Five titles take title styles and the seven values take value styles; the speed views
        // are styled even when speed is not wired.
        for (TextView title : new TextView[]{binding.declinationTitle, binding.fieldStrengthAccuracyTitle,
                binding.headingTitle, binding.pitchRollTitle, binding.speedTitle}) {
            applyTitleAppearance(title, size);
        }
        for (TextView value : new TextView[]{binding.coordValue, binding.declinationValue,
                binding.fieldStrengthAccuracyValue, binding.headingValue, binding.locationValue,
                binding.pitchRollValue, binding.speedValue}) {
            applyValueAppearance(value, size);
        }
    }
}
