/*
 * Builds letter-grouped lists for customers and staff. Each entry gets a sort letter from the
 * first character of its name as converted by PinyinUtils: that character uppercased when it is
 * A–Z, otherwise "#". The two list builders also insert one header entry per distinct letter,
 * marked with CustomerList.VIEW_TYPE_INDEX and named by that letter. They then sort headers and
 * entries together with the matching comparator.
 */
package com.zenvolia.fbb.util;

import android.text.TextUtils;

import com.zenvolia.fbb.entity.local.CustomerList;
import com.zenvolia.fbb.entity.remote.CustomerListBean;
import com.zenvolia.fbb.entity.remote.StaffBean;
import com.zenvolia.fbb.widget.contract.view.CustomerSortComparator;
import com.zenvolia.fbb.widget.contract.view.PinyinComparator;
import com.zenvolia.fbb.widget.contract.view.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 设置 {@link #setSortLetter(CustomerListBean)}
 */
public class ContactSortUtils {
    
    /**
     * 设置客户的 SortLetter
     *
     * @param customerList 客户列表 {@link CustomerListBean}
     */
    public static List<CustomerListBean> sortCustomers(List<CustomerListBean> customerList) {
        // The result holds the caller's own beans, whose sortLetters are set in place, plus newly
        // created header beans; an empty input gives an empty list.
        List<CustomerListBean> customerSortList = new ArrayList<>();
        List<String> indices = new ArrayList<>();

        for (int i = 0; i < customerList.size(); i++) {
            CustomerListBean customer = customerList.get(i);
            String pinyin = PinyinUtils.toPinyin(customer.getClientName());

            // Example: a converted name starting "zhang" yields "Z"; one starting with a digit or
            // symbol, or an empty conversion, yields "#".
            if (!TextUtils.isEmpty(pinyin) && pinyin.substring(0, 1).toUpperCase().matches("[A-Z]")) {
                String indexValue = pinyin.substring(0, 1).toUpperCase();
                customer.setSortLetters(indexValue.toUpperCase());
                
                // indices records the letters that already have a header, so a second customer
                // under "Z" adds no new header and each letter gets exactly one.
                if (!indices.contains(indexValue)) {
                    CustomerListBean index = new CustomerListBean();
                    index.setViewType(CustomerList.VIEW_TYPE_INDEX);
                    index.setClientName(indexValue);
                    index.setSortLetters(indexValue.toUpperCase());
                    customerSortList.add(index);
                    indices.add(indexValue);
                }
            } else {
                customer.setSortLetters("#");
                if (!indices.contains("#")) {
                    CustomerListBean index = new CustomerListBean();
                    index.setViewType(CustomerList.VIEW_TYPE_INDEX);
                    index.setClientName("#");
                    index.setSortLetters("#");
                    customerSortList.add(index);
                    indices.add("#");
                }
            }
            customerSortList.add(customer);
        }
        // Final order comes from CustomerSortComparator; Collections.sort is stable, so items the
        // comparator treats as equal keep their insertion order.
        Collections.sort(customerSortList, new CustomerSortComparator());
        return customerSortList;
    }
    
    /**
     * 设置员工的 SortLetter
     *
     * @param staffList 员工列表 {@link StaffBean}
     */
    public static List<StaffBean> sortStaff(List<StaffBean> staffList) {
        List<StaffBean> staffSortList = new ArrayList<>();
        List<String> indices = new ArrayList<>();

        for (int i = 0; i < staffList.size(); i++) {
            StaffBean staff = staffList.get(i);
            // Same grouping as sortCustomers, keyed on the staff user name and building StaffBean
            // headers.
            String pinyin = PinyinUtils.toPinyin(staff.getUserName());
            if (!TextUtils.isEmpty(pinyin) && pinyin.substring(0, 1).toUpperCase().matches("[A-Z]")) {
                String indexValue = pinyin.substring(0, 1).toUpperCase();
                staff.setSortLetters(indexValue.toUpperCase());

                if (!indices.contains(indexValue)) {
                    StaffBean index = new StaffBean();
                    index.setViewType(CustomerList.VIEW_TYPE_INDEX);
                    index.setUserName(indexValue);
                    index.setSortLetters(indexValue.toUpperCase());
                    staffSortList.add(index);
                    indices.add(indexValue);
                }
            } else {
                staff.setSortLetters("#");
                if (!indices.contains("#")) {
                    StaffBean index = new StaffBean();
                    index.setViewType(CustomerList.VIEW_TYPE_INDEX);
                    index.setUserName("#");
                    index.setSortLetters("#");
                    staffSortList.add(index);
                    indices.add("#");
                }
            }
            staffSortList.add(staff);
        }
        Collections.sort(indices);
        // Ordering comes from PinyinComparator; Collections.sort is stable, so entries it treats
        // as equal keep their insertion order.
        Collections.sort(staffSortList, new PinyinComparator());
        return staffSortList;
    }

    /**
     * 根据输入的 {@link CustomerListBean} getClientName() 中文字符，生成对应的拼音首字母
     */
    public static void setSortLetter(CustomerListBean customers) {
        // Applies the same letter-or-"#" rule to one customer without adding any header entry.
        String pinyin = PinyinUtils.toPinyin(customers.getClientName());
        if (!TextUtils.isEmpty(pinyin) && pinyin.substring(0, 1).toUpperCase().matches("[A-Z]")) {
            customers.setSortLetters(pinyin.substring(0, 1).toUpperCase().toUpperCase());
        } else {
            customers.setSortLetters("#");
        }
    }
}
