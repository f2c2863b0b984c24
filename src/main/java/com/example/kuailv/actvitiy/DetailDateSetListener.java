/*
 * Writes a picked date to DetailActivity in two forms: a zero-padded label for startDateView and
 * an unpadded visitDate string.
 */
package com.example.kuailv.actvitiy;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DetailDateSetListener implements DatePickerDialog.OnDateSetListener {

  final DetailActivity activity;

  DetailDateSetListener(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    // The picker's month is zero-based, hence the +1; year Y, monthOfYear 2 and day 5 display as
    // Y-03-05.
    activity.startDateView.setText(new StringBuilder().append(year).append("-")
        .append((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)).append("-")
        .append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth));
    // visitDate keeps no padding, so the same pick is stored as Y-3-5.
    activity.visitDate = new StringBuilder().append(year).append("-").append((monthOfYear + 1)).append("-")
        .append(dayOfMonth).toString();
  }

}
