/*
 * Reads phone contacts into customer beans and matches customer numbers against a phone rule.
 * Under the rule, the first frontLength digits and every digit after frontLength + middleLength
 * must agree, while the middle span is ignored. filterCustomersByTel applies this match to each
 * stored customer of the rule's phone type, matchesTel applies it to one bean, and maskPhone hides
 * the same middle span. In edit mode all three use the full number unchanged. dial opens the
 * dialer without placing a call.
 */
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
        // The phone-number table has one row per number, so a contact with two numbers becomes two
        // entries.
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

        if (null != cursor) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                // Dashes and spaces are removed so numbers compare digit by digit; for example,
                // "138-1234 5678" becomes "13812345678".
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

    public static ArrayList<CustomerListBean> filterCustomersByTel(Context context, String currentNumber, TelRuleListBean telRule, boolean isEdit) {
        // Without a rule, nothing matches.
        if (telRule == null)
            return new ArrayList<>();
        int frontLength = telRule.getFrontLength();
        int middleLength = telRule.getMiddleLength();
        ArrayList<CustomerListBean> relatedCustomers = new ArrayList<>();
        if (CustomerListStore.loadAll().size() != 0) {
            ArrayList<CustomerListBean> allCustomerLists = new ArrayList<>(CustomerListStore.loadAll());
            for (CustomerListBean currentCustomerList : allCustomerLists) {
                // Only customers whose tel type equals the rule's phone type are compared.
                if (telRule.getPhoneType().equals(currentCustomerList.getClientTelType())) {
                    if (isEdit) {
                        // In edit mode the full number must match exactly.
                        if (currentCustomerList.getClientTel().equals(currentNumber))
                            relatedCustomers.add(currentCustomerList);
                    } else {
                        boolean frontMatches;
                        boolean backMatches;
                        int backStart = frontLength + middleLength;
                        String tel = currentCustomerList.getClientTel();
                        // If either number is no longer than frontLength + middleLength, it is
                        // treated as not matching rather than cut.
                        if (tel.length() <= backStart || currentNumber.length() <= backStart) {
                            frontMatches = backMatches = false;
                        } else {
                            // Example with frontLength 3 and middleLength 4: for "13812345678" the
                            // front is "138" and the back is "5678". An entered "138****5678"
                            // matches because the middle four characters are not compared.
                            String front = tel.substring(0, frontLength);
                            String back = tel.substring(backStart);
                            String enterNumberFirst = currentNumber.substring(0, frontLength);
                            String enterNumberSecond = currentNumber.substring(backStart);
                            frontMatches = front.equals(enterNumberFirst);
                            backMatches = back.equals(enterNumberSecond);
                        }
                        if (frontMatches && backMatches) {
                            relatedCustomers.add(currentCustomerList);
                        }
                    }
                }
            }
        }
        return relatedCustomers;
    }

    public static String maskPhone(String tel, TelRuleListBean telRule, boolean isEdit) {
        if (isEdit)
            return tel;
        char[] content = tel.toCharArray();
        if (telRule != null) {
            int frontLength = telRule.getFrontLength();
            int middleLength = telRule.getMiddleLength();
            for (int i = 0; i < content.length; i++) {
                // With frontLength 3 and middleLength 4, indices 3 to 6 become '*', so
                // "13812345678" turns into "138****5678". A shorter number is masked only up to
                // its end, and a null rule leaves the number unchanged.
                if (i > (frontLength - 1) && i < (frontLength + middleLength)) content[i] = '*';
            }
        }
        return new String(content);
    }

    public static boolean matchesTel(CustomerListBean bean, String currentNumber, TelRuleListBean telRule, boolean isEdit) {
        if (isEdit) {
            return bean.getClientTel().equals(currentNumber);
        } else {
            if (telRule == null)
                return false;
            int frontLength = telRule.getFrontLength();
            int middleLength = telRule.getMiddleLength();
            // Here a number exactly frontLength + middleLength long still passes, with an empty
            // back part, whereas filterCustomersByTel requires it to be longer.
            if (bean.getClientTel().length() < frontLength + middleLength || currentNumber.length() < frontLength + middleLength)
                return false;
            String front = bean.getClientTel().substring(0, frontLength);
            String enterNumberFirst = currentNumber.substring(0, frontLength);
            // A front mismatch returns early, before the back part is cut.
            if (!front.equals(enterNumberFirst))
                return false;

            String back = bean.getClientTel().substring(frontLength + middleLength);
            String enterNumberSecond = currentNumber.substring(frontLength + middleLength);
            return back.equals(enterNumberSecond);
        }
    }

    public static void dial(Context context, String tel) {
        // An empty or null number is ignored. ACTION_DIAL only fills in the dialer and needs no
        // call permission.
        if (!TextUtils.isEmpty(tel)) {
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
        }
    }
}
