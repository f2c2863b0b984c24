package com.belralio.mechatlibrary.callback;

import com.belralio.mechatlibrary.model.Message2;

/**
 * Called for each message once it is sent or has failed.
 */
public interface MessageCallback {
    void onMessageSent(Message2 message);
    void onMessageFailed(Message2 message, String error);
}
