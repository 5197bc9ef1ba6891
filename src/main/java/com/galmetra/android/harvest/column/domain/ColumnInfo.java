package com.galmetra.android.harvest.column.domain;

/**
 * A column of an enterprise's society.
 */
public class ColumnInfo {
    private String columnId;
    private String columnName;

    public String getColumnId() {
        return columnId;
    }
}
