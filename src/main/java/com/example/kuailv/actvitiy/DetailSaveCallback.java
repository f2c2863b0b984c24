package com.example.kuailv.actvitiy;

import android.content.Context;
import android.widget.Toast;

import com.example.kuailv.http.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

class DetailSaveCallback extends HttpTask.HttpCallback {

  final DetailActivity baseActivity;

  DetailSaveCallback(DetailActivity detailActivity) {
    baseActivity = detailActivity;
  }

  @Override
  public void onResponse(Context context, String content) {
    try {
      JSONObject result = new JSONObject(content);
      if (0 == result.getInt("retCode")) {
        Toast.makeText(baseActivity, "修改成功", Toast.LENGTH_SHORT).show();
        baseActivity.setResult(1);
        baseActivity.finish();
      } else {
        Toast.makeText(baseActivity, "修改失败", Toast.LENGTH_SHORT).show();
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Toast.makeText(baseActivity, "修改失败", Toast.LENGTH_SHORT).show();
    }
  }

}
