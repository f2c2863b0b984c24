package com.example.kuailv.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.belralio.mechatlibrary.MCOnlineConfig;
import com.belralio.mechatlibrary.MessageSender;
import com.belralio.mechatlibrary.callback.ActivityLifecycleCallback;
import com.belralio.mechatlibrary.ui.ConversationActivity;

/**
 * 美洽会话界面的回调
 * 
 *
 */
class MechatLoginListener implements ActivityLifecycleCallback {
	/**
	 * Chat session lifecycle hooks; only resumed and stopped act, the others are left empty.
	 */
	final MeFragment fragment;
	/** 互动配置 */
	private final MCOnlineConfig config;

	MechatLoginListener(MeFragment fragment, MCOnlineConfig config) {
		this.fragment = fragment;
		this.config = config;
	}

	@Override
	public void onConversationActivityOpened(ConversationActivity activity) {

	}

	@Override
	public void onActivityStarted(Activity activity) {

	}

	@Override
	public void onActivityPaused(Activity activity) {

	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {

	}

	@Override
	public void onActivityResumed(Activity activity) {
		// Registers an unread-count listener with the stored online config each time it resumes.
		MessageSender.getInstance().leftUserOnline(new MechatUnreadListener(this), config);
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// Paired with the registration in onActivityResumed.
		MessageSender.getInstance().leftUserOffline();

	}

	@Override
	public void onActivityDestroyed(Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

	}

}
