/*
 * Lets the user switch shop collection settings on or off and save them. initViews loads the
 * option list from local data and shows it through OptionAdapter with every switch on. initData
 * then fetches the saved settings and overwrites the state of each option whose value matches a
 * saved code. Each switch writes straight into its Option, and refreshUserInfo reads those states
 * when the toolbar's save item is tapped. A successful save posts a MySettingShop event and closes
 * the screen.
 */
package com.zenvolia.fbb.module.collection.activity;

import android.util.ArrayMap;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.event.MySettingShop;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.entity.remote.SettingCollectionBean;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.ToastUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.Flowable;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingCollectionActivity extends BaseActivity {

    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView mTvToolbarMenu;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Options shown in the list; the adapter is built on this same list, and both the fetch and
     * the save read or change its entries by index.
     */
    private List<Option> options = new ArrayList<>();
    /**
     * Settings returned by the server, kept so a save can resend each one's id; this stays empty
     * if the fetch returns nothing.
     */
    private List<SettingCollectionBean.DtoListBean> savedSettings = new ArrayList<>();
    private OptionAdapter adapter;

    @Override
    protected void initViews() {
        showLoading();
        LanguageUtils.getLanguageType(this);
        options.addAll(LocalDataUtils.getOptions(this, "shopSetting"));
        // 初始化为true
        for (int i = 0; i < options.size(); i++) {
            // These defaults stand until the fetch answers, and options with no matching server
            // code stay on.
            options.get(i).setChecked(true);
        }
        mRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OptionAdapter<>(options);
        mRvList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadingDialog.show();
        // The request carries an empty parameter map.
        HashMap<String, String> param = new HashMap<>();
        Flowable observable = ApiClient
                .getService()
                .shopSetting(param)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<List<SettingCollectionBean.DtoListBean>> observer = new HttpResultObserver<List<SettingCollectionBean.DtoListBean>>() {
            @Override
            public void onSuccess(List<SettingCollectionBean.DtoListBean> data) {
                loadingDialog.dismiss();
                // A null or empty reply leaves savedSettings empty and every switch on, so a later
                // save takes the no-saved-settings branch.
                if (data != null && data.size() != 0) {
                    savedSettings.clear();
                    savedSettings.addAll(data);
                    // 重新修改状态值
                    for (int i = 0; i < options.size(); i++) {
                        // Every saved entry is compared with every option, so if two entries share
                        // a code the later one decides the state; for example, data [A off, A on]
                        // leaves option A on.
                        for (int k = 0; k < data.size(); k++) {
                            if (options.get(i).getOptionValue().equals(data.get(k).getCode())) {
                                options.get(i).setChecked(data.get(k).isStatus());
                            }
                        }
                    }
                    // A full refresh rebinds every row, and convert re-reads each Option's state.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable em) {
                loadingDialog.dismiss();
                super.onError(em);
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(getString(R.string.setting_collection));
        mTvToolbarMenu.setVisibility(View.VISIBLE);
        mTvToolbarMenu.setText(getString(R.string.save));
    }

    @OnClick(R.id.tv_toolbar_menu)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbar_menu:
                refreshUserInfo();
                break;
        }
    }

    /**
     * 编辑保存
     */
    private void refreshUserInfo() {
        loadingDialog.show();
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject params = new JSONObject();
            // The index comes from the adapter's data but is also used on options, and the two
            // agree only while the adapter holds the options list in the same order.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i) instanceof Option) {
                    boolean checked = ((Option) adapter.getData().get(i)).isChecked();
                    // With saved settings, an entry is sent only for options whose value matches a
                    // saved code, and it carries that saved id; for options A, B and C with saved
                    // codes A (id 7) and B (id 9), the array holds two entries and C is not sent.
                    if (savedSettings.size() > 0) {
                        for (int k = 0; k < savedSettings.size(); k++) {
                            if (options.get(i).getOptionValue().equals(savedSettings.get(k).getCode())) {
                                SettingCollectionBean.DtoListBean dtoList = new SettingCollectionBean.DtoListBean();
                                dtoList.setId(savedSettings.get(k).getId());
                                dtoList.setStatus(checked);
                                dtoList.setCode(((Option) adapter.getData().get(i)).getOptionValue());
                                // Gson serialises the DTO and the text is parsed back so it can be
                                // put into the JSONArray.
                                JSONObject json = new JSONObject(new Gson().toJson(dtoList));
                                jsonArray.put(json);
                            }
                        }
                    } else {
                        // With nothing saved, every option is sent with an empty id.
                        SettingCollectionBean.DtoListBean dtoList = new SettingCollectionBean.DtoListBean();
                        dtoList.setId("");
                        dtoList.setStatus(checked);
                        dtoList.setCode(((Option) adapter.getData().get(i)).getOptionValue());
                        JSONObject json = new JSONObject(new Gson().toJson(dtoList));
                        jsonArray.put(json);
                    }
                }
            }
            params.put("dtoList", jsonArray);
            // getString on the array value returns the array's JSON text, so the body is the bare
            // array, not an object with a dtoList key.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), params.getString("dtoList"));
            Logger.d((Object) ("requestBody" + params.getString("dtoList")));

            ArrayMap<String, Object> param = new ArrayMap<>();
            // The token and language travel as a separate parameter map beside the JSON body.
            param.put("tokenId", AccountUtils.getTokenId(this));
            param.put("languageType", LanguageUtils.getLanguageType(this));
            Flowable observable = ApiClient
                    .getService()
                    .save(param, requestBody)
                    .compose(RxTransformers.applySchedulers())
                    .compose(bindLifecycle());
            HttpResultObserver<SettingCollectionBean> observer = new HttpResultObserver<SettingCollectionBean>() {
                @Override
                public void onSuccess(SettingCollectionBean data) {
                    loadingDialog.dismiss();
                    ToastUtils.showToast(getString(R.string.save_success));
                    MySettingShop event = new MySettingShop();
                    // Subscribers elsewhere learn of the saved settings through this event before
                    // the screen closes.
                    EventBus.getDefault().post(event);
                    finish();
                }

                @Override
                public void onError(Throwable em) {
                    loadingDialog.dismiss();
                    super.onError(em);
                }
            };
            observable.subscribe(observer);
            addDisposable(observer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_collection;
    }

    /**
     * Binds Option rows; items of any other type are left unbound, since convert acts only on
     * Option.
     */
    class OptionAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

        OptionAdapter(List<T> data) {
            super(R.layout.item_rv_collection_setting, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            if (item instanceof Option) {
                final Option option = (Option) item;
                helper.setText(R.id.tv_name, option.getShowText());
                // The switch shows the model's state, and toggling it updates the Option.
                // Saving reads the Option states.
                Switch switchBtn = helper.getView(R.id.switch_btn);
                // The listener is attached before the state is set because a recycled row's switch
                // still holds the previous row's listener, and setting the state first would write
                // this row's state into that other Option.
                switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        option.setChecked(isChecked);
                    }
                });
                // Setting the state fires the new listener with the value the Option already has,
                // so nothing changes.
                helper.setChecked(R.id.switch_btn, option.isChecked());
            }
        }
    }
}
