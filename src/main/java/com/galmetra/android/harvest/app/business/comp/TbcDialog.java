package com.galmetra.android.harvest.app.business.comp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A confirm dialog with a title and a row of buttons, made through its Builder. */
public class TbcDialog extends Dialog {

    /** Told which button was tapped: its text, its index in the button list, and this dialog. */
    public interface BtnSelectListener {
        void itemSelected(String text, int index, Dialog dialog);
    }

    private TbcDialog(final Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        TextView titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTv.setTextColor(0xFF333333);
        titleTv.setPadding(pad, pad * 3 / 2, pad, pad * 3 / 2);
        if (builder.titleRes != 0) {
            titleTv.setText(builder.titleRes);
        }
        root.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout btnRow = new LinearLayout(context);
        btnRow.setOrientation(LinearLayout.HORIZONTAL);
        int[] btns = builder.btnList != null ? builder.btnList : new int[0];
        for (int i = 0; i < btns.length; i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(0xFFE5E5E5);
                btnRow.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            final int index = i;
            final String text = context.getString(btns[i]);
            TextView btn = new TextView(context);
            btn.setText(text);
            btn.setGravity(Gravity.CENTER);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            btn.setTextColor(i == btns.length - 1 ? 0xFF1E88E5 : 0xFF666666);
            btn.setPadding(0, pad * 3 / 4, 0, pad * 3 / 4);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.btnSelectListener != null) {
                        builder.btnSelectListener.itemSelected(text, index, TbcDialog.this);
                    }
                    // Every button closes the dialog, also when the listener leaves it open.
                    dismiss();
                }
            });
            btnRow.addView(btn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(btnRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (builder.shadow) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.5f);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    /** Collects the dialog's context, title, buttons, listener and shadow, then builds it. */
    public static class Builder {
        private Context context;
        private int titleRes;
        private int[] btnList;
        private BtnSelectListener btnSelectListener;
        private boolean shadow;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        /** The title, as a string resource id. */
        public Builder setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        /** The buttons' string resource ids, left to right; the listener gets the index into this array. */
        public Builder setBtnList(int[] btnList) {
            this.btnList = btnList;
            return this;
        }

        public Builder setBtnSelectListener(BtnSelectListener listener) {
            this.btnSelectListener = listener;
            return this;
        }

        /** Whether the screen behind the dialog is dimmed. */
        public Builder setShadow(boolean shadow) {
            this.shadow = shadow;
            return this;
        }

        public TbcDialog build() {
            return new TbcDialog(this);
        }
    }
}
