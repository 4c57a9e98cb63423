/*
 * Wraps the platform back-dispatch API: registers a back callback at default priority, and checks
 * whether an object is a platform callback.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackCallbackCompat {

	public static void registerCallback(OnBackInvokedDispatcher dispatcher, BackCallback callback) {
		dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
	}

	public static boolean isBackCallback(Object callback) {
		// True for any platform back callback, not only BackCallback instances.
		return callback instanceof OnBackInvokedCallback;
	}
}
