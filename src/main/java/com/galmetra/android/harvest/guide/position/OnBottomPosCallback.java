/*
 * Needs the guide view's measured width, so it must be measured before place runs.
 */
package com.galmetra.android.harvest.guide.position;

import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import com.galmetra.android.harvest.guide.util.NewbieGuideInterface;

/**
 * Places the guide view below its target, right edges aligned.
 */
public class OnBottomPosCallback implements NewbieGuideInterface.PosCallback {
    @Override
    public void place(RectF target, View guideView, FrameLayout.LayoutParams lp) {
        // For example, a target right edge of 300 and a width of 400 give -100, which is clamped
        // to 0.
        lp.leftMargin = Math.max(0, (int) target.right - guideView.getMeasuredWidth());
        lp.topMargin = (int) target.bottom;
    }
}
