/*
 * Handles the edit-address reply: it logs the raw reply, and on retCode 0 shows a success toast,
 * sets RESULT_FIRST_USER and finishes, while other codes show a failure toast.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.example.kuailv.http.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

class AddressUpdateCallback extends HttpTask.HttpCallback {

	final AddAddressActivity activity;

	@Override
	public void onResponse(Context context, String response) {
		Log.i("myTag", "HttpAsyncTask updateTask result = " + response);
		try {
			JSONObject obj = new JSONObject(response);
			if (obj.getInt("retCode") == 0) {
				Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
				activity.setResult(android.app.Activity.RESULT_FIRST_USER);
				activity.finish();
			} else {
				Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// An unparseable reply is only printed, and the user sees no toast.
			e.printStackTrace();
		}
	}

	AddressUpdateCallback(AddAddressActivity addressActivity) {
		activity = addressActivity;
	}
}
