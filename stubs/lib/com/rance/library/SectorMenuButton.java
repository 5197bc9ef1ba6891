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
 * A button that opens a fan of further buttons. It shows button 0 (the toggle). Tapping it expands
 * the menu: the other buttons appear on an arc above it, in an overlay over the activity's content,
 * and {@link ButtonEventListener#onExpand()} is called. Tapping the toggle again, or anywhere outside
 * the buttons, collapses it ({@link ButtonEventListener#onCollapse()}). Tapping button i (i &gt; 0)
 * calls {@link ButtonEventListener#onButtonClicked(int)} with i and then collapses.
 */
public class SectorMenuButton extends FrameLayout {

    private static final int DEFAULT_BUTTON_DP = 48;
    private static final int RADIUS_DP = 90;

    private final List<ButtonData> buttonDatas = new ArrayList<>();
    private ButtonEventListener listener;
    private boolean pressEffect = true;
    private boolean expanded;
    private ImageView toggleView;
    private FrameLayout overlay;

    public SectorMenuButton(Context context) {
        super(context);
    }

    public SectorMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the buttons; index 0 is the toggle shown in place, the rest open from it. */
    public void setButtonDatas(List<ButtonData> datas) {
        collapse(false);
        buttonDatas.clear();
        if (datas != null) {
            buttonDatas.addAll(datas);
        }
        removeAllViews();
        toggleView = null;
        if (!buttonDatas.isEmpty()) {
            toggleView = makeButton(buttonDatas.get(0));
            toggleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expanded) {
                        collapse(true);
                    } else {
                        expand();
                    }
                }
            });
            addView(toggleView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    /** Whether the buttons dim while pressed. */
    public void setPressEffect(boolean pressEffect) {
        this.pressEffect = pressEffect;
    }

    public void setButtonEventListener(ButtonEventListener listener) {
        this.listener = listener;
    }

    private void expand() {
        if (expanded || toggleView == null) {
            return;
        }
        ViewGroup host = findHost();
        overlay = new FrameLayout(getContext());
        overlay.setClickable(true);
        overlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapse(true);
            }
        });

        int[] hostAt = new int[2];
        int[] toggleAt = new int[2];
        host.getLocationInWindow(hostAt);
        toggleView.getLocationInWindow(toggleAt);
        if (host == this) {
            toggleAt[0] = hostAt[0] + toggleView.getLeft();
            toggleAt[1] = hostAt[1] + toggleView.getTop();
        }
        int size = Math.min(toggleView.getWidth(), toggleView.getHeight());
        if (size <= 0) {
            size = dp(DEFAULT_BUTTON_DP);
        }
        float cx = toggleAt[0] - hostAt[0] + toggleView.getWidth() / 2f;
        float cy = toggleAt[1] - hostAt[1] + toggleView.getHeight() / 2f;
        int others = buttonDatas.size() - 1;
        float radius = dp(RADIUS_DP);
        for (int i = 1; i <= others; i++) {
            // Spread evenly over the upper half circle, from the left (i = 1) to the right.
            double angle = Math.PI - i * Math.PI / (others + 1);
            float x = cx + (float) (radius * Math.cos(angle)) - size / 2f;
            float y = cy - (float) (radius * Math.sin(angle)) - size / 2f;
            ImageView button = makeButton(buttonDatas.get(i));
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onButtonClicked(index);
                    }
                    collapse(true);
                }
            });
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START);
            lp.leftMargin = Math.round(x);
            lp.topMargin = Math.round(y);
            overlay.addView(button, lp);
        }
        host.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        expanded = true;
        if (listener != null) {
            listener.onExpand();
        }
    }

    private void collapse(boolean notify) {
        if (!expanded) {
            return;
        }
        expanded = false;
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
        if (notify && listener != null) {
            listener.onCollapse();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        collapse(false);
        super.onDetachedFromWindow();
    }

    /** The activity's content frame when there is one, so the opened buttons are not clipped. */
    private ViewGroup findHost() {
        View root = getRootView();
        View content = root.findViewById(android.R.id.content);
        if (content instanceof FrameLayout) {
            return (ViewGroup) content;
        }
        if (root instanceof FrameLayout) {
            return (ViewGroup) root;
        }
        return this;
    }

    private ImageView makeButton(ButtonData data) {
        ImageView view = new ImageView(getContext()) {
            @Override
            protected void drawableStateChanged() {
                super.drawableStateChanged();
                setAlpha(pressEffect && isPressed() ? 0.6f : 1f);
            }
        };
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageResource(data.iconResId);
        view.setPadding(data.iconPaddingPx, data.iconPaddingPx, data.iconPaddingPx, data.iconPaddingPx);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(data.backgroundColor);
        view.setBackground(background);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
