/*
 * Stand-in for the Wear support library's RemoteIntent (com.google.android.support:wearable), which
 * no registry here serves: starts an activity on the paired phone. The phone is a device and is not
 * rebuilt: the intent is handed to this device's own activity manager, and the result is
 * RESULT_OK when an activity here takes it, RESULT_FAILED when none does.
 */
package com.google.android.wearable.intent;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

public final class RemoteIntent {

    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;

    private RemoteIntent() {
    }

    public static void startRemoteActivity(Context context, Intent intent, ResultReceiver resultReceiver) {
        boolean handled = intent.resolveActivity(context.getPackageManager()) != null;
        if (handled) {
            context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        if (resultReceiver != null) {
            resultReceiver.send(handled ? RESULT_OK : RESULT_FAILED, null);
        }
    }
}
