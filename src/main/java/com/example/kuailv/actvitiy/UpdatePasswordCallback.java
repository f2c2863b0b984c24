/*
 * Handles the change-password reply. On retCode 0 it reveals rootLayout, clears the stored user
 * and posts LoginRedirectTask to open the login screen three seconds later. 100016 reports a wrong
 * current password, and other codes a generic failure.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.http.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

class UpdatePasswordCallback extends HttpTask.HttpCallback {

	final UpdatePasswordActivity activity;

	@Override
	public void onResponse(Context context, String response) {
		Log.i("myTag", "HttpAsyncTask updatepwdTask  result =" + response);
		try {
			JSONObject obj = new JSONObject(response);
			int retCode = obj.getInt("retCode");
			if (retCode == 0) {
				activity.rootLayout.setVisibility(View.VISIBLE);
				KuaiLvApp.clearUser();
				// new Handler() binds to the current thread's looper, so this must run on a thread
				// that has one.
				new Handler().postDelayed(new LoginRedirectTask(this), 3000);
			} else if (100016 == retCode) {
				Toast.makeText(activity, "当前密码不正确", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * The body is empty, so network errors show nothing to the user.
	 */
	@Override
	public void onError(Context context, int errCode) {
	}

	UpdatePasswordCallback(UpdatePasswordActivity activity) {
		this.activity = activity;
	}
}
