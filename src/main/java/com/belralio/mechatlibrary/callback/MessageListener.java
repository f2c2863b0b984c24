/*
 * Hands back a list of MCMessage objects on success, or an error string.
 */
package com.belralio.mechatlibrary.callback;

import com.belralio.mechatlibrary.model.MCMessage;

import java.util.List;

public interface MessageListener {
    void onSuccess(List<MCMessage> messages);
    void onFailure(String error);
}
