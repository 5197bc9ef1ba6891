/*
 * Converts dp to pixels, rounding to the nearest (10 dp at density 1.5 gives 15 px), and reads the
 * screen width in pixels.
 */
package com.galmetra.android.mc.util;

import android.content.Context;

/**
 * Screen sizes and dp conversion.
 */
public class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
