/*
 * Hands back a list of Operation events on success, or an error string.
 */
package com.belralio.mechatlibrary.callback;

import com.belralio.mechatlibrary.model.Operation;

import java.util.List;

public interface OperationListener {
    void onSuccess(List<Operation> operations);
    void onFailure(String error);
}
