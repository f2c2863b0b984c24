package com.belralio.mechatlibrary.callback;

import com.belralio.mechatlibrary.model.MCMessage;

/**
 * Result of leaving a message while no agent is online.
 */
public interface SendCallback {
    /**
     * Receives the same message object that was left, not a copy from the server.
     */
    void onSuccess(MCMessage message);
    void onFailure(MCMessage message, String error);
}
