/*
 * Connects LocationAroundActivity to its layout. The constructor looks up ten views by id in
 * source and writes each into the matching activity field, and unbind clears them again. No
 * listeners are installed here; the activity itself sets the radio group's change listener in
 * initViews.
 */
package com.zenvolia.fbb.module.building.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.zenvolia.fbb.R;

public class LocationAroundActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind. unbind clears it first, so a second call throws.
     */
    private LocationAroundActivity target;

    public LocationAroundActivity_ViewBinding(LocationAroundActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class, so the layout and the field types must agree.
        target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mTextureMapView = Utils.findRequiredViewAsType(source, R.id.textureMapView, "field 'mTextureMapView'", TextureMapView.class);
        target.mBtnBus = Utils.findRequiredViewAsType(source, R.id.btn_bus, "field 'mBtnBus'", RadioButton.class);
        target.mBtnSubway = Utils.findRequiredViewAsType(source, R.id.btn_subway, "field 'mBtnSubway'", RadioButton.class);
        target.mBtnSchool = Utils.findRequiredViewAsType(source, R.id.btn_school, "field 'mBtnSchool'", RadioButton.class);
        target.mBtnHospital = Utils.findRequiredViewAsType(source, R.id.btn_hospital, "field 'mBtnHospital'", RadioButton.class);
        target.mBtnBank = Utils.findRequiredViewAsType(source, R.id.btn_bank, "field 'mBtnBank'", RadioButton.class);
        target.mBtnShopping = Utils.findRequiredViewAsType(source, R.id.btn_shopping, "field 'mBtnShopping'", RadioButton.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        LocationAroundActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding the views after unbind; any later use
        // of them in the activity would find null.
        target.mIvCommonBack = null;
        target.mToolbarTitle = null;
        target.mTextureMapView = null;
        target.mBtnBus = null;
        target.mBtnSubway = null;
        target.mBtnSchool = null;
        target.mBtnHospital = null;
        target.mBtnBank = null;
        target.mBtnShopping = null;
        target.mRadioGroup = null;
    }
}
