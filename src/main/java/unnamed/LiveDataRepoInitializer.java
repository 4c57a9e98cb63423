package unnamed;

import android.content.Context;

/** Companion of LiveDataRepo: builds its singleton once, from the application context. */
public final class LiveDataRepoInitializer {

    public void initSettingsSingleton(Context context) {
        if (LiveDataRepo.instance == null) {
            synchronized (LiveDataRepo.lock) {
                if (LiveDataRepo.instance == null) {
                    LiveDataRepo.instance = new LiveDataRepo(context.getApplicationContext());
                }
            }
        }
    }
}
