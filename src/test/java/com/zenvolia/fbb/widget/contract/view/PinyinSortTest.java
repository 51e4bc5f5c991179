/*
 * Checks PinyinUtils and CustomerSortComparator, which the customer list uses for sort keys and
 * order. Chinese names turn into joined lowercase pinyin without tones, and other characters pass
 * through unchanged. Beans then sort by their sort letter with "#" after every letter.
 */
package com.zenvolia.fbb.widget.contract.view;

import static org.junit.Assert.assertEquals;

import com.zenvolia.fbb.entity.remote.CustomerListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PinyinSortTest {

    @Test
    public void chineseNamesGiveJoinedPinyin() {
        assertEquals("zhangsan", PinyinUtils.toPinyin("张三"));
        // For an all-Chinese name, getPinyin gives the same joined lowercase form that toPinyin
        // gives.
        assertEquals("wangxiaoming", PinyinUtils.getPinyin("王小明"));
        // Surname readings apply to the first character of a name.
        assertEquals("zengguofan", PinyinUtils.toPinyin("曾国藩"));
        // As the first character, 单 reads shan rather than its common reading dan.
        assertEquals("shantianfang", PinyinUtils.toPinyin("单田芳"));
        // Tone marks and the umlaut are dropped.
        assertEquals("lubu", PinyinUtils.toPinyin("吕布"));
    }

    @Test
    public void otherCharactersAreKept() {
        // Latin letters, case and the space pass through as they are, and only 李 becomes li.
        assertEquals("Tom li", PinyinUtils.toPinyin("Tom 李"));
        assertEquals("138", PinyinUtils.toPinyin("138"));
        assertEquals("", PinyinUtils.toPinyin(""));
        // null gives an empty string rather than null.
        assertEquals("", PinyinUtils.toPinyin(null));
    }

    @Test
    public void lettersSortAlphabeticallyWithHashLast() {
        List<CustomerListBean> list = new ArrayList<>();
        for (String letter : new String[]{"#", "Z", "A", "#", "L", "A"}) {
            CustomerListBean bean = new CustomerListBean();
            bean.setSortLetters(letter);
            // The name is the letter plus its input position, so the inputs are #0, Z1, A2, #3, L4
            // and A5, which lets the result show the order.
            bean.setClientName(letter + list.size());
            list.add(bean);
        }
        // Collections.sort is a stable sort, so beans that the comparator finds equal keep their
        // input order, which gives A2 before A5 and #0 before #3.
        Collections.sort(list, new CustomerSortComparator());
        List<String> names = new ArrayList<>();
        for (CustomerListBean bean : list) {
            names.add(bean.getClientName());
        }
        // Equal letters keep their input order.
        assertEquals(Arrays.asList("A2", "A5", "L4", "Z1", "#0", "#3"), names);
    }
}
