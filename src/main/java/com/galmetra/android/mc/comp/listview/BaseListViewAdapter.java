package com.galmetra.android.mc.comp.listview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A paging adapter bound to a TbcListView: subclasses load one page off the main thread in
 * {@link #loadData(Page)} and draw rows in {@link #getItemView}; {@link #updateData(boolean)}
 * reloads page 1 or appends the next page.
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {
    private static final int PAGE_SIZE = 10;

    /** The rows loaded so far, in page order. Touched on the main thread only. */
    protected List<T> itemList = new ArrayList<>();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** Last page that brought rows; 0 before any. */
    private int mPageNo;
    private boolean mHasMore = true;
    private boolean mLoading;
    /** Raised by every request; a result whose number is no longer the latest is dropped. */
    private int mRequestSeq;

    /** The caller still sets the adapter on the list; no page is loaded until updateData. */
    public BaseListViewAdapter(TbcListView listView) {
    }

    /** Loads the page asked for and returns it with its rows set. Runs on a background thread. */
    public abstract Page<T> loadData(Page<T> page);

    /** Called on the main thread after a page's rows were added: what is the page number, obj the Page. */
    protected void updateMainView(Message msg) {
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * With refresh true loads page 1 and replaces the rows; with false appends the next page,
     * unless a load is running or the last page came back short.
     */
    public void updateData(boolean refresh) {
        if (!refresh && (mLoading || !mHasMore)) {
            return;
        }
        int seq = ++mRequestSeq;
        mLoading = true;
        Page<T> page = new Page<>(refresh ? 1 : mPageNo + 1, PAGE_SIZE);
        new Thread(() -> {
            loadData(page);
            mMainHandler.post(() -> onPageLoaded(seq, refresh, page));
        }, "BaseListViewAdapter-load").start();
    }

    private void onPageLoaded(int seq, boolean refresh, Page<T> page) {
        if (seq != mRequestSeq) {
            return;
        }
        mLoading = false;
        List<T> rows = page.getRows() != null ? page.getRows() : new ArrayList<T>();
        if (refresh) {
            itemList.clear();
            mPageNo = 0;
        }
        itemList.addAll(rows);
        if (!rows.isEmpty()) {
            mPageNo = page.getPageNo();
        }
        mHasMore = rows.size() >= page.getPageSize();
        notifyDataSetChanged();
        updateMainView(Message.obtain(mMainHandler, page.getPageNo(), refresh ? 1 : 0, 0, page));
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public T getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }
}
