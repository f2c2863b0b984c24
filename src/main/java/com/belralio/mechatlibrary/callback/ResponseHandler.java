/*
 * Extends the async HTTP client's JSON handler so that every failure variant (JSON object, JSON
 * array or raw string) ends in one handleError call with an error type and a combined text.
 * Successes go straight to the parent.
 */
package com.belralio.mechatlibrary.callback;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.belralio.mechatlibrary.constants.SdkMessages;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseHandler extends JsonHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        String error = throwable + " " + response;
        // A null throwable turns into "null" here, which lacks the timeout text, so it falls to
        // UNKNOWN_ERROR. A throwable whose string reads "...: timed out" takes the timeout branch.
        if (("" + throwable).contains(SdkMessages.TIMEOUT_ERROR)) {
            this.handleError(response, SdkMessages.TIMEOUT_ERROR, error);
        } else {
            this.handleError(response, SdkMessages.UNKNOWN_ERROR, error);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray response) {
        super.onFailure(statusCode, headers, throwable, response);
        // Unlike the JSONObject overload, this one calls the parent first and never checks for a
        // timeout, so it always reports UNKNOWN_ERROR with no response object.
        this.handleError(null, SdkMessages.UNKNOWN_ERROR, throwable + " " + response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        this.handleError(null, SdkMessages.UNKNOWN_ERROR, throwable + " " + responseString);
    }

    // Called on every failure; subclasses override it to react to errors.
    public void handleError(JSONObject response, String errorType, String error) {

    }
}
