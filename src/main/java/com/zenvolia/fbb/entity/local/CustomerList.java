package com.zenvolia.fbb.entity.local;

/**
 * Row types of the letter-indexed customer and staff lists (the viewType of CustomerListBean and
 * StaffBean).
 */
public class CustomerList {

    /**
     * 数据条目
     */
    public static final int VIEW_TYPE_ITEM = 1;
    /**
     * 索引行
     */
    public static final int VIEW_TYPE_INDEX = 2;
}
