package com.belralio.mechatlibrary.callback;

/**
 * Both outcomes pass back a tag string.
 */
public interface ResultCallback {
    void onSuccess(String tag);
    void onFailure(String tag);
}
