package com.example.kuailv.actvitiy;

import android.content.Context;
import android.content.Intent;

import com.example.kuailv.http.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

class AddressQueryCallback extends HttpTask.HttpCallback {

  final DetailAddressClickListener parent;

  AddressQueryCallback(DetailAddressClickListener detailAddressClickListener) {
    parent = detailAddressClickListener;
  }

  @Override
  public void onResponse(Context context, String content) {
    try {
      JSONObject result = new JSONObject(content);
      parent.baseActivity.cities = parent.baseActivity.parseCityList(result.getString("lists"));
      Intent intent = new Intent(parent.baseActivity, AddressManagerActivity.class);
      intent.putExtra("ok", true);
      parent.baseActivity.startActivityForResult(intent, 101);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

}
