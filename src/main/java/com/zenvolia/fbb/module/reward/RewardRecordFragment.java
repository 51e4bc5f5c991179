/*
 * Shows a paged, pull-to-refresh list of rewards of one type, grouped into day sections. initData
 * wires up the refresh layout, the load-more hook and the win-prize switch, and each of them ends
 * in initListener. initListener posts the current page, type and switch state, then merges the
 * reply into the adapter's list through groupRewards. The inherited page counter and forceRefresh
 * flag are shared across these paths: onRefresh resets them to page 1, and onLoadMoreRequested
 * advances the page unless the last reply said it was the last page.
 */
package com.zenvolia.fbb.module.reward;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseFragment;
import com.zenvolia.fbb.entity.remote.CommonPageBean;
import com.zenvolia.fbb.entity.remote.GroupRewardBean;
import com.zenvolia.fbb.entity.remote.MyRewardBean;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.LanguageUtils;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.switch_bingo)
    Switch switchBingo;
    @BindView(R.id.rl_switch)
    LinearLayout rlSwitch;

    /**
     * Mirrors the switch and is sent as hasWinPrize on every request, so a change only takes
     * effect through the refresh that the switch listener triggers.
     */
    private boolean hasWinPrize;
    /**
     * The list the adapter is created with; later pages are merged into whatever adapter.getData()
     * returns.
     */
    private List<GroupRewardBean> rewardGroups = new ArrayList<>();
    private RewardGroupAdapter adapter;

    /**
     * Reward type sent with the request; the win-prize switch is only shown for type 3.
     */
    private int type;

    /**
     * The system recreates the fragment through this constructor; the type comes back from the
     * arguments.
     */
    public RewardRecordFragment() {
    }

    /**
     * Stores the type both in the field and in the arguments bundle, so initView can recover it
     * after the system rebuilds the fragment through the empty constructor, where the field would
     * start at 0.
     */
    public RewardRecordFragment(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("key_reward_type", type);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reward_layout;
    }

    @Override
    protected void initView() {
        // Prefers the argument value and falls back to the field, so a fragment built without
        // arguments keeps the type it already holds.
        type = getArguments() != null ? getArguments().getInt("key_reward_type", type) : type;
        showLoading();
    }

    @Override
    protected void initData() {
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        adapter = new RewardGroupAdapter(rewardGroups);
        // Only type 3 shows the win-prize switch; for other types the switch is hidden, so
        // hasWinPrize keeps its default false.
        rlSwitch.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rvList);
        // Toggling the switch restarts from page 1, because the pages already shown were filtered
        // with the old hasWinPrize value.
        switchBingo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            hasWinPrize = isChecked;
            onRefresh();
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // forceRefresh holds the last reply's isLastPage flag; when it is set, the adapter is told
        // there is nothing more to load instead of a new page being requested.
        if (forceRefresh) {
            adapter.loadMoreEnd();
        } else {
            // The page is advanced before the request so initListener sends the next page number.
            page++;
            initListener();
        }
    }

    /**
     * Builds and sends the reward-list request for the current page, type and switch state, then
     * applies the reply to the list.
     */
    @Override
    protected void initListener() {
        JSONObject json = new JSONObject();
        try {
            json.put("pageNo", page);
            // pageSize goes out as the string "10", while pageNo and type are numbers.
            json.put("pageSize", "10");
            json.put("type", type);
            json.put("hasWinPrize", hasWinPrize);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Token and language values travel in a map passed to getReward alongside the JSON body.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("tokenId", AccountUtils.getTokenId(getActivity()));
        map.put("languageType", LanguageUtils.getLanguageType(getActivity()));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.toString());
        Flowable observable = ApiClient.getService()
                .getReward(map, body)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindLifecycle());
        DialogSubscriber<CommonPageBean<MyRewardBean>> subscriber = new DialogSubscriber<CommonPageBean<MyRewardBean>>(loadingDialog) {

            @Override
            public void onSuccess(CommonPageBean<MyRewardBean> myRewardBeans) {
                List<MyRewardBean> rewardBeans = myRewardBeans.getList();
                // Stores the last-page flag that onLoadMoreRequested checks before asking for
                // more.
                forceRefresh = myRewardBeans.isLastPage();
                refreshLayout.setRefreshing(false);
                // Runs on every reply, page 1 included, so the adapter can fire its next load-more
                // callback.
                adapter.loadMoreComplete();
                // groupRewards either resets the list (page 1) or appends to it, and the merged
                // list is handed back to the adapter.
                adapter.setNewData(groupRewards(rewardBeans));
                // The empty view is set only when the first page comes back empty; an empty later
                // page leaves the existing groups showing.
                if ((myRewardBeans.getList() == null || myRewardBeans.getList().size() == 0) && page == 1) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) rvList.getParent(), false));
                }
            }
        };
        observable.subscribe(subscriber);
        bindRequest(subscriber);
    }

    /**
     * Merges the loaded rewards into the adapter's data, grouped by grant time.
     */
    private List<GroupRewardBean> groupRewards(List<MyRewardBean> rewardBeans) {
        // Works on the adapter's own data list, so on later pages the new rewards join the groups
        // already shown.
        List<GroupRewardBean> groupRewardBeans = adapter.getData();
        // Page 1 replaces everything, which is how refreshes and switch changes drop stale rows.
        if (page == 1) {
            groupRewardBeans.clear();
        }
        // A null list from the server leaves the groups as they are, which means empty after a
        // page-1 clear.
        if (rewardBeans == null) {
            return groupRewardBeans;
        }
        for (int i = 0; i < rewardBeans.size(); i++) {
            MyRewardBean rewardBean = rewardBeans.get(i);
            // The first reward into an empty list always opens a new group, keyed by its grant
            // time.
            if (groupRewardBeans.size() == 0) {
                GroupRewardBean groupRewardBean = new GroupRewardBean();
                List<MyRewardBean> beanList = new ArrayList<>();
                beanList.add(rewardBean);
                groupRewardBean.setTime(rewardBean.getGrantTime());
                groupRewardBean.setRewardBeanList(beanList);
                groupRewardBeans.add(groupRewardBean);
            } else {
                boolean exist = false;
                int index = -1;
                for (int j = 0; j < groupRewardBeans.size(); j++) {
                    // Groups are compared by calendar day through DateUtils.isSameDay, using the
                    // group's time, which is the grant time of the reward that opened it.
                    exist = DateUtils.isSameDay(groupRewardBeans.get(j).getTime(), rewardBean.getGrantTime());
                    if (exist) {
                        index = j;
                    }
                }
                if (exist) {
                    groupRewardBeans.get(index).getRewardBeanList().add(rewardBean);
                } else {
                    GroupRewardBean groupRewardBean = new GroupRewardBean();
                    List<MyRewardBean> beanList = new ArrayList<>();
                    beanList.add(rewardBean);
                    groupRewardBean.setTime(rewardBean.getGrantTime());
                    groupRewardBean.setRewardBeanList(beanList);
                    groupRewardBeans.add(groupRewardBean);
                }
            }

        }
        return groupRewardBeans;
    }

    @Override
    public void onRefresh() {
        // Clears the last-page flag so load-more works again, then reloads page 1.
        forceRefresh = false;
        page = 1;
        initListener();
    }
}
