/*
 * Handles the reply to the visit request sent by sendVisit. On success it marks the visit in
 * SpManager, stores the server's ip for the next sendVisit, reports success to listener, and sends
 * device info once through VisitorReporter. On failure it reduces the throwable to a timeout or
 * unknown code for listener and passes the full text to failureListener.
 */
package com.belralio.mechatlibrary.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belralio.mechatlibrary.VisitorReporter;
import com.belralio.mechatlibrary.callback.ResultCallback;
import com.belralio.mechatlibrary.callback.TaskCallback;
import com.belralio.mechatlibrary.constants.SdkMessages;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 访客访问服务的结果处理
 */
final class VisitResponseHandler extends AsyncHttpResponseHandler{
    final String cookie;
    final Context context;
    final SpManager spManager;
    final String unitId;
    final ResultCallback failureListener, listener;

    VisitResponseHandler(SpManager spManager, String cookie, String unitId, ResultCallback listener, Context context, ResultCallback failureListener) {
        this.spManager = spManager;
        this.cookie = cookie;
        this.unitId = unitId;
        this.listener = listener;
        this.context = context;
        this.failureListener = failureListener;
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        try {
            // The visit flag is set before the body is parsed, so it stays set even when parsing
            // fails.
            spManager.putBoolean(spManager.getVisitKey(), true);

            String response = new String(bytes, "UTF-8");
            JSONObject visitConfigJsonObject = new JSONObject(response);

            // A missing ip is stored as null, so the next sendVisit leaves out the ip parameter.
            spManager.setIp(visitConfigJsonObject.optString("ip", null));

            DebugLog.info(MechatUtils.TAG, "init visit = " + visitConfigJsonObject);
            DebugLog.info(MechatUtils.TAG, "cookie = " + cookie);
            DebugLog.info(MechatUtils.TAG, "unitid = " + unitId);
            DebugLog.info(MechatUtils.TAG, "start  visit suc");
            if (listener != null) {
                // Success is reported before the device report, so the listener does not wait for
                // that report.
                listener.onSuccess(SdkMessages.SDK_INIT_SUCCESS);
            }

            // Device info is reported once per install; the flag is set when the report succeeds.
            if(spManager.isDeviceInfoReported() == false){
                Map<String, String> deviceInfo = new HashMap<String, String>();
                // 获取通用访客信息
                deviceInfo.putAll(MechatUtils.getDeviceInfo(context));

                VisitorReporter reporter = new VisitorReporter();
                reporter.report(context, deviceInfo, null, new TaskCallback() {
                    @Override
                    public void onComplete() {
                        // The flag is set only here; onError leaves it false, so the report is
                        // tried again on the next successful visit.
                        spManager.setDeviceInfoReported(true);
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
            }

        } catch (UnsupportedEncodingException e1) {
            // UTF-8 is always supported on Java platforms, so this branch is not reached in
            // practice, and it notifies no listener.
            e1.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not valid JSON is reported to listener as UNKNOWN_ERROR, after the
            // visit flag has already been set.
            if (listener != null) {
                listener.onFailure(SdkMessages.UNKNOWN_ERROR);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
        // String concatenation turns a null throwable into the text "null", so the contains check
        // below does not throw.
        String failureMsg = throwable + "";
        DebugLog.info("visit failure = ", failureMsg);
        if (listener != null) {
            // The main listener gets only "timed out" or "unknow", while failureListener receives
            // the full throwable text. A null throwable would make the failureListener call throw.
            if(failureMsg.contains(SdkMessages.TIMEOUT_ERROR)){
                listener.onFailure(SdkMessages.TIMEOUT_ERROR);
            }else{
                listener.onFailure(SdkMessages.UNKNOWN_ERROR);
            }
        }
        if (failureListener != null) {
            failureListener.onFailure("" + throwable.toString());
        }
    }
}
