package com.galmetra.android.harvest.home.util;

import android.content.Context;

/**
 * Unit conversion for layouts made in code.
 */
public class DataTools {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
