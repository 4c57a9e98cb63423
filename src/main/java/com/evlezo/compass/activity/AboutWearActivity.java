package com.evlezo.compass.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.evlezo.compass.AppResources;

public class AboutWearActivity extends Activity {
    private final String title = "About";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.about_wear);
        TextView appNameTextView = (TextView)findViewById(AppResources.ViewIds.appNameTextView);

        // Stays empty if the package lookup fails, so the middle line of the text is then blank.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch(PackageManager.NameNotFoundException e) {
            //ignore
        }
        // Three lines: app name, version name, developer name.
        appNameTextView.setText(getString(AppResources.Id.app_name)+"\n"+version+"\n"+getString(AppResources.Id.developer_name));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
