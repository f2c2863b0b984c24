package com.example.kuailv;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.example.kuailv.bean.UserBean;
import com.google.gson.Gson;

/**
 * The app's shared state: the logged-in user, the device token and the unread badge.
 * KuaiLvApplication fills it at start; it is no Application itself, since Context already has
 * instance methods getUser() and getUserId(), which static methods of a subclass may not hide.
 */
public class KuaiLvApp {

	/** The unit id of the customer chat */
	public static final String UNIT_ID = "10000";

	/** Starts the service that shows the unread chat count */
	public static Intent meqiaIntent;

	private static String sessionToken;
	private static UserBean user;
	/** The unread badge */
	private static TextView statusView;
	/** Keeps the logged-in user across restarts */
	private static SharedPreferences userPrefs;

	/**
	 * Restores the user saved before the restart, null when logged out.
	 */
	static void restoreUser(Context context) {
		userPrefs = context.getSharedPreferences("userData", Context.MODE_PRIVATE);
		// With nothing stored the string is null, and Gson returns null for it, so the app starts
		// logged out.
		user = new Gson().fromJson(userPrefs.getString("user", null), UserBean.class);
	}

	public static String getSessionToken() {
		return sessionToken;
	}

	public static void setSessionToken(String token) {
		sessionToken = token;
	}

	/**
	 * Saves the logged-in user; it stays logged in after a restart.
	 * @param json the user as JSON object text
	 */
	public static void saveUser(String json) {
		// restoreUser must have run first, since only it sets userPrefs.
		user = new Gson().fromJson(json, UserBean.class);
		// commit() writes on this thread, so the user is on disk before this returns.
		userPrefs.edit().putString("user", json).commit();
	}

	/**
	 * @return the logged-in user, null when logged out
	 */
	public static UserBean getUser() {
		return user;
	}

	/**
	 * @return the user's id as numeric text
	 */
	public static String getUserId() {
		// Only for a logged-in user; with user null this throws a NullPointerException.
		return String.valueOf(user.getUserid());
	}

	public static void clearUser() {
		user = null;
		userPrefs.edit().remove("user").commit();
	}

	public static void setStatusView(TextView view) {
		// MeqiaService writes to this view, so it must be set before that service is started.
		statusView = view;
	}

	public static TextView getStatusView() {
		return statusView;
	}
}
