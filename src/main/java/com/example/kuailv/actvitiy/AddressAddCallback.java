/*
 * Handles the add-address reply: retCode 0 shows a success toast, returns RESULT_FIRST_USER and
 * closes the screen, and any other code only shows a failure toast.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;
import android.widget.Toast;

import com.example.kuailv.http.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

class AddressAddCallback extends HttpTask.HttpCallback {

	final AddAddressActivity activity;

	@Override
	public void onResponse(Context context, String response) {
		try {
			JSONObject obj = new JSONObject(response);
			if (obj.getInt("retCode") == 0) {
				Toast.makeText(activity, "地址添加成功", Toast.LENGTH_SHORT).show();
				activity.setResult(android.app.Activity.RESULT_FIRST_USER);
				activity.finish();
			} else {
				Toast.makeText(activity, "地址添加失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// Bad JSON or a missing retCode is only printed, so the screen stays open with no
			// toast.
			e.printStackTrace();
		}

	}

	AddressAddCallback(AddAddressActivity addressActivity) {
		activity = addressActivity;
	}
}
