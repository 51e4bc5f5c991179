/*
 * Binds and unbinds a company for an account that is signed in. fill starts BindCompanyActivity,
 * marks it as the top activity through onTop, lets it settle and fills in the name and company
 * number; click taps a view and then runs the looper. A known number brings up a confirmation
 * dialog that names the company, and confirming it finishes the screen with RESULT_OK and stores
 * the company name. An empty number is refused by the screen itself, and an unknown one is refused
 * by the server with no dialog shown. The unbind test binds through the API first, then starts
 * UnbindCompanyActivity with the company and store extras the account now holds.
 */
package com.zenvolia.fbb.module.acount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.util.AccountUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Binding a company (BindCompanyActivity) and unbinding it (UnbindCompanyActivity). */
@RunWith(RobolectricTestRunner.class)
public class CompanyBindingTest {

    private static final String PHONE = "13800000012";
    private static final String COMPANY = "珠海安居房产经纪有限公司";

    @Before
    public void setUp() {
        AppDriver.server().reset();
        AppDriver.signIn(PHONE);
        AppDriver.syncOptionFiles();
    }

    @Test
    public void knownCompanyIsBoundAfterConfirmation() {
        BindCompanyActivity activity = fill("张三", "ZH0001");
        click(activity, R.id.tv_save);
        // The server answer for ZH0001 arrives later, so the test waits for the dialog, whose text
        // must name the company.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(AppDriver.visibleText(activity).contains(COMPANY));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The bound company name ends up in the saved account.
        assertEquals(COMPANY, AccountUtils.getCompanyName(activity));
    }

    @Test
    public void emptyOrUnknownCompanyNumberIsRefused() {
        BindCompanyActivity activity = fill("张三", "");
        // The save button is disabled while the number is empty, but performClick still calls its
        // listener, which answers with the input_agent_company_number toast.
        assertFalse(activity.findViewById(R.id.tv_save).isEnabled());
        click(activity, R.id.tv_save);
        assertEquals(activity.getString(R.string.input_agent_company_number), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_agent_company_number)).setText("XX9999");
        click(activity, R.id.tv_save);
        // An unknown number gets the server's refusal as a toast, and no confirmation dialog is
        // opened.
        AppDriver.waitFor(() -> "经纪公司编号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    @Test
    public void companyIsUnboundAfterConfirmation() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", AccountUtils.getUserId(RuntimeEnvironment.getApplication()));
        params.put("comNumber", "ZH0001");
        params.put("userName", "张三");
        // Binds through the API and saves the account that comes back, so AccountUtils has the
        // store name and id to pass as extras.
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), ApiClient.getService().bindCompany(params).blockingFirst().getData());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnbindCompanyActivity.class);
        intent.putExtra("key_company_name", COMPANY);
        intent.putExtra("key_store_name", AccountUtils.getStoreName(RuntimeEnvironment.getApplication()));
        intent.putExtra("key_store_id", AccountUtils.getStoreId(RuntimeEnvironment.getApplication()));
        UnbindCompanyActivity activity = AppDriver.start(intent);
        click(activity, R.id.tv_confirm);
        // Tapping confirm opens an AlertDialog, and its positive button carries out the unbinding.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.unbind_company_success), ShadowToast.getTextOfLatestToast());
        // After unbinding, the stored company id is an empty string.
        assertEquals("", AccountUtils.getCompanyId(activity));
    }

    private BindCompanyActivity fill(String name, String number) {
        BindCompanyActivity activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), BindCompanyActivity.class));
        onTop(activity);
        // Lets the screen's start-up work run before the fields are filled in.
        AppDriver.settle(200);
        ((EditText) activity.findViewById(R.id.et_real_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_agent_company_number)).setText(number);
        return activity;
    }

    /** Tells the activity manager this activity is on top, as the phone would (the app toasts server refusals only then). */
    private static void onTop(Activity activity) {
        // A single running task whose top activity is this one is all that the shadow activity
        // manager reports.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Taps a view, then lets the main looper run (ButterKnife re-arms its clicks on it). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.settle(0);
    }
}
