/*
 * Needs the guide view's measured height, so it must be measured before place runs.
 */
package com.galmetra.android.harvest.guide.position;

import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import com.galmetra.android.harvest.guide.util.NewbieGuideInterface;

/**
 * Places the guide view above its target, left edges aligned.
 */
public class OnTopPosCallback implements NewbieGuideInterface.PosCallback {
    @Override
    public void place(RectF target, View guideView, FrameLayout.LayoutParams lp) {
        lp.leftMargin = (int) target.left;
        // For example, a target top of 50 and a height of 120 give -70, which is clamped to the
        // overlay's top edge, 0.
        lp.topMargin = Math.max(0, (int) target.top - guideView.getMeasuredHeight());
    }
}
