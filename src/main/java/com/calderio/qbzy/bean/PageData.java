/*
 * Wraps one page of results of type T as the list of records on that page.
 */
package com.calderio.qbzy.bean;

import java.util.List;

/**
 * 分页数据，records 为当前页的记录
 */
public class PageData<T> {
    private List<T> records;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }
}
