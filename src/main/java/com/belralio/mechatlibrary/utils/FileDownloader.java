package com.belralio.mechatlibrary.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * The one http client of the chat library. Results reach the handler on the looper of the thread
 * that created it.
 */
public class FileDownloader {
    /**
     * One client is shared by every call, so each call runs with the same client settings.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Downloads url into the handler's file.
     */
    public static void download(String url, FileAsyncHttpResponseHandler handler) {
        client.get(url, handler);
    }

    /**
     * Posts params to baseUrl + path.
     */
    public static void request(String baseUrl, String path, RequestParams params, ResponseHandlerInterface handler) {
        client.post(baseUrl + path, params, handler);
    }
}
