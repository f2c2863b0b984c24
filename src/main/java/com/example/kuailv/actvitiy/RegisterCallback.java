/*
 * Handles the registration reply. retCode 0 saves the lists JSON as the current user, shows a long
 * toast about the initial password and moves on to the registration info screen. Specific codes
 * report a taken user name or phone number.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.http.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback extends HttpTask.HttpCallback {

	final RegisterActivity activity;

	@Override
	public void onResponse(Context context, String response) {
		Log.i("myTag", "HttpAsyncTask registerTask  result =" + response);
		try {
			JSONObject obj = new JSONObject(response);
			int retCode = obj.getInt("retCode");
			if (retCode == 0) {
				String json = obj.getString("lists");
				KuaiLvApp.saveUser(json);
				Toast.makeText(activity, "注册成功，您的初始密码为注册手机号的后六位",
						Toast.LENGTH_LONG).show();
				Intent intent = new Intent(activity, ResisterInfoActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else if (100018 == retCode) {
				Toast.makeText(activity, "用户名已存在", Toast.LENGTH_SHORT).show();
			} else if (100019 == retCode) {
				Toast.makeText(activity, "此手机号已注册", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// Here bad JSON also tells the user that registration failed, rather than only being
			// printed.
			e.printStackTrace();
			Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
		}
	}

	RegisterCallback(RegisterActivity activity) {
		this.activity = activity;
	}
}
