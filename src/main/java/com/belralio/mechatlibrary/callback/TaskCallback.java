/*
 * Signals that a task finished with no result, or failed with an error string.
 */
package com.belralio.mechatlibrary.callback;

public interface TaskCallback {
    void onComplete();
    void onError(String error);
}
