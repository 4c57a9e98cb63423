package com.evlezo.compass.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.TextView;

import com.evlezo.compass.AppResources;

/**
 * Shows the app name, version and developer as three lines in a single text view.
 */
public class AboutMobileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.Layout.about_mobile);

        // show app name, version and developer in the TextView
        TextView textView = (TextView) findViewById(AppResources.Id.appNameTextView);

        // Stays empty if the package lookup fails, so the name and developer still show with a
        // blank middle line.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        textView.setText(getString(AppResources.StringRes.app_name) + "\n" + version+"\n"+getString(AppResources.StringRes.developer_name));
    }
}
