/*
 * Built only through its Builder: the private constructor reads the context, data and
 * showFromBottom from it, fills in the version text and notes, and wires the buttons. A forced
 * update hides cancel and makes the dialog non-cancelable, leaving update as the only way out.
 */
package com.galmetra.android.harvest.uc.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.domain.AppVersion;
import com.galmetra.android.zhijing.R;

/**
 * Offers the newer version: its number and notes; update opens its download link.
 */
public class AppVersionDialog extends Dialog {

    /**
     * The Builder's context and data must be set before build(), since both are read right here.
     */
    private AppVersionDialog(Builder builder) {
        super(builder.context, R.style.app_dialog_with_shadow_theme);
        setContentView(R.layout.app_version_dialog);
        final AppVersion data = builder.data;
        ((TextView) findViewById(R.id.app_version_dialog_version)).setText(
                builder.context.getString(R.string.app_version_new, data.getVersion()));
        ((TextView) findViewById(R.id.app_version_dialog_description)).setText(data.getDescription());
        findViewById(R.id.app_version_dialog_update_btn).setOnClickListener(v -> {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getDownloadUrl())));
            dismiss();
        });
        View cancel = findViewById(R.id.app_version_dialog_cancel_btn);
        // A null forceUpdate counts as not forced, since Boolean.TRUE.equals(null) is false.
        boolean force = Boolean.TRUE.equals(data.getForceUpdate());
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        // setCancelable(false) also stops the back key from closing the dialog, to match the
        // hidden cancel button.
        setCancelable(!force);
        cancel.setOnClickListener(v -> dismiss());
        // Whether the dialog sits at the bottom or the centre is fixed at build time from the
        // builder's flag.
        getWindow().setGravity(builder.showFromBottom ? Gravity.BOTTOM : Gravity.CENTER);
    }

    /**
     * Each setter returns the builder so calls can be chained. showFromBottom defaults to false,
     * which centres the dialog.
     */
    public static class Builder {
        private Context context;
        private AppVersion data;
        private boolean showFromBottom;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder setData(AppVersion data) {
            this.data = data;
            return this;
        }

        public Builder setShowFromBottom(boolean showFromBottom) {
            this.showFromBottom = showFromBottom;
            return this;
        }

        public AppVersionDialog build() {
            return new AppVersionDialog(this);
        }
    }
}
