package com.evlezo.compass;

import com.evlezo.compass2d.R;

/**
 * The older phone and Wear screens' names for the app's resources in {@link R}: on the phone side
 * {@link Layout}, {@link Id} (views) and {@link StringRes}; on the Wear side {@link LayoutIds},
 * {@link ViewIds} and {@link Id}, which there also names strings.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class Layout {
        public static final int about_mobile = R.layout.about_mobile;
        public static final int wear_sensor_diagnostics_mobile = R.layout.wear_sensor_diagnostics_mobile;
    }

    public static final class LayoutIds {
        public static final int about_wear = R.layout.about_wear;
        public static final int send_diagnostics_wear = R.layout.send_diagnostics_wear;
        public static final int calibration_wear = R.layout.calibration_wear;
    }

    public static final class XmlIds {
        public static final int preferences_wear = R.xml.preferences_wear;
    }

    public static final class Id {
        // views
        public static final int appNameTextView = R.id.appNameTextView;
        public static final int send_button = R.id.send_button;
        public static final int cancel_button = R.id.cancel_button;
        public static final int sensorDataTextView = R.id.sensorDataTextView;
        public static final int title = R.id.title;
        public static final int subtitle = R.id.subtitle;
        // strings of the Wear screens
        public static final int app_name = R.string.app_name;
        public static final int developer_name = R.string.developer_name;
        public static final int checking_sensors = R.string.checking_sensors;
        public static final int unable_to_send_diagnostics_to_phone = R.string.unable_to_send_diagnostics_to_phone;
        public static final int missing_mobile_app = R.string.missing_mobile_app;
        public static final int open_on_phone = R.string.open_on_phone;
        public static final int accuracy_high = R.string.accuracy_high;
        public static final int accuracy_medium = R.string.accuracy_medium;
        public static final int accuracy_low = R.string.accuracy_low;
        public static final int unit_microtesla = R.string.unit_microtesla;
    }

    public static final class ViewIds {
        public static final int appNameTextView = R.id.appNameTextView;
        public static final int progressSpinner = R.id.progressSpinner;
        public static final int diagnosticsTextView = R.id.diagnosticsTextView;
        public static final int installButton = R.id.installButton;
        public static final int calib_field_strength_value = R.id.calib_field_strength_value;
        public static final int calib_accuracy_title = R.id.calib_accuracy_title;
        public static final int calib_accuracy_value = R.id.calib_accuracy_value;
    }

    public static final class StringRes {
        public static final int app_name = R.string.app_name;
        public static final int developer_name = R.string.developer_name;
        public static final int diagnostics_email_address = R.string.diagnostics_email_address;
    }
}
