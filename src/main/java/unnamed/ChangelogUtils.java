/*
 * Reads the version code of the app's own installed package from the package manager.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's version as the changelog counts it. */
public final class ChangelogUtils {

    private ChangelogUtils() {
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // -1 stands for an unknown version when the lookup fails.
            return -1;
        }
    }
}
