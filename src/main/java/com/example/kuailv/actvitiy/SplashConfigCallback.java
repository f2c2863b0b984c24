/*
 * When retCode is 0, stores the reply's list string in the splash preferences under the key list;
 * any failure, including bad JSON, is swallowed.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;

import com.example.kuailv.http.HttpTask;

import org.json.JSONObject;

class SplashConfigCallback extends HttpTask.HttpCallback {

	final SplashActivity activity;

	@Override
	public void onResponse(Context context, String response) {
		try {
			JSONObject obj = new JSONObject(response);
			int retCode = obj.getInt("retCode");
			if (0 == retCode) {
				String list = obj.getString("list");
				// commit writes synchronously on this thread.
				activity.prefs.edit().putString("list", list).commit();
			}
		} catch (Exception e) {
		}

	}

	SplashConfigCallback(SplashActivity activity) {
		this.activity = activity;
	}
}
