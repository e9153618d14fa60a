/*
 * Wraps one page of chat results: the items of type T and the page number to request next, which
 * tells a caller when to stop paging.
 */
package com.calderio.qbzy.bean;

import java.util.List;

/**
 * 聊天接口的分页数据
 */
public class ChatPageData<T> {
    private List<T> list;
    private int nextPage;   //下一页，-1 表示没有更多

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }
}
