package unnamed;

import android.app.Application;

/** The application, as the fragment factory singleton hands it to the screens. */
public final class Settings {

    public final Application application;

    public Settings(Application application) {
        this.application = application;
    }
}
