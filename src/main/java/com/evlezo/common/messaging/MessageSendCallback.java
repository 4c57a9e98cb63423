package com.evlezo.common.messaging;

/**
 * Told by {@link DiagnosticsClient} how a send went. It may be called off the main thread.
 */
public interface MessageSendCallback {

    /** The message was not sent; noCapability tells that no connected phone has the app. */
    void onSendMessageFailed(boolean noCapability);

    void onSendMessageSuccess();
}
