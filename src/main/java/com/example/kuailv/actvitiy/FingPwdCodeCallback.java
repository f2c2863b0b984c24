/*
 * Reports whether the verification SMS was sent. Only a reply body of exactly "0" means success;
 * any other text, including an empty body, shows the daily-limit failure message.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;
import android.widget.Toast;

import com.example.kuailv.http.HttpTask;

class FingPwdCodeCallback extends HttpTask.HttpCallback {

  final FingPwdActivity parent;

  FingPwdCodeCallback(FingPwdActivity fingPwdActivity) {
    parent = fingPwdActivity;
  }

  @Override
  public void onResponse(Context context, String content) {
    if ("0".equals(content)) {
      Toast.makeText(parent, "验证码已发送到您的手机,请注意查收", Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(parent, "验证码发送失败,一个手机号一天只能发三条短信", Toast.LENGTH_SHORT).show();
    }
  }

}
