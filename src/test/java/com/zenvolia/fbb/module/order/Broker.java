package com.zenvolia.fbb.module.order;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.entity.remote.HttpResult;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.AppUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.entity.remote.ReportCustomerRequestBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A signed-in broker of a company, with the options files synced, as the app makes one. */
final class Broker {

    private Broker() {
    }

    /** Syncs the options files, logs in with the SMS code, binds company ZH0001 and saves the account. */
    static void signIn(String phone) {
        AppDriver.syncOptionFiles();
        AppDriver.settle(300);

        AppDriver.signIn(phone);
        AppDriver.bindCompany("ZH0001", "王经纪");
    }

    /** Reports one customer to one building for tomorrow through the app's API; returns the order id. */
    static String report(String buildingId, String name, String phone) {
        ReportCustomerRequestBean.ClientFormsBean client = new ReportCustomerRequestBean.ClientFormsBean();
        client.setClientName(name);
        client.setClientGender("1");
        client.setClientTelType("86");
        client.setClientTel(phone);
        client.setArrivalNumber("1");
        ReportCustomerRequestBean.BuildingFormsBean building = new ReportCustomerRequestBean.BuildingFormsBean();
        building.setBuildingId(buildingId);
        building.setPlanArriveTime(System.currentTimeMillis() + 86_400_000L);
        ReportCustomerRequestBean request = new ReportCustomerRequestBean();
        request.setClientForms(Collections.singletonList(client));
        request.setBuildingForms(Collections.singletonList(building));
        Context app = RuntimeEnvironment.getApplication();
        Map<String, Object> query = new HashMap<>();
        query.put("tokenId", AccountUtils.getTokenId(app));
        query.put("languageType", LanguageUtils.getLanguageType(app));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), AppUtils.toJson(request));
        return ok(ApiClient.getService().reportClientOrderMulti(query, body).blockingFirst()).getOrderIds().get(0);
    }

    private static <T> T ok(HttpResult<T> result) {
        if (result.getResult() != 0) throw new AssertionError(result.getDesc());
        return result.getData();
    }

    /** Clicks the shown view with this text in the latest dialog (the pickers' buttons have no id). */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no " + text + " in the dialog");
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
