package com.galmetra.android.harvest.guide.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The newbie guide's callbacks and the parts it is made of.
 */
public interface NewbieGuideInterface {

    /** Told once the window is laid out. */
    interface OnLayoutCallback {
        void onLayouted();
    }

    /** Places a measured guide view beside its target (window coordinates). */
    interface PosCallback {
        void place(RectF target, View guideView, FrameLayout.LayoutParams lp);
    }

    /** Clears a highlight over the target with the paint. */
    interface LightShape {
        void draw(Canvas canvas, RectF target, Paint clearPaint);
    }
}
