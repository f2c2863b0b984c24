/*
 * Click handler that shows DetailActivity's time picker dialog, which must exist before the first
 * click.
 */
package com.example.kuailv.actvitiy;

import android.view.View;

class DetailTimeDialogClickListener implements View.OnClickListener {

  final DetailActivity activity;

  DetailTimeDialogClickListener(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public void onClick(View v) {
    activity.timePicker.show();
  }

}
