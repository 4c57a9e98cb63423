/*
 * Displays the sensor diagnostics text passed in the launching intent's sensor_data extra and lets
 * the user email it or dismiss the screen. onCreate fills the sensorData field before either
 * button can be tapped. The send handler reads that same field, so the email body matches what is
 * on screen, including the fallback message when no extra arrived.
 */
package com.evlezo.compass.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evlezo.compass2d.R;

public class WearSensorDiagnosticsMobileActivity extends AppCompatActivity {

    /**
     * Text that is shown and mailed; it is never null after onCreate, because a missing extra is
     * replaced by a fixed failure message.
     */
    private String sensorData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wear_sensor_diagnostics_mobile);

        Button sendButton = (Button) findViewById(R.id.send_button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // send data
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto",getString(R.string.diagnostics_email_address), null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Wear Sensor Diagnostics");
                emailIntent.putExtra(Intent.EXTRA_TEXT, sensorData);
                emailIntent.putExtra(Intent.EXTRA_EMAIL,  new String[]{getString(R.string.diagnostics_email_address)});
                // Starts the mail app only when some activity can handle the mailto intent;
                // otherwise nothing is sent, but the screen still closes below.
                if (emailIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(emailIntent);
                }

                finish();
            }
        });

        // set up cancel button
        Button cancelButton = (Button) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // get text view
        TextView sensorDataTextView = (TextView) findViewById(R.id.sensorDataTextView);

        // get the sensor data
        sensorData = getIntent().getStringExtra("sensor_data");

        // set the sensor data in the UI
        if (sensorData != null) {
            sensorDataTextView.setText(sensorData);
        } else {
            sensorData = "failed to collect sensor diagnostics from Android Wear";
            sensorDataTextView.setText(sensorData);
        }
    }
}
