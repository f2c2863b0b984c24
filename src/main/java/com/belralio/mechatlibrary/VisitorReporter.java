/*
 * Sends the visitor's base info and custom fields to the chat server's visitor/report endpoint,
 * along with the unit id and cookie that every chat request carries. It then reports the outcome
 * to an optional callback. MessageSender.visitorParams supplies the unit id and cookie, reading
 * them through SpManager, where MessageSender.init stores them.
 */
package com.belralio.mechatlibrary;

import android.content.Context;

import com.belralio.mechatlibrary.callback.ResponseHandler;
import com.belralio.mechatlibrary.callback.TaskCallback;
import com.belralio.mechatlibrary.utils.FileDownloader;
import com.belralio.mechatlibrary.utils.JsonUtils;
import com.belralio.mechatlibrary.utils.SpManager;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.Map;

/**
 * Uploads what is known of the visitor: the base info (device details, or the app's own fields)
 * and extra custom fields.
 */
public class VisitorReporter {

    /**
     * JsonUtils.mapToJson turns each map into one JSON string parameter, so the server gets two
     * fields, info and extra. The callback may be null.
     */
    public void report(Context context, Map<String, String> info, Map<String, String> extra, final TaskCallback callback) {
        RequestParams params = MessageSender.visitorParams(new SpManager(context));
        params.put("info", JsonUtils.mapToJson(info));
        params.put("extra", JsonUtils.mapToJson(extra));
        FileDownloader.request(MessageSender.BASE_URL, "visitor/report", params, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Without a callback the report is still sent and its outcome is dropped.
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void handleError(JSONObject response, String errorType, String error) {
                if (callback != null) {
                    // Only the error type reaches the callback; the response body and error text
                    // are not passed on.
                    callback.onError(errorType);
                }
            }
        });
    }
}
