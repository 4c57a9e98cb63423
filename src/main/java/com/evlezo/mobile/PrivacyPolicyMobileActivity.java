/*
 * Shows the privacy policy, inflating the pro or the free layout depending on the shared
 * parameters and keeping a view binding of it. The free layout must contain two text views whose
 * links are made clickable; the root of either layout receives an insets listener.
 */
package com.evlezo.mobile;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlezo.compass2d.R;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AppHelper;
import unnamed.CompassParameters;
import unnamed.Errors;
import unnamed.Logger;
import unnamed.InsetsListener;
import unnamed.ProPrivacyPolicyBinding;
import unnamed.PrivacyPolicyBinding;

public final class PrivacyPolicyMobileActivity extends AppCompatActivity {

  public ViewBinding binding;

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    EdgeToEdge.enable(this);
    ViewBinding viewBinding;
    // Without the parameters instance only an error is logged and no content view is set.
    if (AppHelper.instance == null) {
      Logger.error("CompassParametersSingleton instance not built yet");
    } else {
      boolean isProVersion = ((CompassParameters) AppHelper.instance.parameters).isPro();
      if (isProVersion) {
        final View inflate =
            getLayoutInflater().inflate(R.layout.activity_mobile_privacy_policy_pro, null, false);
        // Calls Errors.throwNullPointer with the view name when inflation gives no root, then
        // returns without setting content.
        if (inflate == null) {
          Errors.throwNullPointer("rootView");
          return;
        }
        final ScrollView scrollView = (ScrollView) inflate;
        final ProPrivacyPolicyBinding inProcess = new ProPrivacyPolicyBinding(scrollView, 3);
        viewBinding = inProcess;
      } else {
        final View inflate =
            getLayoutInflater().inflate(R.layout.activity_mobile_privacy_policy, null, false);
        // Each required text view is checked with findChildViewById before binding; a missing one
        // leads to Errors.throwNullPointer naming its resource ID, then a return.
        final TextView moreDetails =
            (TextView) ViewBindings.findChildViewById(inflate, R.id.more_details_text);
        if (moreDetails == null) {
          Errors.throwNullPointer(
              "Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.more_details_text)));
          return;
        } else {
          final TextView privacySettings =
              (TextView) ViewBindings.findChildViewById(inflate, R.id.opt_out_text);
          if (privacySettings == null) {
            Errors.throwNullPointer(
                "Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.opt_out_text)));
            return;
          } else {
            // The layout's root must be a ScrollView for this cast.
            final ScrollView scrollView = (ScrollView) inflate;
            final PrivacyPolicyBinding inProcess = new PrivacyPolicyBinding(scrollView, 4);
            viewBinding = inProcess;
          }
        }
      }
      this.binding = viewBinding;
      setContentView(viewBinding.getRoot());
      // LinkMovementMethod makes links in these two texts respond to taps; the pro layout gets no
      // such setup.
      if (!isProVersion) {
        ((TextView) findViewById(R.id.more_details_text)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) findViewById(R.id.opt_out_text)).setMovementMethod(LinkMovementMethod.getInstance());
      }
      // Read back from the field, which was set just above, so the uninitialized check does not
      // trip on this path.
      final ViewBinding binding = this.binding;
      if (binding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      final View privacyPolicyView = binding.getRoot();
      final InsetsListener insetsListener = new InsetsListener(16);
      ViewCompat.setOnApplyWindowInsetsListener(privacyPolicyView, insetsListener);
    }
  }
}
