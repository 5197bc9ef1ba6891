// Stand-in for the com.rance.library sector menu library, which no registry serves: a small working menu button.
package com.rance.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows button 0, the toggle: tapping it opens the other buttons on an arc above it, in an overlay
 * over the activity's content. Tapping button i calls onButtonClicked(i); any tap then closes it.
 */
public class SectorMenuButton extends FrameLayout {
    private final List<ButtonData> buttonDatas = new ArrayList<>();
    private ButtonEventListener listener;
    private FrameLayout overlay;

    public SectorMenuButton(Context context) {
        super(context);
    }

    public SectorMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the buttons; index 0 is the toggle shown in place, the rest open from it. */
    public void setButtonDatas(List<ButtonData> datas) {
        collapse();
        buttonDatas.clear();
        buttonDatas.addAll(datas);
        removeAllViews();
        addView(makeButton(datas.get(0), v -> {
            if (overlay == null) {
                expand();
            } else {
                collapse();
            }
        }));
    }

    /** The stand-in draws no press effect. */
    public void setPressEffect(boolean pressEffect) {
    }

    public void setButtonEventListener(ButtonEventListener listener) {
        this.listener = listener;
    }

    private void expand() {
        ViewGroup host = (ViewGroup) getRootView().findViewById(android.R.id.content);
        overlay = new FrameLayout(getContext());
        overlay.setOnClickListener(v -> collapse());
        int[] hostAt = new int[2];
        int[] at = new int[2];
        host.getLocationInWindow(hostAt);
        getLocationInWindow(at);
        float density = getResources().getDisplayMetrics().density;
        int size = getWidth() > 0 ? Math.min(getWidth(), getHeight()) : Math.round(48 * density);
        float cx = at[0] - hostAt[0] + getWidth() / 2f;
        float cy = at[1] - hostAt[1] + getHeight() / 2f;
        int others = buttonDatas.size() - 1;
        for (int i = 1; i <= others; i++) {
            // Evenly over the upper half circle of radius 90dp, from the left (i = 1) to the right.
            double angle = Math.PI - i * Math.PI / (others + 1);
            int index = i;
            LayoutParams lp = new LayoutParams(size, size, Gravity.TOP | Gravity.START);
            lp.leftMargin = Math.round(cx + (float) (90 * density * Math.cos(angle)) - size / 2f);
            lp.topMargin = Math.round(cy - (float) (90 * density * Math.sin(angle)) - size / 2f);
            overlay.addView(makeButton(buttonDatas.get(i), v -> {
                listener.onButtonClicked(index);
                collapse();
            }), lp);
        }
        host.addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onExpand();
    }

    private void collapse() {
        if (overlay != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay = null;
            listener.onCollapse();
        }
    }

    private ImageView makeButton(ButtonData data, View.OnClickListener onClick) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(data.iconResId);
        view.setPadding(data.iconPaddingPx, data.iconPaddingPx, data.iconPaddingPx, data.iconPaddingPx);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(data.backgroundColor);
        view.setBackground(background);
        view.setOnClickListener(onClick);
        return view;
    }
}
