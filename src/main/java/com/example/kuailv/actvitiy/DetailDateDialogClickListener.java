/*
 * Click handler that shows DetailActivity's date picker dialog, which must exist before the first
 * click.
 */
package com.example.kuailv.actvitiy;

import android.view.View;

class DetailDateDialogClickListener implements View.OnClickListener {

  final DetailActivity activity;

  DetailDateDialogClickListener(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public void onClick(View v) {
    activity.datePicker.show();
  }

}
