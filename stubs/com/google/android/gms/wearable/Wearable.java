/*
 * Stand-in for Google Play services' Wear messaging (play-services-wearable), which needs the Play
 * services app. The paired phone is a device and is not rebuilt: its side of the app is this same
 * app, so what the watch side sends reaches this app's own WearableListenerService.
 */
package com.google.android.gms.wearable;

import android.content.Context;

public final class Wearable {

    /** The stand-in's setting: whether a phone with this app is connected to the watch. */
    public static volatile boolean phoneAppConnected = true;

    private Wearable() {
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient(context.getApplicationContext());
    }
}
