package com.zenvolia.fbb.module.customer;

import android.text.TextUtils;

import com.zenvolia.fbb.entity.remote.CustomerListBean;
import com.zenvolia.fbb.widget.contract.view.PinyinUtils;

import java.util.Comparator;

/**
 * Sorts customers by the first letter of their name's pinyin.
 */
public class ClientNameComparator implements Comparator<CustomerListBean> {

    @Override
    public int compare(CustomerListBean o1, CustomerListBean o2) {
        String name1 = PinyinUtils.getPinyin(o1.getClientName());
        String name2 = PinyinUtils.getPinyin(o2.getClientName());

        // Names that give empty pinyin sort after all others and compare as equal among themselves.
        boolean empty1 = TextUtils.isEmpty(name1);
        boolean empty2 = TextUtils.isEmpty(name2);
        if (empty1 || empty2) {
            return empty1 == empty2 ? 0 : (empty1 ? 1 : -1);
        }

        // Names starting with a letter come before all others
        String head1 = name1.substring(0, 1).toUpperCase();
        String head2 = name2.substring(0, 1).toUpperCase();
        // Only the first letter is compared. So "li" and "liu" tie, and names starting with a
        // non-letter sort after all lettered names.
        if (!head1.matches("[A-Z]") && !head2.matches("[A-Z]")) return 0;
        if (!head1.matches("[A-Z]")) return 1;
        if (!head2.matches("[A-Z]")) return -1;

        return head1.toUpperCase().compareTo(head2.toUpperCase());
    }
}
