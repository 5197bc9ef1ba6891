// Stand-in for the com.rance.library sector menu library, which no registry serves: one menu button's look.
package com.rance.library;

import android.content.Context;

/** What one button of a {@link SectorMenuButton} shows: an icon, its padding and a background color. */
public class ButtonData {
    final int iconResId;
    final int iconPaddingPx;
    int backgroundColor;

    private ButtonData(int iconResId, int iconPaddingPx) {
        this.iconResId = iconResId;
        this.iconPaddingPx = iconPaddingPx;
    }

    public static ButtonData buildIconButton(Context context, int iconResId, float iconPaddingDp) {
        return new ButtonData(iconResId, Math.round(iconPaddingDp * context.getResources().getDisplayMetrics().density));
    }

    public void setBackgroundColorId(Context context, int colorResId) {
        backgroundColor = context.getResources().getColor(colorResId, context.getTheme());
    }
}
