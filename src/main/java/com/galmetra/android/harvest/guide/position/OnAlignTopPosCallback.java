package com.galmetra.android.harvest.guide.position;

import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import com.galmetra.android.harvest.guide.util.NewbieGuideInterface;

/**
 * Places the guide view's top left on its target's, moved by x and y dp.
 */
public class OnAlignTopPosCallback implements NewbieGuideInterface.PosCallback {
    private final float mX;
    private final float mY;

    public OnAlignTopPosCallback(float x, float y) {
        mX = x;
        mY = y;
    }

    @Override
    public void place(RectF target, View guideView, FrameLayout.LayoutParams lp) {
        float density = guideView.getResources().getDisplayMetrics().density;
        lp.leftMargin = (int) (target.left + mX * density);
        lp.topMargin = (int) (target.top + mY * density);
    }
}
