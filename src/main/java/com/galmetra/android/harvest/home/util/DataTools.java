package com.galmetra.android.harvest.home.util;

import android.content.Context;

import com.galmetra.android.mc.util.DensityUtils;

/**
 * Unit conversion for layouts made in code.
 */
public class DataTools {
    public static int dip2px(Context context, float dpValue) {
        return DensityUtils.dpToPx(context, dpValue);
    }
}
