/*
 * Applies a district choice from the city dialog: a new pick updates the district text, moves the
 * previous selectedArea into selectedDistrict and stores the new area; picking the current area
 * again does nothing.
 */
package com.example.kuailv.actvitiy;

import com.example.kuailv.bean.CityBean;
import com.example.kuailv.view.CitySelectDialog;

class CityPickListener implements CitySelectDialog.OnCitySelectListener {

	final AddAddressActivity activity;

	@Override
	public void onCitySelected(CityBean area) {
		if (!area.equals(activity.selectedArea)) {
			activity.districtView.setText(area.getName());
			activity.selectedDistrict = activity.selectedArea;
			activity.selectedArea = area;
		}

	}

	CityPickListener(AddAddressActivity activity) {
		this.activity = activity;
	}
}
