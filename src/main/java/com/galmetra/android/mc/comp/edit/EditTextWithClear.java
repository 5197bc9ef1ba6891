/*
 * Keeps the right compound drawable in step with the text: a text watcher swaps the dot in or out
 * after every change. onTouchEvent treats a touch on the dot's strip as a clear request instead of
 * passing it on. Only the right slot is replaced, so the left, top and bottom drawables set by the
 * layout stay.
 */
package com.galmetra.android.mc.comp.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.galmetra.android.mc.util.DensityUtils;

/** An EditText that shows a clear mark (a grey dot) on its right while it holds text; tapping the mark empties it. */
public class EditTextWithClear extends EditText {

    private Drawable mClearDrawable;

    public EditTextWithClear(Context context) {
        super(context);
        init();
    }

    public EditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 20 dp is converted to pixels. setBounds is required because setCompoundDrawables, unlike
        // its WithIntrinsicBounds variant, draws with the drawable's own bounds.
        int size = DensityUtils.dpToPx(getContext(), 20);
        GradientDrawable clear = new GradientDrawable();
        clear.setShape(GradientDrawable.OVAL);
        clear.setColor(0xFFBBBBBB);
        mClearDrawable = clear;
        mClearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Called once at the end of init so that text set before the watcher was added still gets
        // the dot.
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] d = getCompoundDrawables();
        Drawable right = length() > 0 ? mClearDrawable : null;
        // Resets the drawables only when the right one would change, so typing more text while the
        // dot already shows leaves them alone.
        if (d[2] != right) {
            setCompoundDrawables(d[0], d[1], right, d[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] == mClearDrawable && length() > 0) {
            // The touch zone is everything right of the dot's left edge, counted from the width
            // minus the right padding. For example, width 400, padding 16 and dot 40 give left =
            // 344.
            int left = getWidth() - getPaddingRight() - mClearDrawable.getBounds().width();
            if (event.getX() >= left) {
                // Every event in the zone is consumed, so DOWN and MOVE never reach EditText's own
                // handling, and the text is cleared only on ACTION_UP.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
