package com.example.kuailv.actvitiy;

import android.content.Intent;
import android.view.View;

import com.example.kuailv.http.HttpTask;

class DetailAddressClickListener implements View.OnClickListener {

  final DetailActivity baseActivity;

  DetailAddressClickListener(DetailActivity detailActivity) {
    baseActivity = detailActivity;
  }

  @Override
  public void onClick(View v) {
    if (baseActivity.cities == null) {
      HttpTask httpTask = new HttpTask(baseActivity, new AddressQueryCallback(this));
      String server = "http://www.service.example/api.php?op=address";
      httpTask.execute(server, "parentid", "0");
    } else {
      Intent intent = new Intent(baseActivity, AddressManagerActivity.class);
      intent.putExtra("ok", true);
      baseActivity.startActivityForResult(intent, 101);
    }
  }

}
