package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the JPush push SDK (cn.jpush.android.api), which no package registry serves for
 * Android: the members the app calls. There is no push server here: init registers this install
 * under an id kept in the app's SharedPreferences, the resume/pause reports (usage statistics in
 * the real SDK) go nowhere, and setAlias keeps the alias there and answers as a successful
 * registration does.
 */
public class JPushInterface {
	private static final String PREFS = "jpush", REGISTRATION_ID = "registrationId", ALIAS = "alias";

	public static void init(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!prefs.contains(REGISTRATION_ID)) {
			prefs.edit().putString(REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "").substring(0, 19)).commit();
		}
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** The id of this install; empty until init has registered it. */
	public static String getRegistrationID(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(REGISTRATION_ID, "");
	}

	/** Registers the alias of this install; answers on the main thread, like the real SDK: code 0 and the alias set. */
	public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(ALIAS, alias).commit();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Always code 0 in this stub, even with no network; the real SDK reports failures
				// with a non-zero code.
				callback.gotResult(0, alias, null);
			}
		});
	}
}
