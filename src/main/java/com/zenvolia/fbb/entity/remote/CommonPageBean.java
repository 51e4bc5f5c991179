package com.zenvolia.fbb.entity.remote;

import java.util.List;

/**
 * One page of a paged list, with count, the total number of rows over all pages.
 */
public class CommonPageBean<T> {
    private int count;
    private List<T> list;
    private boolean lastPage;

    public int getCount() {
        return count;
    }

    public List<T> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}
