/*
 * Applies a city picked in the detail screen's dialog. On a change it shows the name, stores the
 * city and resets both the stored district and its text.
 */
package com.example.kuailv.actvitiy;

import com.example.kuailv.bean.CityBean;
import com.example.kuailv.view.CitySelectDialog;

class DetailCityChooseListener implements CitySelectDialog.OnCitySelectListener {

  final DetailActivity activity;

  DetailCityChooseListener(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public void onCitySelected(CityBean city) {
    // By the equals contract, a pick made while selectedCity is null counts as a change.
    if (!city.equals(activity.selectedCity)) {
      activity.cityView.setText(city.getName());
      activity.selectedCity = city;
      // 请及时清空区域名称
      activity.selectedDistrict = null;
      activity.districtView.setText("");
    }
  }

}
