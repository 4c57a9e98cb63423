/*
 * Static wrappers around single platform calls on Icon, Context, SdkExtensions,
 * AccessibilityNodeInfo, Window and EditorInfo. Each method forwards its arguments and returns the
 * platform result unchanged. enableEdgeToEdge is the one method that does two steps.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.ext.SdkExtensions;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

public abstract class CompatUtils {
    public static Icon toAdaptiveIcon(Uri uri) {
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }

    public static String getAttributionTagName(Context context) {
        return context.getAttributionTag();
    }

    public static void requireExtensionVersion(int extension) {
        SdkExtensions.getExtensionVersion(extension);
    }

    public static CharSequence getStateDescription(AccessibilityNodeInfo info) {
        return info.getStateDescription();
    }

    public static void enableEdgeToEdge(Window window) {
        // OR-ing LAYOUT_STABLE into the current flags keeps every flag already set on the decor
        // view, instead of replacing them.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // With decor fitting turned off, the window no longer insets its content for system bars,
        // so content can draw behind them.
        window.setDecorFitsSystemWindows(false);
    }

    public static void disableFitsSystemWindows(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    public static void setSurroundingSubText(EditorInfo info, CharSequence text) {
        // Offset 0 declares that the given text begins at the very start of the editor's full
        // text.
        info.setInitialSurroundingSubText(text, 0);
    }

    public static void setStateDescription(AccessibilityNodeInfo info, CharSequence description) {
        info.setStateDescription(description);
    }
}
