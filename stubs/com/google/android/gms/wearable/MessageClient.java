/*
 * Stand-in for Google Play services' Wear messaging (play-services-wearable), which needs the Play
 * services app: finds the paired phone and sends it messages. The phone's side of the app is this
 * same app (see Wearable), so the phone's capabilities are the ones this app declares in its
 * "android_wear_capabilities" array, and a message goes to the WearableListenerService that this
 * app's manifest declares for it. Results arrive on the main thread, as Play services delivers them.
 */
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MessageClient {

    /** The node id of the paired phone, the one node the stand-in knows. */
    public static final String PHONE_NODE_ID = "phone";

    public interface OnSendResultListener {
        void onSendResult(boolean sent);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    MessageClient(Context context) {
        this.context = context;
    }

    /** The ids of the connected nodes that offer this capability. */
    public List<String> getCapableNodes(String capability) {
        int id = context.getResources().getIdentifier("android_wear_capabilities", "array", context.getPackageName());
        boolean declared = id != 0 && Arrays.asList(context.getResources().getStringArray(id)).contains(capability);
        return Wearable.phoneAppConnected && declared
                ? Collections.singletonList(PHONE_NODE_ID)
                : Collections.<String>emptyList();
    }

    /** Sends a message to a node; sent is false when that node is not connected. */
    public void sendMessage(final String nodeId, final String path, final byte[] data, final OnSendResultListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean sent = Wearable.phoneAppConnected && PHONE_NODE_ID.equals(nodeId);
                if (sent) {
                    deliver(nodeId, path, data);
                }
                listener.onSendResult(sent);
            }
        });
    }

    private void deliver(String nodeId, String path, byte[] data) {
        Intent intent = new Intent(WearableListenerService.MESSAGE_RECEIVED, Uri.parse("wear://" + nodeId + path))
                .setPackage(context.getPackageName())
                .putExtra(WearableListenerService.EXTRA_DATA, data);
        ResolveInfo service = context.getPackageManager().resolveService(intent, 0);
        // a message that no listener's filter takes is dropped, as on a device
        if (service != null) {
            intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
            context.startService(intent);
        }
    }
}
