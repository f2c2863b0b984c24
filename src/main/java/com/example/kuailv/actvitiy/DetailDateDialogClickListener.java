package com.example.kuailv.actvitiy;

import android.view.View;

class DetailDateDialogClickListener implements View.OnClickListener {

  final DetailActivity baseActivity;

  DetailDateDialogClickListener(DetailActivity detailActivity) {
    baseActivity = detailActivity;
  }

  @Override
  public void onClick(View v) {
    baseActivity.datePicker.show();
  }

}
