/*
 * Keeps the signed-in account as one Gson JSON string under "sp_key_user_info" in the
 * "fbb_share_data" store through SpUtils, and answers every account question by reading that
 * string back. saveAccount writes the JSON and sets the "is_sign_in_new" flag. Each getter calls
 * getAccount, which parses the stored string anew on every call, so nothing is cached and a save
 * is seen by the next read. When no account is stored or it lacks user info, the boolean checks
 * give false, the string getters give "" and getTokenOverdueTime gives -1. clearAccount wipes the
 * whole store and the local customer list together.
 */
package com.zenvolia.fbb.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenvolia.fbb.database.CustomerListStore;
import com.zenvolia.fbb.entity.remote.AccountBean;
import com.google.gson.Gson;

/**
 * 账号相关工具类
 */
public class AccountUtils {
    /**
     * 是否启用佣金管理
     */
    public static boolean isEnableCommission(Context context) {
        AccountBean accountBean = getAccount(context);
        // False when nothing is saved or the user info is missing, so callers need no null checks
        // of their own; the other getters below follow the same guard.
        return accountBean != null
                && accountBean.getUserInfo() != null
                && accountBean.getUserInfo().isEnableCommission();
    }

    /**
     * 是否启用门店计费
     *
     * @return false-不启用门店计费
     * true-启用门店计费
     */
    public static boolean isStoreCharge(Context context) {
        AccountBean accountBean = getAccount(context);
        return accountBean != null
                && accountBean.getUserInfo() != null
                && accountBean.getUserInfo().isStoreCharge();
    }


    /**
     * 企业是否启用计费
     *
     * @return false-不启用计费
     * true-启用计费
     */
    public static boolean isCompanyCharge(Context context) {
        AccountBean accountBean = getAccount(context);
        return accountBean != null && accountBean.getUserInfo() != null && accountBean.getUserInfo().isCompanyCharge();
    }


    /**
     * 保存账号
     */
    public static void saveAccount(Context context, AccountBean accountBean) {
        Gson gson = new Gson();
        // The flag and the JSON go into the same store, so clearAccount removes both together.
        SpUtils.putValue(context, "fbb_share_data", "is_sign_in_new", true);
        // The whole bean, token fields included, is stored as one string, and getAccount reads it
        // back.
        SpUtils.putValue(context, "fbb_share_data", "sp_key_user_info", gson.toJson(accountBean, AccountBean.class));
    }

    /**
     * 保存账号时置为 true 的登录标记
     */
    public static boolean isSignedInNew(Context context) {
        // Defaults to false when nothing was saved; in this class only saveAccount sets it to
        // true, and clearAccount removes it.
        return (boolean) SpUtils.getValue(context, "fbb_share_data", "is_sign_in_new", false);
    }

    /**
     * 获取账号
     *
     * @return 账号
     */
    public static AccountBean getAccount(Context context) {
        Gson gson = new Gson();
        String userInfo = (String) SpUtils.getValue(context, "fbb_share_data", "sp_key_user_info", "");
        // A missing or empty value means no account. Otherwise Gson builds a new AccountBean on
        // each call, so changing a returned object does not alter what is stored until saveAccount
        // runs again.
        if (!TextUtils.isEmpty(userInfo)) {
            return gson.fromJson(userInfo, AccountBean.class);
        } else {
            return null;
        }
    }

    public static String getUserId(Context context) {
        AccountBean accountBean = getAccount(context);
        return accountBean != null && accountBean.getUserInfo() != null ? accountBean.getUserInfo().getId() : "";
    }

    public static String getTokenId(Context context) {
        AccountBean accountBean = getAccount(context);
        return accountBean != null && accountBean.getUserInfo() != null ? accountBean.getUserInfo().getTokenId() : "";
    }

    public static String getUserStatus(Context context) {
        AccountBean accountBean = getAccount(context);
        return accountBean != null && accountBean.getUserInfo() != null ? accountBean.getUserInfo().getUserStatus() : "";
    }

    public static String getLogo(Context context) {
        AccountBean accountBean = getAccount(context);
        return accountBean != null && accountBean.getUserInfo() != null ? accountBean.getUserInfo().getLogo() : "";
    }

    public static String getUserName(Context context) {
        AccountBean accountBean = getAccount(context);
        return accountBean != null && accountBean.getUserInfo() != null ? accountBean.getUserInfo().getUserName() : "";
    }

    /**
     * 显示名：用户名，没有用户名时为手机号
     */
    public static String getDisplayName(Context context) {
        String userName = getUserName(context);
        // A null user name counts as empty too, so the tel is shown instead.
        return TextUtils.isEmpty(userName) ? getTel(context) : userName;
    }

    public static String getSex(Context context) {
        AccountBean accountBean = getAccount(context);
        return accountBean != null && accountBean.getUserInfo() != null ? accountBean.getUserInfo().getSex() : "";
    }

    public static String getSignature(Context context) {
        AccountBean accountBean = getAccount(context);
        return accountBean != null && accountBean.getUserInfo() != null ? accountBean.getUserInfo().getSignature() : "";
    }

    public static String getTel(Context context) {
        AccountBean accountBean = getAccount(context);
        return accountBean != null && accountBean.getUserInfo() != null ? accountBean.getUserInfo().getTel() : "";
    }

    public static String getAreaCode(Context context) {
        AccountBean accountBean = getAccount(context);
        return accountBean != null && accountBean.getUserInfo() != null ? accountBean.getUserInfo().getAreaCode() : "";
    }

    public static String getCityName(Context context) {
        AccountBean accountBean = getAccount(context);
        return accountBean != null && accountBean.getUserInfo() != null ? accountBean.getUserInfo().getCityName() : "";
    }

    public static String getContactTel(Context context) {
        AccountBean accountBean = getAccount(context);
        // Reads the same tel field as getTel, so both methods return the same value.
        return accountBean != null && accountBean.getUserInfo() != null ? accountBean.getUserInfo().getTel() : "";
    }

    public static String getCompanyId(Context context) {
        AccountBean accountBean = getAccount(context);
        return accountBean != null && accountBean.getUserInfo() != null ? accountBean.getUserInfo().getCompanyId() : "";
    }


    public static String getCompanyName(Context context) {
        AccountBean accountBean = getAccount(context);
        return accountBean != null && accountBean.getUserInfo() != null ? accountBean.getUserInfo().getCompanyName() : "";
    }

    public static String getStoreId(Context context) {
        AccountBean accountBean = getAccount(context);
        return accountBean != null && accountBean.getUserInfo() != null ? accountBean.getUserInfo().getStoreId() : "";
    }


    public static String getStoreName(Context context) {
        AccountBean accountBean = getAccount(context);
        return accountBean != null && accountBean.getUserInfo() != null ? accountBean.getUserInfo().getStoreName() : "";
    }


    public static String getStoreNum(Context context) {
        AccountBean accountBean = getAccount(context);
        return accountBean != null && accountBean.getUserInfo() != null ? accountBean.getUserInfo().getStoreNum() : "";
    }

    public static String getWechatCode(Context context) {
        // Read from its own key, not from the saved account JSON. Nothing in this class writes it,
        // but clearAccount removes it with the rest of the store.
        return (String) SpUtils.getValue(context, "fbb_share_data", "key_wechat_code", "");
    }

    public static boolean isUserActive(Context context) {
        // Only the exact status string "1" counts as active; with no account the status is "",
        // which gives false.
        return getUserStatus(context).equals("1");
    }

    public static Long getTokenOverdueTime(Context context) {
        AccountBean accountBean = getAccount(context);
        if (accountBean != null && accountBean.getUserInfo() != null) {
            // The guard checks the user info, but the time is taken from the account bean itself.
            return accountBean.getTokenOverdueTime();
        }
        // -1 tells callers that no account is stored.
        return -1L;
    }

    public static boolean hasWechatQrCodePic(Context context) {
        AccountBean accountBean = getAccount(context);
        return accountBean != null && accountBean.getUserInfo() != null && accountBean.getUserInfo().isHasWechatQrCodePic();
    }

    public static String getWechatQrCodePic(Context context) {
        AccountBean accountBean = getAccount(context);
        return accountBean != null && accountBean.getUserInfo() != null ? accountBean.getUserInfo().getWechatQrCodePic() : "";
    }

    /**
     * 清除账号
     */
    public static void clearAccount(Context context) {
        // Clears every key in "fbb_share_data", not only the account keys, so the sign-in flag and
        // the WeChat code are removed too.
        SpUtils.clear(context, "fbb_share_data");
        // Also deletes all locally stored customers, which ContactUtils.filterCustomersByTel
        // reads.
        CustomerListStore.deleteAll();
    }
}
