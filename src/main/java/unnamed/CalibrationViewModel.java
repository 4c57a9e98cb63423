package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The calibration dialog's readings: the smoothed field strength and the magnetometer's accuracy. */
public final class CalibrationViewModel extends ViewModel {

    public final Lazy<LiveData<AccuracyEvent>> readings = LazyKt.lazy(() -> LiveDataRepo.instance.fieldStrength);
}
