package com.belralio.mechatlibrary.callback;

import com.belralio.mechatlibrary.model.UserInfo;

/**
 * The result carries the UserInfo from the server's reply.
 */
public interface ConnectionCallback {
    void onResult(boolean isSuccess, UserInfo userInfo);
    void onError(String error);
}
