/*
 * Shows an about screen whose single text view holds the app name, the installed version name and
 * the developer name on three lines.
 */
package com.evlezo.compass.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.evlezo.compass2d.R;

public class AboutWearActivity extends Activity {
    private final String title = "About";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_wear);
        TextView appNameTextView = (TextView)findViewById(R.id.appNameTextView);

        // Stays empty if the package lookup fails, so the middle line of the text is then blank.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch(PackageManager.NameNotFoundException e) {
            //ignore
        }
        appNameTextView.setText(getString(R.string.app_name)+"\n"+version+"\n"+getString(R.string.developer_name));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
