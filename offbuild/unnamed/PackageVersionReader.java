/*
 * Reads the version name of the app's own package and returns null if the package manager cannot
 * find it. The failure is logged with a message built from a prefix, the package name and the
 * exception's localized message. The static keys are strings produced by the string helper when
 * the class is initialized.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class PackageVersionReader {
    public final static String logTag = StringFog.decrypt("", "");
    public final static String infoKey = StringFog.decrypt("", "");
    public final static String detailKey = StringFog.decrypt("", "");
    public final static String statusKey = StringFog.decrypt("", "");
    public final static String sourceKey = StringFog.decrypt("", "");
    public final static String targetKey = StringFog.decrypt("", "");
    public final static String typeKey = StringFog.decrypt("", "");
    public final static String valueKey = StringFog.decrypt("", "");

    public final static String extraKey = StringFog.decrypt("", "");

    public static String getVersionName(Context context){
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            // Flags 0 requests the basic package info without extra sections. The versionName
            // field may itself be null.
            return packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            StringBuilder builder = new StringBuilder();
            // The prefix and the package name are written into the builder before the separator
            // and the exception text are appended.
            TextAppender.appendWithPrefix("", "", builder, packageName);
            String log = builder.append(StringFog.decrypt("", ""))
                    .append(e.getLocalizedMessage()).toString();
            Log2.error(logTag, log);
            return null;
        }
    }
}
