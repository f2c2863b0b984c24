package com.belralio.mechatlibrary.callback;

import com.belralio.mechatlibrary.model.UserInfo;

/**
 * The result may include UserInfo taken from a cache.
 */
public interface ConnectionCallback {
    void onResult(boolean isSuccess, UserInfo cachedUserInfo);
    void onError(String error);
}
