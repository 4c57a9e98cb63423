package com.evlezo.compass2d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a user does, on Robolectric as the host: the application, then the
 * activity given by -Dactivity (default: the manifest's launcher), clicks the views named by
 * -Dclick (ids, or text:Some text for the shown text's clickable row or button, e.g. a preference
 * or a dialog button; comma-separated; an activity a click starts is followed), prints the texts on
 * screen and writes a PNG of the windows to target/screens/. Not part of the test run. The
 * device's part is set by more options (README): its sensors, location, the answer to the
 * permission dialog, stored settings, intent extras, its qualifiers and time passing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        if (!System.getProperty("qualifiers", "").isEmpty()) {
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        }
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("extra.")) {
                intent.putExtra(key.substring("extra.".length()), System.getProperty(key));
            }
        }
        // an activity's context belongs to the display, as on a phone
        System.setProperty("robolectric.createActivityContexts", "true");
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("pref.")) {
                store(key.substring("pref.".length()), System.getProperty(key));
            }
        }
        if (!"none".equals(System.getProperty("sensors"))) {
            Device.addMotionSensors();
        }
        if ("location".equals(System.getProperty("grant"))) {
            Device.grantLocation();
        }
        Activity activity = start(intent);
        if ("location".equals(System.getProperty("deny"))) {
            // The user denies what the system's permission dialog asks for.
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked =
                    shadowOf(activity).getLastRequestedPermission();
            int[] denied = new int[asked.requestedPermissions.length];
            java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
            idle();
        }
        if (!System.getProperty("location", "").isEmpty()) {
            String[] at = System.getProperty("location").split(",");
            Device.locate(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
        }
        if (!System.getProperty("heading", "").isEmpty()) {
            Device.pointAt(Float.parseFloat(System.getProperty("heading")), 3);
        }
        for (String id : System.getProperty("click", "").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            View view = id.trim().startsWith("text:") ? findText(id.trim().substring(5))
                    : find(activity, id.trim());
            if (view == null) {
                throw new AssertionError("no view with id or text " + id + " on screen");
            }
            System.out.println("click " + id);
            // an activity started before the click (the first run's intro) is not the click's
            while (shadowOf(activity).getNextStartedActivity() != null) {
                continue;
            }
            view.performClick();
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = start(next);
            }
        }
        long wait = Long.parseLong(System.getProperty("wait", "0"));
        if (wait > 0) {
            activity = await(activity, wait);
        }
        print(activity);
    }

    /**
     * A setting stored as by an earlier use of the app: name is a key of the default preferences,
     * or file/key for another preferences file; true/false is stored as a boolean, a whole number
     * as an int, anything else as a string.
     */
    private static void store(String name, String value) {
        int slash = name.indexOf('/');
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = slash < 0 ? PreferenceManager.getDefaultSharedPreferences(app)
                : app.getSharedPreferences(name.substring(0, slash), Context.MODE_PRIVATE);
        String key = name.substring(slash + 1);
        SharedPreferences.Editor editor = prefs.edit();
        if (value.equals("true") || value.equals("false")) {
            editor.putBoolean(key, Boolean.parseBoolean(value));
        } else if (value.matches("-?\\d+")) {
            editor.putInt(key, Integer.parseInt(value));
        } else {
            editor.putString(key, value);
        }
        editor.commit();
    }

    /**
     * Lets wait ms pass, as on a device: the main looper's clock and the threads' real time. A
     * service started meanwhile is run (Robolectric only records it), and an activity started
     * meanwhile is followed, each printed as it is reached.
     */
    private static Activity await(Activity activity, long wait) throws Exception {
        for (long waited = 0; waited < wait; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                System.out.println("run service " + service.getComponent().getClassName());
                Robolectric.buildService(loadService(service), service).create().startCommand(0, 1);
                idle();
            }
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    print(activity);
                    activity = start(next);
                }
            }
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> loadService(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
    }

    private static Activity start(Intent intent) {
        System.out.println("start " + intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(load(intent), intent).setup().get();
        idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> load(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(Activity activity, String id) {
        int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View view = root.findViewById(res);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** The clickable view holding the shown text, in the topmost window that shows it. */
    private static View findText(String text) {
        java.util.List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = findText(roots.get(i), text);
            if (view != null) {
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        int width = activity.getWindow().getDecorView().getWidth();
        int height = activity.getWindow().getDecorView().getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // the screen first, then its dialogs over it (a dialog shown while the screen was made
        // comes first in the window list)
        java.util.List<View> roots = new java.util.ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        roots.remove(activity.getWindow().getDecorView());
        roots.add(0, activity.getWindow().getDecorView());
        for (View root : roots) {
            if (!root.isShown() || root != activity.getWindow().getDecorView() && owner(root.getContext()) != activity) {
                continue;
            }
            printTexts(root);
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screens/" + activity.getClass().getSimpleName()
                + System.getProperty("suffix", "") + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + file.getPath() + " (" + width + "x" + height + ")");
    }

    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
