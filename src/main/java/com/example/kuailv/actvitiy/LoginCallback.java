/*
 * Handles the login reply. retCode 0 saves the memberInfo string through KuaiLvApp, flags
 * MainActivity to refresh, opens it and closes the login screen. Codes 100017 and 100018 show the
 * same wrong-credentials message, while other codes and any exception show a generic failure
 * toast.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.http.HttpTask;

import org.json.JSONObject;

class LoginCallback extends HttpTask.HttpCallback {

  final LoginActivity parent;

  LoginCallback(LoginActivity loginActivity) {
    parent = loginActivity;
  }

  @Override
  public void onResponse(Context context, String content) {
    try {
      // 解析JSON字符串
      JSONObject result = new JSONObject(content);
      int retCode = result.getInt("retCode");
      if (0 == retCode) {
        // 保存用户信息
        KuaiLvApp.saveUser(result.getString("memberInfo"));
        // 登录主界面刷新用户信息
        MainActivity.needsRefresh = true;
        Intent intent = new Intent(parent, MainActivity.class);
        parent.startActivity(intent);
        parent.finish();
      } else if (100017 == retCode) {
        Toast.makeText(parent, "用户名或密码错误", Toast.LENGTH_SHORT).show();
      } else if (100018 == retCode) {
        Toast.makeText(parent, "用户名或密码错误", Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(parent, "登陆失败", Toast.LENGTH_SHORT).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(parent, "登陆失败", Toast.LENGTH_SHORT).show();
    }
  }

}
