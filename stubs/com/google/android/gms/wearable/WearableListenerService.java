/*
 * Stand-in for Google Play services' Wear messaging (play-services-wearable), which needs the Play
 * services app: the service that receives the messages sent to this app. MessageClient starts the
 * service that the manifest declares for the action MESSAGE_RECEIVED and the message's
 * "wear://<node>/<path>" address, with the message's data in the intent.
 */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {

    public static final String MESSAGE_RECEIVED = "com.google.android.gms.wearable.MESSAGE_RECEIVED";

    static final String EXTRA_DATA = "com.google.android.gms.wearable.EXTRA_DATA";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && MESSAGE_RECEIVED.equals(intent.getAction()) && intent.getData() != null) {
            onMessageReceived(new MessageEvent(intent.getData().getPath(), intent.getByteArrayExtra(EXTRA_DATA)));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
