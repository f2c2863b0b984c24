/*
 * Receives the JSON reply to checkSdkVersion's request and logs the download link when the
 * server's version is higher than the local one. Both versions are compared as integers after
 * their dots are removed.
 */
package com.belralio.mechatlibrary.utils;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端SDK版本号返回结果处理
 */
final class VersionCheckHandler extends JsonHttpResponseHandler {
    /**
     * The local SDK version, already stripped of dots by checkSdkVersion.
     */
    final int localVersion;

    VersionCheckHandler(int localVersion) {
        this.localVersion = localVersion;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // 取得服务端最新版本号
            int latestVersion = Integer.parseInt(response.getString("version").replace(".", ""));
            // 取得下载地址
            String downloadUrl = response.getString("url");
            // An equal or lower server version produces no output.
            if (latestVersion > localVersion){
                Log.d("MCdebug", "当前ExampleChatSDK有新版本，下载地址： "+ downloadUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
