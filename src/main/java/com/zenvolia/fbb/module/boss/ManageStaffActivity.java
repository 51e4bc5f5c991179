/*
 * Shows company staff as a letter-sectioned list with a search box and a letter sidebar. initData
 * fetches staff from the server, sorts them into staffList and gives that list to the adapter;
 * filterStaff searches staffList on each query change and hands the adapter the matches, so
 * staffList keeps the full result. The sidebar jumps to a letter's first row via
 * getSectionPosition, with scrollTargetPosition and pendingScroll finishing the jump in the scroll
 * listener when that row starts off screen. Row taps open the member's orders, dial them, or
 * confirm unbinding them from the company, after which initData reloads.
 */
package com.zenvolia.fbb.module.boss;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.local.CustomerList;
import com.zenvolia.fbb.entity.remote.AccountBean;
import com.zenvolia.fbb.entity.remote.CustomerListBean;
import com.zenvolia.fbb.entity.remote.StaffBean;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.ContactSortUtils;
import com.zenvolia.fbb.util.ContactUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.contract.view.PinyinComparator;
import com.zenvolia.fbb.widget.contract.view.PinyinUtils;
import com.zenvolia.fbb.widget.contract.view.SideBar;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在职员工Activity
 */
public class ManageStaffActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.sv_search_contract)
    SearchView mSvSearchContract;
    @BindView(R.id.rv_contact)
    RecyclerView mRvContact;
    @BindView(R.id.sidebar)
    SideBar mSidebar;
    @BindView(R.id.index)
    TextView mIndex;
    @BindView(R.id.iv_tips)
    ImageView mIvTips;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;

    private StaffRvAdapter staffAdapter;
    // Scroll flag
    private int scrollTargetPosition = 0;
    /**
     * Set by the sidebar listener when the target row lies below the visible range, and cleared by
     * the first onScrolled callback after that; scrollTargetPosition is read only while this is
     * true.
     */
    private boolean pendingScroll = false;
    // List used for recyclerView to show staff
    private ArrayList<StaffBean> staffList = new ArrayList<>();
    /**
     * The server response as received; staffList is rebuilt from it by sortStaff and a pinyin sort
     * in initData.
     */
    private ArrayList<StaffBean> sourceStaffList = new ArrayList<>();

    /**
     * Shows the loading state, then configures the search box, sidebar and list before any data
     * has arrived.
     */
    @Override
    protected void initViews() {
        showLoading();
        SearchView.SearchAutoComplete mSearchEditText = mSvSearchContract.findViewById(R.id.search_src_text);
        LinearLayout editFrame = mSvSearchContract.findViewById(R.id.search_plate);
        // The plate and text field are looked up by the SearchView's own ids; the background is
        // changed only when the plate is found, and the 12sp size only when both are.
        if (editFrame != null) {
            editFrame.setBackgroundColor(Color.TRANSPARENT);
            if (mSearchEditText != null) {
                mSearchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
        }
        // Filtering runs on every text change; returning false from both callbacks leaves the
        // SearchView's default handling in place.
        mSvSearchContract.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                filterStaff(s);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
        });
        mSidebar.setTextView(mIndex);
        // Set sidebar touch listener
        mSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // getSectionPosition returns the first row whose sort letter equals the touched
                // letter, or -1 when none does.
                int target = staffAdapter.getSectionPosition(s.charAt(0));
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRvContact.getLayoutManager();
                int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
                int lastPosition = mLayoutManager.findLastVisibleItemPosition();
                // Three cases: a target at or above the first visible row is brought to the top by
                // scrollToPosition; a visible target is moved to the top by scrolling by its
                // child's top offset, e.g. first visible 3 and target 7 use child 4; a target
                // below the screen is first scrolled into view, where it tends to land near the
                // bottom, so its offset is applied now if it is already laid out, or later by the
                // scroll listener.
                if (target <= firstPosition) {
                    mRvContact.scrollToPosition(target);
                } else if (target <= lastPosition) {
                    View childAt = mRvContact.getChildAt(target - firstPosition);
                    int top = childAt.getTop();
                    mRvContact.scrollBy(0, top);
                } else {
                    mRvContact.scrollToPosition(target);
                    // Recorded so onScrolled can align the row to the top once the jump has been
                    // laid out.
                    scrollTargetPosition = target;
                    pendingScroll = true;
                    int childIndex = target - mLayoutManager.findFirstVisibleItemPosition();
                    if (childIndex >= 0 && childIndex < mRvContact.getChildCount()) {
                        int top = mRvContact.getChildAt(childIndex).getTop();
                        mRvContact.scrollBy(0, top);
                    }
                }
            }
        });
        // The adapter starts with the same list object as staffList; setStaffList later replaces
        // only the adapter's reference.
        staffAdapter = new StaffRvAdapter(this, staffList);
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mRvContact.setLayoutManager(mManager);
        mRvContact.setAdapter(staffAdapter);
        // Completes a pending sidebar jump: the first scroll callback after it recomputes the
        // target's child index against the new first visible row, scrolls by that child's top, and
        // clears the flag so ordinary scrolling is left alone.
        mRvContact.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (pendingScroll) {
                    pendingScroll = false;
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRvContact.getLayoutManager();
                    int childIndex = scrollTargetPosition - mLayoutManager.findFirstVisibleItemPosition();
                    if (childIndex >= 0 && childIndex < recyclerView.getChildCount()) {
                        int top = recyclerView.getChildAt(childIndex).getTop();
                        recyclerView.scrollBy(0, top);
                    }
                }
            }
        });
    }

    /**
     * Requests the staff list with an empty parameter map, showing the loading dialog during the
     * request and tying it to the activity lifecycle through bindLifecycle; also called again
     * after a successful unbind to refresh the list.
     */
    @Override
    protected void initData() {
        HashMap<String, String> map = new HashMap<>();
        io.reactivex.Flowable apply = ApiClient.getService()
                .getStaffList(map)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(this.bindLifecycle());
        DialogSubscriber<List<StaffBean>> subscriber = new DialogSubscriber<List<StaffBean>>(loadingDialog) {
            @Override
            public void onSuccess(List<StaffBean> staffBeans) {
                // Both lists are cleared and refilled in place, so every holder of the staffList
                // reference sees the new data.
                sourceStaffList.clear();
                staffList.clear();
                sourceStaffList.addAll(staffBeans);
                staffList.addAll(ContactSortUtils.sortStaff(sourceStaffList));
                // The output of sortStaff is sorted again with PinyinComparator, so that
                // comparator decides the final row order.
                Collections.sort(staffList, new PinyinComparator());
                staffAdapter.setStaffList(staffList);
                // The empty-state tip appears only when the server returns no staff and is hidden
                // otherwise.
                if (staffBeans == null || staffBeans.size() <= 0) {
                    mRlTips.setVisibility(View.VISIBLE);
                    mIvTips.setImageResource(R.drawable.ic_no_content);
                    mTvTip.setText(getString(R.string.tips_no_content));
                } else {
                    mRlTips.setVisibility(View.GONE);
                }
            }
        };
        apply.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(R.string.manage_staff);
    }

    /**
     * Filter staff by query
     *
     * @param query key word
     */
    private void filterStaff(String query) {
        // Always searches the full staffList rather than the rows shown now, so deleting
        // characters widens the result again.
        List<StaffBean> filterData = new ArrayList<>();
        if (TextUtils.isEmpty(query)) {
            // With an empty query the adapter receives staffList itself, sorted in place below.
            filterData = staffList;
        } else {
            filterData.clear();
            Gson gson = new Gson();
            // Get type
            Type listType = new TypeToken<List<CustomerListBean>>() {
            }.getType();
            // The list is turned into JSON only to log it; the filter result does not depend on
            // it.
            String toJson = gson.toJson(staffList, listType);
            Logger.json(toJson);
            for (StaffBean bean : staffList) {
                String userName = bean.getUserName();
                String phone = bean.getTel();
                // Entries lacking a name or a phone never match. A match is a case-insensitive
                // substring of the name, a PinyinUtils.getPinyin value of the name that starts
                // with the query ignoring case, or a phone containing the query as typed; e.g.
                // query "138" matches phone "13800000000".
                if (userName != null && phone != null) {
                    if (userName.toUpperCase().contains(query.toUpperCase())
                            || PinyinUtils.getPinyin(userName).toUpperCase().startsWith(query.toUpperCase())
                            || phone.contains(query)) {
                        filterData.add(bean);
                    }
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterData, new PinyinComparator());
        // The adapter now shows filterData, so positions in row click handlers index this filtered
        // list.
        staffAdapter.setStaffList(filterData);
    }

    /**
     * 解绑该员工与当前公司绑定
     *
     * @param staffBean 待解绑的员工信息
     */
    private void showUnbindDialog(StaffBean staffBean) {
        // Opens a confirmation dialog with a custom layout; its buttons are wired only when the
        // custom view is available.
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
        builder.customView(R.layout.pop_confirm_view, false);
        com.afollestad.materialdialogs.MaterialDialog dialog = builder.show();
        View confirmView = dialog.getCustomView();
        if (confirmView != null) {
            TextView tvContent = confirmView.findViewById(R.id.tv_content);
            TextView tvCancel = confirmView.findViewById(R.id.tv_cancel);
            TextView tvConfirm = confirmView.findViewById(R.id.tv_confirm);
            tvContent.setText(R.string.confirm_tip_unbind_company_can_not_report_customer);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The staff member is sent by agentId under the key userId, with isDeleteToken
                    // set to true.
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", staffBean.getAgentId());
                    map.put("isDeleteToken", "true");
                    io.reactivex.Flowable apply = ApiClient.getService()
                            .unbindCompany(map)
                            .compose(RxTransformers.applySchedulers())
                            .compose(bindLifecycle());
                    HttpResultObserver<AccountBean> subscriber = new HttpResultObserver<AccountBean>() {
                        @Override
                        public void onSuccess(AccountBean accountBean) {
                            ToastUtils.showLongRes(R.string.unbind_company_success);
                            initData();
                        }
                    };
                    apply.subscribe(subscriber);
                    addDisposable(subscriber);
                    // The dialog closes as soon as the request is sent, without waiting for its
                    // result.
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_staff;
    }

    /**
     * Adapter over one list that mixes staff rows and letter header rows, told apart by each
     * entry's getViewType.
     */
    class StaffRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<StaffBean> staffList;
        private String agentId;
        private View currentView;

        StaffRvAdapter(Context context, List<StaffBean> staffList) {
            this.context = context;
            this.staffList = staffList;
            // Id from AccountUtils.getUserId, compared with each row's agentId in
            // onBindViewHolder.
            agentId = AccountUtils.getUserId(context);
        }

        @Override
        public int getItemCount() {
            return staffList.size();
        }

        /**
         * Maps VIEW_TYPE_ITEM to 0 and VIEW_TYPE_INDEX to 1; any other value also yields 0.
         * onCreateViewHolder inflates by these numbers.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType = 0;
            if (staffList.get(position).getViewType() == CustomerList.VIEW_TYPE_ITEM) {
                viewType = 0;
            } else if (staffList.get(position).getViewType() == CustomerList.VIEW_TYPE_INDEX) {
                viewType = 1;
            }
            return viewType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StaffBean staffBean = staffList.get(position);
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.mTvName.setText(staffBean.getUserName());
                itemViewHolder.mTvPhone.setText(FormatUtils.formatPhoneNumber(staffBean.getAreaCode(), staffBean.getTel()));
                itemViewHolder.mTvStoreName.setText(staffBean.getStoreName());
                // The divider shows only when the next row is a staff row; before a header or on
                // the last row it is hidden, e.g. rows item, item, header give the first item a
                // divider and the second none.
                if (position != staffList.size() - 1) {
                    itemViewHolder.mDivider.setVisibility(getItemViewType(position + 1) == 0 ? View.VISIBLE : View
                            .GONE);
                } else {
                    itemViewHolder.mDivider.setVisibility(View.GONE);
                }
                // A sex value of "0" selects the man icon; any other value selects the woman icon.
                itemViewHolder.mIvAvatar.setImageResource(staffBean.getSex()
                        .equals("0") ? R.drawable.ic_my_defaulticon_man : R.drawable
                        .ic_my_defaulticon_woman);
                // equals is called on the adapter's id, so a row whose agentId is null counts as
                // not self.
                boolean self = agentId.equals(staffBean.getAgentId());
                // 如果是自己，则禁用侧滑
                itemViewHolder.mSwipeMenuLayout.setSwipeEnable(!self);
            } else if (holder instanceof GroupTitleViewHolder) {
                ((GroupTitleViewHolder) holder).index.setText(staffBean.getUserName());
            }
        }

        /**
         * Returns null for view types other than 0 and 1, which getItemViewType does not produce.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            switch (viewType) {
                case 0:
                    currentView = inflater.inflate(R.layout.item_rv_staff, parent, false);
                    return new ItemViewHolder(currentView);
                case 1:
                    currentView = inflater.inflate(R.layout.item_index, parent, false);
                    return new GroupTitleViewHolder(currentView);
                default:
                    return null;
            }
        }

        /**
         * Linear scan for the first row whose upper-cased sort letters begin with the given
         * character; rows with null sort letters are skipped, and -1 means no match. The sidebar's
         * char is widened to int for the comparison.
         */
        int getSectionPosition(int section) {
            for (int i = 0; i < getItemCount(); i++) {
                String sortStr = staffList.get(i).getSortLetters();
                if (sortStr == null) {
                    continue;
                }
                if (sortStr.toUpperCase().charAt(0) == section) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Replaces the list reference without copying it, then rebinds every row.
         */
        void setStaffList(List<StaffBean> staffList) {
            this.staffList = staffList;
            notifyDataSetChanged();
        }

        /**
         * 组Item titleViewHolder
         */
        class GroupTitleViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.index)
            TextView index;

            GroupTitleViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Common Item textViewHolder
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.swipe_menu_layout)
            SwipeMenuLayout mSwipeMenuLayout;
            @BindView(R.id.divider)
            View mDivider;
            @BindView(R.id.iv_avatar)
            ImageView mIvAvatar;
            @BindView(R.id.tv_name)
            TextView mTvName;
            @BindView(R.id.tv_phone)
            TextView mTvPhone;
            @BindView(R.id.tv_store_name)
            TextView mTvStoreName;

            ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * One handler for the row body, call button and unbind button, told apart by view id.
             */
            @OnClick({R.id.ll_item, R.id.tv_call, R.id.tv_unbind_company})
            public void onViewClicked(View view) {
                // getAdapterPosition is NO_POSITION while the holder has no current adapter
                // position, such as during a pending data change, so the click is ignored instead
                // of indexing the list.
                final int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Reads the adapter's current list, which may be the filtered one, so the position
                // matches the tapped row.
                StaffBean staffBean = staffList.get(position);
                switch (view.getId()) {
                    case R.id.ll_item:
                        // Click staff item to open the staff's company orders
                        Bundle bundle = new Bundle();
                        // The row's StaffBean is passed to CompanyOrderActivity under the key
                        // key_staff_bean.
                        bundle.putParcelable("key_staff_bean", staffBean);
                        openActivity(CompanyOrderActivity.class, bundle);
                        break;
                    case R.id.tv_call: {
                        // Dial
                        ContactUtils.dial(context, staffBean.getTel());
                        break;
                    }
                    case R.id.tv_unbind_company: {
                        // Unbind
                        showUnbindDialog(staffBean);
                        break;
                    }
                }
            }
        }
    }
}
