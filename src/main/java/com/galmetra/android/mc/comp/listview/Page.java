package com.galmetra.android.mc.comp.listview;

import java.util.List;

/** One page of a paged list: which page was asked for (1-based pageNo, pageSize) and the rows it holds. */
public class Page<T> {
    private final int pageNo;
    private final int pageSize;
    private List<T> rows;

    public Page(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
