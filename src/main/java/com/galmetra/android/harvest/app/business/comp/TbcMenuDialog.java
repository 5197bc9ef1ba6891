package com.galmetra.android.harvest.app.business.comp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A bottom menu dialog: an optional title, one row per item and a cancel row, made through its Builder. */
public class TbcMenuDialog extends Dialog {

    /** Told which item was tapped: its title and its index in the item list. */
    public interface ItemSelectedListener {
        void itemSelected(String itemTitle, int position);
    }

    private TbcMenuDialog(final Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF2F2F2);

        if (builder.title != null) {
            TextView titleTv = makeRow(context, builder.title, pad);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleTv.setTextColor(0xFF999999);
            addRow(root, titleTv, 1);
        }
        String[] items = builder.items != null ? builder.items : new String[0];
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            final String item = items[i];
            TextView row = makeRow(context, item, pad);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (builder.itemSelectedListener != null) {
                        builder.itemSelectedListener.itemSelected(item, position);
                    }
                }
            });
            addRow(root, row, 1);
        }
        TextView cancel = makeRow(context, "取消", pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addRow(root, cancel, pad / 2);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    private static TextView makeRow(Context context, String text, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(0xFF333333);
        tv.setBackgroundColor(0xFFFFFFFF);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private static void addRow(LinearLayout root, View row, int topMargin) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (root.getChildCount() > 0) {
            lp.topMargin = topMargin;
        }
        root.addView(row, lp);
    }

    /** Collects the menu's context, title, items and listener, then builds it. */
    public static class Builder {
        private Context context;
        private String title;
        private String[] items;
        private ItemSelectedListener itemSelectedListener;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** The item titles, top to bottom; the listener gets the index into them. */
        public Builder items(String... items) {
            this.items = items;
            return this;
        }

        public Builder itemSelectedListener(ItemSelectedListener listener) {
            this.itemSelectedListener = listener;
            return this;
        }

        public TbcMenuDialog build() {
            return new TbcMenuDialog(this);
        }
    }
}
