/*
 * Handles the account lookup for a forgotten password. On retCode 0 it passes the returned userid
 * and mobile to FingPwdActivity and closes this screen. Any other code shows a toast that the user
 * name does not exist.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.example.kuailv.http.HttpTask;

import org.json.JSONObject;

class ForgetPwdCallback extends HttpTask.HttpCallback {

  final ForgetPwdActivity parent;

  ForgetPwdCallback(ForgetPwdActivity forgetPwdActivity) {
    parent = forgetPwdActivity;
  }

  @Override
  public void onResponse(Context context, String content) {
    try {
      // 解析JSON字符串
      JSONObject result = new JSONObject(content);
      if (0 == result.getInt("retCode")) {
        parent.launchIntent = new Intent(parent, FingPwdActivity.class);
        JSONObject info = result.getJSONObject("info");
        // userid is put as an int extra and mobile as a String, so the receiving activity must
        // read each with the matching getter.
        parent.launchIntent.putExtra("userid", info.getInt("userid"));
        parent.launchIntent.putExtra("mobile", info.getString("mobile"));
        parent.startActivity(parent.launchIntent);
        parent.finish();
      } else {
        Toast.makeText(parent, "用户名不存在", Toast.LENGTH_SHORT).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.e("myTag", "", e);
    }
  }

}
