/*
 * Enables the code button only while the phone field holds a mobile number of the expected shape,
 * tinting it with the code colour when enabled and gray otherwise.
 */
package com.example.kuailv.actvitiy;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.kuailv.R;

class PhoneTextWatcher implements TextWatcher {

	final RegisterActivity activity;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String phone = activity.phoneEdit.getText().toString();
		// The number has eleven digits: a 1, then one of 3, 5, 7 or 8, then nine more digits. For
		// example 13800000000 enables the button and 12800000000 does not.
		String mobilePattern = "^1[3578]{1}\\d{9}$";
		if (phone.matches(mobilePattern)) {
			activity.timeButton.setEnabled(true);
			activity.timeButton.setTextColor(activity.getResources().getColor(
					R.color.code));
		} else {
			activity.timeButton.setEnabled(false);
			activity.timeButton.setTextColor(activity.getResources().getColor(
					R.color.gray));
		}

	}

	PhoneTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

}
