/*
 * Shows a url's image in an ImageView through ImageUtil, using one shared option set that caches
 * in memory and on disk; load just calls display.
 */
package com.example.kuailv.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Shows service pictures and list thumbnails, kept in memory and on disk.
 */
public class ImageLoader {

    /**
     * Built once when the class loads and reused by every call.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public static void display(String url, ImageView imageView, Context context) {
        ImageUtil.displayImage(url, imageView, context, OPTIONS);
    }

    public static void load(String url, ImageView imageView, Context context) {
        display(url, imageView, context);
    }
}
