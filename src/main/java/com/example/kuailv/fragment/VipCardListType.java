/*
 * Gson type token for a list of VipCardBean; subclassing TypeToken keeps the element type
 * available at runtime.
 */
package com.example.kuailv.fragment;

import com.example.kuailv.bean.VipCardBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class VipCardListType extends TypeToken<List<VipCardBean>>{
	final VipCardCallback callback;

	VipCardListType(VipCardCallback callback) {
		this.callback = callback;
	}
}
