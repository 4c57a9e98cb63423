/*
 * Builds the about screen: it reads the installed package's version name, shows it between the app
 * name and the developer name in one text view, wires the intro button to an AboutClickListener,
 * and sets a window insets listener on the root view after edge-to-edge drawing is enabled.
 */
package com.evlezo.mobile;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.evlezo.compass2d.R;

import unnamed.AboutClickListener;
import unnamed.InsetsListener;

public final class AboutMobileActivity extends AppCompatActivity {

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    EdgeToEdge.enable(this);
    setContentView(R.layout.activity_mobile_about);

    // Starts empty, so a failed lookup or a null versionName still gives three lines, e.g. "app
    // name\n\ndeveloper name".
    String versionName = "";
    final View findViewById = findViewById(R.id.appNameTextView);
    try {
      // Flags of 0 ask only for the basic package info, which includes versionName.
      final PackageInfo packageInfo =
          getPackageManager().getPackageInfo(getPackageName(), /* flags= */ 0);
      versionName = packageInfo.versionName;
      if (versionName == null) {
        versionName = "";
      }
    } catch (PackageManager.NameNotFoundException e) {
      // The version name stays empty.
    }
    final String fullVersionStr =
        getString(R.string.app_name) + "\n" + versionName + "\n" + getString(R.string.developer_name);
    ((TextView) findViewById).setText(fullVersionStr);

    final View findViewById2 = findViewById(R.id.appIntroButton);
    final AboutClickListener aboutClickListener = new AboutClickListener(this, 0);
    ((Button) findViewById2).setOnClickListener(aboutClickListener);

    final View findViewById3 = findViewById(R.id.aboutRoot);
    final InsetsListener edgeToEdgeInsetsListener = new InsetsListener(1);
    ViewCompat.setOnApplyWindowInsetsListener(findViewById3, edgeToEdgeInsetsListener);
  }
}
