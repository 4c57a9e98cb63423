/*
 * Shows an about screen: one text view holding the app name, the installed version name and the
 * developer name, each on its own line.
 */
package com.evlezo.compass.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.TextView;

import com.evlezo.compass2d.R;

public class AboutMobileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_mobile);

        // show app name, version and developer in the TextView
        TextView textView = (TextView) findViewById(R.id.appNameTextView);

        // Stays empty if the package lookup fails, so the middle line of the text is then blank.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        textView.setText(getString(R.string.app_name) + "\n" + version+"\n"+getString(R.string.developer_name));
    }
}
