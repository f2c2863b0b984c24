package com.belralio.mechatlibrary.callback;

import com.belralio.mechatlibrary.model.Message2;

/**
 * Result of leaving a message while no agent is online.
 */
public interface SendCallback {
    void onSuccess(Message2 message);
    void onFailure(Message2 message, String error);
}
