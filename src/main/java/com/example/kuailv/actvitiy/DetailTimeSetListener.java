package com.example.kuailv.actvitiy;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class DetailTimeSetListener implements TimePickerDialog.OnTimeSetListener {

  final DetailActivity baseActivity;

  DetailTimeSetListener(DetailActivity detailActivity) {
    baseActivity = detailActivity;
  }

  @Override
  public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
    baseActivity.startTimeView.setText(new StringBuilder().append(hourOfDay).append(":")
        .append(minuteOfHour < 10 ? "0" + minuteOfHour : minuteOfHour));
    baseActivity.visitTime = new StringBuilder().append(hourOfDay).append(":").append(minuteOfHour).toString();
  }

}
