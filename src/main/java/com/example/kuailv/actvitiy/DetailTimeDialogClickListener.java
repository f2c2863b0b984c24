package com.example.kuailv.actvitiy;

import android.view.View;

class DetailTimeDialogClickListener implements View.OnClickListener {

  final DetailActivity baseActivity;

  DetailTimeDialogClickListener(DetailActivity detailActivity) {
    baseActivity = detailActivity;
  }

  @Override
  public void onClick(View v) {
    baseActivity.timePicker.show();
  }

}
