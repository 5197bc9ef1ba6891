// Stand-in for the com.rance.library sector menu library, which no registry serves: one menu button's look.
package com.rance.library;

import android.content.Context;
import android.graphics.Color;

/** What one button of a {@link SectorMenuButton} shows: an icon, its padding and a background color. */
public class ButtonData {

    final int iconResId;
    final int iconPaddingPx;
    int backgroundColor = Color.TRANSPARENT;

    private ButtonData(int iconResId, int iconPaddingPx) {
        this.iconResId = iconResId;
        this.iconPaddingPx = iconPaddingPx;
    }

    /** A button showing the drawable {@code iconResId}, padded by {@code iconPaddingDp} dp on each side. */
    public static ButtonData buildIconButton(Context context, int iconResId, float iconPaddingDp) {
        float density = context.getResources().getDisplayMetrics().density;
        return new ButtonData(iconResId, Math.round(Math.max(0f, iconPaddingDp) * density));
    }

    /** Sets the button's background to the color resource {@code colorResId}. */
    public void setBackgroundColorId(Context context, int colorResId) {
        backgroundColor = context.getResources().getColor(colorResId, context.getTheme());
    }
}
