package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackCallbackCompat {

	/**
	 * Priority 0 is the dispatcher's default priority.
	 */
	public static void registerCallback(OnBackInvokedDispatcher dispatcher, BackCallback callback) {
		dispatcher.registerOnBackInvokedCallback(0, callback);
	}

	public static boolean isBackCallback(Object callback) {
		return callback instanceof OnBackInvokedCallback;
	}
}
