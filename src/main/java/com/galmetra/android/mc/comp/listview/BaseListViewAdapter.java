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

    /**
     * The list is the one this adapter pages for; the caller still sets the adapter on it. No
     * page is loaded until updateData is called.
     */
    public BaseListViewAdapter(TbcListView listView) {
    }

    /**
     * Loads the page asked for (pageNo from 1, pageSize) and returns it with its rows set. Runs
     * on a background thread.
     */
    public abstract Page<T> loadData(Page<T> page);

    /**
     * Called on the main thread after a page's rows were put into itemList: msg.what is the
     * page number, msg.arg1 is 1 for a refresh and 0 for a next page, msg.obj the Page.
     */
    protected abstract void updateMainView(Message msg);

    /** Builds or rebinds the row view for itemList's element at position. */
    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * With refresh true loads page 1 and replaces the rows (a running load's result is then
     * dropped); with false appends the next page, unless a load is running or the last page
     * came back short.
     */
    public void updateData(final boolean refresh) {
        if (!refresh && (mLoading || !mHasMore)) {
            return;
        }
        final int seq = ++mRequestSeq;
        mLoading = true;
        final Page<T> page = new Page<>(refresh ? 1 : mPageNo + 1, PAGE_SIZE);
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                Page<T> result = null;
                try {
                    result = loadData(page);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                final Page<T> done = result != null ? result : page;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPageLoaded(seq, refresh, done);
                    }
                });
            }
        }, "BaseListViewAdapter-load");
        loader.setDaemon(true);
        loader.start();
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
        if (page.getTotal() > 0) {
            mHasMore = itemList.size() < page.getTotal();
        } else {
            mHasMore = rows.size() >= page.getPageSize();
        }
        notifyDataSetChanged();
        Message msg = Message.obtain(mMainHandler, page.getPageNo(), refresh ? 1 : 0, 0, page);
        updateMainView(msg);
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
