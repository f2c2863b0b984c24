package com.example.kuailv.fragment;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

/**
 * Result of setting the registration id as push alias while logged out; the outcome is ignored.
 */
class PushTagCallback implements TagAliasCallback {
	final MeFragment fragment;

	PushTagCallback(MeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		
	}

}
