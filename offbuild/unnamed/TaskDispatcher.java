package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.preference.SwitchPreferenceCompat;

import com.unity3d.ads.core.data.datasource.MaxAdRevenueListener;
import com.unity3d.ads.core.data.model.AdObject;
import com.unity3d.ads.core.data.model.LoadResult;
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken;
import com.unity3d.ads.core.domain.LegacyLoadUseCase;
import com.unity3d.ads.core.domain.attribution.AndroidAttribution;
import com.unity3d.services.core.di.UnityAdsModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One Function0 whose body is chosen by classId. Each case casts target and argument to the types
 * it expects, so pairing an id with other types fails with ClassCastException when invoke runs,
 * not at construction.
 */
public final class TaskDispatcher implements Function0 {
    public final int classId;
    public final Object target;
    public final Object argument;

    public TaskDispatcher(int classId, Object target, Object argument) {
        this.classId = classId;
        this.target = target;
        this.argument = argument;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object argument = this.argument;
        Object target = this.target;
        // Ids 0 to 12 each have a case. Any other id reaches default, which casts target to
        // Context and argument to String.
        switch (this.classId) {
            case 0:
                {
                    // Summary shows the stored heading offset
                    Object[] args = new Object[1];
                    androidx.fragment.app.l fragment = (HeadingSettingsFragment) target;
                    SwitchPreferenceCompat preference = (SwitchPreferenceCompat) argument;
                    Context context = fragment.requireContext();
                    String[] keys = SettingsUtils.KEYS;
                    // An offset that was never stored reads as 0.0, so the summary shows (0.0) and
                    // the preference is still enabled. String.format uses the default locale, so
                    // the decimal separator may be a comma.
                    args[0] = Prefs.get(context).getFloat("pref_heading_offset_degrees", 0.0F);
                    preference.w("(" + String.format("%.1f", Arrays.copyOf(args, 1)) + ")");
                    preference.A(true);
                    return unit;
                }
            case 1:
                {
                    androidx.fragment.app.l fragment = (LocationSettingsFragment) target;
                    SwitchPreferenceCompat preference = (SwitchPreferenceCompat) argument;
                    // A null location clears the summary and disables the preference. Otherwise
                    // both coordinates get four decimals: latitude 51.5 and longitude -0.12 show
                    // as (51.5000, -0.1200).
                    Location location = SettingsUtils.getLocation(fragment.requireContext());
                    if (location != null) {
                        preference.w(StringUtils.concat("(",
                                String.format("%.4f",
                                Arrays.copyOf(new Object[]{Double.valueOf(location.getLatitude())}, 1)), ", ",
                                String.format("%.4f",
                                Arrays.copyOf(new Object[]{Double.valueOf(location.getLongitude())}, 1)), ")"));
                        preference.A(true);
                    } else {
                        preference.w("");
                        preference.A(false);
                    }
                    return unit;
                }
            case 2:
                {
                    androidx.fragment.app.l fragment = (UnitsSettingsFragment) target;
                    SwitchPreferenceCompat preference = (SwitchPreferenceCompat) argument;
                    Context context = fragment.requireContext();
                    String[] keys = SettingsUtils.KEYS;
                    int unitsPerRevolution = Prefs.get(context).getInt("pref_units_per_revolution", 360);
                    int unitsPerTick = Prefs.get(fragment.requireContext()).getInt("pref_units_per_tick", 10);
                    // Zero in either setting counts as unset and disables the preference. With
                    // nothing stored, the defaults give (360, 10).
                    if (unitsPerRevolution != 0 && unitsPerTick != 0) {
                        preference.w(StringUtils.concat("(",
                                String.format("%d", Arrays.copyOf(new Object[]{Integer.valueOf(unitsPerRevolution)}, 1)),
                                ", ", String.format("%d", Arrays.copyOf(new Object[]{Integer.valueOf(unitsPerTick)}, 1)),
                                ")"));
                        preference.A(true);
                    } else {
                        preference.w("");
                        preference.A(false);
                    }
                    return unit;
                }
            case 3:
                {
                    androidx.fragment.app.l fragment = (LocationNameSettingsFragment) target;
                    SwitchPreferenceCompat preference = (SwitchPreferenceCompat) argument;
                    String name = SettingsUtils.getLocationName(fragment.requireContext());
                    // Null and empty names are handled alike: the summary is blanked and the
                    // preference disabled.
                    if (name != null && name.length() != 0) {
                        preference.w(name);
                        preference.A(true);
                    } else {
                        preference.w("");
                        preference.A(false);
                    }
                    return unit;
                }
            case 4:
                {
                    PlaceSettingsFragment fragment = (PlaceSettingsFragment) target;
                    SwitchPreferenceCompat preference = (SwitchPreferenceCompat) argument;
                    // Shows either the place name or the coordinates, depending on the fragment.
                    // Each branch follows the same rules as the name case and the location case
                    // above.
                    if (fragment.isUsingPlaceName()) {
                        String name = SettingsUtils.getLocationName(fragment.requireContext());
                        if (name != null && name.length() != 0) {
                            preference.w(name);
                            preference.A(true);
                        } else {
                            preference.w("");
                            preference.A(false);
                        }
                    } else {
                        Location location = SettingsUtils.getLocation(fragment.requireContext());
                        if (location != null) {
                            preference.w(StringUtils.concat("(",
                                    String.format("%.4f",
                                    Arrays.copyOf(new Object[]{Double.valueOf(location.getLatitude())}, 1)), ", ",
                                    String.format("%.4f",
                                    Arrays.copyOf(new Object[]{Double.valueOf(location.getLongitude())}, 1)), ")"));
                            preference.A(true);
                        } else {
                            preference.w("");
                            preference.A(false);
                        }
                    }
                    return unit;
                }
            case 5:
                // Cases 5, 7, 10, 11, 12 and default hand off to static helpers and return their
                // result instead of Unit.
                return AndroidAttribution.a((AndroidAttribution) target, (Context) argument);
            case 6:
                {
                    CalibrationScreen screen = (CalibrationScreen) target;
                    androidx.fragment.app.g dialog = (CalibrationDialog) argument;
                    UiUtils.showMessage(screen, "calib done");
                    dialog.i(false, false);
                    return unit;
                }
            case 7:
                return CommonInitAwaitingGetHeaderBiddingToken.a((CommonInitAwaitingGetHeaderBiddingToken) target,
                        (String) argument);
            case 8:
                {
                    EnumTypeSerializer serializer = (EnumTypeSerializer) target;
                    String serialName = (String) argument;
                    Enum[] values;
                    // The descriptor is sized to the number of enum constants. It then gets one
                    // element per constant name, in the order of the values array.
                    GeneratedDescriptor descriptor = new EnumTypeDescriptor(serialName,
                            (values = serializer.values).length);
                    for (Enum value : values) {
                        descriptor.addElement(value.name(), false);
                    }
                    return descriptor;
                }
            case 9:
                {
                    // Maps every alternative element name to its index, rejecting duplicates
                    TypeDescriptor descriptor = (TypeDescriptor) target;
                    JsonFormat json = (JsonFormat) argument;
                    Map map = new LinkedHashMap<>();
                    JsonSupport.checkDescriptor(json, descriptor);
                    int count = descriptor.getElementCount();
                    for (int i = 0; i < count; i++) {
                        Iterable annotations = (Iterable) descriptor.getElementAnnotations(i);
                        ArrayList list = new ArrayList<>();
                        for (Object annotation : annotations) {
                            if (annotation instanceof AlternativeNames) {
                                list.add(annotation);
                            }
                        }
                        // Only an element with exactly one AlternativeNames annotation contributes
                        // names. An element with none, or with several, adds nothing.
                        AlternativeNames alternativeNames = (AlternativeNames) (list.size() == 1 ? list.get(0) : null);
                        if (alternativeNames != null) {
                            String[] names = alternativeNames.names();
                            if (names != null) {
                                for (String name : names) {
                                    String kindLabel;
                                    if (Equality.areEqual(descriptor.getKind(), DescriptorKind.ENUM)) {
                                        kindLabel = "enum value";
                                    } else {
                                        kindLabel = "property";
                                    }
                                    // Only alternative names are keys, not element names. A clash
                                    // is therefore found only between alternative names, including
                                    // a name repeated within one element. The message names the
                                    // element that claimed the name first.
                                    if (map.containsKey(name)) {
                                        throw new JsonFormatException("The suggested name '" + name + "' for "
                                                + kindLabel + " " + descriptor.getElementName(i)
                                                + " is already one of the names for " + kindLabel + " "
                                                + descriptor.getElementName(
                                                        ((Number) MapUtils.getValue(name, map)).intValue())
                                                + " in " + descriptor);
                                    }
                                    map.put(name, i);
                                }
                            }
                        }
                    }
                    // When there are no alternative names at all, the shared empty mapping is
                    // returned. Otherwise the map keeps names in insertion order.
                    return map.isEmpty() ? EmptyMapping.INSTANCE : map;
                }
            case 10:
                return LegacyLoadUseCase.b((LegacyLoadUseCase) target, (AdObject) argument);
            case 11:
                return LegacyLoadUseCase.a((LegacyLoadUseCase) target, (LoadResult.Failure) argument);
            case 12:
                return MaxAdRevenueListener.b((MaxAdRevenueListener) target, (Bundle) argument);
            default:
                return UnityAdsModule.c((Context) target, (String) argument);
        }
    }
}
