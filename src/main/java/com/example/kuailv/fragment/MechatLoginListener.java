package com.example.kuailv.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.belralio.mechatlibrary.MCOnlineConfig;
import com.belralio.mechatlibrary.b_2;
import com.belralio.mechatlibrary.ui.ConversationActivity;

/**
 * 美洽会话界面的回调
 * 
 *
 */
class MechatLoginListener implements com.belralio.mechatlibrary.c.a {
	/**
	 * Chat session lifecycle hooks; only c and d act, the others are left empty.
	 */
	final MeFragment fragment;
	/** 互动配置 */
	private final MCOnlineConfig config;

	MechatLoginListener(MeFragment fragment, MCOnlineConfig config) {
		this.fragment = fragment;
		this.config = config;
	}

	@Override
	public void a(ConversationActivity activity) {

	}

	@Override
	public void a(Activity activity) {

	}

	@Override
	public void b(Activity activity) {

	}

	@Override
	public void a(Activity activity, Bundle bundle) {

	}

	@Override
	public void c(Activity activity) {
		// Registers an unread-count listener with the stored online config each time c is called.
		b_2.a().a(new MechatUnreadListener(this), config);
	}

	@Override
	public void d(Activity activity) {
		// Paired with the registration in c.
		b_2.a().d();

	}

	@Override
	public void e(Activity activity) {

	}

	@Override
	public void b(Activity activity, Bundle bundle) {

	}

}
