package com.zenvolia.fbb.widget.contract.view;

import com.zenvolia.fbb.entity.remote.StaffBean;

import java.util.Comparator;

/**
 * Orders staff by their sort letter the same way {@link CustomerSortComparator} orders customers:
 * A to Z, "#" last, equal letters left in their order by a stable sort.
 */
public class PinyinComparator implements Comparator<StaffBean> {

    @Override
    public int compare(StaffBean o1, StaffBean o2) {
        return CustomerSortComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }
}
