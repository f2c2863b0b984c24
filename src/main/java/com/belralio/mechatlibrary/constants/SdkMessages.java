/*
 * Fixed strings the SDK reports or matches. ResponseHandler searches a failure's text for
 * TIMEOUT_ERROR and passes it, or UNKNOWN_ERROR, to handleError as the error type.
 */
package com.belralio.mechatlibrary.constants;

public class SdkMessages {
    public static final String TIMEOUT_ERROR = "timed out";
    public static final String UNKNOWN_ERROR = "unknow";
    public static final String LEFT_USER_ONLINE_REQUIRED = "before use this methond, must use MCClient.getInstance().leftUserOnline() first";
    public static final String SDK_INIT_FAILED = "initialize SDK not success, please check the initialization";
    public static final String SDK_INIT_SUCCESS = "initialize SDK success";
    public static final String APP_KEY_UNAVAILABLE = "appKey is unavailable";
}
