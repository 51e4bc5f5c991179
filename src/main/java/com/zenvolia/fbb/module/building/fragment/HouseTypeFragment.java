/*
 * Lists a building's floor-plan layouts in a vertical RecyclerView and opens an image detail
 * screen for a tapped layout. initData builds the HouseTypeAdapter over an initially empty list
 * and wires the click handler. initListener then copies the hosting BuildingDetailActivity's
 * buildingDetail into this fragment and hands its layout list to the adapter, adding a 400dp empty
 * view when that list has no entries. The stored buildingDetail is shared with the click handler,
 * which reads the building name from it. A BuildingDetailEvent re-runs initListener to refresh the
 * list.
 */
package com.zenvolia.fbb.module.building.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseFragment;
import com.zenvolia.fbb.entity.event.BuildingDetailEvent;
import com.zenvolia.fbb.entity.remote.BuildingDetail;
import com.zenvolia.fbb.entity.remote.BuildingDetail.LayoutListBean;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.building.activity.BuildingImageDetailActivity;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.image.ImageOptions;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseTypeFragment extends BaseFragment {
    @BindView(R.id.rv_house_type)
    RecyclerView mRvHouseType;

    /**
     * 楼盘详情
     */
    private BuildingDetail buildingDetail;

    /**
     * 户型列表
     */
    private ArrayList<LayoutListBean> layoutList = new ArrayList<>();

    /**
     * 户型适配器
     */
    private HouseTypeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_building_detail_house_type;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // initListener calls setNewData on this adapter, so initData has to have run before any
        // initListener call or event.
        adapter = new HouseTypeAdapter(layoutList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The handler's adapter parameter shadows the field, and the item is read from its
                // current data at the clicked position.
                LayoutListBean layoutListBean = (LayoutListBean) adapter.getData().get(position);
                // Records the open action in the user log, keyed by the layout's id.
                MyApplication.getInstance().addUserLog("查询", "打开详情-楼盘图片详情（户型列表）", "", layoutListBean.getId(), "");

                Intent intent = new Intent(getContext(), BuildingImageDetailActivity.class);
                // The picture type comes from the building_shape string, and the clicked position
                // is passed along with the building id and name, so the detail screen knows which
                // image set and entry to show.
                intent.putExtra("key_build_detail_pic_type", getString(R.string.building_shape));
                intent.putExtra("key_position", position);
                intent.putExtra("key_building_id", layoutListBean.getBuildingId());
                // Items exist only after initListener has stored a non-null buildingDetail, so
                // this field is set whenever a click can happen.
                intent.putExtra("key_building_name", buildingDetail.getBuildingDetail().getBuildingName());
                startActivity(intent);
            }
        });
        mRvHouseType.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Each divider is inset by 20dp, converted to pixels for the current screen density.
        mRvHouseType.addItemDecoration(new InsetDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, SizeUtils.dpToPx(20.0F)));
        mRvHouseType.setAdapter(adapter);
        // 禁用嵌套滑动
        mRvHouseType.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListener() {
        BuildingDetailActivity parentActivity = (BuildingDetailActivity) getActivity();
        // 未关联Activity时直接退出
        if (parentActivity == null) {
            return;
        }
        buildingDetail = parentActivity.buildingDetail;
        // A null detail leaves the adapter's current data and empty view untouched.
        if (buildingDetail != null) {
            adapter.setNewData(buildingDetail.getLayoutList());
            //如果没有户型，显示空布局
            if (buildingDetail.getLayoutList().size() == 0) {
                // The RecyclerView's parent is passed only so the root gets proper layout params;
                // attachToRoot is false because the adapter places the view itself.
                View emptyView = getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) mRvHouseType.getParent(), false);
                LinearLayout linearLayout = emptyView.findViewById(R.id.ll_empty);
                ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                // The empty placeholder's inner layout is given a fixed 400dp height so it fills
                // visible space under a non-scrolling list.
                layoutParams.height = SizeUtils.dpToPx(400.0F);
                linearLayout.setLayoutParams(layoutParams);
                adapter.setEmptyView(emptyView);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuildingDetailEvent buildingDetailEvent) {
        this.initListener();
    }

    /**
     * Binds each LayoutListBean to one item_rv_hosue_type row: the text fields, two badge views
     * and a thumbnail image.
     */
    public class HouseTypeAdapter extends BaseQuickAdapter<LayoutListBean, BaseViewHolder> {

        HouseTypeAdapter(ArrayList<LayoutListBean> list) {
            super(R.layout.item_rv_hosue_type, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, LayoutListBean item) {
            ImageView ivImage = helper.getView(R.id.iv_item_building);
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_subtitle, item.getSubtitle())
                    .setText(R.id.tv_building_area, item.getBuildingAreaRange())
                    .setGone(R.id.iv_building_vr_decoration, item.getHasVr())
                    .setGone(R.id.tv_has_sample_room, !TextUtils.isEmpty(item.getModelRoomPic()));
            ImageOptions.Builder builder = new ImageOptions.Builder();
            // The apartment picture URL passes through FormatUtils.appendSmallImageParam before
            // the loader fetches it into the row's ImageView.
            builder.setUrl(FormatUtils.appendSmallImageParam(mContext, item.getApartmentPic()));
            builder.setTarget(ivImage);
            ImageOptions imageOptions = builder.build();
            ImageLoaderManager.getInstance().loadImage(mContext, imageOptions);
        }
    }

}
