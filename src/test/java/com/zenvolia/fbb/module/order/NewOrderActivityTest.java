/*
 * Drives the order list screen under Robolectric against the server that AppDriver resets before
 * every test. setUp signs a broker in, reports two orders, starts the screen and waits until its
 * list holds both rows. Each test then works only through the UI: the keyword search, the copy and
 * code buttons on a row, and the status and time-range filters. It checks the outcome by waiting
 * on the list adapter, the latest toast, the clipboard or the shown views. Helpers walk the view
 * tree to find the order list and the year wheel of the latest date dialog, and each click is
 * followed by a short settle so queued UI work runs before the next check.
 */
package com.zenvolia.fbb.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.module.order.activity.NewOrderActivity;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.SizeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Managing my orders: search, copy the report format, show the arrival QR (which marks the arrival). */
@RunWith(RobolectricTestRunner.class)
public class NewOrderActivityTest {

    private NewOrderActivity screen;
    /**
     * Found by findList rather than by id; it is the only handle the tests use to read rows and
     * counts.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        // Resetting first keeps orders from an earlier test out of the counts the tests wait for,
        // such as 2, 3 or 1.
        AppDriver.server().reset();
        Broker.signIn("13800138002");
        Broker.report("1001", "陈先生", "13912345678");
        Broker.report("1003", "李女士", "13987654321");
        // Both reports are on the server before the screen starts, so its first load can already
        // show them.
        screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), NewOrderActivity.class));
        list = findList(screen.getWindow().getDecorView());
        // Blocks setUp until the first load has bound at least the two reported rows.
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() >= 2);
    }

    @After
    public void tearDown() {
        // Lets queued UI work run once more before the test ends.
        AppDriver.settle(50);
    }

    @Test
    public void searchCopyAndShowTheArrivalCode() {
        ((EditText) screen.findViewById(R.id.et_keyword)).setText("李女士");
        click(screen.findViewById(R.id.tv_search));
        // The search must narrow two rows to one; the settle after it gives the row time to be
        // laid out so getChildAt(0) returns it.
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 1);
        AppDriver.settle(200);
        View row = list.getChildAt(0);
        assertEquals("金湾航空新城", ((TextView) row.findViewById(R.id.tv_building_name)).getText().toString());

        // The tap must both show the copy toast and put text on the clipboard; the check asks that
        // the first clip item holds the customer's name followed by the title in full-width
        // parentheses.
        click(row.findViewById(R.id.tv_copy));
        AppDriver.waitFor(() -> screen.getString(R.string.copy_report_format_to_clipboard).equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("李女士（女士）"));

        // Taken before the tap so that this value and the time after the wait bracket the moment
        // the code was issued; checking both minute stamps still holds if the minute rolls over in
        // between.
        long asked = System.currentTimeMillis();
        click(row.findViewById(R.id.rl_qr_code));
        ImageView code = screen.findViewById(R.id.qr_code_image);
        AppDriver.waitFor(() -> code.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // The code shows when it expires, not the minute it was issued.
        TextView expiry = screen.findViewById(R.id.tv_expire_date);
        AppDriver.waitFor(() -> expiry.length() > 0);
        for (long issued : new long[]{asked, System.currentTimeMillis()}) {
            assertNotEquals(screen.getString(R.string.expire_date_plus, DateUtils.formatDate(issued, "MM-dd HH:mm")), expiry.getText().toString());
        }
        AppDriver.settle(500);
        // After the 500 settle the image must be laid out at 200 dp, converted to pixels for the
        // test device's density.
        assertEquals(SizeUtils.dpToPx(200f), code.getWidth());
        // Closing the code and searching again reloads the list; its first row must then show the
        // record-type text for type 2, so showing the code has changed the order's stage.
        screen.onBackPressed();
        click(screen.findViewById(R.id.tv_search));
        AppDriver.settle(500);
        String arrived = LocalDataUtils.getRecordTypeText(screen, 2);
        AppDriver.waitFor(() -> arrived.equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_order_process)).getText().toString()));
    }

    @Test
    public void theStatusFilterListsOnlyTheVisitedOrder() {
        java.util.Map<String, Object> arrive = new java.util.HashMap<>();
        arrive.put("orderId", Broker.report("1002", "周先生", "13911112222"));
        // blockingFirst waits for the response, so the third order is already marked arrived when
        // the search reloads.
        com.zenvolia.fbb.network.ApiClient.getService().arrive(arrive).blockingFirst();
        click(screen.findViewById(R.id.tv_search));
        // Three rows: the two from setUp plus the one just reported.
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The first tab of the drop-down menu opens the status list rv_left.
        click(((com.zenvolia.fbb.widget.dropdownmenu.DropDownMenu) screen.findViewById(R.id.dropDownMenu)).getTabMenuLayout().getChildAt(0));
        RecyclerView types = screen.findViewById(R.id.rv_left);
        // The status list is filled after the tab click, so the test waits until it is shown and
        // position 1 has a bound holder.
        AppDriver.waitFor(() -> types.isShown() && types.findViewHolderForAdapterPosition(1) != null);
        assertEquals("到访", ((TextView) types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_text)).getText().toString());
        // Picking the visited status must leave only the order marked arrived above.
        click(types.findViewHolderForAdapterPosition(1).itemView);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 1);
        AppDriver.settle(200);
        assertEquals("周先生", ((TextView) list.getChildAt(0).findViewById(R.id.tv_customer_name)).getText().toString());
    }

    @Test
    public void aCustomTimeRangeListsOnlyTheOrdersReportedInIt() {
        // Read through getData because the adapter's item count can include header, footer or
        // empty views, so an empty result need not give a count of zero.
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> orders = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        // The second tab opens the time-range panel.
        click(((com.zenvolia.fbb.widget.dropdownmenu.DropDownMenu) screen.findViewById(R.id.dropDownMenu)).getTabMenuLayout().getChildAt(1));
        pickYear(R.id.tv_begin_time, -1);
        // With both ends moved one year back, the range lies before today's reports and the list
        // must come back empty.
        pickYear(R.id.tv_end_time, -1);
        click(screen.findViewById(R.id.btn_confirm));
        AppDriver.waitFor(() -> orders.getData().isEmpty());

        // Moving the end one year forward widens the range to take in the setUp reports, so both
        // rows return.
        pickYear(R.id.tv_end_time, 1);
        click(screen.findViewById(R.id.btn_confirm));
        AppDriver.waitFor(() -> orders.getData().size() == 2);
    }

    @Test
    public void aCustomTimeRangeWithoutDatesIsRefused() {
        // Confirming before either date is picked is refused with the select-query-time toast.
        click(screen.findViewById(R.id.btn_confirm));
        assertEquals(screen.getString(R.string.select_query_time), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the date picker of the range field, turns its year wheel by the given years and confirms. */
    private void pickYear(int field, int years) {
        click(screen.findViewById(field));
        // Takes the first NumberPicker in the latest dialog as the year wheel.
        android.widget.NumberPicker year = findWheel(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The listener is invoked directly with old and new values, because setting a
        // NumberPicker's value in code does not notify its listener.
        org.robolectric.Shadows.shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() + years);
        // Confirms by the platform's OK label.
        Broker.clickInDialog(screen.getString(android.R.string.ok));
        AppDriver.settle(50);
    }

    /**
     * Depth-first search returning the first NumberPicker met, or null when the tree has none.
     */
    private static android.widget.NumberPicker findWheel(View view) {
        if (view instanceof android.widget.NumberPicker) return (android.widget.NumberPicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.NumberPicker found = findWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(View view) {
        // A missing view fails as an assertion rather than as a NullPointerException in
        // performClick.
        assertNotNull(view);
        view.performClick();
        AppDriver.settle(50);
    }

    /**
     * Matches only a RecyclerView that already has an adapter and sits directly inside a
     * SwipeRefreshLayout, so lists such as the filter's rv_left are skipped; returns the first
     * match depth-first, or null.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && view.getParent() instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
