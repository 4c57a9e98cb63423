/*
 * Builds the calibration dialog: it inflates the calibration layout, binds five required views,
 * sets their titles, plays a raw GIF in the GifImageView, and wires a CalibrationViewModel's
 * readings to an AccuracyObserver that fills in the accuracy and field-strength rows.
 * onCreateDialog must run first because it sets binding and gifView, which onCancel and onDismiss
 * then use to clear the GIF. An optional "auto-dismiss" argument decides whether the observer's
 * holder also carries a dismiss action.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;

import com.felipecsl.gifimageview.library.GifImageView;
import com.evlezo.compass2d.R;

import java.io.IOException;
import java.io.InputStream;

import kotlin.Lazy;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CalibrationDialogFragment extends BaseDialogFragment {
    /**
     * Set in onCreateDialog; every later read of it is null-checked, and a null ends in the
     * uninitialized-property exception.
     */
    public CalibrationBinding binding;
    /**
     * Kept outside the binding so onCancel and onDismiss can clear the animation; stays null until
     * onCreateDialog binds it.
     */
    public GifImageView gifView;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
        // Inflated with no parent and not attached, because the builder attaches it to the dialog
        // through setView later.
        View view = layoutInflater.inflate(R.layout.fragment_mobile_calibration, null, false);
        // missingId always holds the id being looked up, so the error at the end names the first
        // view that was not found.
        int missingId = R.id.calib_accuracy_title;
        // Views are looked up in order; the first null skips the rest and falls through to the
        // error at the end.
        TextView accuracyTitle = (TextView) ViewBindings.findChildViewById(view, R.id.calib_accuracy_title);
        if (accuracyTitle != null) {
            missingId = R.id.calib_accuracy_value;
            TextView accuracyValue = (TextView) ViewBindings.findChildViewById(view, R.id.calib_accuracy_value);
            if (accuracyValue != null) {
                missingId = R.id.calib_field_strength_title;
                TextView fieldStrengthTitle = (TextView) ViewBindings.findChildViewById(view, R.id.calib_field_strength_title);
                if (fieldStrengthTitle != null) {
                    missingId = R.id.calib_field_strength_value;
                    TextView fieldStrengthValue = (TextView) ViewBindings.findChildViewById(view, R.id.calib_field_strength_value);
                    if (fieldStrengthValue != null) {
                        missingId = R.id.gifImageView;
                        GifImageView gifImageView = (GifImageView) ViewBindings.findChildViewById(view, R.id.gifImageView);
                        if (gifImageView != null) {
                            // The layout's root must be a LinearLayout, or this cast throws.
                            LinearLayout linearLayout = (LinearLayout) view;
                            CalibrationBinding calibrationBinding = new CalibrationBinding();
                            calibrationBinding.root = linearLayout;
                            calibrationBinding.accuracyTitle = accuracyTitle;
                            calibrationBinding.accuracyValue = accuracyValue;
                            calibrationBinding.fieldStrengthValue = fieldStrengthValue;
                            calibrationBinding.extra = gifImageView;
                            this.binding = calibrationBinding;
                            // The field-strength title is set here but not stored in the binding;
                            // only its value row is kept for updates.
                            fieldStrengthTitle.setText(getString(R.string.magnetic_field_strength));
                            CalibrationBinding calibrationBinding2 = this.binding;
                            if (calibrationBinding2 != null) {
                                ((TextView) calibrationBinding2.accuracyTitle).setText(getString(R.string.accuracy));
                                CalibrationBinding calibrationBinding3 = this.binding;
                                if (calibrationBinding3 != null) {
                                    // gifView comes from the binding's extra slot, which holds the
                                    // GIF view in this first binding.
                                    this.gifView = (GifImageView) calibrationBinding3.extra;
                                    FragmentActivity activity = requireActivity();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle(R.string.settings_calibration);
                                    CalibrationBinding calibrationBinding4 = this.binding;
                                    if (calibrationBinding4 != null) {
                                        builder.setView((LinearLayout) calibrationBinding4.root);
                                        builder.setPositiveButton("OK", new DialogClickListener(this, 0));
                                        try {
                                            // The buffer is sized from available() and filled by a
                                            // single read; an IOException is logged and the dialog
                                            // is still built, only without the animation.
                                            InputStream stream = getResources().openRawResource(R.raw.calibration);
                                            byte[] bytes = new byte[stream.available()];
                                            stream.read(bytes);
                                            stream.close();
                                            if (this.gifView != null) {
                                                this.gifView.setBytes(bytes);
                                            }
                                            if (this.gifView != null) {
                                                // 80 ms per frame, about 12.5 frames per second.
                                                this.gifView.setFramesDisplayDuration(80L);
                                            }
                                            if (this.gifView != null) {
                                                // starts the animation if the bytes decoded
                                                this.gifView.startAnimation();
                                            }
                                        } catch (IOException unused) {
                                            Logger.error(this, "cannot load calibration gif");
                                        }
                                        Bundle arguments = getArguments();
                                        // No arguments at all means auto-dismiss; arguments
                                        // without the key read as false, which is getBoolean's
                                        // default.
                                        boolean autoDismiss = true;
                                        if (arguments != null) {
                                            autoDismiss = arguments.getBoolean("auto-dismiss");
                                        }
                                        // A second CalibrationBinding serves as the holder the
                                        // observer updates: root is this fragment, the three text
                                        // views are copied, and extra holds a TaskDispatcher only
                                        // when auto-dismiss is on, otherwise it stays null.
                                        CalibrationBinding views = new CalibrationBinding();
                                        views.root = this;
                                        CalibrationBinding calibrationBinding5 = this.binding;
                                        if (calibrationBinding5 != null) {
                                            views.accuracyTitle = (TextView) calibrationBinding5.accuracyTitle;
                                            views.accuracyValue = (TextView) calibrationBinding5.accuracyValue;
                                            views.fieldStrengthValue = (TextView) calibrationBinding5.fieldStrengthValue;
                                            if (autoDismiss) {
                                                TaskDispatcher dismissAction = new TaskDispatcher(6, views, this);
                                                views.extra = dismissAction;
                                            }
                                            // The labels and the unit are resolved once and passed
                                            // to the observer.
                                            String accuracyHigh = getString(R.string.accuracy_high);
                                            String accuracyMedium = getString(R.string.accuracy_medium);
                                            String accuracyLow = getString(R.string.accuracy_low);
                                            String unitMicrotesla = getString(R.string.unit_microtesla);
                                            // Runs only below API level 14.
                                            if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
                                                // hide the accuracy rows
                                                View titleView = (View) views.accuracyTitle;
                                                if (titleView != null) {
                                                    // GONE, so the rows also give up their layout
                                                    // space.
                                                    titleView.setVisibility(View.GONE);
                                                }
                                                View valueView = (View) views.accuracyValue;
                                                if (valueView != null) {
                                                    valueView.setVisibility(View.GONE);
                                                }
                                            }
                                            // The ViewModel is scoped to this fragment's own
                                            // ViewModelStore with its default factory and creation
                                            // extras; getValue creates it on first use and returns
                                            // the same instance afterwards.
                                            Function0<Fragment> ownerProducer = () -> this;
                                            Lazy<CalibrationViewModel> viewModelLazy = new ViewModelLazy<>(JvmClassMappingKt.getKotlinClass(CalibrationViewModel.class), () -> ownerProducer.invoke().getViewModelStore(), this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras);
                                            // The reading already held, if any, seeds the
                                            // observer; with none yet, 0 is passed as the starting
                                            // accuracy.
                                            AccuracyEvent current = viewModelLazy.getValue().readings.getValue().getValue();
                                            int currentAccuracy = current != null ? current.accuracy : 0;
                                            // Observed with this fragment as lifecycle owner, so
                                            // updates arrive only while it is at least started and
                                            // stop when it is destroyed.
                                            viewModelLazy.getValue().readings.getValue().observe(this, new AccuracyObserver(views, unitMicrotesla, accuracyLow, accuracyMedium, accuracyHigh, currentAccuracy));
                                            Dialog dialog = builder.create();
                                            // Touches outside the dialog do not close it; OK or
                                            // back still do.
                                            dialog.setCanceledOnTouchOutside(false);
                                            return dialog;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                }
            }
        }
        // missingId names the first absent view; e.g. a missing GIF view reports the resource name
        // of gifImageView.
        String resourceName = view.getResources().getResourceName(missingId);
        Errors.throwNullPointer("Missing required view with ID: ".concat(resourceName));
        return null;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // A cancel, such as a back press, is followed by onDismiss, so the GIF is cleared again
        // there.
        Logger.log(this, "calib popup onCancel");
        Logger.log(this, "stop gif");
        GifImageView gifImageView = this.gifView;
        if (gifImageView != null) {
            // stop the animation
            gifImageView.clear();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The superclass's dismissal handling runs first; the GIF is then cleared on every
        // dismissal, whether by OK, back press or code.
        super.onDismiss(dialogInterface);
        Logger.log(this, "calib popup onDismiss");
        GifImageView gifImageView = this.gifView;
        if (gifImageView != null) {
            gifImageView.clear();
        }
    }
}
