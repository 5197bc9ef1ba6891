/*
 * Cuts a circle out of the dim layer with the given clear paint. It is centred on the target, with
 * a radius of half the larger side, so an 80 by 40 target gives a radius of 40.
 */
package com.galmetra.android.harvest.guide.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.galmetra.android.harvest.guide.util.NewbieGuideInterface;

/**
 * A round highlight just enclosing its target.
 */
public class CircleLightShape implements NewbieGuideInterface.LightShape {
    @Override
    public void draw(Canvas canvas, RectF target, Paint clearPaint) {
        canvas.drawCircle(target.centerX(), target.centerY(), Math.max(target.width(), target.height()) / 2f, clearPaint);
    }
}
