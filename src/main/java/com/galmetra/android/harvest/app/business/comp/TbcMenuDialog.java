package com.galmetra.android.harvest.app.business.comp;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.mc.util.DensityUtils;

/** A bottom menu dialog: an optional title, one row per item and a cancel row, made through its Builder. */
public class TbcMenuDialog extends Dialog {

    /** Told which item was tapped: its title and its index in the item list. */
    public interface ItemSelectedListener {
        void itemSelected(String itemTitle, int position);
    }

    private TbcMenuDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.title != null) {
            root.addView(makeRow(builder.context, builder.title));
        }
        for (int i = 0; i < builder.items.length; i++) {
            int position = i;
            TextView row = makeRow(builder.context, builder.items[i]);
            row.setOnClickListener(v -> {
                dismiss();
                builder.itemSelectedListener.itemSelected(builder.items[position], position);
            });
            root.addView(row);
        }
        TextView cancel = makeRow(builder.context, "取消");
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /** A centered row of text, as the dialogs' titles, items and buttons are drawn. */
    static TextView makeRow(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = DensityUtils.dpToPx(context, 14);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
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
