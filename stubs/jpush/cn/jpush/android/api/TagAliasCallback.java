package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush push SDK's alias/tag result callback (cn.jpush.android.api), which no
 * package registry serves for Android: the members the app calls.
 */
public interface TagAliasCallback {

	/** responseCode 0 is success; alias and tags are the ones that were set. */
	void gotResult(int responseCode, String alias, Set<String> tags);
}
