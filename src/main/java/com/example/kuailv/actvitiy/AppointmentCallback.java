/*
 * Handles the server reply to an appointment submission. On retCode 0 it shows success and moves
 * to the main screen, on 100022 it warns against resubmitting within five minutes, and on any
 * other code it toasts a failure.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;
import android.widget.Toast;

import com.example.kuailv.http.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

class AppointmentCallback extends HttpTask.HttpCallback {
    final AppointemtActivity activity;

    AppointmentCallback(AppointemtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Context context, String response) {
        try {
            JSONObject json = new JSONObject(response);
            // This is set before retCode is read, so every reply that parses as JSON flags the
            // main screen for refresh, success or not.
            MainActivity.needsRefresh = true;

            int retCode = json.getInt("retCode");
            if (retCode == 0) {
                activity.showSuccessThenOpenMain();
            } else if (retCode == 100022) {
                Toast.makeText(activity, "5分钟之内不能重复提交", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "预约失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A reply that can't be parsed is only logged, and the user sees nothing.
            e.printStackTrace();
        }
    }
}
