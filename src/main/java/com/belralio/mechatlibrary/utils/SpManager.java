package com.belralio.mechatlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat library's stored settings: unit id, visitor cookie, the ip the server saw, and the
 * visit and device-report flags.
 */
public class SpManager {
    private final SharedPreferences sp;

    public SpManager(Context context) {
        sp = context.getSharedPreferences("mc_sdk", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates memory at once and writes the file in the background, so reads right
        // after see the new value.
        sp.edit().putBoolean(key, value).apply();
    }

    private void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * Key of the flag that the visit of this unit was sent.
     */
    public String getVisitKey() {
        // With no unit id stored this gives "visited_null", so set the unit id before using this
        // key.
        return "visited_" + getUnitId();
    }

    public String getUnitId() {
        // Null until setUnitId has been called.
        return sp.getString("unitId", null);
    }

    public void setUnitId(String unitId) {
        putString("unitId", unitId);
    }

    /**
     * The visitor's id, sent with every request.
     */
    public String getCookie() {
        return sp.getString("cookie", null);
    }

    public void setCookie(String cookie) {
        putString("cookie", cookie);
    }

    public String getIp() {
        return sp.getString("ip", null);
    }

    public void setIp(String ip) {
        putString("ip", ip);
    }

    public boolean isDeviceInfoReported() {
        // False until a report is marked as sent.
        return sp.getBoolean("deviceInfoReported", false);
    }

    public void setDeviceInfoReported(boolean reported) {
        putBoolean("deviceInfoReported", reported);
    }
}
