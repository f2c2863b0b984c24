/*
 * Handles the cancel-order reply: retCode 0 shows a success toast, sets RESULT_FIRST_USER and
 * closes the track screen, and other codes show a failure toast.
 */
package com.example.kuailv.actvitiy;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.example.kuailv.http.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

class CancelOrderCallback extends HttpTask.HttpCallback {

	final TrackActivity activity;

	@Override
	public void onResponse(Context context, String response) {
		try {
			JSONObject obj = new JSONObject(response);
			if (obj.getInt("retCode") == 0) {
				Toast.makeText(activity, "取消订单成功", Toast.LENGTH_SHORT).show();
				activity.setResult(Activity.RESULT_FIRST_USER);
				activity.finish();
			} else {
				Toast.makeText(activity, "取消订单失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// Bad JSON is only printed, and the screen stays open without a toast.
			e.printStackTrace();
		}
	}

	CancelOrderCallback(TrackActivity activity) {
		this.activity = activity;
	}
}
