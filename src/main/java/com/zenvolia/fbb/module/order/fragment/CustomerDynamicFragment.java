/*
 * Shows a paged list of customer dynamics for the order loaded in the enclosing
 * OrderDetailActivity. initListener reads the order id from the activity, resets paging and query
 * parameters, fetches the first page and replaces the adapter's data. onLoadMoreRequested reuses
 * the same parameters with a new page number and appends results. Both share the inherited page
 * and forceRefresh fields, advancing page only on a successful response. EventBus events re-run
 * initListener, and the inner adapter picks a row layout from each item's dynamicsType.
 */
package com.zenvolia.fbb.module.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseFragment;
import com.zenvolia.fbb.entity.event.JPushCustomerDynamicEvent;
import com.zenvolia.fbb.entity.event.OrderDetailEvent;
import com.zenvolia.fbb.entity.remote.FindCustomerDynamics;
import com.zenvolia.fbb.entity.remote.FindOrderDetailNew;
import com.zenvolia.fbb.module.order.activity.FollowNormalActivity;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;
import com.zenvolia.fbb.widget.customview.LabelsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerDynamicFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
  @BindView(R.id.rv_customer_dynamic)
  RecyclerView mRvCustomerDynamic;
  @BindView(R.id.iv_tips)
  ImageView mIvTips;
  @BindView(R.id.tv_tip)
  TextView mTvTip;
  @BindView(R.id.rl_tips)
  RelativeLayout mRlTips;
  /**
   * The adapter is constructed over this list; later loads go through the adapter's setNewData and
   * addData.
   */
  private List<FindCustomerDynamics.ListBean> dynamics = new ArrayList<>();
  /**
   * Shared by both requests: load-more only overwrites pageNo, so pageSize and orderId stay as the
   * last initListener set them.
   */
  private Map<String, String> queryParams = new HashMap<>();
  /**
   * Null until initListener finds a loaded order detail; used to filter push events and sent to
   * the edit screen.
   */
  private String orderId;

  private CustomerDynamicFragment.DynamicAdapter adapter;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_customer_dynamic;
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initData() {
    // Only type 2 rows register a clickable child (iv_edit in convert), so this listener in
    // practice fires for the edit icon.
    adapter = new CustomerDynamicFragment.DynamicAdapter(getContext(), dynamics);
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes the adapter's current data, which reflects every setNewData and addData
        // so far.
        FindCustomerDynamics.ListBean intoBean = (FindCustomerDynamics.ListBean) adapter.getData().get(position);
        int itemType = adapter.getItemViewType(position);
        if (itemType == 2) {//普通跟进
          Intent intent = new Intent(getContext(), FollowNormalActivity.class);
          startFollowRecord(intent, intoBean);
        }
      }
    });
    adapter.setLoadMoreView(new CustomLoadMoreView());
    // Attaching to the recycler lets the adapter call onLoadMoreRequested when the list is
    // scrolled to its end.
    adapter.setOnLoadMoreListener(this, mRvCustomerDynamic);
    mRvCustomerDynamic.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    mRvCustomerDynamic.setAdapter(adapter);
  }

  /**
   * 跳转编辑跟进记录页面
   *
   * @param intent 跳转的意图
   */
  private void startFollowRecord(Intent intent, FindCustomerDynamics.ListBean returnVisitListBean) {
    // The edit flag, current order id and the tapped record travel as extras; request code 17
    // marks the returned result.
    intent.putExtra("key_edit_follow_record", true);
    intent.putExtra("key_order_id", orderId);
    intent.putExtra("key_follow_record_return_visit_list_bean", returnVisitListBean);
    startActivityForResult(intent, 17);
  }

  /**
   * EVENTBUS
   * 刷新推送数据的列表 需要重新拉取接口
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onJPushCustomerDynamicEvent(JPushCustomerDynamicEvent event) {
    // Pushes for other orders are ignored, as are all pushes before an order id is known; a match
    // reloads from page 1.
    if (orderId != null && orderId.equals(event.getOrderId())) {
      initListener();
    }
  }

  @Override
  public void onLoadMoreRequested() {
    // After a successful first page, page is 2, so the first load-more asks for page 2.
    queryParams.put("pageNo", String.valueOf(page));
    HttpResultObserver<FindCustomerDynamics> httpResultObserver = new HttpResultObserver<FindCustomerDynamics>() {
      @Override
      public void onSuccess(FindCustomerDynamics data) {
        // Incremented only on success, so a failed load-more retries the same page number next
        // time.
        page++;
        // A last-page response ends load-more so the library stops requesting; otherwise it
        // re-arms for the next page.
        forceRefresh = data.isLastPage();
        adapter.addData(data.getList());
        if (forceRefresh) {
          adapter.loadMoreEnd();
        } else {
          adapter.loadMoreComplete();
        }
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        // Puts the load-more footer in its failed state; page is left unchanged.
        adapter.loadMoreFail();
      }
    };
    ApiClient.getService()
            .findCustomerDynamicsByAgent(queryParams)
            .compose(RxTransformers.applySchedulers())
            .compose(bindToLifecycle())
            .subscribe(httpResultObserver);
    bindRequest(httpResultObserver);
  }

  /**
   * 订单详情页面发来的事件更改需要重新加载数据
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onOrderDetailEvent(OrderDetailEvent event) {
    // Unlike the push handler, this reloads for every order detail event without comparing order
    // ids.
    initListener();
  }

  /**
   * 根据订单id查询第一页客户动态
   */
  @Override
  public void initListener() {
    // The host is cast directly, so this fragment only works inside OrderDetailActivity; any other
    // host throws ClassCastException.
    OrderDetailActivity activity = (OrderDetailActivity) getActivity();
    if (activity == null) return;
    FindOrderDetailNew orderDetail = activity.orderDetail;
    // Until the activity has its order detail, nothing is requested and orderId keeps its previous
    // value.
    if (orderDetail == null || orderDetail.getOrderDetail() == null) {
      return;
    }
    orderId = orderDetail.getOrderDetail().getOrderId();
    // Paging restarts at 1 and the map is cleared so no pageNo from an earlier load-more carries
    // over; pages hold 10 items.
    page = 1;
    queryParams.clear();
    queryParams.put("pageNo", String.valueOf(page));
    queryParams.put("pageSize", "10");
    queryParams.put("orderId", orderId);
    HttpResultObserver<FindCustomerDynamics> httpResultObserver = new HttpResultObserver<FindCustomerDynamics>() {
      @Override
      public void onSuccess(FindCustomerDynamics data) {
        // The first page loaded, so page becomes 2 for the next load-more.
        page++;
        forceRefresh = data.isLastPage();
        // Replacing rather than appending keeps a reload from duplicating rows already shown.
        adapter.setNewData(data.getList());
        // An empty first page shows the no-content tip; any rows hide it.
        if (data.getList().size() == 0) {
          mRlTips.setVisibility(View.VISIBLE);
          mIvTips.setImageResource(R.drawable.ic_no_content);
          mTvTip.setText(getString(R.string.tips_no_content));
        } else {
          mRlTips.setVisibility(View.GONE);
        }
      }
    };
    ApiClient.getService().findCustomerDynamicsByAgent(queryParams)
            .compose(RxTransformers.applySchedulers())
            .compose(bindToLifecycle())
            .subscribe(httpResultObserver);
    bindRequest(httpResultObserver);
  }

  /**
   * MULTI ITEM
   * TYPE 1 ：客户回访
   * TYPE 2 ：用户跟进
   * TYPE 3 : 客户不成交
   * TYPE 4 : 客户不回访
   */
  private class DynamicAdapter extends BaseQuickAdapter<FindCustomerDynamics.ListBean, BaseViewHolder> {
    private Context context;

    DynamicAdapter(Context context, List<FindCustomerDynamics.ListBean> list) {
      super(list);
      this.context = context;
      // dynamicsType values 1 to 4 map to themselves; any other value, such as 0 or 7, becomes
      // type 5.
      setMultiTypeDelegate(new MultiTypeDelegate<FindCustomerDynamics.ListBean>() {
        @Override
        protected int getItemType(FindCustomerDynamics.ListBean listBean) {
          int type = listBean.getDynamicsType();
          switch (type) {
            case 1:
              return 1;
            case 2:
              return 2;
            case 3:
              return 3;
            case 4:
              return 4;
            default:
              return 5;
          }
        }
      });
      // Type 5 uses the empty item layout, and convert skips filling its fields.
      getMultiTypeDelegate().registerItemType(1, R.layout.item_rv_customer_dynamic_reutrn_visit)
              .registerItemType(2, R.layout.item_rv_customer_dynamic_customer_follow)
              .registerItemType(3, R.layout.item_rv_customer_dynamic_no_deal)
              .registerItemType(4, R.layout.item_rv_customer_dynamic_no_visit)
              .registerItemType(5, R.layout.item_rv_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindCustomerDynamics.ListBean item) {
      // Types 1 to 4 share time, remark and recorder fields; a null or empty remark shows the
      // R.string.empty text instead.
      if (helper.getItemViewType() != 5) {
        String remark = TextUtils.isEmpty(item.getRemark()) ? getResources().getString(R.string.empty) : item.getRemark();
        helper.setText(R.id.tv_time, DateUtils.formatDate(item.getCreateTime(), "MM-dd HH:mm"))
                .setText(R.id.tv_remark, String.format(getString(R.string.remark_plus), remark))
                .setText(R.id.tv_record_people, String.format(getString(R.string.record_people_plus), item.getUserName()));
      }
      switch (helper.getItemViewType()) {
        case 1://客户回访
          // Return visit rows add the visit date as yyyy-MM-dd and the visit count.
          helper.setText(R.id.tv_revisit_time, String.format(getString(R.string.customer_return_visit_time_plus)
                  , DateUtils.formatDate(item.getReturnVisitTime(), "yyyy-MM-dd")))
                  .setText(R.id.tv_revisit_count, String.format(getString(R.string.customer_return_visit_count_plus)
                          , item.getReturnVisitNumber()));
          break;
        case 2://用户跟进
          // setGone shows a view when its flag is true: the edit icon appears only for records
          // whose user id equals the logged-in user's, and the follow time only when followType is
          // not "cdfqt".
          helper.setText(R.id.tv_normal_follow_type, String.format(getString(R.string.normal_follow_type_plus)
                  , item.getFollowTypeStr()))
                  .setGone(R.id.iv_edit, item.getUserId().equals(AccountUtils.getUserId(context)))
                  .setGone(R.id.tv_normal_follow_time, !item.getFollowType().equals("cdfqt"))
                  .setText(R.id.tv_normal_follow_time, String.format(getString(R.string.normal_follow_time_plus)
                          , item.getFollowTypeStr()
                          , DateUtils.formatDate(item.getFollowTypeTime(), "MM-dd")))
                  .addOnClickListener(R.id.iv_edit);
          break;
        case 3:
          // The reason string is split on commas into labels, so "a,b" gives two labels; an empty
          // string gives an empty label list, clearing labels left on a recycled row.
          LabelsView labelsView = helper.getView(R.id.labels_view);
          ArrayList<String> discardFollowTips = new ArrayList<>();
          String replies = item.getReasonStr();
          if (!replies.equals("")) {
            Collections.addAll(discardFollowTips, replies.split(","));
            labelsView.setLabels(discardFollowTips);
          }
          labelsView.setLabels(discardFollowTips);
          break;
        case 4:
          // Same label handling as type 3, applied to the no-visit layout's labels view.
          LabelsView notReplyView = helper.getView(R.id.labels_view);
          ArrayList<String> notReplyLabels = new ArrayList<>();
          String notReplies = item.getReasonStr();
          if (!notReplies.equals("")) {
            Collections.addAll(notReplyLabels, notReplies.split(","));
            notReplyView.setLabels(notReplyLabels);
          }
          notReplyView.setLabels(notReplyLabels);
          break;
        default:
      }
    }
  }
}
