package com.example.kuailv.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows remote images with the image loader that KuaiLvApplication sets up.
 */
public class ImageUtil {

    public static void displayImage(String url, ImageView imageView, Context context,
            DisplayImageOptions options) {
        // context is unused. ImageLoader must be initialized before the first call.
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
