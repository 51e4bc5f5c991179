/*
 * Tests the wallet, withdrawal, transaction record and reward screens against the in-process
 * backend. Each test resets the server and signs in with a bound company. earn reports a customer
 * and marks the arrival through blocking ApiClient calls, which puts a 200 prize into the wallet.
 * Screens are started through AppDriver and polled with waitFor. Server state is checked through
 * the same service and, for one record date, changed by reflection into the server's store.
 * openWithdraw chains WeChat binding, real-name approval and a second withdraw click, so any test
 * that withdraws depends on that order.
 */
package com.zenvolia.fbb.module.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.remote.IncomeRecordBean;
import com.zenvolia.fbb.module.acount.InputRealNameInfoActivity;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.util.AccountUtils;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs of issue 13: wallet balance, withdrawal to WeChat, transaction records and details. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    static {
        // As on a phone, Retrofit hands Call callbacks to the main looper (it looks for the Dalvik VM).
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Used for string lookups and for the shadowed queue of started activities.
     */
    private Application app;

    @Before
    public void setUp() {
        AppDriver.server().reset();
        app = RuntimeEnvironment.getApplication();
        // Each test starts signed in, after the reset above has cleared the server.
        signIn("13800138000");
    }

    @Test
    public void wechatIsBoundWithWechatsReply() {
        WalletActivity wallet = openWallet();
        wallet.findViewById(R.id.btn_withdraw).performClick();
        // With no WeChat bound, the first withdraw attempt is refused with a toast and the bind
        // link is shown.
        AppDriver.waitFor(() -> app.getString(R.string.no_bind_alert).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.tv_bind_wechat).getVisibility());
        // WeChat is installed only now, so the bind click reaches the replayed reply.
        AppDriver.installWechat();
        wallet.findViewById(R.id.tv_bind_wechat).performClick();
        AppDriver.playWechatReply("wx-wallet.1");
        AppDriver.waitFor(() -> app.getString(R.string.bind_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, wallet.findViewById(R.id.tv_bind_wechat).getVisibility());
        // Checks the server's bind flag as well as the hidden bind link.
        assertTrue(ApiClient.getService().checkBindWx(new HashMap<>()).blockingFirst().getData().isFlag());
    }

    @Test
    public void withdrawLowersBalance() {
        earn();
        WalletActivity wallet = openWallet();
        // earn paid 200; the test waits for the balance to load before withdrawing 50.
        AppDriver.waitFor(() -> text(wallet, R.id.tv_money).contains("200"));
        WithdrawActivity withdraw = openWithdraw(wallet);
        type(withdraw, "50");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        AppDriver.waitFor(withdraw::isFinishing);
        assertEquals(app.getString(R.string.withdraw_success), ShadowToast.getTextOfLatestToast());
        AppDriver.waitFor(() -> text(wallet, R.id.tv_money).contains("150"));
        // 200 − 50 = 150 on the server too, compared with a 0.001 tolerance because the value is a
        // double.
        assertEquals(150.0, ApiClient.getService().getMoney().blockingFirst().getData(), 0.001);
    }

    @Test
    public void amountOutsideLimitsIsHeldBackAndARefusedWithdrawalShowsItsReason() {
        earn();
        WithdrawActivity withdraw = openWithdraw(openWallet());
        // 0.5 is refused: the active button is hidden and its disabled twin is shown.
        type(withdraw, "0.5");
        assertEquals(View.GONE, withdraw.findViewById(R.id.btn_withdraw).getVisibility());
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.btn_withdraw_enable).getVisibility());
        type(withdraw, "300");
        // 300 exceeds the 200 balance and is replaced by the balance with two decimals.
        assertEquals("200.00", text(withdraw, R.id.et_money));
        // Three direct withdrawals of 1.0 through the service come before the screen's attempt,
        // which the server then refuses with the reason checked below.
        for (int i = 0; i < 3; i++) {
            Map<String, Object> params = new HashMap<>();
            params.put("amount", 1.0);
            try {
                // execute() runs synchronously, so each withdrawal is done before the next starts;
                // an IOException fails the test.
                ApiClient.getService().withdrawBase(params).execute();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        type(withdraw, "10");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        AppDriver.waitFor(() -> text(withdraw, R.id.tv_failure_reason).contains("今日提现次数已用完"));
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.tv_failure_reason).getVisibility());
        // A refused withdrawal keeps the screen open and shows no success toast.
        assertFalse(withdraw.isFinishing());
        assertFalse(app.getString(R.string.withdraw_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tradeRecordsGroupedByMonthOpenDetail() {
        earn();
        withdrawThroughApp(50);
        // After earn and the withdrawal, both records fall in the current month. Moving one to
        // another day checks that rows are grouped by month, not by day.
        moveFirstRecordToAnotherDayOfItsMonth();
        TradeItemActivity trades = AppDriver.start(new Intent(app, TradeItemActivity.class));
        RecyclerView list = trades.findViewById(R.id.rv_list);
        // A single child means a single month group.
        AppDriver.waitFor(() -> list.getChildCount() == 1);
        View month = list.getChildAt(0);
        // The header is the current year and month, which holds because both records were made
        // just now.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date()), text(month, R.id.tv_time));
        assertTrue(text(month, R.id.tv_income).contains("200"));
        assertTrue(text(month, R.id.tv_withdraw_money).contains("50"));
        RecyclerView rows = month.findViewById(R.id.rv_list);
        // Two rows: the income and the withdrawal.
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(0).performClick();
        Intent next = nextStarted();
        assertEquals(TradeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The clicked row passes its record id as the "id" extra; the first row must match the
        // server's first record.
        assertEquals(records().get(0).getId(), next.getStringExtra("id"));
    }

    @Test
    public void tradeDetailLinksToOrderOnlyWhenItHasOne() {
        earn();
        withdrawThroughApp(50);
        List<IncomeRecordBean> records = records();
        // The first record must be the withdrawal (negative amount) and the second the income
        // (positive), as the sign checks show.
        TradeDetailActivity withdrawal = openDetail(records.get(0).getId());
        AppDriver.waitFor(() -> text(withdrawal, R.id.tv_money).startsWith("-"));
        assertEquals(View.GONE, withdrawal.findViewById(R.id.tv_link_order).getVisibility());
        TradeDetailActivity income = openDetail(records.get(1).getId());
        AppDriver.waitFor(() -> text(income, R.id.tv_money).startsWith("+"));
        // Only the income record, which came from an order, shows the link to that order.
        assertEquals(View.VISIBLE, income.findViewById(R.id.tv_link_order).getVisibility());
        income.findViewById(R.id.tv_link_order).performClick();
        Intent next = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringExtra("key_order_id"));
    }

    @Test
    public void myRewardsListCashAndLotteryCardsOfAnArrival() {
        earn();
        RewardRecordActivity rewards = AppDriver.start(new Intent(app, RewardRecordActivity.class));
        AppDriver.waitFor(() -> AppDriver.visibleText(rewards).contains("到访奖励-海澜湾花园+200.00元"));
        assertTrue(AppDriver.visibleText(rewards).contains("海澜湾花园（李先生）"));
        ((androidx.viewpager.widget.ViewPager) rewards.findViewById(R.id.vp_information)).setCurrentItem(2, false);
        AppDriver.waitFor(() -> AppDriver.visibleText(rewards).contains("活动：经纪人春季带看大赛"));
    }

    @Test
    public void rewardTabsKeepTheirTypeWhenTheScreenIsRecreated() {
        // A controller is used because recreate() is needed. After recreation exactly one tab must
        // show its switch row, so each restored tab keeps its own type.
        ActivityController<RewardRecordActivity> rewards = Robolectric.buildActivity(RewardRecordActivity.class).setup();
        AppDriver.settle(200);
        rewards.recreate();
        AppDriver.settle(200);
        int switchesShown = 0;
        for (Fragment tab : rewards.get().getSupportFragmentManager().getFragments()) {
            if (tab.getView().findViewById(R.id.rl_switch).getVisibility() == View.VISIBLE) switchesShown++;
        }
        assertEquals(1, switchesShown);
    }

    // --- helpers ---

    /** Signs in through the app's SMS-code login, binds the first company and syncs the options files. */
    private void signIn(String phone) {
        AppDriver.signIn(phone);
        AppDriver.bindCompany("ZH0001", "王经纪");
        AppDriver.syncOptionFiles();
    }

    /** Reports a customer to a building with an arrival prize of 200 and marks the arrival: the prize is paid into the wallet. */
    private void earn() {
        // One client and one building, with the planned arrival one hour (3,600,000 ms) after now.
        String json = "{\"clientForms\":[{\"clientName\":\"李先生\",\"clientTel\":\"13900139000\",\"clientTelType\":\"86\",\"clientGender\":\"1\"}],"
                + "\"buildingForms\":[{\"buildingId\":\"1001\",\"planArriveTime\":" + (System.currentTimeMillis() + 3_600_000L) + "}]}";
        Map<String, Object> query = new HashMap<>();
        query.put("tokenId", AccountUtils.getTokenId(app));
        // The first order id from the reply is the one whose arrival is marked.
        String orderId = ApiClient.getService().reportClientOrderMulti(query,
                RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json)).blockingFirst().getData().getOrderIds().get(0);
        Map<String, Object> arrive = new HashMap<>();
        arrive.put("orderId", orderId);
        // Marking the arrival is the step that pays the prize into the wallet.
        ApiClient.getService().arrive(arrive).blockingFirst();
    }

    private WalletActivity openWallet() {
        WalletActivity wallet = AppDriver.start(new Intent(app, WalletActivity.class));
        // Gives the wallet time for its first load.
        AppDriver.settle(200);
        return wallet;
    }

    /** WeChat answers the auth request: the app saves the code and posts the success event, and the wallet binds. */
    private void bindWechat(WalletActivity wallet) {
        AppDriver.playWechatReply("wx_agent_8000");
        // The bind is done when the success toast appears; the settle lets the screen refresh
        // afterwards.
        AppDriver.waitFor(() -> app.getString(R.string.bind_success).equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.settle(300);
    }

    /** Binds WeChat, submits an approved ID card through the real-name form's call and opens the withdrawal screen. */
    private WithdrawActivity openWithdraw(WalletActivity wallet) {
        bindWechat(wallet);
        // Binding leads the wallet to the real-name form. That intent is removed from the queue
        // but not started, and the identity is approved through the service instead.
        assertEquals(InputRealNameInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        Map<String, Object> query = new HashMap<>();
        query.put("tokenId", AccountUtils.getTokenId(app));
        String json = "{\"name\":\"王经纪\",\"credentialsType\":\"1\",\"number\":\"11010519491231002X\",\"frontImgUri\":\"\",\"backImgUri\":\"\"}";
        ApiClient.getService().realNameAuth(query, RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json)).blockingFirst();
        // The second click passes both checks and starts WithdrawActivity.
        wallet.findViewById(R.id.btn_withdraw).performClick();
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = nextStarted();
        assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());
        WithdrawActivity withdraw = AppDriver.start(next);
        // A non-empty limit text shows the limits have loaded, so typed amounts are checked
        // against them.
        AppDriver.waitFor(() -> text(withdraw, R.id.tv_limit).length() > 0);
        return withdraw;
    }

    /** Withdraws through the app's own withdrawal screen. */
    private void withdrawThroughApp(int amount) {
        WithdrawActivity withdraw = openWithdraw(openWallet());
        type(withdraw, String.valueOf(amount));
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        AppDriver.waitFor(withdraw::isFinishing);
    }

    private TradeDetailActivity openDetail(String id) {
        return AppDriver.start(new Intent(app, TradeDetailActivity.class).putExtra("id", id));
    }

    /** Moves the first wallet record on the server to another day of the same month. */
    @SuppressWarnings("unchecked")
    private static void moveFirstRecordToAnotherDayOfItsMonth() {
        try {
            // Reaches the private field "st" of backend.Server and its "transactions" list of
            // maps, whose "time" value is in milliseconds.
            Field st = backend.Server.class.getDeclaredField("st");
            st.setAccessible(true);
            Object store = st.get(AppDriver.server());
            Field transactions = store.getClass().getDeclaredField("transactions");
            transactions.setAccessible(true);
            Map<String, Object> first = ((List<Map<String, Object>>) transactions.get(store)).get(0);
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis((Long) first.get("time"));
            // Every month has days 1 and 2, so the record stays in its month: the 15th moves to
            // the 1st, the 1st moves to the 2nd.
            day.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
            first.put("time", day.getTimeInMillis());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private List<IncomeRecordBean> records() {
        Map<String, Object> page = new HashMap<>();
        page.put("pageNo", 1);
        page.put("pageSize", "10");
        return ApiClient.getService().getMoneyRecord(page).blockingFirst().getData().getList();
    }

    private Intent nextStarted() {
        // Waits for a start that may be posted, then removes that intent from the queue so the
        // next call sees the one after it.
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static void type(Activity activity, String text) {
        EditText field = activity.findViewById(R.id.et_money);
        // The checks right after typing rely on the screen reacting to the text change at once.
        field.setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
