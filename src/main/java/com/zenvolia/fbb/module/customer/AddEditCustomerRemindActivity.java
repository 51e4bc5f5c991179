/*
 * Lets the user create or edit a follow-up reminder for a customer by choosing a remind type from
 * a checked list, a building, a time and a remark, with an optional alert half an hour ahead, and
 * then posting it. The chosen values live in fields of the activity. When editing they are filled
 * from intent extras, and they are updated by the list, the time picker and the building screen,
 * which returns through request code 20. The toolbar menu validates them in a fixed order and only
 * then calls refreshUserInfo, which sends them in one request and, on success, posts a
 * CustomerRemindEvent and closes the screen.
 */
package com.zenvolia.fbb.module.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.view.picker.TimePickerDialog.OnTimeSelectListener;
import com.zenvolia.fbb.view.picker.TimePickerDialog.TimePickerBuilder;
import com.zenvolia.fbb.entity.event.CustomerRemindEvent;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.FindFollowUp;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.module.building.activity.ScreenBuildingActivity;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加或编辑客户提醒
 */
public class AddEditCustomerRemindActivity extends BaseActivity {
  @BindView(R.id.toolbar_title)
  TextView mToolbarTitle;
  @BindView(R.id.rv_remind_type)
  RecyclerView mRvRemindType;
  @BindView(R.id.tv_selected_building)
  VectorCompatTextView mTvSelectedBuilding;
  @BindView(R.id.rl_select_building)
  RelativeLayout mRlSelectBuilding;
  @BindView(R.id.et_remark)
  EditText mEtRemark;
  @BindView(R.id.tv_toolbar_menu)
  TextView mTvToolbarMenu;
  @BindView(R.id.switch_remind_half_hour_ahead)
  Switch mSwitchRemindHalfHourAhead;
  @BindView(R.id.rl_remind_half_hour_ahead)
  RelativeLayout mRlRemindHalfHourAhead;
  @BindView(R.id.rl_select_time)
  RelativeLayout mRlSelectTime;
  @BindView(R.id.tv_selected_time)
  VectorCompatTextView mTvSelectedTime;
  private String customerId = "";
  /**
   * Id of the reminder being edited. It is added to the request as "id" only when isEdit is true.
   */
  private String followUpId;
  private FindFollowUp.ListBean followUpItem;
  private BuildingListBean buildingItem;
  /**
   * Option value of the selected remind type. The value "rtqt" makes the building optional and
   * leaves buildingId out of the request.
   */
  private String remindType = "";
  private String buildingId = "";
  private String followContent = "";
  /**
   * Read from the "key_is_edit" extra in initListeners. initViews reads it to choose between
   * loading the stored reminder and checking the first type.
   */
  private boolean isEdit = false;
  /**
   * True when the stored reminder is already pushed. It hides the half-hour row and forces
   * advanceRemind to false.
   */
  private boolean pushed = false;
  /**
   * Posting is refused until a time has been picked, or until a stored reminder's type has matched
   * an option.
   */
  private boolean timeSelected = false;
  private ArrayList<Option> remindTypeOptions = new ArrayList<>();
  private RemindTypeAdapter remindTypeAdapter;

  /**
   * Holds the chosen remind time. It starts at the current time, or at the stored time when
   * editing, and is sent only once timeSelected is true.
   */
  private Calendar calendar;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_add_customer_remind;
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initViews() {
    showLoading();
    calendar = Calendar.getInstance();
    //获取客户id
    customerId = getIntent().getStringExtra("key_customer_id");
    // The adapter keeps this same list object, so a position means the same option in the list and
    // in the adapter.
    remindTypeOptions.addAll(LocalDataUtils.getOptions(this, "remindType"));
    remindTypeAdapter = new RemindTypeAdapter(this, remindTypeOptions);
    mRvRemindType.setAdapter(remindTypeAdapter);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    // Dividers are inset by 20 dp, converted to pixels for the decoration.
    InsetDividerItemDecoration insetDividerItemDecoration = new InsetDividerItemDecoration
        (this, LinearLayoutManager.VERTICAL, SizeUtils.dpToPx(20.0F));
    mRvRemindType.addItemDecoration(insetDividerItemDecoration);
    mRvRemindType.setLayoutManager(linearLayoutManager);
    mRvRemindType.setNestedScrollingEnabled(false);
    remindTypeAdapter.setItemClickListener(new ItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // The selection is recorded in two places that change together: in the adapter for the
        // check marks, and in remindType for the request.
        remindTypeAdapter.setSelectedPosition(position);
        remindType = remindTypeOptions.get(position).getOptionValue();
      }
    });
    mSwitchRemindHalfHourAhead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This is the time left until the chosen time, in milliseconds, and 1800000 ms is 30
        // minutes. For example, a time 20 minutes ahead gives 1200000, so turning the switch on is
        // undone and a toast is shown. The inner setChecked(false) calls back here with isChecked
        // false, which does nothing.
        long delay = calendar.getTimeInMillis() - System.currentTimeMillis();
        //判断如果选择的时间早于半个小时后，需要提醒用户没有足够的时间
        if (isChecked && delay < 1800000L) {
          mSwitchRemindHalfHourAhead.setChecked(false);
          ToastUtils.showShortRes(R.string.no_enough_time);
        }
      }
    });
    if (isEdit) {
      followUpItem = getIntent().getParcelableExtra("key_customer_follow_list_bean");
      if (followUpItem != null) {
        customerId = getIntent().getStringExtra("key_customer_id");
        pushed = followUpItem.isPushed();
        mRlRemindHalfHourAhead.setVisibility(pushed ? View.GONE : View.VISIBLE);
        // The switch's listener measures the time left from the calendar, so it holds the stored
        // time first.
        calendar.setTimeInMillis(followUpItem.getRemindTime());
        mSwitchRemindHalfHourAhead.setChecked(followUpItem.isAdvanceRemind());
        followUpId = followUpItem.getId();
        remindType = followUpItem.getRemindType();
        buildingId = followUpItem.getBuildingId();
        mTvSelectedBuilding.setText(followUpItem.getBuildingName());
        mEtRemark.setText(followUpItem.getFollowContent());
        // Places the cursor at the end of the stored remark.
        mEtRemark.setSelection(followUpItem.getFollowContent().length());
      }
      // Each option whose value equals the stored type gets checked, and the stored time is shown
      // and counted as chosen. With no match, timeSelected stays false and a time must be picked
      // before posting.
      for (int i = 0; i < remindTypeOptions.size(); i++) {
        if (remindTypeOptions.get(i).getOptionValue().equals
            (followUpItem.getRemindType())) {
          remindTypeAdapter.setSelectedPosition(i);
          calendar.setTimeInMillis(followUpItem.getRemindTime());
          mTvSelectedTime.setText(DateUtils.formatDate(calendar.getTimeInMillis(),
              "yyyy-MM-dd HH:mm"));
          timeSelected = true;
        }
      }
    } else {
      // A new reminder starts with the first option checked. An empty option list leaves
      // remindType empty and no row checked.
      if (remindTypeOptions.size() > 0) {
        remindTypeAdapter.setSelectedPosition(0);
        remindType = remindTypeOptions.get(0).getOptionValue();
      }
    }
  }

  @Override
  protected void initListeners() {
    isEdit = getIntent().getBooleanExtra("key_is_edit", false);
    mToolbarTitle.setText(isEdit ? R.string.edit_remind : R.string.add_remind);
    mTvToolbarMenu.setVisibility(View.VISIBLE);
    mTvToolbarMenu.setText(getString(R.string.post));
    mTvToolbarMenu.setTextColor(ContextCompat.getColor(AddEditCustomerRemindActivity.this,
        R.color.global_theme_color));
    // Making the menu focusable in touch mode is what allows requestFocus to move focus onto it.
    mTvToolbarMenu.setFocusableInTouchMode(true);
    mTvToolbarMenu.setFocusable(true);
    mTvToolbarMenu.requestFocus();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_OK reply to request code 20, the code used to open ScreenBuildingActivity,
    // updates the building. Any other reply keeps the previous choice.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 20:
          buildingItem = data.getParcelableExtra("key_building_list_bean");
          // A reply without the building extra leaves the shown name and buildingId unchanged.
          if (buildingItem != null) {
            mTvSelectedBuilding.setText(buildingItem.getBuildingName());
            buildingId = buildingItem.getId();
          }
          break;
        default:
          break;
      }
    }
  }

  @OnClick({R.id.tv_toolbar_menu, R.id.rl_select_building, R.id.rl_select_time})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_toolbar_menu:
        followContent = mEtRemark.getText().toString();
        // Checks stop at the first failure, in this order: the building (unless the type is
        // "rtqt"), a chosen time, a non-empty remark, and a time still in the future. For example,
        // a time set 5 minutes ahead but posted 6 minutes later gives a negative difference and is
        // rejected.
        if (!remindType.equals("rtqt") && TextUtils.isEmpty(buildingId)) {
          ToastUtils.showLongRes(R.string.please_select_building);
        } else if (!timeSelected) {
          ToastUtils.showLongRes(R.string.select_book_time);
        } else if (TextUtils.isEmpty(followContent)) {
          ToastUtils.showLongRes(R.string.fill_remark);
        } else if (calendar.getTimeInMillis() - System.currentTimeMillis() <= 0) {
          ToastUtils.showLongRes(R.string.book_time_illegal);
        } else {
          refreshUserInfo();
        }
        break;
      case R.id.rl_select_building:
        Bundle bundle = new Bundle();
        // Asks the building screen for a single building, whose result arrives in onActivityResult
        // under request code 20.
        bundle.putBoolean("key_select_single_building", true);
        openActivityForResult(ScreenBuildingActivity.class, bundle, 20);
        break;
      case R.id.rl_select_time:
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this,
            new OnTimeSelectListener() {
              @Override
              public void onTimeSelect(Date date, View v) {
                // Zeroing the milliseconds makes remindTime a whole number of seconds.
                calendar.setTime(date);
                calendar.set(Calendar.MILLISECOND, 0);
                //把选中的时间转化成毫秒 显示在界面上
                mTvSelectedTime.setText(DateUtils.formatDate(calendar
                    .getTimeInMillis(), "yyyy-MM-dd HH:mm"));
                timeSelected = true;
                long delay = calendar.getTimeInMillis() - System.currentTimeMillis();
                //如果选择的时间与当前时间在半个小时以内，默认不提醒
                if (delay < 1800000L) {
                  mSwitchRemindHalfHourAhead.setChecked(false);
                }
              }
            });
        // The picker allows times from now onward with no upper bound. It opens on the time held
        // in calendar, which is the stored time or the last one picked.
        Calendar start = Calendar.getInstance();
        timePickerBuilder.setRangeDate(start, null);
        timePickerBuilder.setDate(calendar);
        timePickerBuilder.build().show();
        break;
      default:
        break;
    }
  }

  /**
   * 请求保存客户提醒
   */
  private void refreshUserInfo() {
    Map<String, String> callQueryMap = new HashMap<>();
    //用户id
    callQueryMap.put("userId", AccountUtils.getUserId(this));
    //客户id
    callQueryMap.put("customerId", customerId);
    //提醒类型
    callQueryMap.put("remindType", remindType);
    //提醒时间
    callQueryMap.put("remindTime", String.valueOf(calendar.getTimeInMillis()));
    // advanceRemind is "true" only for a reminder that is not pushed and whose switch is on. Every
    // value in the map is sent as a string.
    callQueryMap.put("advanceRemind", String.valueOf(!pushed && mSwitchRemindHalfHourAhead
        .isChecked()));
    if (!remindType.equals("rtqt")) {
      //楼盘id
      callQueryMap.put("buildingId", buildingId);
    }
    //跟进内容
    callQueryMap.put("followContent", followContent);
    if (isEdit) {
      //客户提醒id
      callQueryMap.put("id", followUpId);
    }
    // The request passes through the loading-dialog transformer and is tied to the activity's
    // lifecycle. Its subscriber is also registered through addDisposable.
    Flowable result = ApiClient.getService()
        .saveFollowUp(callQueryMap)
        .compose(RxTransformers.applyLoadingDialog(loadingDialog))
        .compose(this.bindToLifecycle());
    DialogSubscriber<EmptyBean> emptyBeanSubscriber = new DialogSubscriber<EmptyBean>(loadingDialog) {
      @Override
      public void onSuccess(EmptyBean emptyBean) {
        //提示成功
        ToastUtils.showToast(getString(R.string.post_success));
        //更新页面
        CustomerRemindEvent customerRemindEvent = new CustomerRemindEvent();
        //发送消息更新通知
        EventBus.getDefault().post(customerRemindEvent);
        finish();
      }
    };
    result.subscribe(emptyBeanSubscriber);
    addDisposable(emptyBeanSubscriber);
  }


  /**
   * Callback from the adapter, carrying the clicked view and its adapter position.
   */
  public interface ItemClickListener {
    void onItemClick(View view, int position);
  }


  class RemindTypeAdapter extends RecyclerView.Adapter<RecyclerView
      .ViewHolder> {
    private List<Option> options;
    private int selectedPosition;
    private Context context;
    private ItemClickListener itemClickListener;

    RemindTypeAdapter(Context context, List<Option> options) {
      this.context = context;
      this.options = options;
      // -1 means no row is checked.
      this.selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
      return options.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      RemindTypeViewHolder holder = (RemindTypeViewHolder) viewHolder;
      Option option = options.get(position);
      holder.mTvItem.setText(option.getPickerViewText());
      // Only the row at selectedPosition is checked, and each bind sets the box both ways because
      // row views are reused.
      if (selectedPosition == position) {
        holder.mCbItemCheck.setChecked(true);
      } else {
        holder.mCbItemCheck.setChecked(false);
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup
                                                          viewGroup, int i) {
      View layout = LayoutInflater.from(context).inflate(R.layout
          .item_rv_check, viewGroup, false);
      return new RemindTypeViewHolder(layout);
    }

    /**
     * Rebinds every row so that the previous check mark is cleared.
     */
    public void setSelectedPosition(int selectedPosition) {
      this.selectedPosition = selectedPosition;
      notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
      this.itemClickListener = itemClickListener;
    }

    class RemindTypeViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.tv_item)
      TextView mTvItem;
      @BindView(R.id.cb_item_check)
      CheckBox mCbItemCheck;

      RemindTypeViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
      }

      /**
       * Only a click on the check box reports a selection, and a click on the text falls to the
       * default branch. The position is read from getAdapterPosition at the time of the click.
       */
      @OnClick({R.id.tv_item, R.id.cb_item_check})
      public void onViewClicked(View view) {
        switch (view.getId()) {
          case R.id.cb_item_check:
            if (itemClickListener != null) {
              itemClickListener.onItemClick(view, getAdapterPosition());
            }
            break;
          default:
            break;
        }
      }
    }
  }
}
