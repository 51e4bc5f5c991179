/*
 * Home-page fragment that shows a grid of function entries together with counters for orders,
 * messages and to-do items. refreshFunctionMenu builds the grid from the user's roles: six entries
 * for everyone, plus three more when the user is store or company in charge. The labels come by
 * index from one of two string arrays. refreshOrderCount fetches counts from the server and
 * updates the order count, the message red dot and the to-do badge on grid item 1. The initData
 * and initListener hooks run these once, and EventBus events plus a result code of 13 rerun them.
 * Grid clicks check login first, and users whose status is "2" are sent to BindCompanyActivity
 * instead of the chosen screen.
 */
package com.zenvolia.fbb.module.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseFragment;
import com.zenvolia.fbb.entity.event.ApplyEvent;
import com.zenvolia.fbb.entity.event.JPushOrderEvent;
import com.zenvolia.fbb.entity.event.RefreshFunctionEvent;
import com.zenvolia.fbb.entity.event.RefreshHomePageEvent;
import com.zenvolia.fbb.entity.event.SignOrBindEvent;
import com.zenvolia.fbb.entity.remote.FindOrderAndMsgCount;
import com.zenvolia.fbb.module.acount.BindCompanyActivity;
import com.zenvolia.fbb.module.acount.SignInActivity;
import com.zenvolia.fbb.module.boss.CompanyOrderActivity;
import com.zenvolia.fbb.module.customer.ManageCustomerActivity;
import com.zenvolia.fbb.module.datastatistics.SimpleReportActivity;
import com.zenvolia.fbb.module.information.InformationActivity;
import com.zenvolia.fbb.module.order.activity.MyApplyActivity;
import com.zenvolia.fbb.module.order.activity.MyOrderActivity;
import com.zenvolia.fbb.module.order.activity.NewTodoListActivity;
import com.zenvolia.fbb.module.order.activity.QRCodeListActivity;
import com.zenvolia.fbb.module.order.activity.ReportCustomerActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.widget.customview.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FbbFragment extends BaseFragment {

    /**
     * These five view fields are assigned by FbbFragment_ViewBinding and set to null again when it
     * unbinds.
     */
    @BindView(R.id.gv_function_menu)
    MyGridView mGvFunctionMenu;
    @BindView(R.id.iv_red_dot)
    ImageView mIvRedDot;
    @BindView(R.id.fl_message_layout)
    FrameLayout mFlMessageLayout;
    @BindView(R.id.ll_my_order_layout)
    LinearLayout mLlMyOrderLayout;
    @BindView(R.id.tv_order_count)
    TextView mTvOrderCount;

    private SimpleAdapter gridAdapter;
    /**
     * Role flags are recomputed on every menu refresh. loggedIn is also rewritten by grid clicks
     * and by refreshOrderCount.
     */
    private boolean loggedIn = false;
    private boolean isManager = false;
    private boolean isAdmin = false;
    private boolean isBossMode = false;

    public static FbbFragment newInstance() {
        return new FbbFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_fbb;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The grid must be built before any count refresh can find grid child 1 for the to-do
        // badge.
        refreshFunctionMenu();
    }

    @Override
    protected void initListener() {
        refreshOrderCount();
    }

    @Override
    public void onEvent(SignOrBindEvent event) {
        refreshFunctionMenu();
        super.onEvent(event);
    }

    /**
     * This handler and the three below run on the main thread because they update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderMessageEvent(JPushOrderEvent event) {
        refreshOrderCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyEvent(ApplyEvent event) {
        refreshOrderCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomePageEvent(RefreshHomePageEvent event) {
        refreshOrderCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFunctionEvent(RefreshFunctionEvent event) {
        refreshFunctionMenu();
    }

    protected void refreshFunctionMenu() {
        loggedIn = AccountUtils.isSignedInNew(getContext());
        isManager = AccountUtils.isStoreCharge(getContext());
        isAdmin = AccountUtils.isCompanyCharge(getContext());
        //是经理或管理员，进入老板模式
        isBossMode = isManager || isAdmin;

        // Icon order defines the item indices 0 to 8 that the click switch below relies on. Boss
        // mode appends indices 6, 7 and 8.
        ArrayList<Integer> pics = new ArrayList<>();
        pics.add(R.drawable.ic_fbb_btn_apply);
        pics.add(R.drawable.ic_fbb_btn_list);
        pics.add(R.drawable.ic_fbb_btn_customer);
        pics.add(R.drawable.ic_fbb_btn_scan);
        pics.add(R.drawable.ic_fbb_btn_report);
        pics.add(R.drawable.ic_fbb_btn_news);
        if (isBossMode) {
            //经理和管理员有总表功能
            pics.add(R.drawable.ic_fbb_btn_companyform);
            //经理和管理员有客户总表功能
            pics.add(R.drawable.ic_fbb_btn_companycustom);
            //公司日报功能
            pics.add(R.drawable.ic_fbb_btn_daily_boss);
        }
        String[] names;

        // The loop indexes names by the icon count, so the chosen array needs at least 6 entries,
        // or 9 in boss mode, or names[i] throws ArrayIndexOutOfBoundsException.
        names = getResources().getStringArray((isBossMode)? R.array.fbb_function_boss : R.array.fbb_function);

        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("icons", pics.get(i));
            map.put("titles", names[i]);
            data.add(map);
        }

        // The "icons" and "titles" keys map, in order, to the icon and title views of each item. A
        // new adapter and click listener replace the old ones on each refresh.
        gridAdapter = new SimpleAdapter(getContext(), data, R.layout.item_gridview_function, new String[]{"icons", "titles"}, new int[]{R.id.iv_function_icon, R.id.tv_function_title});
        mGvFunctionMenu.setAdapter(gridAdapter);
        mGvFunctionMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Login is checked again at tap time because it may have changed since the menu
                // was built.
                loggedIn = AccountUtils.isSignedInNew(getContext());
                if (loggedIn) {
                    // A user status of "2" routes every entry except index 5 to
                    // BindCompanyActivity. It is read only when the user is logged in.
                    boolean notIntegrity = AccountUtils.getUserStatus(getContext()).equals("2");
                    Intent intent;

                    // Indices 6 to 8 exist only in the boss-mode grid, so those cases are reached
                    // only by store or company managers.
                    switch (i) {
                        case 0:
                            //申请报备
                            intent = new Intent(getContext(), notIntegrity ? BindCompanyActivity.class : MyApplyActivity.class);
                            // Cases 0 to 4 start with request code 14. onActivityResult refreshes
                            // counts when such a screen returns result code 13.
                            startActivityForResult(intent, 14);
                            break;
                        case 1:
                            //待办工作
                            intent = new Intent(getContext(), notIntegrity ? BindCompanyActivity.class : NewTodoListActivity.class);
                            startActivityForResult(intent, 14);
                            break;
                        case 2:
                            //我的客户
                            intent = new Intent(getContext(), notIntegrity ? BindCompanyActivity.class : ManageCustomerActivity.class);
                            startActivityForResult(intent, 14);
                            break;
                        case 3:
                            //二维码报备(扫一扫)
                            intent = new Intent(getContext(), notIntegrity ? BindCompanyActivity.class : QRCodeListActivity.class);
                            startActivityForResult(intent, 14);
                            break;
                        case 4:
                            //快速报备
                            intent = new Intent(getContext(), notIntegrity ? BindCompanyActivity.class : ReportCustomerActivity.class);
                            startActivityForResult(intent, 14);
                            break;
                        case 5:
                            //房产资讯
                            intent = new Intent(getContext(), InformationActivity.class);
                            // The information screen opens without the status check and without
                            // asking for a result.
                            startActivity(intent);
                            break;
                        case 6:
                            //总表
                            intent = new Intent(getContext(), notIntegrity ? BindCompanyActivity.class : CompanyOrderActivity.class);
                            startActivity(intent);
                            break;
                        case 7:
                            //客户总表
                            intent = new Intent(getContext(), notIntegrity ? BindCompanyActivity.class : ManageCustomerActivity.class);
                            // Same screen as case 2, told apart only by this true extra. Case 8
                            // sends the same key to the report screen.
                            intent.putExtra("key_from_company_customer", true);
                            startActivity(intent);
                            break;
                        case 8:
                            //老板日报
                            intent = new Intent(getContext(), notIntegrity ? BindCompanyActivity.class : SimpleReportActivity.class);
                            intent.putExtra("key_from_company_customer", true);
                            startActivity(intent);
                            break;
                    }

                } else {
                    Intent intent;
                    //房产资讯
                    if (i == 5) {
                        intent = new Intent(getContext(), InformationActivity.class);
                        startActivity(intent);
                    }else{
                        intent = new Intent(getContext(), SignInActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 刷新待办数量和订单查询
     */
    protected void refreshOrderCount() {
        loggedIn = AccountUtils.isSignedInNew(getContext());

        // When logged out, all counters are reset locally and no request is made.
        if (!loggedIn) {
            mTvOrderCount.setText("0");
            mIvRedDot.setVisibility(View.GONE);
            // getChildAt counts the grid's laid-out children and returns null before layout, hence
            // the null check before the badge is touched.
            LinearLayout layout = (LinearLayout) mGvFunctionMenu.getChildAt(1);
            if (layout != null) {
                TextView tvTodoCount = layout.findViewById(R.id.iv_todo_count);
                tvTodoCount.setVisibility(View.GONE);
            }
            return;
        }

        Map<String, String> map = new HashMap<>();
        // The request carries only the current user id.
        map.put("userId", AccountUtils.getUserId(getContext()));
        addDisposable(ApiClient.getService().findOrderAndMsgCount(map)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribeWith(new HttpResultObserver<FindOrderAndMsgCount>() {
                    @Override
                    public void onSuccess(FindOrderAndMsgCount response) {
                        // A null response leaves all counters as they were.
                        if (response == null)
                            return;

                        mTvOrderCount.setText(response.getOrderCount());
                        mIvRedDot.setVisibility(response.isMsgCount() ? View.VISIBLE : View.GONE);
                        LinearLayout layout = (LinearLayout) mGvFunctionMenu.getChildAt(1);
                        if (layout != null) {
                            TextView tvTodoCount = layout.findViewById(R.id.iv_todo_count);
                            // The to-do count arrives as a string, and Integer.valueOf throws
                            // NumberFormatException if it is not numeric. Example: "0" hides the
                            // badge, "7" shows 7, and "120" shows the more_than_ninety_nine text.
                            tvTodoCount.setVisibility(Integer.valueOf(response.getToDoCount()) != 0 ? View.VISIBLE : View.GONE);
                            tvTodoCount.setText(Integer.valueOf(response.getToDoCount()) > 99 ? getString(R.string.more_than_ninety_nine) : response.getToDoCount());
                        }
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked, so any returning screen that sets 13 triggers a
        // refresh, whatever its request code.
        if (resultCode == 13) {
            refreshOrderCount();
        }
    }

    @OnClick({R.id.fl_message_layout, R.id.ll_my_order_layout})
    public void onViewClicked(View view) {
        // This local value shadows the loggedIn field and is read fresh on each tap.
        boolean loggedIn = AccountUtils.isSignedInNew(getContext());
        boolean
                half = AccountUtils.getUserStatus(getContext()).equals("2");

        // Logged-out taps on either view go to sign-in before the user status is used.
        if (!loggedIn) {
            startActivity(new Intent(getContext(), SignInActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.fl_message_layout:
                // Users with status "2" are sent to bind a company instead of opening messages or
                // orders.
                startActivityForResult(new Intent(getContext(), half ? BindCompanyActivity.class : MessageCenterActivity.class), 14);
                break;
            case R.id.ll_my_order_layout:
                startActivityForResult(new Intent(getContext(), half ? BindCompanyActivity.class : MyOrderActivity.class), 14);
                break;
        }
    }
}
