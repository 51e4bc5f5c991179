/*
 * Exercises FollowNormalActivity on an order created in setUp, after a broker is signed in and one
 * customer is reported to building 1001. One test posts a note, waits for the editor to finish,
 * and finds the note in OrderDetailActivity's dynamics. It then taps the edit icon, checks that
 * the editor opens prefilled with the note, saves a new text, and checks the success toast and the
 * result code. The other test posts an empty note and expects the fill-remark toast. open() passes
 * the stored order id, and post() types the remark, taps the toolbar action and settles.
 */
package com.zenvolia.fbb.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.module.order.activity.FollowNormalActivity;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Writing a follow-up note on an order, then editing it from the order's dynamics. */
@RunWith(RobolectricTestRunner.class)
public class FollowNormalActivityTest {

    /**
     * The id returned by Broker.report in setUp; both the editor and the detail screen are opened
     * with it.
     */
    private String orderId;

    @Before
    public void setUp() {
        AppDriver.server().reset();
        Broker.signIn("13800138004");
        orderId = Broker.report("1001", "陈先生", "13912345678");
    }

    @After
    public void tearDown() {
        // Gives queued work a short time to run after each test.
        AppDriver.settle(50);
    }

    @Test
    public void writeThenEditANote() {
        FollowNormalActivity note = open();
        post(note, "客户想看三房");
        // The editor finishing after the tap is what shows the note was accepted.
        AppDriver.waitFor(note::isFinishing);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("key_order_id", orderId);
        OrderDetailActivity detail = AppDriver.start(intent);
        RecyclerView dynamics = detail.findViewById(R.id.rv_customer_dynamic);
        // The note counts as shown when it appears either in the whole screen's visible text or in
        // the rows' tv_remark views, whichever happens first.
        AppDriver.waitFor(() -> AppDriver.visibleText(detail).contains("客户想看三房") || textOf(dynamics).contains("客户想看三房"));
        // Taps the edit icon of every attached row that has one; followNext then takes the next
        // activity that was started.
        for (int i = 0; i < dynamics.getChildCount(); i++) {
            if (dynamics.getChildAt(i).findViewById(R.id.iv_edit) != null) dynamics.getChildAt(i).findViewById(R.id.iv_edit).performClick();
        }
        FollowNormalActivity edit = (FollowNormalActivity) AppDriver.followNext();
        // The editor must reopen with the saved note already in the remark field.
        assertEquals("客户想看三房", ((EditText) edit.findViewById(R.id.et_remark)).getText().toString());
        post(edit, "客户想看四房");
        AppDriver.waitFor(() -> edit.getString(R.string.edit_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(14, shadowOf(edit).getResultCode());
    }

    @Test
    public void anEmptyRemarkIsRefused() {
        // post settles before returning, so the refusal toast can be checked right away without a
        // wait.
        post(open(), "");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fill_remark), ShadowToast.getTextOfLatestToast());
    }

    private FollowNormalActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowNormalActivity.class);
        return AppDriver.start(intent.putExtra("key_order_id", orderId));
    }

    private static void post(Activity note, String remark) {
        ((EditText) note.findViewById(R.id.et_remark)).setText(remark);
        // The toolbar menu text view is the save action that submits the remark.
        note.findViewById(R.id.tv_toolbar_menu).performClick();
        AppDriver.settle(100);
    }

    /**
     * Concatenates the tv_remark text of attached rows only; rows that are not laid out contribute
     * nothing.
     */
    private static String textOf(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View remark = list.getChildAt(i).findViewById(R.id.tv_remark);
            if (remark instanceof android.widget.TextView) out.append(((android.widget.TextView) remark).getText());
        }
        return out.toString();
    }
}
