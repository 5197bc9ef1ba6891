/*
 * Builds a guide overlay for an activity. Option calls set touch behaviour and layout waiting.
 * addCustomView and addHighlight inflate a guide layout, measure it, let its PosCallback set
 * margins from the target's window rectangle, and add it to the overlay. show then attaches the
 * overlay to the decor view. Targets must be laid out before they are added, which
 * setOnLayoutCallback helps wait for.
 */
package com.galmetra.android.harvest.guide.util;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A newbie guide: a dim overlay on the activity's window holding each guide layout beside its
 * target view, with highlights cleared over targets.
 */
public class NewbieGuide {
    private final Activity mActivity;
    private final FrameLayout mOverlay;
    /**
     * addHighlight fills mLights and mShapes together, so index i of one pairs with index i of the
     * other.
     */
    private final List<RectF> mLights = new ArrayList<>();
    private final List<NewbieGuideInterface.LightShape> mShapes = new ArrayList<>();
    private boolean mTouchRemove;
    private boolean mIntercept;

    public NewbieGuide(Activity activity) {
        mActivity = activity;
        final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mOverlay = new FrameLayout(activity) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                // The dimming and the clears go into an offscreen layer, so CLEAR cuts holes only
                // in that layer and not in the activity below. The guide views are drawn after
                // restoring, so they stay fully visible.
                int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
                canvas.drawColor(0xB3000000);
                for (int i = 0; i < mLights.size(); i++) {
                    mShapes.get(i).draw(canvas, mLights.get(i), clearPaint);
                }
                canvas.restoreToCount(layer);
                super.dispatchDraw(canvas);
            }
        };
        mOverlay.setOnTouchListener((v, event) -> {
            // On finger up with touchRemove set, the overlay removes itself from its parent, which
            // is the decor view once show has run.
            if (mTouchRemove && event.getAction() == MotionEvent.ACTION_UP) {
                ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
            }
            // Returning true consumes the touch so the screen below gets none; false lets it pass
            // on.
            return mIntercept;
        });
    }

    /** A tap removes the guide. */
    public NewbieGuide touchRemove(boolean touchRemove) {
        mTouchRemove = touchRemove;
        return this;
    }

    /** The guide keeps touches from the screen below. */
    public NewbieGuide intercept(boolean intercept) {
        mIntercept = intercept;
        return this;
    }

    /** Calls back after the window's next layout. */
    public NewbieGuide setOnLayoutCallback(NewbieGuideInterface.OnLayoutCallback callback) {
        ViewTreeObserver observer = mActivity.getWindow().getDecorView().getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the callback fires once.
                mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                callback.onLayouted();
            }
        });
        return this;
    }

    /** Adds the guide layout beside the target. */
    public NewbieGuide addCustomView(View target, int layoutRes, NewbieGuideInterface.PosCallback pos) {
        addGuideView(target, layoutRes, pos);
        return this;
    }

    /** Also clears the shape over the target. */
    public NewbieGuide addHighlight(View target, int layoutRes, NewbieGuideInterface.PosCallback pos, NewbieGuideInterface.LightShape shape) {
        mLights.add(addGuideView(target, layoutRes, pos));
        mShapes.add(shape);
        return this;
    }

    private RectF addGuideView(View target, int layoutRes, NewbieGuideInterface.PosCallback pos) {
        int[] loc = new int[2];
        target.getLocationInWindow(loc);
        // The rectangle is in window coordinates, the same frame the overlay uses at the decor
        // view's origin.
        RectF rect = new RectF(loc[0], loc[1], loc[0] + target.getWidth(), loc[1] + target.getHeight());
        View guideView = LayoutInflater.from(mActivity).inflate(layoutRes, mOverlay, false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) guideView.getLayoutParams();
        // The width is measured exactly and the height unbounded, so position callbacks can read
        // the measured sizes.
        guideView.measure(View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        pos.place(rect, guideView, lp);
        mOverlay.addView(guideView, lp);
        return rect;
    }

    public void show() {
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mOverlay);
    }
}
