package com.example.kuailv.util;

import android.content.Context;

public class DensityUtil {

    /**
     * Converts dp to pixels of this screen, rounded.
     */
    public static int dp2px(Context context, int dp) {
        // Adding 0.5 rounds positive values: 5 dp at density 1.5 is 7.5, which becomes 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
