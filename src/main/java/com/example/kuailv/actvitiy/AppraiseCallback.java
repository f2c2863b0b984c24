/*
 * Handles the reply to a comment submission. retCode 0 starts the loading animation and schedules
 * the activity's delayed finish, 100019 means the order was already rated, and any other code
 * toasts a failure.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;
import android.widget.Toast;

import com.example.kuailv.http.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

class AppraiseCallback extends HttpTask.HttpCallback {
    final AppraiseActivity activity;

    AppraiseCallback(AppraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Context context, String response) {
        try {
            JSONObject json = new JSONObject(response);
            int retCode = json.getInt("retCode");
            if (retCode == 0) {
                activity.showLoadingAnimation();
                activity.finishAfterDelay();
            } else if (100019 == retCode) {
                Toast.makeText(activity, "此订单已评价", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A reply that isn't valid JSON or has no retCode is only logged, so the screen stays
            // as it was.
            e.printStackTrace();
        }
    }
}
