/*
 * Binds one reward record row: the building and client name, reward number, grant date, a copy
 * button, and a dialog with the reward's rule. The reward type decides the layout. Type 1 adds a
 * money amount to the title, type 3 hides the title and instead shows the activity name and a draw
 * status. receiveStatus then selects a status tag image, and for unopened type 3 rewards that tag
 * is replaced.
 */
package com.zenvolia.fbb.module.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.remote.MyRewardBean;
import com.zenvolia.fbb.util.ClipboardUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

/**
 * @Description: 我的奖励适配器
 */
public class MyRewardAdapter extends BaseQuickAdapter<MyRewardBean, BaseViewHolder> {

    public MyRewardAdapter(List<MyRewardBean> rewardBeanList) {
        super(R.layout.item_reward_record_layout,rewardBeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyRewardBean item) {
        // Reward type steers the rest of the bind; 3 is the card kind and 1 is the only one that
        // shows money.
        int rewardType = item.getType();
        // 楼名字（客户名字）
        helper.setText(R.id.tv_build_name,item.getBuildingName()+"（"+item.getClientName()+"）");
        // 奖励编号
        helper.setText(R.id.tv_code,item.getRewardNum());
        // 中奖日期
        helper.setText(R.id.tv_time, DateUtils.formatTime(mContext,item.getGrantTime()));
        // 复制
        helper.getView(R.id.iv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copyToClipboard(item.getRewardNum());
                ToastUtils.showLongRes(R.string.copy_success);
            }
        });
        // 相关规则
        helper.getView(R.id.tv_active_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rule dialog uses a custom layout that is not wrapped in a scroll view, and
                // its close icon dismisses it.
                final MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
                builder.customView(R.layout.pop_adard_rule_layout,false);
                final MaterialDialog materialDialog = builder.show();
                View contentView = materialDialog.getCustomView();
                if (contentView != null) {
                    TextView tvRule = contentView.findViewById(R.id.tv_rule);
                    tvRule.setText(item.getRule());
                    ImageView ivClose = contentView.findViewById(R.id.iv_close);
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            materialDialog.dismiss();
                        }
                    });
                }
            }
        });
        // 是否 是乐卡，非乐卡显示奖励内容，乐卡不显示，
        helper.setGone(R.id.tv_reward_title,rewardType != 3);
        // For type 1 the title becomes content + "+" + formatted amount + money label, e.g.
        // content and 100 give content+, then formatPrice(100.0), then the label; other types show
        // the content alone. The text is set even when type 3 has hidden it.
        helper.setText(R.id.tv_reward_title,rewardType == 1 ? item.getRewardContent()+"+"+ FormatUtils.formatPrice(Double.valueOf(item.getRewardMoney()))+mContext.getString(R.string.money): item.getRewardContent());
        // 是否是乐卡 乐卡才有过程状态
        helper.setGone(R.id.tv_active_name,rewardType == 3);
        helper.setGone(R.id.tv_reward_status,rewardType == 3);
        // 乐卡活动名称
        helper.setText(R.id.tv_active_name,mContext.getString(R.string.reward_active)+ item.getPlatformActivityName());
        // 奖励过程状态标签
        // receiveStatus : 2待自取 3待回收 4作废
        helper.setVisible(R.id.iv_status_tag,true);
        switch (item.getReceiveStatus()) {
            case 1:
                // 不设置标签图片
                helper.setImageDrawable(R.id.iv_status_tag,null);
                break;
            case 2:
                helper.setImageResource(R.id.iv_status_tag,R.drawable.ic_reward_fetch);
                break;
            case 3:
                helper.setImageResource(R.id.iv_status_tag,R.drawable.ic_reward_recycle);
                break;
            case 4:
                helper.setImageResource(R.id.iv_status_tag,R.drawable.ic_reward_invalid);
                break;
            default:
                break;
        }
        // This runs after the status switch, so for unopened type 3 rewards its not-open tag
        // replaces whatever the switch set.
        if(rewardType == 3){
            // 判断当前 开奖状态
            if (item.isOpenReward()){
                // 判断是否中奖
                if ("-2".equals(item.getWinPrize())){
                    helper.setTextColor(R.id.tv_reward_status,mContext.getResources().getColor(R.color.default_text_666666));
                }else {
                    helper.setTextColor(R.id.tv_reward_status,mContext.getResources().getColor(R.color.default_text));
                }
                helper.setText(R.id.tv_reward_status, LocalDataUtils.getOptionContent(mContext,"rewardWinPrize", item.getWinPrize()));
            }else {
                // 未开奖
                helper.setText(R.id.tv_reward_status,"");
                helper.setImageResource(R.id.iv_status_tag,R.drawable.ic_reward_no_open);

            }
        }
    }
}
