package com.belralio.mechatlibrary.callback;

/**
 * Both outcomes pass back a message string.
 */
public interface ResultCallback {
    void onSuccess(String message);
    void onFailure(String message);
}
