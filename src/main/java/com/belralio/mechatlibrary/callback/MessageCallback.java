/*
 * Reports a message's outcome: sent, or failed with an error string.
 */
package com.belralio.mechatlibrary.callback;

import com.belralio.mechatlibrary.model.MCMessage;

public interface MessageCallback {
    void onMessageSent(MCMessage message);
    void onMessageFailed(MCMessage message, String error);
}
