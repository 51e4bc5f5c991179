/*
 * Shows the newest message of each of three message types, plus a badge with the order-message
 * count, for the signed-in user. loadData sends the user id to findMsgMainInfo and writes each
 * returned entry into the row for its type. It reloads when a JPushOrderEvent arrives and when a
 * child screen returns result code 11, and it then passes result 13 on to its own caller. Tapping
 * a row opens the matching list screen: order notifications are opened for a result, and headlines
 * and activities open InformationActivity with a type extra.
 */
package com.zenvolia.fbb.module.homepage;

import android.content.Intent;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.event.JPushOrderEvent;
import com.zenvolia.fbb.entity.remote.FindMsgMainInfo;
import com.zenvolia.fbb.module.information.InformationActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.AccountUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心界面
 *
 */
public class MessageCenterActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.iv_toolbar_menu)
    ImageView mIvToolbarMenu;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;
    @BindView(R.id.tv_order_title)
    TextView mTvOrderTitle;
    @BindView(R.id.ll_order_notification)
    LinearLayout mLlOrderNotification;
    @BindView(R.id.tv_headline_time)
    TextView mTvHeadlineTime;
    @BindView(R.id.tv_headline_title)
    TextView mTvHeadlineTitle;
    @BindView(R.id.ll_headline_notification)
    LinearLayout mLlHeadlineNotification;
    @BindView(R.id.tv_activity_time)
    TextView mTvActivityTime;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.ll_activity)
    LinearLayout mLlActivity;
    @BindView(R.id.tv_todo_count)
    TextView mTvTodoCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    /**
     * Delivered on the main thread, so the reload can update views as soon as its response
     * arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderMessageEvent(JPushOrderEvent event) {
        loadData();
    }

    @Override
    protected void initViews() {
        mToolbarTitle.setText(getResources().getString(R.string.title_message_center));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {
        Map<String, String> map = new HashMap<>();
        // The user id is the only request parameter, so the summary always covers the current
        // account.
        map.put("userId", AccountUtils.getUserId(MessageCenterActivity.this));
        addDisposable(ApiClient.getService().findMsgMainInfo(map)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle())
                .subscribeWith(new HttpResultObserver<FindMsgMainInfo>() {
                    @Override
                    public void onSuccess(FindMsgMainInfo findMsgMainInfo) {
                        // A null list leaves every row as it was. Types other than 1, 2 and 3 fall
                        // to default and are ignored. If two entries share a type, the later one
                        // overwrites the earlier one.
                        List<FindMsgMainInfo.MsgListBean> msgListBeans = findMsgMainInfo.getMsgList();
                        if (msgListBeans != null) {
                            for (FindMsgMainInfo.MsgListBean msgListBean : msgListBeans) {
                                switch (msgListBean.getMsgType()) {
                                    // Type 1 fills the activity row, which is the same type value
                                    // that ll_activity passes to InformationActivity.
                                    case 1:
                                        mTvActivityTitle.setText(msgListBean.getMsgContent());
                                        mTvActivityTime.setText(DateUtils.formatDate(msgListBean.getSendTime(),
                                                "MM-dd HH:mm"));
                                        break;
                                    case 2:
                                        mTvOrderTitle.setText(msgListBean.getMsgContent());
                                        mTvOrderTime.setText(DateUtils.formatDate(msgListBean.getSendTime(), "MM-dd HH:mm"));
                                        // The badge is hidden for a count of 0 or less. A count of
                                        // 1 to 99 is shown as the number, so 42 shows "42".
                                        // Anything above 99, such as 150, shows the
                                        // more_than_ninety_nine string instead.
                                        if (msgListBean.getTotalCount() > 0) {
                                            mTvTodoCount.setVisibility(View.VISIBLE);
                                            mTvTodoCount.setText(msgListBean.getTotalCount() > 99 ? getString(R.string.more_than_ninety_nine)
                                                    : String.valueOf(msgListBean.getTotalCount()));
                                        } else {
                                            mTvTodoCount.setVisibility(View.GONE);
                                        }
                                        break;
                                    // Type 3 fills the headline row, matching the extra 3 that the
                                    // headline tap passes on.
                                    case 3:
                                        mTvHeadlineTitle.setText(msgListBean.getMsgContent());
                                        mTvHeadlineTime.setText(DateUtils.formatDate(msgListBean.getSendTime(), "MM-dd HH:mm"
                                        ));
                                        break;
                                    default:
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. OrderNotificationActivity returns 11 after it marks,
        // deletes or opens messages. Reloading here refreshes the summary, and result 13 carries
        // the change up to whichever screen started this one.
        if (resultCode == 11) {
            loadData();
            setResult(13, getIntent());
        }
    }

    @OnClick({R.id.ll_order_notification, R.id.ll_headline_notification, R.id.ll_activity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_order_notification:
                // Started for a result (request code 15) so that its result code 11 reaches
                // onActivityResult. The other two rows use plain startActivity and never trigger a
                // reload.
                Intent intent = new Intent(MessageCenterActivity.this, OrderNotificationActivity.class);
                startActivityForResult(intent, 15);
                break;
            case R.id.ll_headline_notification:
                intent = new Intent(MessageCenterActivity.this, InformationActivity.class);
                // The extra tells InformationActivity which message type to list: 3 for headlines
                // here, 1 for activities below.
                intent.putExtra("key_message_type", 3);
                startActivity(intent);
                break;
            case R.id.ll_activity:
                intent = new Intent(MessageCenterActivity.this, InformationActivity.class);
                intent.putExtra("key_message_type", 1);
                startActivity(intent);
                break;
            default:
        }
    }
}
