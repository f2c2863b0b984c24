/*
 * Debug, info and warning logging entry points whose empty bodies drop every message.
 */
package com.belralio.mechatlibrary.utils;

public class DebugLog {
	public static void debug(String tag, String message) {
	}

	public static void info(String tag, String message) {
	}

	public static void warning(String tag, String message) {
	}
}
