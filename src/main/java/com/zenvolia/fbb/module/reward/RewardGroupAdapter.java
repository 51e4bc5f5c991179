/*
 * Binds one group of reward records, with its formatted month and a nested list of those rewards
 * drawn by MyRewardAdapter. Only the first row can show the win switch, and only when showSwitch
 * is true. Switch toggles are passed on to checkedListener, if one is set.
 */
package com.zenvolia.fbb.module.reward;

import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.remote.GroupRewardBean;
import com.zenvolia.fbb.util.DateUtils;

import java.util.List;

/**
 * @Description: 组适配器
 */

public class RewardGroupAdapter extends BaseQuickAdapter<GroupRewardBean, BaseViewHolder> {

    /**
     * Receives switch changes from the first row; when it is null, toggles are ignored.
     */
    private OnBingoCheckListener checkedListener;

    public interface OnBingoCheckListener {
        // 中奖开关状态变化
        void onChecked(boolean isChecked);
    }


    /**
     * Together with position 0, decides whether the switch row is visible.
     */
    private boolean showSwitch;

    public RewardGroupAdapter(List<GroupRewardBean> groupRewardBeanList) {
        super(R.layout.item_reward_group_layout, groupRewardBeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupRewardBean item) {
        int position = helper.getAdapterPosition();
        // 显示开关
        helper.setGone(R.id.rl_switch, showSwitch && position == 0);

        Switch bingoSwitch = helper.getView(R.id.switch_bingo);
        // The listener is set again on each bind so a reused row reports through the current
        // adapter state.
        bingoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkedListener != null) {
                    checkedListener.onChecked(isChecked);
                }
            }
        });

        // The time is formatted as year-month with a leading space in the pattern.
        helper.setText(R.id.tv_time, DateUtils.formatDate(item.getTime(), " yyyy-MM"));
        RecyclerView recyclerView = helper.getView(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Each bind creates a new layout manager and a new MyRewardAdapter for this group's
        // records.
        recyclerView.setAdapter(new MyRewardAdapter(item.getRewardBeanList()));
    }


}
