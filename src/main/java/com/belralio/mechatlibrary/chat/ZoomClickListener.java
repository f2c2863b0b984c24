package com.belralio.mechatlibrary.chat;

import android.content.Intent;
import android.view.View;

import com.belralio.mechatlibrary.ui.ZoomImageActivity;

/*
 * listener for zoom image, when user clicks image, show it in ZoomImageActivity
 */
class ZoomClickListener implements View.OnClickListener {

	/**
	 * url of the loaded image.
	 */
	final String url;
    final ImageLoadListener imageListener;

    ZoomClickListener(ImageLoadListener imageListener, String url) {
		this.imageListener = imageListener;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(imageListener.adapter.context, ZoomImageActivity.class);
		// NEW_TASK is needed because the context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("picUrl", url);
		imageListener.adapter.context.startActivity(intent);
	}
}
