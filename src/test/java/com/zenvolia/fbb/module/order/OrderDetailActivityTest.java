/*
 * Drives the order detail screen for an order reported with a masked phone and checks its rows,
 * the phone-completion dialog, a push that follows arrival and signing, and how the picture viewer
 * reacts to a sign-in event. setUp resets the server, signs in, reports the order, passes its id
 * under key_order_id and waits until the building name is shown, so every test starts from loaded
 * details. The last two tests build DealProcessView and OrderProgressView directly, measure and
 * lay them out, and draw them into a Recorder canvas. That canvas keeps labels, circle centres and
 * circle colours in place of pixels, so the tests assert on what was drawn.
 */
package com.zenvolia.fbb.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.ImageDetailMultiActivity;
import com.zenvolia.fbb.entity.event.SignOrBindEvent;
import com.zenvolia.fbb.entity.remote.FindOrderDetailNew;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.receiver.JPushNewReceiver;
import com.zenvolia.fbb.widget.customview.DealProcessView;
import com.zenvolia.fbb.widget.customview.OrderProgressView;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An order reported with a masked phone: its info, pictures and dynamics, and completing the phone. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private OrderDetailActivity screen;

    @Before
    public void setUp() {
        AppDriver.server().reset();
        Broker.signIn("13800138003");
        String orderId = Broker.report("1001", "陈先生", "139****5678");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("key_order_id", orderId);
        screen = AppDriver.start(intent);
        // The details load after the screen starts; waiting on the building name keeps the tests
        // from reading empty views.
        AppDriver.waitFor(() -> "海澜湾花园".contentEquals(((TextView) screen.findViewById(R.id.tv_building_name)).getText()));
    }

    @After
    public void tearDown() {
        AppDriver.settle(50);
    }

    @Test
    public void showsTheOrderAndCompletesThePhone() {
        RecyclerView dynamics = screen.findViewById(R.id.rv_customer_dynamic);
        AppDriver.waitFor(() -> dynamics.getAdapter() != null && dynamics.getChildCount() > 0);
        TextView way = dynamics.getChildAt(0).findViewById(R.id.tv_normal_follow_type);
        // The first dynamics row's follow type must be the order-dynamics label in the
        // normal_follow_type_plus format.
        assertEquals(screen.getString(R.string.normal_follow_type_plus, "订单动态"), way.getText().toString());
        RecyclerView report = screen.findViewById(R.id.rv_report_info);
        assertTrue(report.getAdapter().getItemCount() > 0);
        // The phone stays shown masked, as it was reported.
        assertTrue(AppDriver.visibleText(screen).contains("139****5678"));

        // Four digits are accepted and answered with the success toast.
        completePhone("1234");
        AppDriver.waitFor(() -> screen.getString(R.string.complete_customer_phone_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theWrongNumberOfDigitsIsRefused() {
        // Three digits are refused; the refusal toast is already the latest once completePhone has
        // settled, so no wait is needed.
        completePhone("123");
        assertEquals(screen.getString(R.string.please_complete_customer_phone), ShadowToast.getTextOfLatestToast());
    }

    /** The reported order on screen is visited and signed; the push that follows shows its deal rows. */
    @Test
    public void aDealPushShowsTheDealRows() {
        // The same id setUp put into the intent.
        String orderId = screen.getIntent().getStringExtra("key_order_id");
        Map<String, Object> arrive = new HashMap<>();
        arrive.put("orderId", orderId);
        // Each call blocks until answered, so the server holds the arrival and the record before
        // the push asks the screen to show them.
        ApiClient.getService().arrive(arrive).blockingFirst();
        Map<String, String> sign = new HashMap<>();
        sign.put("orderId", orderId);
        // recordType 5 with a room number is the record the test's comment calls signing.
        sign.put("recordType", "5");
        sign.put("bookRoom", "1201");
        ApiClient.getService().orderRecordApply(sign).blockingFirst();
        // The push service registers as the welcome screen's accepted agreement makes it do.
        JCollectionAuth.setAuth(RuntimeEnvironment.getApplication(), true);
        JPushInterface.init(RuntimeEnvironment.getApplication());
        NotificationMessage push = new NotificationMessage();
        // The extras carry push type 2 and the id of the order on screen, tying the push to this
        // order.
        push.notificationExtras = "{\"pushParams\":{\"pushType\":2,\"pushData\":{\"type\":\"orderDetail\",\"orderId\":\"" + orderId + "\"}}}";
        // The assert fails the test if the notification is not sent to JPushNewReceiver.
        assertTrue(standin.PushService.sendNotification(RuntimeEnvironment.getApplication(), JPushNewReceiver.class, push));
        RecyclerView deal = screen.findViewById(R.id.rv_deal_info);
        // Waits for deal rows and for their container to be shown, since both change only after
        // the push is handled.
        AppDriver.waitFor(() -> deal.getAdapter().getItemCount() > 0 && screen.findViewById(R.id.ll_deal_info).isShown());
        AppDriver.settle(200);
        assertTrue(deal.isShown());
        DealProcessView<?> progress = screen.findViewById(R.id.deal_process_view);
        // Three step labels, with progress at 1.
        assertEquals(Arrays.asList("认购", "签约", "回款"), progress.getProgressTextList());
        assertEquals(1, progress.getCurrentProgress());
    }

    /** The order's pictures, reloaded by a sign-in elsewhere, keep one tab a group. */
    @Test
    public void orderPicturesReloadedKeepOneTabAGroup() {
        // Points the picture URLs at the local test server's port, so loading them reaches it.
        String cdn = "http://127.0.0.1:" + AppDriver.server().port() + "/cdn.com/files/";
        FindOrderDetailNew.OrderRecordPicsBean pics = new FindOrderDetailNew.OrderRecordPicsBean();
        // Two ID-card URLs joined by a comma plus one report picture make two picture groups,
        // hence the two tabs waited for below.
        pics.setIdCardPic(cdn + "id_front.png," + cdn + "id_back.png");
        pics.setReportOrderPic(cdn + "report.png");
        Intent intent = new Intent(screen, ImageDetailMultiActivity.class).putExtra("key_order_record_pic_bean", pics);
        ImageDetailMultiActivity pictures = AppDriver.start(intent);
        RadioGroup tabs = pictures.findViewById(R.id.rd_image_type);
        AppDriver.waitFor(() -> tabs.getChildCount() == 2);
        // The sign-in event makes the viewer reload; after it there must still be two tabs, one
        // per group, with none added again.
        EventBus.getDefault().post(new SignOrBindEvent());
        AppDriver.settle(300);
        assertEquals(2, tabs.getChildCount());
    }

    /** A deal progress with one step draws it at the start; one whose steps change takes its new width. */
    @Test
    public void dealProgressDrawsOneStepAndFollowsANewStepCount() {
        DealProcessView<Option> one = new DealProcessView<>(screen);
        one.setProgressTextList(steps("认购"));
        // Exactly 700 px wide with height left to the view.
        one.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        one.layout(0, 0, one.getMeasuredWidth(), one.getMeasuredHeight());
        Recorder canvas = new Recorder();
        one.draw(canvas);
        assertEquals(1, canvas.circleX.size());
        // With a single step the lone circle's centre must still be a number, not NaN.
        assertFalse(Float.isNaN(canvas.circleX.get(0)));

        DealProcessView<Option> wrapped = new DealProcessView<>(screen);
        FrameLayout box = new FrameLayout(screen);
        box.addView(wrapped, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added to the screen so that later list changes go through real measure and layout
        // passes.
        screen.addContentView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wrapped.setProgressTextList(steps("认购", "签约"));
        AppDriver.settle(100);
        int twoSteps = wrapped.getWidth();
        wrapped.setProgressTextList(steps("认购", "签约", "按揭放款", "回款"));
        AppDriver.settle(100);
        // Four steps must lay out wider than two.
        assertTrue(wrapped.getWidth() > twoSteps);
        // The laid-out width must match the new measure, so the list change led to a fresh layout.
        assertEquals(wrapped.getMeasuredWidth(), wrapped.getWidth());
    }

    /** An order progress drawn without labels, with fewer labels than steps, or in its own colours. */
    @Test
    public void orderProgressDrawsWithMissingLabelsAndInTheColoursItIsGiven() {
        OrderProgressView noLabels = new OrderProgressView(screen, Robolectric.buildAttributeSet().build());
        // With no attributes the view draws four steps.
        assertEquals(4, draw(noLabels).circleColors.size());
        OrderProgressView inCode = new OrderProgressView(screen);
        inCode.setStepNumber(3);
        // Set in code, the step count gives three circles.
        assertEquals(3, draw(inCode).circleColors.size());
        OrderProgressView twoLabels = new OrderProgressView(screen, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.opv_stepLabels, "@array/gender").build());
        // The gender array gives two labels for the default four steps; all four circles are still
        // drawn, and the first two texts are the array's entries.
        Recorder labelled = draw(twoLabels);
        assertEquals(4, labelled.circleColors.size());
        assertEquals(Arrays.asList(screen.getResources().getStringArray(R.array.gender)), labelled.texts.subList(0, 2));

        OrderProgressView coloured = new OrderProgressView(screen, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.opv_doneStepColor, "#ff0000")
                .addAttribute(R.attr.opv_todoStepColor, "#0000ff")
                .addAttribute(R.attr.opv_currentStep, "1").build());
        List<Integer> colours = draw(coloured).circleColors;
        // With step 1 current, step 0 takes the done colour and steps 2 and 3 the to-do colour;
        // the current step's colour is not checked.
        assertEquals(Arrays.asList(Color.RED, Color.BLUE, Color.BLUE), Arrays.asList(colours.get(0), colours.get(2), colours.get(3)));
    }

    /**
     * Each step is an Option carrying only its label.
     */
    private static List<Option> steps(String... names) {
        List<Option> steps = new ArrayList<>();
        for (String name : names) {
            Option step = new Option();
            step.setOptionContent(name);
            steps.add(step);
        }
        return steps;
    }

    /**
     * Wrap-content params and unspecified specs let the view pick its own size before it is laid
     * out at that size and drawn.
     */
    private static Recorder draw(View view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Recorder canvas = new Recorder();
        view.draw(canvas);
        return canvas;
    }

    /** Keeps what a view draws: each label and each circle's centre and colour. */
    private static class Recorder extends Canvas {
        final List<String> texts = new ArrayList<>();
        /**
         * Only the centre x is kept, the coordinate the tests check.
         */
        final List<Float> circleX = new ArrayList<>();
        final List<Integer> circleColors = new ArrayList<>();

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            circleX.add(cx);
            circleColors.add(paint.getColor());
        }
    }

    private void completePhone(String digits) {
        // tv_positive opens the dialog that takes the phone's missing digits.
        screen.findViewById(R.id.tv_positive).performClick();
        AppDriver.settle(50);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText(digits);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Gives the confirm handler time to show its toast before callers read it.
        AppDriver.settle(200);
    }
}
