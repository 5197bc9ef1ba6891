package com.galmetra.android.mc.comp.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The app's plain text view, used in layouts for title-bar buttons and labels. */
public class TbcTextView extends TextView {

    public TbcTextView(Context context) {
        super(context);
    }

    public TbcTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TbcTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
