/*
 * Click handler that opens AddressManagerActivity for a result from DetailActivity. If the
 * activity has no cached cities, it fetches the address list first.
 */
package com.example.kuailv.actvitiy;

import android.content.Intent;
import android.view.View;

import com.example.kuailv.http.HttpTask;

class DetailAddressClickListener implements View.OnClickListener {

  final DetailActivity activity;

  DetailAddressClickListener(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public void onClick(View v) {
    // A null cities means the list has not been loaded yet. AddressQueryCallback stores the list
    // and then opens the same screen.
    if (activity.cities == null) {
      HttpTask httpTask = new HttpTask(activity, new AddressQueryCallback(this));
      String server = "http://www.service.example/api.php?op=address";
      // Arguments after the server are passed as key, value pairs, here parentid set to 0.
      httpTask.execute(server, "parentid", "0");
    } else {
      Intent intent = new Intent(activity, AddressManagerActivity.class);
      intent.putExtra("ok", true);
      activity.startActivityForResult(intent, DetailActivity.REQUEST_CODE);
    }
  }

}
