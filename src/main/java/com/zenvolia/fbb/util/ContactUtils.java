package com.zenvolia.fbb.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.zenvolia.fbb.database.CustomerListStore;
import com.zenvolia.fbb.entity.remote.CustomerListBean;
import com.zenvolia.fbb.entity.remote.TelRuleListBean;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils {
    public List<CustomerListBean> getContacts(Context context) {
        List<CustomerListBean> contacts = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

        if (null != cursor) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String telNumber = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.NUMBER)).replace("-", "").replace(" ", "");

                CustomerListBean temp = new CustomerListBean();
                temp.setClientName(name);
                temp.setClientTel(telNumber);
                contacts.add(temp);
            }
            cursor.close();
        }
        return contacts;
    }

    public static ArrayList<CustomerListBean> filterCustomersByTel(Context context, String currentNumber, TelRuleListBean r, boolean isEdit) {
        if (r == null)
            return new ArrayList<>();
        int one = r.getFrontLength();
        int two = r.getMiddleLength();
        ArrayList<CustomerListBean> relatedCustomers = new ArrayList<>();
        if (CustomerListStore.loadAll().size() != 0) {
            ArrayList<CustomerListBean> allCustomerLists = new ArrayList<>(CustomerListStore.loadAll());
            for (CustomerListBean currentCustomerList : allCustomerLists) {
                if (r.getPhoneType().equals(currentCustomerList.getClientTelType())) {
                    if (isEdit) {
                        if (currentCustomerList.getClientTel().equals(currentNumber))
                            relatedCustomers.add(currentCustomerList);
                    } else {
                        boolean isOkOne;
                        boolean isOkTwo;
                        int index = one + two;
                        String tel = currentCustomerList.getClientTel();
                        if (tel.length() <= index || currentNumber.length() <= index) {
                            isOkOne = isOkTwo = false;
                        } else {
                            String front = tel.substring(0, one);
                            String back = tel.substring(index);
                            String enterNumberFirst = currentNumber.substring(0, one);
                            String enterNumberSecond = currentNumber.substring(index);
                            isOkOne = front.equals(enterNumberFirst);
                            isOkTwo = back.equals(enterNumberSecond);
                        }
                        if (isOkOne && isOkTwo) {
                            relatedCustomers.add(currentCustomerList);
                        }
                    }
                }
            }
        }
        return relatedCustomers;
    }

    public static String maskPhone(String tel, TelRuleListBean r, boolean isEdit) {
        if (isEdit)
            return tel;
        char[] content = tel.toCharArray();
        if (r != null) {
            int one = r.getFrontLength();
            int two = r.getMiddleLength();
            for (int i = 0; i < content.length; i++) {
                if (i > (one - 1) && i < (one + two)) content[i] = '*';
            }
        }
        return new String(content);
    }

    public static boolean matchesTel(CustomerListBean bean, String currentNumber, TelRuleListBean r, boolean isEdit) {
        if (isEdit) {
            return bean.getClientTel().equals(currentNumber);
        } else {
            if (r == null)
                return false;
            int one = r.getFrontLength();
            int two = r.getMiddleLength();
            if (bean.getClientTel().length() < one + two || currentNumber.length() < one + two)
                return false;
            String front = bean.getClientTel().substring(0, one);
            String enterNumberFirst = currentNumber.substring(0, one);
            if (!front.equals(enterNumberFirst))
                return false;

            String back = bean.getClientTel().substring(one + two);
            String enterNumberSecond = currentNumber.substring(one + two);
            return back.equals(enterNumberSecond);
        }
    }

    public static void dial(Context context, String tel) {
        if (!TextUtils.isEmpty(tel)) {
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
        }
    }
}
