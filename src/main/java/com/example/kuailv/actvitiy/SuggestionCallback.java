/*
 * Handles the feedback reply. retCode 0 shows a success toast, starts MainActivity through
 * activity.intent and finishes the feedback screen. 100024 and 100023 get their own toasts, about
 * resubmitting within five minutes and about content length between 10 and 255.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.example.kuailv.http.HttpTask;

import org.json.JSONObject;

class SuggestionCallback extends HttpTask.HttpCallback {

	final SuggestionActivity activity;

	@Override
	public void onResponse(Context context, String response) {
		try {
			JSONObject obj = new JSONObject(response);
			int retCode = obj.getInt("retCode");
			if (retCode == 0) {
				Toast.makeText(activity, "意见反馈提交成功", Toast.LENGTH_SHORT).show();
				activity.intent = new Intent(activity, MainActivity.class);
				activity.startActivity(activity.intent);
				activity.finish();
			} else if (100024 == retCode) {
				Toast.makeText(activity, "五分钟内不能重复提交", Toast.LENGTH_SHORT)
						.show();
			} else if (100023 == retCode) {
				Toast.makeText(activity, "反馈内容需在10~255之间",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "意见反馈失败", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "意见反馈失败", Toast.LENGTH_SHORT).show();
		}

	}

	SuggestionCallback(SuggestionActivity activity) {
		this.activity = activity;
	}
}
