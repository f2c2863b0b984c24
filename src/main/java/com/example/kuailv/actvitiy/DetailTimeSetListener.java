/*
 * Writes a picked time to DetailActivity as a label with zero-padded minutes and as an unpadded
 * visitTime string.
 */
package com.example.kuailv.actvitiy;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class DetailTimeSetListener implements TimePickerDialog.OnTimeSetListener {

  final DetailActivity activity;

  DetailTimeSetListener(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
    // Only minutes are padded: hour 9 and minute 5 display as 9:05, while visitTime becomes 9:5.
    activity.startTimeView.setText(new StringBuilder().append(hourOfDay).append(":")
        .append(minuteOfHour < 10 ? "0" + minuteOfHour : minuteOfHour));
    activity.visitTime = new StringBuilder().append(hourOfDay).append(":").append(minuteOfHour).toString();
  }

}
