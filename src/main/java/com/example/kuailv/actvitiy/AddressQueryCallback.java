/*
 * Handles the reply to the address query started by DetailAddressClickListener. It caches the
 * parsed city list on DetailActivity, then opens AddressManagerActivity for a result under
 * REQUEST_CODE.
 */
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
      // Once cities is stored here, later clicks skip the network and open the manager screen
      // directly.
      parent.activity.cities = DetailActivity.parseCityList(result.getString("lists"));
      Intent intent = new Intent(parent.activity, AddressManagerActivity.class);
      intent.putExtra("ok", true);
      parent.activity.startActivityForResult(intent, DetailActivity.REQUEST_CODE);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

}
