/*
 * Handles the password reset reply. On retCode 0 it reveals the activity's root layout and posts
 * DelayedLoginNavigator to run after 3000 ms. Any other code, or any exception while parsing,
 * shows a failure toast and stays on the screen.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.example.kuailv.http.HttpTask;

import org.json.JSONObject;

class FingPwdResetCallback extends HttpTask.HttpCallback {

  final FingPwdActivity parent;

  FingPwdResetCallback(FingPwdActivity fingPwdActivity) {
    parent = fingPwdActivity;
  }

  @Override
  public void onResponse(Context context, String content) {
    try {
      // 解析JSON字符串
      JSONObject result = new JSONObject(content);
      if (0 == result.getInt("retCode")) {
        parent.rootLayout.setVisibility(View.VISIBLE);
        // 密码找回成功，要转向登录页面
        Handler handler = new Handler();
        // 3s后页面跳转
        handler.postDelayed(new DelayedLoginNavigator(this), 3000);
      } else {
        Toast.makeText(parent, "找回密码失败", Toast.LENGTH_SHORT).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(parent, "找回密码失败", Toast.LENGTH_SHORT).show();
    }
  }

}
