package com.galmetra.android.harvest.app.business.comp;

import android.app.Dialog;
import android.content.Context;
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

    private TbcDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(TbcMenuDialog.makeRow(context, context.getString(builder.titleRes)));
        LinearLayout btnRow = new LinearLayout(context);
        for (int i = 0; i < builder.btnList.length; i++) {
            int index = i;
            String text = context.getString(builder.btnList[i]);
            TextView btn = TbcMenuDialog.makeRow(context, text);
            btn.setOnClickListener(v -> {
                builder.btnSelectListener.itemSelected(text, index, this);
                // Every button closes the dialog, also when the listener leaves it open.
                dismiss();
            });
            btnRow.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(btnRow);
        setContentView(root);
        if (!builder.shadow) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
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
