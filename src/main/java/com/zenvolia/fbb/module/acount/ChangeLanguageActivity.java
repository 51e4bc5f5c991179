/*
 * Shows a two-row list of Chinese script variants, ticks the one stored by LanguageUtils, and lets
 * the user tick the other. The Finish menu then stores the choice, reports it to the server and
 * restarts the main screen. Row positions 0 and 1 map to stored language types 1 and 2 in
 * loadLanguage, and back again in onViewClicked, so the two switches must stay in step.
 * selectedLanguage is shared between the activity and its inner adapter: row clicks write it, and
 * binding reads it to decide which check box is ticked.
 */
package com.zenvolia.fbb.module.acount;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.entity.event.ServerMsgEvent;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.module.MainActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改语言
 */

public class ChangeLanguageActivity extends BaseActivity {
    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView mTvToolbarMenu;
    @BindView(R.id.rv_language)
    RecyclerView mRvLanguage;
    /**
     * Row selected when the screen opened; onViewClicked compares it with selectedLanguage to see
     * whether anything changed.
     */
    private int initialLanguage = 0;
    private int selectedLanguage = 0;
    private ArrayList<String> languageNames = new ArrayList<>();
    private LanguageRvAdapter languageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_language;
    }

    @Override
    protected void initView() {
        // The adapter reads the activity's languageNames directly, so rows added by loadLanguage
        // below appear once it notifies the adapter.
        languageAdapter = new ChangeLanguageActivity.LanguageRvAdapter(this, languageNames);
        mRvLanguage.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The divider inset is 16dp converted to pixels for the screen density.
        mRvLanguage.addItemDecoration(new InsetDividerItemDecoration(this, RecyclerView.VERTICAL, SizeUtils.dpToPx(16f)));
        mRvLanguage.setAdapter(languageAdapter);
        loadLanguage();
    }

    private void loadLanguage() {
        languageNames.clear();
        languageNames.add("简体中文");
        languageNames.add("繁體中文");
        // Stored type 2 maps to row 1; type 1 and any other value fall to row 0. Example: type 2
        // gives selectedLanguage 1.
        int language = LanguageUtils.getLanguageType(this);
        switch (language) {
            case 2:
                selectedLanguage = 1;
                break;
            case 1:
            default:
                selectedLanguage = 0;
                break;
        }
        // Recorded after the mapping so a Finish tap without a row change only closes the screen.
        initialLanguage = selectedLanguage;
        languageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initToolbar() {
        mToolbarTitle.setText(R.string.change_language);
        mTvToolbarMenu.setText(R.string.finish);
        mTvToolbarMenu.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_toolbar_menu)
    public void onViewClicked() {
        // When the ticked row equals the starting row, nothing is stored or restarted; the screen
        // just finishes.
        if (initialLanguage != selectedLanguage) {
            int languageType;
            // Inverse of the mapping in loadLanguage: row 1 becomes type 2, row 0 or any other
            // value becomes type 1.
            switch (selectedLanguage) {
                case 1:
                    languageType = 2;
                    break;
                case 0:
                default:
                    languageType = 1;
                    break;
            }
            LanguageUtils.setLanguageType(this, languageType);
            // Up-Server channelId
            String channelId = JPushInterface.getRegistrationID(this);
            // The server update is skipped when there is no push registration id, but the language
            // is still applied locally; the response is ignored either way.
            if (!TextUtils.isEmpty(channelId)) {
                Map<String, String> params = new HashMap<>();
                params.put("channelId", channelId);
                ApiClient.getService().updateLanguage(params)
                        .compose(RxTransformers.applySchedulers())
                        .compose(bindLifecycle())
                        .subscribe(new HttpResultObserver<EmptyBean>() {
                            @Override
                            public void onSuccess(EmptyBean bean) {
                            }
                        });
            }
            // 重启MainActivity
            MyApplication.getInstance().applyLanguage(this, languageType);
            // NEW_TASK together with CLEAR_TASK drops the existing task's activities, so the main
            // screen starts fresh after applyLanguage.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onMsgEvent(ServerMsgEvent event) {
        // Only server messages with result 999 are handled here, by passing their description to
        // the app's device-binding step.
        if (event.getResult() == 999) {
            MyApplication.getInstance().bindDeviceAndNotify(this, event.getDesc());
        }
    }

    /**
     * A non-static inner class, so it can read and write the activity's languageNames and
     * selectedLanguage directly.
     */
    public class LanguageRvAdapter extends RecyclerView.Adapter<LanguageRvAdapter.SettingViewHolder> {
        private Context context;

        LanguageRvAdapter(Context context, ArrayList<String> languages) {
            this.context = context;
            languageNames = languages;
        }

        @Override
        public void onBindViewHolder(SettingViewHolder holder, int position) {
            holder.mTvItem.setText(languageNames.get(position));
            // Only the row whose position equals selectedLanguage is ticked; every other row is
            // unticked.
            holder.mCbItemCheck.setChecked(position == selectedLanguage);
        }

        @Override
        public int getItemCount() {
            return languageNames.size();
        }

        @Override
        public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_check, parent, false);
            return new SettingViewHolder(view);
        }

        class SettingViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_item)
            TextView mTvItem;
            @BindView(R.id.cb_item_check)
            CheckBox mCbItemCheck;

            SettingViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The check box does not take clicks itself, so taps reach the row listener and
                // the tick always follows selectedLanguage.
                mCbItemCheck.setClickable(false);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full refresh redraws both rows so the old tick clears; if
                        // getAdapterPosition returns NO_POSITION (-1), no row matches and none is
                        // ticked.
                        selectedLanguage = getAdapterPosition();
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
