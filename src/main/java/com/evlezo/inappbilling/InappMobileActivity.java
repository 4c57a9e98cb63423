/*
 * Shows a donation screen with five purchase buttons and connects it to the PurchaseManager
 * created at application start. onCreate inflates the layout, checks that every required view
 * exists, builds the binding, disables the buttons and gives each a click listener carrying its
 * index. It then restarts the manager's billing loop and observes its pending purchases and
 * purchase events with this activity as lifecycle owner. onDestroy dismisses any dialog held in
 * the dialog field.
 */
package com.evlezo.inappbilling;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBindings;

import com.evlezo.compass2d.R;

import kotlinx.coroutines.Job;

import unnamed.ActivityBinding;
import unnamed.AppConfig;
import unnamed.BillingLoop;
import unnamed.CoroutineLauncher;
import unnamed.Errors;
import unnamed.InsetsListener;
import unnamed.PrefsHelper;
import unnamed.PurchaseClickListener;
import unnamed.PurchaseManager;
import unnamed.PurchaseObserver;

public final class InappMobileActivity extends AppCompatActivity {

    /**
     * Set in onCreate once every view is found; null before that.
     */
    public ActivityBinding binding;
    /**
     * May stay null; onDestroy dismisses it only when set.
     */
    public AlertDialog dialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(InappMobileActivity.this);

        // Inflated without a parent, and the root is later cast to ScrollView, so the layout's
        // top-level view must be one.
        View view = getLayoutInflater().inflate(R.layout.activity_mobile_inapp, null, false);
        // id always holds the view currently being looked up, so a failed lookup is named in the
        // error at the end; for example a missing inappButton3X leaves id at R.id.inappButton3X.
        int id = R.id.inappButton10X;
        Button button10 = (Button) ViewBindings.findChildViewById(view, R.id.inappButton10X);
        if (button10 != null) {
            id = R.id.inappButton1X;
            Button button1 = (Button) ViewBindings.findChildViewById(view, R.id.inappButton1X);
            if (button1 != null) {
                id = R.id.inappButton3X;
                Button button3 = (Button) ViewBindings.findChildViewById(view, R.id.inappButton3X);
                if (button3 != null) {
                    id = R.id.inappButton5X;
                    Button button5 = (Button) ViewBindings.findChildViewById(view, R.id.inappButton5X);
                    if (button5 != null) {
                        id = R.id.inappButton7X;
                        Button button7 = (Button) ViewBindings.findChildViewById(view, R.id.inappButton7X);
                        if (button7 != null) {
                            id = R.id.inappMessageTextView;
                            TextView messageView = (TextView) ViewBindings.findChildViewById(view, R.id.inappMessageTextView);
                            if (messageView != null) {
                                ScrollView root = (ScrollView) view;
                                ActivityBinding binding = new ActivityBinding();
                                binding.root = root;
                                binding.inappButton10X = button10;
                                binding.inappButton1X = button1;
                                binding.inappButton3X = button3;
                                binding.inappButton5X = button5;
                                binding.inappButton7X = button7;
                                binding.inappMessageTextView = messageView;
                                this.binding = binding;
                                setContentView(root);

                                // Null when the application has not built the billing manager;
                                // then no listeners are attached and illegalState is reported
                                // instead.
                                PurchaseManager instance = PurchaseManager.instance;

                                if (instance != null)
                                {
                                    PurchaseManager inAppManager = instance;

                                    String[] countryCodes = AppConfig.countryCodes;
                                    // Users who already donated get a different message

                                    boolean first_donation = !PrefsHelper.getPrefs(InappMobileActivity.this).getBoolean("inapp_has_donated", false);

                                    if (!first_donation) {
                                        ((TextView) binding.inappMessageTextView).setText(R.string.inapp_coffee_again);
                                    }

                                    // All five buttons start disabled; listener indexes 0 to 4 go
                                    // to the 1X, 3X, 5X, 7X and 10X buttons in that order.
                                    Button button1X = (Button) binding.inappButton1X;
                                    button1X.setEnabled(false);
                                    button1X.setOnClickListener(new PurchaseClickListener(this,inAppManager, 0));
                                    Button button3X = (Button) binding.inappButton3X;
                                    button3X.setEnabled(false);
                                    button3X.setOnClickListener(new PurchaseClickListener(this,inAppManager,1));
                                    Button button5X = (Button) binding.inappButton5X;
                                    button5X.setEnabled(false);
                                    button5X.setOnClickListener(new PurchaseClickListener(this,inAppManager,2));
                                    Button button7X = (Button) binding.inappButton7X;
                                    button7X.setEnabled(false);
                                    button7X.setOnClickListener(new PurchaseClickListener(this,inAppManager,3));
                                    Button button10X = (Button) binding.inappButton10X;
                                    button10X.setEnabled(false);
                                    button10X.setOnClickListener(new PurchaseClickListener(this,inAppManager,4));

                                    // A loop started by the application, or by an earlier visit to
                                    // this screen, is cancelled before a new BillingLoop is
                                    // launched, so the manager keeps one job reference.
                                    Job prevJob = inAppManager.purchaseStateChanges;

                                    if (prevJob != null) {
                                        prevJob.cancel(null);
                                    }

                                    inAppManager.purchaseStateChanges = CoroutineLauncher.launch(inAppManager, null, null,new BillingLoop(inAppManager,null), 3);

                                    // Both observers take this activity as owner, so their updates
                                    // follow its lifecycle; index 0 handles pending purchases and
                                    // index 1 purchase events.
                                    inAppManager.pendingPurchases.observe(this, new PurchaseObserver(this,inAppManager, 0));

                                    inAppManager.purchaseEvents.observe(this, new PurchaseObserver(this,inAppManager, 1));

                                    ScrollView scrollView = (ScrollView) binding.root;
                                    ViewCompat.setOnApplyWindowInsetsListener(scrollView, new InsetsListener(17));
                                    return;
                                }
                                Errors.illegalState("AdsSingleton is not init yet");
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; id then names the missing view.
        Errors.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Dismissing here keeps a shown dialog from outliving the activity's window.
     */
    @Override
    public final void onDestroy() {

        super.onDestroy();
        AlertDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
