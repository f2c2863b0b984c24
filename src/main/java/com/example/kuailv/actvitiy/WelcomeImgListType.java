/*
 * Gson TypeToken subclass that captures the List<WelcomeImgBean> type, so a JSON array can be
 * parsed into welcome image beans.
 */
package com.example.kuailv.actvitiy;

import com.example.kuailv.bean.WelcomeImgBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WelcomeImgListType extends TypeToken<List<WelcomeImgBean>> {

	final SplashActivity activity;

	WelcomeImgListType(SplashActivity activity) {
		this.activity = activity;
	}
}
