/*
 * Handles the server reply to saving DetailActivity's edits. On retCode 0 it shows a success
 * toast, returns RESULT_FIRST_USER and closes the screen. Any other code, or an unparseable reply,
 * shows a failure toast and keeps the screen open.
 */
package com.example.kuailv.actvitiy;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.example.kuailv.http.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

class DetailSaveCallback extends HttpTask.HttpCallback {

  final DetailActivity activity;

  DetailSaveCallback(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public void onResponse(Context context, String content) {
    try {
      JSONObject result = new JSONObject(content);
      if (0 == result.getInt("retCode")) {
        Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
        // The activity that started this screen for a result receives RESULT_FIRST_USER, not
        // RESULT_OK.
        activity.setResult(Activity.RESULT_FIRST_USER);
        activity.finish();
      } else {
        Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
    }
  }

}
