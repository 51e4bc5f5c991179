/*
 * Connects HouseTypeImageActivity to its layout. The constructor finds each required view in
 * source by id and stores it in the activity's matching field. For four of those views it also
 * installs a click listener that forwards to the activity's onViewClicked. These four views are
 * kept in this object's own fields so that unbind can detach their listeners later. The
 * constructor needs the inflated layout in source. unbind nulls every field it set and removes
 * every listener it added; a second call throws.
 */
package com.zenvolia.fbb.module.building.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.commonviewpager.CommonViewPager;

public class HouseTypeImageActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind and is null afterwards, which is how a second unbind is
     * detected.
     */
    private HouseTypeImageActivity target;

    /**
     * unbind nulls the activity's fields before it removes the listeners, so these separate
     * references are what it uses for that last step.
     */
    private View viewToolbarMenu;
    private View viewHouseTypePicture;
    private View viewSampleRoom;
    private View viewBuildingDecoration;

    public HouseTypeImageActivity_ViewBinding(final HouseTypeImageActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // findRequiredView throws if the id is absent from source. The description string appears
        // in that error and names both the field and the click method.
        view = Utils.findRequiredView(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu' and method 'onViewClicked'");
        // castView throws if the found view is not a TextView, so changing the widget type in the
        // layout fails here rather than at first use.
        target.mTvToolbarMenu = Utils.castView(view, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", TextView.class);
        viewToolbarMenu = view;
        // The anonymous listener captures the final target. DebouncingOnClickListener drops rapid
        // repeat clicks, and doClick runs only for the clicks it lets through.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvIndicatorText = Utils.findRequiredViewAsType(source, R.id.tv_indicator_text, "field 'mTvIndicatorText'", TextView.class);
        target.mVpHouseTypeImage = Utils.findRequiredViewAsType(source, R.id.vp_house_type_image, "field 'mVpHouseTypeImage'", CommonViewPager.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
        target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
        target.mLlInformation = Utils.findRequiredViewAsType(source, R.id.ll_information, "field 'mLlInformation'", LinearLayout.class);
        // The picture and sample-room views are cast to RadioButton, while the decoration view
        // below is a plain Button. Each cast must match the widget type in the layout.
        view = Utils.findRequiredView(source, R.id.btn_house_type_picture, "field 'mBtnHouseTypePicture' and method 'onViewClicked'");
        target.mBtnHouseTypePicture = Utils.castView(view, R.id.btn_house_type_picture, "field 'mBtnHouseTypePicture'", RadioButton.class);
        viewHouseTypePicture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sample_room, "field 'mBtnSampleRoom' and method 'onViewClicked'");
        target.mBtnSampleRoom = Utils.castView(view, R.id.btn_sample_room, "field 'mBtnSampleRoom'", RadioButton.class);
        viewSampleRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_building_decoration, "field 'mBtnBuildingDecoration' and method 'onViewClicked'");
        target.mBtnBuildingDecoration = Utils.castView(view, R.id.btn_building_decoration, "field 'mBtnBuildingDecoration'", Button.class);
        viewBuildingDecoration = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HouseTypeImageActivity target = this.target;
        // Clearing target before anything else makes any second call throw here instead of
        // touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mTvToolbarMenu = null;
        target.mToolbar = null;
        target.mTvIndicatorText = null;
        target.mVpHouseTypeImage = null;
        target.mTvTitle = null;
        target.mTvSubtitle = null;
        target.mTvPrice = null;
        target.mTvArea = null;
        target.mTvIntroduce = null;
        target.mLlInformation = null;
        target.mBtnHouseTypePicture = null;
        target.mBtnSampleRoom = null;
        target.mBtnBuildingDecoration = null;

        // Removing the listeners drops each view's reference to its anonymous listener, which
        // holds the activity.
        viewToolbarMenu.setOnClickListener(null);
        viewToolbarMenu = null;
        viewHouseTypePicture.setOnClickListener(null);
        viewHouseTypePicture = null;
        viewSampleRoom.setOnClickListener(null);
        viewSampleRoom = null;
        viewBuildingDecoration.setOnClickListener(null);
        viewBuildingDecoration = null;
    }
}
