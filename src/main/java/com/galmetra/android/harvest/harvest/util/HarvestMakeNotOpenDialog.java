/*
 * Shows a fixed layout in a dialog built from a Builder's context and theme. The dialog closes
 * itself when its one button is tapped.
 */
package com.galmetra.android.harvest.harvest.util;

import android.app.Dialog;
import android.content.Context;

import com.galmetra.android.zhijing.R;

/**
 * Tells a user who belongs to no enterprise that making harvests is not open to them yet.
 */
public class HarvestMakeNotOpenDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.build(); if themeId was never set it is 0,
     * which Dialog takes as the context's default dialog theme.
     */
    private HarvestMakeNotOpenDialog(Builder builder) {
        super(builder.context, builder.themeId);
        setContentView(R.layout.harvest_make_not_open_dialog);
        findViewById(R.id.harvest_make_not_open_dialog_btn).setOnClickListener(v -> dismiss());
    }

    public static class Builder {
        private Context context;
        private int themeId;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder themeId(int themeId) {
            this.themeId = themeId;
            return this;
        }

        public HarvestMakeNotOpenDialog build() {
            return new HarvestMakeNotOpenDialog(this);
        }
    }
}
