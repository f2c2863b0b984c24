package com.belralio.mechatlibrary.callback;

import com.belralio.mechatlibrary.model.Message2;

import java.util.List;

/**
 * Receives a batch of messages, or an error string on failure.
 */
public interface MessageListener {
    void onSuccess(List<Message2> messages);
    void onFailure(String error);
}
