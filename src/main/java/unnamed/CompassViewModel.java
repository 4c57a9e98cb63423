package unnamed;

import androidx.lifecycle.ViewModel;

/** The fragments of the compass container, kept across recreation, and whether a target fits. */
public final class CompassViewModel extends ViewModel {

    public CompassFragment compassFragment;
    public boolean compassShown;
    public TrueHeadingUnavailableFragment unavailableFragment;
    public TrueHeadingWaitingFragment waitingFragment;
    public TrueHeadingHighAccuracyUnavailableFragment highAccuracyUnavailableFragment;
    public CompassUnavailableFragment compassUnavailableFragment;
    /** True while a compass view is on screen, where a target can be marked. */
    public boolean targetEnabled;
    /** The qibla direction is asked for (the main menu's qibla button). */
    public boolean showQibla;
}
