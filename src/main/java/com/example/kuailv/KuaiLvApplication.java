package com.example.kuailv;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.belralio.mechatlibrary.MessageSender;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: restores the user and sets up the image loader, push and the customer chat.
 */
public class KuaiLvApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs first, so userPrefs and the restored user exist before any screen reads them.
		KuaiLvApp.restoreUser(this);
		KuaiLvApp.meqiaIntent = new Intent(this, MeqiaService.class);
		// Must run before any displayImage call, such as the one in ZoomImageActivity.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		JPushInterface.init(this);
		MessageSender.getInstance().init(this, KuaiLvApp.UNIT_ID);
	}
}
