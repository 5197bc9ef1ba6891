package com.galmetra.android.mc.comp.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/** A ListView that asks its BaseListViewAdapter for the next page when a scroll stops at its last row. */
public class TbcListView extends ListView {

    public TbcListView(Context context) {
        this(context, null);
    }

    public TbcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
                    // The adapter ignores the call while a load is running or when no page is left.
                    ((BaseListViewAdapter<?>) getAdapter()).updateData(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }
}
