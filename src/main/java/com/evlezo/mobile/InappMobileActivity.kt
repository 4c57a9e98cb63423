/*
 * Builds the in-app purchase screen by inflating its layout by hand and wrapping the found views
 * in a binding object. It then fills in the info text, wires three disabled buttons to click
 * listeners numbered 0 to 2, and observes the purchase view model held by the application for this
 * activity's lifecycle.
 */
package com.evlezo.mobile

import android.os.Bundle
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evlezo.compass2d.Compass2dApplication
import com.evlezo.compass2d.R

class InappMobileActivity() : AppCompatActivity() {

    lateinit var binding : ActivityInappBinding
    lateinit var inappPurchaseLiveData: InappPurchaseViewModel

    companion object {
        const val DEFAULT_INDEX : Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent, so the root comes back detached; it must be a ScrollView,
        // because the binding constructor below casts it and a different root type throws
        // ClassCastException.
        val scrollView = layoutInflater.inflate(R.layout.activity_inapp, null, false)
        // Every bound view is required; a missing one aborts with its resource name
        val button1 = scrollView.findViewById<Button>(R.id.inapp_set_description_button_1)
            ?: throw NullPointerException("Missing required view with ID: " + scrollView.resources.getResourceName(R.id.inapp_set_description_button_1))
        val button2 = scrollView.findViewById<Button>(R.id.inapp_set_description_button_2)
            ?: throw NullPointerException("Missing required view with ID: " + scrollView.resources.getResourceName(R.id.inapp_set_description_button_2))
        val button3 = scrollView.findViewById<Button>(R.id.inapp_set_description_button_3)
            ?: throw NullPointerException("Missing required view with ID: " + scrollView.resources.getResourceName(R.id.inapp_set_description_button_3))
        val infoText1 = scrollView.findViewById<TextView>(R.id.inapp_info_text_1)
            ?: throw NullPointerException("Missing required view with ID: " + scrollView.resources.getResourceName(R.id.inapp_info_text_1))
        val infoText2 = scrollView.findViewById<TextView>(R.id.inapp_info_text_2)
            ?: throw NullPointerException("Missing required view with ID: " + scrollView.resources.getResourceName(R.id.inapp_info_text_2))
        binding = ActivityInappBinding(
            scrollView as ScrollView,
            button1,
            button2,
            button3,
            infoText1,
            infoText2
        )
        setContentView(binding.root)
        // Throws unless the application is a Compass2dApplication and its view model value is an
        // InappPurchaseViewModel.
        inappPurchaseLiveData = (application as Compass2dApplication).viewModel.value as InappPurchaseViewModel

        val iapString = resources.getString(R.string.inapp_info_string)

        // The info string is used as a format pattern, with the production SKU string passed as
        // its only argument.
        binding.inappInfoText2.text = String.format(iapString,resources.getString(R.string.inapp_production_sku) )

        // Each button starts disabled; its listener gets the activity and a fixed index, 0, 1 or
        // 2, that tells the three buttons apart.
        binding.inappSetDescriptionButton1.isEnabled = false
        binding.inappSetDescriptionButton1.setOnClickListener(InappButtonClickListener(this, 0))
        binding.inappSetDescriptionButton2.isEnabled = false
        binding.inappSetDescriptionButton2.setOnClickListener(InappButtonClickListener(this, 1))
        binding.inappSetDescriptionButton3.isEnabled = false
        binding.inappSetDescriptionButton3.setOnClickListener(InappButtonClickListener(this, 2))
        // Registered last, after every listener is set; the observation is tied to this activity's
        // lifecycle.
        inappPurchaseLiveData.observe(this, InappPurchaseObserver(2, this))

    }
}
