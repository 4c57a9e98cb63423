/*
 * Stand-in for Google Play services' Wear messaging (play-services-wearable), which needs the Play
 * services app: a message that reached this device. Only the members the app calls.
 */
package com.google.android.gms.wearable;

public class MessageEvent {

    private final String path;
    private final byte[] data;

    public MessageEvent(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }
}
