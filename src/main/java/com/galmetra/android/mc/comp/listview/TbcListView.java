package com.galmetra.android.mc.comp.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/** A ListView that asks its BaseListViewAdapter for the next page when the user scrolls to its last row. */
public class TbcListView extends ListView {

    private OnScrollListener mUserScrollListener;
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;

    public TbcListView(Context context) {
        super(context);
        init();
    }

    public TbcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TbcListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mScrollState = scrollState;
                if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
                        && getLastVisiblePosition() >= getCount() - 1) {
                    loadNextPage();
                }
                if (mUserScrollListener != null) {
                    mUserScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only a scroll the user makes asks for more; layout passes also report onScroll.
                if (mScrollState != SCROLL_STATE_IDLE && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage();
                }
                if (mUserScrollListener != null) {
                    mUserScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    /** Keeps the paging listener in place and passes scroll events on to the given one as well. */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mUserScrollListener = l;
    }

    private void loadNextPage() {
        ListAdapter adapter = getAdapter();
        while (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseListViewAdapter) {
            // The adapter ignores the call while a load is running or when no page is left.
            ((BaseListViewAdapter<?>) adapter).updateData(false);
        }
    }
}
