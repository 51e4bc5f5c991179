package com.zenvolia.fbb.entity.remote;

import java.util.List;

/**
 * One page of a paged list. lastPage is true when no further page can be loaded.
 */
public class PageBean<T> {
    private List<T> list;
    private boolean lastPage;

    public List<T> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}
