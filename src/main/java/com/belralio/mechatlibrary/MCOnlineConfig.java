package com.belralio.mechatlibrary;

/**
 * Settings of one chat session: the app's id for the visitor.
 */
public class MCOnlineConfig {
    /**
     * Sent as appuserid when the chat screen brings the visitor online.
     */
    private String appUserId;

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }
}
