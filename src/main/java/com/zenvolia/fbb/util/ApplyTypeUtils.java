package com.zenvolia.fbb.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.zenvolia.fbb.R;

/**
 * Labels, colours and icons of orders and their applications. Apply types, record types and
 * the tabs of "my applications" share one numbering: 2 visit, 3 pre-pay, 4 subscription,
 * 5 contract; tab 0 is "all".
 */
public class ApplyTypeUtils {

    /**
     * The phone with its country code, e.g. "852-1234"; see
     * {@link FormatUtils#formatPhoneNumber(String, String)}.
     */
    public static String formatPhone(String countryCode, String phone) {
        return FormatUtils.formatPhoneNumber(countryCode, phone);
    }

    /**
     * The colour of an audit result (isPass); see {@link FormatUtils#getApplyStatusColor(int)}.
     */
    public static int getStatusColor(int isPass) {
        return FormatUtils.getApplyStatusColor(isPass);
    }

    /**
     * The icon of an audit result: 0 waiting, 1 passed, anything else refused.
     */
    public static int getStatusIcon(int isPass) {
        switch (isPass) {
            case 0:
                return R.drawable.ic_apply_ico_audit;
            case 1:
                return R.drawable.ic_apply_ico_pass;
            default:
                return R.drawable.ic_fbb_form_fail_grey;
        }
    }

    /**
     * The default avatar of a gender; see {@link FormatUtils#getGenderIcon(String)}.
     */
    public static int getGenderAvatar(String gender) {
        return FormatUtils.getGenderIcon(gender);
    }

    public static String getApplyTypeName(int applyType) {
        int resId;
        switch (applyType) {
            case 3:
                resId = R.string.title_prepay_apply;
                break;
            case 4:
                resId = R.string.title_subscribe_apply;
                break;
            case 5:
                resId = R.string.title_sign_contract_apply;
                break;
            default:
                resId = R.string.title_visit_apply;
                break;
        }
        return AppUtils.getContext().getString(resId);
    }

    /**
     * The recordType query value of a tab or apply type: "" for 0 (all), otherwise the number.
     */
    public static String getRecordType(int applyType) {
        return applyType == 0 ? "" : String.valueOf(applyType);
    }

    public static int getTabIndex(int applyType) {
        return applyType;
    }

    /**
     * The orderStatus query value of a "my orders" tab: "" for tab 0 (all), status n - 1 for
     * tab n.
     */
    public static String getOrderStatus(int tabIndex) {
        return tabIndex == 0 ? "" : String.valueOf(tabIndex - 1);
    }

    /**
     * The title of the partial amount (deposit or first payment). It is also the toast when
     * the amount is missing.
     */
    public static int getAmountPartTitle(int applyType) {
        return applyType == 5 ? R.string.apply_sign_contract_amount_part : R.string.subscribe_amount_part;
    }

    public static int getAmountTotalTitle(int applyType) {
        switch (applyType) {
            case 3:
                return R.string.apply_prepay_amount;
            case 5:
                return R.string.apply_sign_contract_amount_total;
            default:
                return R.string.subscribe_amount_total;
        }
    }

    public static int getRealTimeTitle(int applyType) {
        switch (applyType) {
            case 3:
                return R.string.apply_pre_pay_time;
            case 5:
                return R.string.apply_sign_contract_time;
            default:
                return R.string.subscribe_real_time;
        }
    }

    public static int getRoomNumberTitle(int applyType) {
        return R.string.room_number;
    }

    /**
     * bookRoom is written as building, unit and room numbers each followed by its suffix
     * (R.string.building, unit, room), any of them left out; these read the parts back, "" for
     * a part that is not there.
     */
    public static String getBuildingNumber(String bookRoom) {
        return splitBookRoom(bookRoom)[0];
    }

    public static String getUnitNumber(String bookRoom) {
        return splitBookRoom(bookRoom)[1];
    }

    public static String getRoomNumber(String bookRoom) {
        return splitBookRoom(bookRoom)[2];
    }

    /**
     * The vector icon of an order message by record type.
     */
    public static int getRecordIcon(int recordType) {
        switch (recordType) {
            case 2:
                return R.drawable.ic_record_visit;
            case 3:
                return R.drawable.ic_record_prepay;
            case 4:
                return R.drawable.ic_record_subscribe;
            case 5:
                return R.drawable.ic_record_sign_contract;
            default:
                return R.drawable.ic_record_report;
        }
    }

    public static boolean isRead(String isRead) {
        return "1".equals(isRead);
    }

    /**
     * The text with the first occurrence of marker drawn as the icon iconRes.
     */
    public static SpannableStringBuilder applyIconType(Context context, String text, String marker, int iconRes) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int start = text.indexOf(marker);
        if (start >= 0) {
            ssb.setSpan(new ImageSpan(context, iconRes, ImageSpan.ALIGN_BASELINE), start, start + marker.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    private static String[] splitBookRoom(String bookRoom) {
        Context context = AppUtils.getContext();
        String[] suffixes = {context.getString(R.string.building), context.getString(R.string.unit),
                context.getString(R.string.room)};
        String[] parts = {"", "", ""};
        String rest = bookRoom == null ? "" : bookRoom;
        for (int i = 0; i < suffixes.length; i++) {
            int end = rest.indexOf(suffixes[i]);
            if (end >= 0) {
                parts[i] = rest.substring(0, end);
                rest = rest.substring(end + suffixes[i].length());
            }
        }
        return parts;
    }
}
