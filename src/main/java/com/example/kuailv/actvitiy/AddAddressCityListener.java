/*
 * Responds to a city picked in the add-address city dialog by updating that activity's shared
 * fields and city view. It does this only when the pick differs from the stored city.
 */
package com.example.kuailv.actvitiy;

import com.example.kuailv.bean.CityBean;
import com.example.kuailv.view.CitySelectDialog;

class AddAddressCityListener implements CitySelectDialog.OnCitySelectListener {

  final AddAddressActivity parent;

  AddAddressCityListener(AddAddressActivity addAddressActivity) {
    parent = addAddressActivity;
  }

  @Override
  public void onCitySelected(CityBean city) {
    // By the equals contract, a pick made while selectedCity is null counts as a change.
    if (!city.equals(parent.selectedCity)) {
      parent.cityView.setText(city.getName());
      parent.selectedProvince = parent.selectedCity;
      parent.selectedCity = city;
      // 请及时清空区域名称
      parent.districtView.setText("");
    }
  }

}
