package com.zenvolia.fbb.widget.contract.view;

import com.zenvolia.fbb.entity.remote.CustomerListBean;

import java.util.Comparator;

/**
 * Orders customers by their sort letter: A to Z, then the "#" group last. Customers with the same
 * letter compare equal, so a stable sort keeps their order (an index row put before its group's
 * first member stays first).
 */
public class CustomerSortComparator implements Comparator<CustomerListBean> {

    @Override
    public int compare(CustomerListBean o1, CustomerListBean o2) {
        return compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }

    static int compareLetters(String letter1, String letter2) {
        boolean other1 = letter1 == null || "#".equals(letter1);
        boolean other2 = letter2 == null || "#".equals(letter2);
        if (other1 || other2) {
            return Boolean.compare(other1, other2);
        }
        return letter1.compareTo(letter2);
    }
}
