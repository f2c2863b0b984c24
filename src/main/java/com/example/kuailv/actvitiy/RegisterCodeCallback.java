/*
 * Handles the verification-code request, whose reply is plain text rather than JSON. Exactly "0"
 * shows a sent toast; anything else, including "0 " or an error page, shows a failure toast.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.example.kuailv.http.HttpTask;

class RegisterCodeCallback extends HttpTask.HttpCallback {

	final RegisterActivity activity;

	@Override
	public void onResponse(Context context, String response) {
		Log.d("myTag", "HttpAsyncTask messageTask  result =" + response);
		if ("0".equals(response)) {
			Toast.makeText(activity, "验证码已发送到您的手机,请注意查收",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "验证码发送失败,一个手机号一天只能发三条短信",
					Toast.LENGTH_SHORT).show();
		}
	}

	RegisterCodeCallback(RegisterActivity activity) {
		this.activity = activity;
	}
}
