/*
 * Shows one WeChat visitor's profile and a paged list of their visit records. initViews builds the
 * list adapter around visitRecords and makes the activity its load-more listener. initData then
 * sends three independent requests: the visitor profile, page 1 of the records, and a call that
 * marks the records read and posts a WechatVisitorChangeEvent. The inherited orientation field
 * holds the next page number to request, and isPageVisible holds whether the last page has
 * arrived. The edit icon opens EditUserInfoActivity, and change events redraw the name labels from
 * the stored visitor.
 */
package com.zenvolia.fbb.module.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.event.WechatVisitorChangeEvent;
import com.zenvolia.fbb.entity.remote.CommonPageBean;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.WechatVisitRecord;
import com.zenvolia.fbb.entity.remote.WechatVisitor;
import com.zenvolia.fbb.module.acount.EditUserInfoActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.image.ImageOptions;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WechatVisitorDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_visit_count)
    TextView mTvVisitCount;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Null until the profile request succeeds; the click and event handlers return early while it
     * is null.
     */
    private WechatVisitor visitor;
    /**
     * Sent as id or visitorId in every request this screen makes.
     */
    private String visitorId = "";
    /**
     * Backing list handed to the adapter; setNewData and addData later change what the adapter
     * shows.
     */
    private ArrayList<WechatVisitRecord> visitRecords = new ArrayList<>();
    /**
     * Reused across page requests: initData fills it, and onLoadMoreRequested overwrites only
     * pageNo, keeping pageSize 10 and visitorId.
     */
    private Map<String, Object> requestParams = new HashMap<>();
    private VisitRecordAdapter adapter;

    @Override
    protected void initViews() {
        // initData reads this value for all three requests; if the extra is absent, getStringExtra
        // returns null and that null is what gets sent.
        visitorId = getIntent().getStringExtra("key_id");

        adapter = new VisitRecordAdapter(visitRecords);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Passing mRvList lets the adapter call onLoadMoreRequested when the list scrolls near its
        // end.
        adapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvList.addItemDecoration(new InsetDividerItemDecoration(this, 1, SizeUtils.dpToPx(15.0F), true));
        mRvList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Map<String, String> wechatVisitorParams = new HashMap<>();
        wechatVisitorParams.put("id", visitorId);
        // bindToLifecycle ties the request to this activity's lifecycle, and addDisposable below
        // keeps the observer so it can be disposed with the screen.
        Flowable wechatVisitorObservable = ApiClient.getService().getWechatVisitorById(wechatVisitorParams).compose(RxTransformers.applySchedulers()).compose(bindToLifecycle());
        HttpResultObserver wechatVisitorObserver = new HttpResultObserver<WechatVisitor>() {
            @Override
            public void onSuccess(WechatVisitor wechatVisitor) {
                visitor = wechatVisitor;
                mTvName.setText(visitor.getNickeName());
                // The remark line is blank when no remark is set; otherwise the remark is
                // formatted through the user_name string.
                mTvNickname.setText(TextUtils.isEmpty(visitor.getRemark()) ? "" : String.format(getString(R.string.user_name), visitor.getRemark()));
                mTvVisitCount.setText(String.format(getString(R.string.total_scan_count_plus), visitor.getCount()));

                //头像
                ImageOptions.Builder avatarBuilder = new ImageOptions.Builder();
                avatarBuilder.setUrl(visitor.getHeadImg());
                avatarBuilder.setPlaceholder(R.drawable.ic_my_defaulticon_man);
                avatarBuilder.setTarget(mIvAvatar);
                ImageOptions avatarOptions = avatarBuilder.build();
                // The default man icon is set as the placeholder for the avatar URL.
                ImageLoaderManager.getInstance().loadImage(WechatVisitorDetailActivity.this, avatarOptions);
            }
        };
        wechatVisitorObservable.subscribe(wechatVisitorObserver);
        addDisposable(wechatVisitorObserver);

        // Restart at page 1 and clear any leftover params so a fresh load never carries an old
        // pageNo.
        orientation = 1;
        requestParams.clear();
        requestParams.put("pageNo", orientation);
        requestParams.put("pageSize", "10");
        requestParams.put("visitorId", visitorId);
        Flowable observable = ApiClient.getService().getVisitRecordList(requestParams).compose(RxTransformers.applySchedulers()).compose(bindToLifecycle());
        HttpResultObserver visitRecord = new HttpResultObserver<CommonPageBean<WechatVisitRecord>>() {
            @Override
            public void onSuccess(CommonPageBean<WechatVisitRecord> response) {
                // Advance only on success: after page 1 arrives orientation is 2, so the next
                // load-more asks for pageNo 2; a failed request leaves it unchanged.
                orientation++;
                isPageVisible = response.isLastPage();
                Logger.d("findWechatVisitRecord" + response.getList());
                // setNewData replaces whatever the adapter held, and load more stays enabled only
                // while the response says more pages exist.
                adapter.setNewData(response.getList());
                adapter.setEnableLoadMore(!isPageVisible);
                if (response.getList().size() == 0) {
                    // Inflated against the list's parent for its layout params but not attached;
                    // the adapter shows it in place of rows.
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) mRvList.getParent(), false));
                }
            }
        };
        observable.subscribe(visitRecord);
        addDisposable(visitRecord);

        // Mark this visitor's records as read and let other screens refresh
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("visitorId", visitorId);
        // Uses the loading-dialog transformer with a DialogSubscriber on the same loadingDialog,
        // unlike the two requests above.
        Flowable readObservable = ApiClient.getService().readVisitRecord(paramsMap).compose(RxTransformers.applyLoadingDialog(loadingDialog)).compose(bindToLifecycle());
        DialogSubscriber readObserver = new DialogSubscriber<EmptyBean>(loadingDialog) {
            @Override
            public void onSuccess(EmptyBean emptyBean) {
                WechatVisitorChangeEvent event = new WechatVisitorChangeEvent();
                // The event carries no remark, so onWechatVisitorChangeEvent keeps the current
                // remark and only redraws the labels.
                EventBus.getDefault().post(event);
            }
        };
        readObservable.subscribe(readObserver);
        addDisposable(readObserver);
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(R.string.wechat_visitor_detail);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wechat_visitor_detail;
    }

    @Override
    public void onLoadMoreRequested() {
        // Only pageNo changes here; pageSize and visitorId stay as initData set them.
        requestParams.put("pageNo", orientation);
        Flowable observable = ApiClient.getService().getVisitRecordList(requestParams).compose(RxTransformers.applySchedulers()).compose(bindToLifecycle());
        HttpResultObserver visitRecord = new HttpResultObserver<CommonPageBean<WechatVisitRecord>>() {
            @Override
            public void onSuccess(CommonPageBean<WechatVisitRecord> response) {
                orientation++;
                isPageVisible = response.isLastPage();
                adapter.addData(response.getList());
                // loadMoreEnd stops further requests after the last page; loadMoreComplete re-arms
                // the trigger for the next scroll.
                if (isPageVisible) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // loadMoreFail marks the load as failed; since orientation was not advanced, the
                // next attempt requests the same page.
                adapter.loadMoreFail();
            }
        };
        observable.subscribe(visitRecord);
        addDisposable(visitRecord);
    }

    @OnClick(R.id.iv_edit)
    public void onViewClicked() {
        // Taps are ignored until the profile has loaded, since the bundle needs its remark and id.
        if (visitor == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Edit type 3, with the current remark as the starting text and the visitor id it belongs
        // to.
        bundle.putInt("key_edit_user_info_type", 3);
        bundle.putString("key_edit_content", visitor.getRemark());
        bundle.putString("key_id", visitor.getId());
        openActivity(EditUserInfoActivity.class, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatVisitorChangeEvent(WechatVisitorChangeEvent event) {
        if (visitor == null) {
            return;
        }
        // An empty remark in the event leaves the stored one in place, so this path never clears a
        // remark.
        if (!TextUtils.isEmpty(event.getRemark())) {
            visitor.setRemark(event.getRemark());
        }

        mTvName.setText(visitor.getNickeName());
        mTvNickname.setText(TextUtils.isEmpty(visitor.getRemark()) ? "" : String.format(getString(R.string.user_name), visitor.getRemark()));
    }

    /**
     * Binds one WechatVisitRecord per row of item_rv_wechat_visit_record.
     */
    class VisitRecordAdapter extends BaseQuickAdapter<WechatVisitRecord, BaseViewHolder> {
        VisitRecordAdapter(List<WechatVisitRecord> list) {
            super(R.layout.item_rv_wechat_visit_record, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, WechatVisitRecord visitRecord) {
            // Status text comes from the visitRecordType option list keyed by the record's numeric
            // type; the time is shown as yyyy-MM-dd HH:mm and the stay length through
            // formatDuration.
            helper.setText(R.id.tv_building_name, visitRecord.getVisitName())
                    .setText(R.id.tv_building_content, visitRecord.getOtherTitle())
                    .setText(R.id.tv_status, LocalDataUtils.getOptionText(WechatVisitorDetailActivity.this, "visitRecordType", String.valueOf(visitRecord.getType())))
                    .setText(R.id.tv_time, DateUtils.formatDate(visitRecord.getVisitTime(), "yyyy-MM-dd HH:mm"))
                    .setText(R.id.tv_stay_time, String.format(getString(R.string.stay_time_plus), DateUtils.formatDuration(visitRecord.getLength(), 0L, 4)))
                    .setGone(R.id.tv_status, true);

            TextView tvName = helper.getView(R.id.tv_building_name);
            String type = LocalDataUtils.getOptionText(WechatVisitorDetailActivity.this, "visitRecordType", String.valueOf(visitRecord.getType()));
            // The same option text decides the title's line count: VR records get one line, all
            // others two.
            if (type.equals("VR")) {
                tvName.setLines(1);
            } else {
                tvName.setLines(2);
            }

            ImageView imageView = helper.getView(R.id.iv_cover);
            ImageOptions.Builder imageBuilder = new ImageOptions.Builder();
            // The banner URL gets the small-image parameter before loading; unlike the avatar, no
            // placeholder is set.
            imageBuilder.setUrl(FormatUtils.appendSmallImageParam(mContext, visitRecord.getVisitBanner()));
            imageBuilder.setTarget(imageView);
            ImageOptions imageOptions = imageBuilder.build();
            ImageLoaderManager.getInstance().loadImage(mContext, imageOptions);
        }
    }
}
