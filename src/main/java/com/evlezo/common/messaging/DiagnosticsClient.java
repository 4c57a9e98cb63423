package com.evlezo.common.messaging;

import android.content.Context;

import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.Wearable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends the watch's diagnostics report to the app on the paired phone over Wear messaging, on the
 * path its listener service takes, and tells the callbacks how it went. One client is shared: each
 * {@link #getInstance} is matched by a {@link #release}.
 */
public final class DiagnosticsClient {

    /** The message path of a diagnostics report. */
    public static final String PATH = "/send_diagnostics";

    /** The capability that the phone's app offers (res/values/wear.xml). */
    public static final String CAPABILITY = "send_diagnostics";

    public static DiagnosticsClient instance;
    public static final Object lock = new Object();

    private final List<MessageSendCallback> callbacks = new CopyOnWriteArrayList<>();
    private int holders;
    private volatile String phoneNodeId;

    private DiagnosticsClient() {
    }

    /** The shared client; with connect set it looks for the phone with the app at once. */
    public static DiagnosticsClient getInstance(Context context, boolean connect) {
        synchronized (lock) {
            if (instance == null) {
                instance = new DiagnosticsClient();
            }
            instance.holders++;
        }
        if (connect) {
            instance.findPhone(context);
        }
        return instance;
    }

    /** Gives back a holder's share; the client is dropped with the last one. */
    public void release(Context context) {
        synchronized (lock) {
            holders--;
            if (holders <= 0 && instance == this) {
                instance = null;
                callbacks.clear();
            }
        }
    }

    public void addCallback(MessageSendCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(MessageSendCallback callback) {
        callbacks.remove(callback);
    }

    /** Sends data to the phone with the app; without such a phone the callbacks hear noCapability. */
    public void sendMessage(Context context, byte[] data) {
        if (phoneNodeId == null) {
            findPhone(context);
        }
        String nodeId = phoneNodeId;
        if (nodeId == null) {
            for (MessageSendCallback callback : callbacks) {
                callback.onSendMessageFailed(true);
            }
            return;
        }
        Wearable.getMessageClient(context).sendMessage(nodeId, PATH, data, new MessageClient.OnSendResultListener() {
            @Override
            public void onSendResult(boolean sent) {
                if (!sent) {
                    // the phone is gone: look for it again on the next send
                    phoneNodeId = null;
                }
                for (MessageSendCallback callback : callbacks) {
                    if (sent) {
                        callback.onSendMessageSuccess();
                    } else {
                        callback.onSendMessageFailed(false);
                    }
                }
            }
        });
    }

    private void findPhone(Context context) {
        List<String> nodes = Wearable.getMessageClient(context).getCapableNodes(CAPABILITY);
        phoneNodeId = nodes.isEmpty() ? null : nodes.get(0);
    }
}
