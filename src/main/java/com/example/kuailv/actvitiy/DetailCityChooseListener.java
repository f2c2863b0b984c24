package com.example.kuailv.actvitiy;

import com.example.kuailv.bean.CityBean;
import com.example.kuailv.view.CitySelectDialog;

class DetailCityChooseListener implements CitySelectDialog.OnCitySelectListener {

  final DetailActivity baseActivity;

  DetailCityChooseListener(DetailActivity detailActivity) {
    baseActivity = detailActivity;
  }

  @Override
  public void onCitySelected(CityBean city) {
    if (!city.equals(baseActivity.selectedCity)) {
      baseActivity.cityView.setText(city.getName());
      baseActivity.selectedCity = city;
      // 请及时清空区域名称
      baseActivity.selectedDistrict = null;
      baseActivity.districtView.setText("");
    }
  }

}
