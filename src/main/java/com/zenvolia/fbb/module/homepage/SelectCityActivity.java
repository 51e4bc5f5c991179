/*
 * Builds the city picker screen. initView sets up a three-column grid bound to the shared cities
 * list, and loadData fills that list from findCity or, if the request fails, from the locally kept
 * used cities. Both paths replace the list's contents and notify the adapter, so the grid shows
 * whichever source answered last. A tap goes through saveSelectedCity, which writes the choice to
 * preferences and closes the screen with a result.
 */
package com.zenvolia.fbb.module.homepage;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.decoration.SpaceItemDecoration;
import com.zenvolia.fbb.entity.local.CityCommon;
import com.zenvolia.fbb.entity.remote.FindCity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 * <p>Lists the cities the app serves (findCity) and records them as the used cities in
 * LocalDataUtils; when findCity fails, the used cities LocalDataUtils kept are listed instead. A
 * tap saves select_city_id / select_city_name and returns result code 3, on which
 * HomePageFragment reloads the home feed.</p>
 */
public class SelectCityActivity extends BaseActivity {

    /**
     * Shared by the adapter and the click handler. The adapter was given this same list, so it is
     * cleared and refilled in place rather than replaced, and click positions index straight into
     * it.
     */
    private final List<CityCommon> cities = new ArrayList<>();
    private SelectCityAdapter cityAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initToolbar() {
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.change_select_city);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_select_city);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(1, SizeUtils.dpToPx(10f)));
        cityAdapter = new SelectCityAdapter(cities);
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                saveSelectedCity(cities.get(position));
            }
        });
        recyclerView.setAdapter(cityAdapter);
    }

    @Override
    protected void loadData() {
        // The request is added as a disposable and bound to the lifecycle, so it is stopped along
        // with the screen instead of updating views after the screen closes.
        addDisposable(ApiClient.getService().findCity()
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribeWith(new HttpResultObserver<FindCity>() {
                    @Override
                    public void onSuccess(FindCity data) {
                        // Saved the way MainActivity saves the same list at start.
                        try {
                            LocalDataUtils.saveUsedCities(SelectCityActivity.this, data.getCityList());
                        } catch (Exception e) {
                            // A failed save is only reported here; the grid below is still filled
                            // from the reply.
                            CrashReport.postCatchedException(e);
                        }
                        // Cleared first so that a reload never appends duplicates.
                        cities.clear();
                        // A served city shows its short name in either language.
                        for (FindCity.CityListBean bean : data.getCityList()) {
                            // An empty list is passed in so the city starts with an empty rather
                            // than a null child list.
                            CityCommon city = new CityCommon(new ArrayList<>());
                            city.setAreaId(bean.getCityID());
                            city.setAreaName(bean.getCityBrief());
                            city.setHkAreaName(bean.getCityBrief());
                            cities.add(city);
                        }
                        cityAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // super.onError runs first to keep the shared error handling. The grid
                        // then falls back to the used cities kept from the last successful
                        // findCity or from MainActivity's save.
                        super.onError(throwable);
                        cities.clear();
                        cities.addAll(LocalDataUtils.getUsedCities(SelectCityActivity.this));
                        cityAdapter.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * 保存用户选择的城市
     */
    private void saveSelectedCity(CityCommon city) {
        SpUtils.put(this, "select_city_id", city.getAreaId());
        SpUtils.put(this, "select_city_name", city.getPickerViewText());
        // Result code 3 is set before finish so the calling screen receives it in its result
        // callback.
        setResult(3);
        finish();
    }

    /**
     * Shows each city's name in the selection grid.
     */
    public class SelectCityAdapter extends BaseQuickAdapter<CityCommon, BaseViewHolder> {
        SelectCityAdapter(List<CityCommon> cityList) {
            super(R.layout.item_select_city, cityList);
        }

        @Override
        protected void convert(BaseViewHolder helper, CityCommon item) {
            // Labels each cell with getPickerViewText, the same text saveSelectedCity stores as
            // the city name, so the stored name matches what the user tapped.
            helper.setText(R.id.select_city, item.getPickerViewText());
        }
    }
}
