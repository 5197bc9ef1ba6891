package com.galmetra.android.mc.comp.listview;

import java.util.List;

/** One page of a paged list: which page was asked for (1-based pageNo, pageSize) and the rows it holds (total if known, else 0). */
public class Page<T> {

    private int pageNo;
    private int pageSize;
    private int total;
    private List<T> rows;

    public Page() {
    }

    public Page(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
