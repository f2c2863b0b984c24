/*
 * Receives the push service's answer to an alias change; the result code, alias and tags are all
 * ignored.
 */
package com.example.kuailv.fragment;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

class PushAliasCallback implements TagAliasCallback {
	final MeFragment fragment;

	PushAliasCallback(MeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		
	}

}
