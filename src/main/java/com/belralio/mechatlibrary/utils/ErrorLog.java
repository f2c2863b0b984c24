/*
 * Sends error text to Android's error log under one fixed tag, prefixed by the caller's tag.
 */
package com.belralio.mechatlibrary.utils;

import android.util.Log;

public class ErrorLog {
	public static void logError(String tag, String message){
		Log.e("MC SDK", tag + " " + message);
	}
}
