/*
 * Records a completed house visit for an order. The screen shows the customer and building, lets
 * the user pick the actual visit date and time, the resident, and two groups of photos (report
 * form and other), then submits them. Order data comes from intent extras, or from
 * getOrderLastInfo when opened from the to-do list; either way populateViews fills the views,
 * pre-fills earlier values on a reapply and loads residents. Submitting runs submit,
 * requestUploadToken, uploadPhotos and then submitRecord in that order. The canSubmit flag blocks
 * repeat taps while that chain runs.
 */
package com.zenvolia.fbb.module.order.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.event.ApplyEvent;
import com.zenvolia.fbb.entity.remote.DetailHeadInfoBean;
import com.zenvolia.fbb.entity.remote.DetailRecordBean;
import com.zenvolia.fbb.entity.remote.FindResident;
import com.zenvolia.fbb.entity.remote.GetOrderLastInfo;
import com.zenvolia.fbb.entity.remote.GetUpToken;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.OrderRecordPicsBean;
import com.zenvolia.fbb.entity.remote.ResidentListBean;
import com.zenvolia.fbb.module.fbb.order.ApplyPictureAdapter;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.ApplyTypeUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FileUtils;
import com.zenvolia.fbb.util.ImageCompressor;
import com.zenvolia.fbb.util.StringUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.widget.customview.CustomTimePickerDialog;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;
import com.zenvolia.fbb.widget.imageselector.ImageLoader;
import com.zenvolia.fbb.widget.imageselector.ImageSelector;
import com.zenvolia.fbb.widget.imageselector.ImageSelectorConfig;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请看房页面
 */
public class ApplyVisitActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;     // 标题
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;   // 标题栏
    @BindView(R.id.iv_toolbar_menu)
    ImageView mIvToolbarMenu;  // 菜单按钮
    @BindView(R.id.rl_order_header_layout)
    RelativeLayout mRlOrderHeaderLayout;  // 订单信息-头部 布局
    @BindView(R.id.rl_customer_layout)
    RelativeLayout mRlCustomerLayout;   // 客户信息头部 布局
    @BindView(R.id.iv_customer_avatar)
    ImageView mIvCustomerAvatar;  // 客户头像
    @BindView(R.id.iv_stamp)
    ImageView mIvStamp;   // 水印头像
    @BindView(R.id.tv_customer_name)
    TextView mTvCustomerName;    // 客户姓名
    @BindView(R.id.iv_call)
    ImageView mIvCall;  // 拨打电话按钮
    @BindView(R.id.tv_customer_phone)
    TextView mTvCustomerPhone;  // 客户号码
    @BindView(R.id.rl_building_layout)
    RelativeLayout mRlBuildingLayout;   // 楼盘信息 布局
    @BindView(R.id.tv_building_name)
    TextView mTvBuildingName;   // 楼盘名称
    @BindView(R.id.rl_resident)
    RelativeLayout mRlResident;  // 住客
    @BindView(R.id.tv_resident)
    VectorCompatTextView mTvResident;    // 住客姓名
    @BindView(R.id.rl_visit_time)
    RelativeLayout mRlVisitTime;    // 看房时间
    @BindView(R.id.tv_visit_time)
    VectorCompatTextView mTvVisitTime;     // 看房时间
    @BindView(R.id.rl_add_report_form)
    RelativeLayout mRlAddReportForm;
    @BindView(R.id.tv_selected_report_form_count)
    TextView mTvSelectedReportFormCount;  // 跟进表添加
    @BindView(R.id.rv_apply_pic_report_form)
    RecyclerView mRvApplyPicReportForm;   // 跟进表图片
    @BindView(R.id.rl_add_photo_other)
    RelativeLayout mRlTvAddPhoto;    // 其他照片单元格
    @BindView(R.id.tv_selected_photo_count_other)
    TextView mTvSelectedPhotoCountOther;  // 其他照片 添加
    @BindView(R.id.rv_apply_pic_other)
    RecyclerView mRvApplyPicOther;   // 其他视角添加
    @BindView(R.id.et_remark)
    EditText mEtRemark;  // 备注
    @BindView(R.id.rl_layout_remark)
    RelativeLayout mRlLayoutRemark;  //备注布局
    @BindView(R.id.rl_layout_submit)
    RelativeLayout mRlLayoutSubmit;  // 提交布局
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;   //提交按钮
    @BindView(R.id.iv_arrow_right)
    ImageView mIvArrowRight;   // 右箭头图标

    /**
     * Each adapter is built around the same list instance as reportFormPaths or otherPhotoPaths,
     * so editing that list and calling notifyDataSetChanged refreshes the row.
     */
    private ApplyPictureAdapter reportFormAdapter;  // 跟进表适配器
    private ApplyPictureAdapter otherPhotoAdapter;  // 其他照片

    /**
     * Checked row in the resident dialog; it equals residents.size() when the trailing "other" row
     * was chosen.
     */
    private int residentIndex = 0;  // 当前选中的位置
    /**
     * Counts uploads that finished successfully in the current submit; uploadPhotos resets it to 0
     * and compares it with allPaths.size() - pathIndexMap.size().
     */
    private int uploadedCount = 0;  // 上传数目
    /**
     * When true, populateViews pre-fills time and photos from the earlier record, and
     * loadResidents pre-selects the resident whose name matches it.
     */
    private boolean isReapply = false;
    private boolean fromTodoList = false;    //  是否来自待办事项列表
    /**
     * Both selection flags must be true before submit goes past validation.
     */
    private boolean isVisitTimeSelected = false;  // 是否已选择时间
    private boolean isResidentSelected = false;
    private String residentId = "";  // 住客ID
    private String orderId = "";  // 订单ID

    /**
     * On a reapply this first holds the server's comma-separated string; submitRecord rebuilds it
     * from uploadedUrls before sending.
     */
    private String reportFormPics = ""; //跟进表图片，用","进行分割
    private String otherPics = ""; //其他视角图片，用","进行分割
    private Calendar visitCalendar; // 看房时间
    private ArrayList<String> reportFormPaths = new ArrayList<>(); // 跟进表的图片路径
    /**
     * Paths already stored on the server, taken from the earlier record. uploadPhotos matches
     * against these to skip re-uploading, so the delete callback removes an entry when its picture
     * is removed.
     */
    private ArrayList<String> selectedReportFormPaths = new ArrayList<>();
    private ArrayList<String> otherPhotoPaths = new ArrayList<>(); // 其他图片路径
    private ArrayList<String> selectedOtherPhotoPaths = new ArrayList<>(); // 已选择的图片
    /**
     * Report form paths followed by other paths; an index into this list is also the index into
     * uploadedUrls and the value sent as "x:position".
     */
    private ArrayList<String> allPaths = new ArrayList<>(); //两个集合的图片路径
    private ArrayList<String> allSelectedPaths = new ArrayList<>(); // 所有已选择的
    /**
     * Same length and order as allPaths; each slot ends up holding either an uploaded object key
     * or an already stored path.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>(); // 上传的Url列表,其中包括了数据库中已保存的网络图片
    /**
     * Maps an index in allSelectedPaths (key) to an index in allPaths (value) for pictures that
     * need no upload. Example: allPaths [remoteA, local1] and allSelectedPaths [remoteA] give
     * {0→0}.
     */
    private SparseIntArray pathIndexMap = new SparseIntArray(); // 用于将存在七牛图片和本地图片路径的集合重建

    private DetailHeadInfoBean detailHeadInfo;  // 订单头部实体类
    private OrderRecordPicsBean orderRecordPics; // 订单图片实体类
    private DetailRecordBean detailRecord; //带看详细信息实体类（待办事项）
    private ArrayList<ResidentListBean> residents = new ArrayList<>();    // 住客列表对象
    /**
     * Created on the first upload that needs it and reused afterwards.
     */
    private UploadManager uploadManager;  // 七牛云上传管理器
    /**
     * Set false when the upload chain starts. Every failure path and the final success set it back
     * to true.
     */
    private boolean canSubmit = true;
    protected void initTitle() {
        mToolbarTitle.setText(getResources().getString(R.string.title_visit_apply));
    }

    @Override
    protected void initView() {
        initToolbar();
        initTitle();
        // Created before populateViews, which overwrites it on a reapply. Otherwise the date
        // picker opens on the current date and time.
        visitCalendar = Calendar.getInstance();
        // 初始化代办保存的信息
        isReapply = getIntent().getBooleanExtra("key_reapply", false); // 是否重新申请
        orderId = getIntent().getStringExtra("key_order_id"); // 获取由上一个界面传入的订单编号
        fromTodoList = getIntent().getBooleanExtra("key_from_my_order_todo_list", false);  // 是否来自待办事项列表
        // 初始化已选择的图片数目
        mTvSelectedReportFormCount.setText(String.format(getString(R.string.add_photo_report_form_plus), reportFormPaths.size()));
        mTvSelectedPhotoCountOther.setText(String.format(getString(R.string.add_photo_other_plus), otherPhotoPaths.size()));
        // 初始化跟进表集合
        reportFormAdapter = new ApplyPictureAdapter(this, reportFormPaths);
        mRvApplyPicReportForm.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvApplyPicReportForm.setAdapter(reportFormAdapter);
        // 初始化其它图片集合
        otherPhotoAdapter = new ApplyPictureAdapter(this, otherPhotoPaths);
        mRvApplyPicOther.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvApplyPicOther.setAdapter(otherPhotoAdapter);
        // 跟进表删除回调
        reportFormAdapter.setDeleteListener(new ApplyPictureAdapter.OnPictureDeleteListener() {
            @Override
            public void onPictureDeleted(int position, String path) {
                // 更新已选择的图片数目
                mTvSelectedReportFormCount.setText(String.format(getString(R.string.add_photo_report_form_plus), reportFormPaths.size()));
                // 若网络图片，则将其从已选择图片中删除
                for (int i = 0; i < selectedReportFormPaths.size(); i++) {
                    String temp = selectedReportFormPaths.get(i);
                    if (temp.equals(path)) {
                        selectedReportFormPaths.remove(i);
                    }
                }
            }
        });
        // 其他照片删除回调
        otherPhotoAdapter.setDeleteListener(new ApplyPictureAdapter.OnPictureDeleteListener() {
            @Override
            public void onPictureDeleted(int position, String path) {
                // 更新已选择的图片数目
                mTvSelectedPhotoCountOther.setText(String.format(getString(R.string.add_photo_other_plus), otherPhotoPaths.size()));
                // 若网络图片，则将它从已选择列表中删除
                for (int i = 0; i < selectedOtherPhotoPaths.size(); i++) {
                    String temp = selectedOtherPhotoPaths.get(i);
                    if (temp.equals(path)) {
                        selectedOtherPhotoPaths.remove(i);
                    }
                }
            }
        });
        // From the to-do list the three beans are fetched, and populateViews runs only after that
        // request succeeds. Until then detailHeadInfo stays null, which is why other handlers
        // check it.
        if (fromTodoList) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", AccountUtils.getUserId(this));
            params.put("orderId", orderId);
            addDisposable(ApiClient.getService()
                    .getOrderLastInfo(params)
                    .compose(RxTransformers.applySchedulers()) // 线程调度
                    .compose(bindLifecycle())
                    .subscribeWith(new HttpResultObserver<GetOrderLastInfo>() {
                        @Override
                        public void onSuccess(GetOrderLastInfo getOrderLastInfo) {
                            detailHeadInfo = getOrderLastInfo.getDetailHeadInfo();
                            orderRecordPics = getOrderLastInfo.getOrderRecordPics();
                            detailRecord = getOrderLastInfo.getDetailRecord();
                            populateViews();
                        }
                    }));
        } else {
            // 初始化从详情页面传递过来的参数
            detailHeadInfo = getIntent().getParcelableExtra("key_detail_head_info_bean");
            orderRecordPics = getIntent().getParcelableExtra("key_detail_record_pic_bean");
            detailRecord = getIntent().getParcelableExtra("key_detail_record_bean");
            populateViews();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_visit;
    }

    @Override
    protected void initData() {

    }

    /**
     * 图片选择器返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is used by the report form picker and 1 by the other-photos picker. Only
        // a confirmed result with data changes anything.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 0: // 跟进表
                    // The "result" list replaces the group's paths outright instead of being
                    // appended. The selected* lists are left untouched here.
                    reportFormPaths.clear();
                    reportFormPaths.addAll(data.getStringArrayListExtra("result"));
                    reportFormAdapter.notifyDataSetChanged();
                    mTvSelectedReportFormCount.setText(String.format(getString(R.string.add_photo_report_form_plus), reportFormPaths.size()));
                    break;
                case 1: // 其他图片
                    otherPhotoPaths.clear();
                    otherPhotoPaths.addAll(data.getStringArrayListExtra("result"));
                    otherPhotoAdapter.notifyDataSetChanged();
                    mTvSelectedPhotoCountOther.setText(String.format(getString(R.string.add_photo_other_plus), otherPhotoPaths.size()));
                    break;
            }
        }
    }

    /**
     * 加载住客的选择列表
     */
    private void loadResidents() {
        // 加载住客的选择列表
        Map<String, String> params = new HashMap<>();
        // Without header info the resident request is sent with an empty parameter map.
        if (detailHeadInfo != null) {
            params.put("buildingId", detailHeadInfo.getBuildingId());
        }
        addDisposable(ApiClient.getService()
                .findResident(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle())
                .subscribeWith(new HttpResultObserver<FindResident>() {
                    @Override
                    public void onSuccess(FindResident findResident) {
                        // Residents are appended to the list that backs the resident dialog.
                        residents.addAll(findResident.getResidentList());
                        if (isReapply) {
                            // On a reapply the earlier resident is matched by name, not by ID. The
                            // loop does not stop at the first hit, so when names repeat the last
                            // match sets residentId and residentIndex.
                            for (int i = 0; i < residents.size(); i++) {
                                if (residents.get(i).getUserName().equals(detailRecord.getRedidnetName())) {
                                    mTvResident.setText(detailRecord.getRedidnetName());
                                    residentId = residents.get(i).getUserId();
                                    residentIndex = i;
                                    isResidentSelected = true;
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * 初始化
     */
    private void populateViews() {
        // This requires detailHeadInfo to be set. On a reapply it also reads detailRecord and
        // orderRecordPics without null checks.
        mTvCustomerName.setText(detailHeadInfo.getClientName());
        mTvCustomerPhone.setText(detailHeadInfo.getClientTel());
        mTvBuildingName.setText(detailHeadInfo.getBuildingName());
        mIvCustomerAvatar.setImageResource(ApplyTypeUtils.getGenderAvatar(detailHeadInfo.getClientGender()));
        if (isReapply) {
            // A pre-filled time is shown as a date only, while a time picked in the dialogs is
            // shown with hours and minutes.
            mTvVisitTime.setText(DateUtils.formatDate(detailRecord.getRealArriveTime(), "yyyy-MM-dd"));
            visitCalendar.setTimeInMillis(detailRecord.getRealArriveTime());
            isVisitTimeSelected = true;
            reportFormPics = orderRecordPics.getReportOrderPic();
            otherPics = detailRecord.getRecordPic();
            // For example "a,b" splits into two entries. The same array fills both the shown list
            // and the selected list, so every pre-filled picture counts as already uploaded.
            if (StringUtils.isNotEmpty(reportFormPics)) {
                String[] picArray = reportFormPics.split(",");  // 以","分割
                if (picArray.length > 0) {
                    selectedReportFormPaths.clear();
                    reportFormPaths.clear();
                    Collections.addAll(selectedReportFormPaths, picArray);
                    Collections.addAll(reportFormPaths, picArray);
                    reportFormAdapter.notifyDataSetChanged();
                    mTvSelectedReportFormCount.setText(String.format(getString(R.string.add_photo_report_form_plus), reportFormPaths.size()));
                }
            }
            if (StringUtils.isNotEmpty(otherPics)) {
                String[] picArray = otherPics.split(",");  // 以","分割
                if (picArray.length > 0) {
                    selectedOtherPhotoPaths.clear();
                    otherPhotoPaths.clear();
                    Collections.addAll(selectedOtherPhotoPaths, picArray);
                    Collections.addAll(otherPhotoPaths, picArray);
                    otherPhotoAdapter.notifyDataSetChanged();
                    mTvSelectedPhotoCountOther.setText(String.format(getString(R.string.add_photo_other_plus), otherPhotoPaths.size()));
                }
            }
        }
        // Residents are loaded last, so the reapply name match can read detailRecord, which is
        // already set by now.
        loadResidents();
    }

    @OnClick({R.id.btn_submit, R.id.iv_call, R.id.rl_add_photo_other, R.id.rl_add_report_form,
            R.id.rl_resident, R.id.rl_visit_time
    })
    public void onViewClicked(View view) {
        ImageLoader imageLoader;
        String phoneNumber;
        switch (view.getId()) {
            case R.id.rl_visit_time:
                // A date choice opens a time picker. Month values are zero-based on both the
                // picker and Calendar, so they pass through unchanged.
                DatePickerDialog datePickerDialog = new DatePickerDialog(ApplyVisitActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                        visitCalendar.set(year, month, dayOfMonth); // 设置日期
                        CustomTimePickerDialog timePickerDialog = new CustomTimePickerDialog(ApplyVisitActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // Only the fields up to minute are set, so seconds and
                                // milliseconds are kept from the Calendar's earlier value.
                                visitCalendar.set(year, month, dayOfMonth, hourOfDay, minute);
                                mTvVisitTime.setText(DateUtils.formatDate(visitCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
                                isVisitTimeSelected = true;
                            }
                        }, visitCalendar.get(Calendar.HOUR_OF_DAY), visitCalendar.get(Calendar.MINUTE), true);
                        timePickerDialog.show();
                    }
                }, visitCalendar.get(Calendar.YEAR), visitCalendar.get(Calendar.MONTH), visitCalendar.get(Calendar.DAY_OF_MONTH));
                // Dates after today cannot be picked, because this is the actual visit time.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis()); // 设置最大时间
                datePickerDialog.show();
                break;
            case R.id.rl_resident:   // 住客
                // Resident names come first, with the "other" row appended last. With 3 residents,
                // choosing index 3 means "other" and clears residentId to "".
                List<String> residentStrings = new ArrayList<>();
                for (ResidentListBean residentListBean : residents) {
                    residentStrings.add(residentListBean.getUserName());
                }
                residentStrings.add(getString(R.string.resident_other)); // 对于无法判断住客的情况，可视为其他
                new MaterialDialog.Builder(this)
                        .title(R.string.resident)
                        .items(residentStrings)
                        .itemsCallbackSingleChoice(residentIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                mTvResident.setText(text);
                                // With no residents loaded only "other" is listed; the text and
                                // flag still update, but residentId and residentIndex keep their
                                // values.
                                if (residents.size() > 0) {
                                    residentId = (which == residents.size() ? ""
                                            : residents.get(which).getUserId());
                                    residentIndex = which;
                                }
                                isResidentSelected = true;
                                return false;
                            }
                        })
                        .positiveText(R.string.choose)
                        .show();
                break;
            case R.id.iv_call:
                // Without header info the dial intent gets an empty URI.
                phoneNumber = "";
                if (detailHeadInfo != null)
                    phoneNumber = "tel:" + detailHeadInfo.getClientTel();
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumber)));
                break;
            case R.id.rl_add_report_form:  // 跟进表添加
                imageLoader = new ImageLoader() {
                    @Override
                    public void displayImage(Context context, String path, ImageView imageView) {
                        Glide.with(context).load(path).centerCrop().into(imageView);
                    }
                };
                // At most 9 pictures per group. The current paths are passed in as the starting
                // selection, and request code 0 routes the result back to the report form list.
                ImageSelector.open(this, new ImageSelectorConfig.Builder(this, imageLoader)
                        .multiSelect(true)
                        .rememberSelected(true)
                        .selectedPaths(reportFormPaths)   // 已选择的图片
                        .maxNum(9)
                        .needCamera(true)
                        .title(getString(R.string.select_report_form_pic))
                        .build(), 0);
                break;
            case R.id.rl_add_photo_other:  // 其他图片
                imageLoader = new ImageLoader() {
                    @Override
                    public void displayImage(Context context, String path, ImageView imageView) {
                        Glide.with(context).load(path).centerCrop().into(imageView);
                    }
                };
                // Same picker set up for the other-photos group, using request code 1.
                ImageSelector.open(this, new ImageSelectorConfig.Builder(this, imageLoader)
                        .multiSelect(true)
                        .rememberSelected(true)
                        .selectedPaths(otherPhotoPaths)
                        .maxNum(9)
                        .needCamera(true)
                        .title(getString(R.string.select_visit_pic))
                        .build(), 1);
                break;
            case R.id.btn_submit:  // 提交
                submit();
                break;
        }
    }

    /**
     * 提交之前进行有效校验
     */
    private void submit() {
        // Checks run in this order and stop at the first failure. Report form pictures are
        // required, while other photos and the remark are optional.
        if (!isVisitTimeSelected) {
            ToastUtils.show(R.string.select_real_visit_time);
            return;
        }
        if (!isResidentSelected) {
            ToastUtils.show(R.string.select_resident);
            return;
        }
        if (reportFormPaths.size() == 0) {
            ToastUtils.show(R.string.select_report_form_pic);
            return;
        }
        // Only the first tap starts the upload chain; later taps do nothing until canSubmit is
        // reset.
        if (canSubmit) {
            canSubmit = false;
            requestUploadToken();
        }
    }

    /**
     * 获取上传云服务的令牌
     */
    public void requestUploadToken() {
        showLoading();
        loadingDialog.show();
        // A fresh upload token is requested on every submit attempt, with no parameters.
        addDisposable(ApiClient.getService().getUpToken(new HashMap<>())
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle())
                .subscribeWith(new HttpResultObserver<GetUpToken>() {
                    @Override
                    public void onSuccess(GetUpToken getUpToken) {
                        // If uploadPhotos throws here, the dialog is closed and submitting is
                        // allowed again.
                        try {
                            uploadPhotos(getUpToken.getUpToken());
                        } catch (FileNotFoundException e) {
                            loadingDialog.dismiss();
                            canSubmit = true;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingDialog.dismiss();
                        canSubmit = true;
                    }
                }));
    }

    /**
     * 上传图片到七牛云服务
     *
     * @param uploadToken 上传的令牌
     */
    private void uploadPhotos(String uploadToken) throws FileNotFoundException {
        // All per-submit state is reset so that a retry after a failure starts from scratch.
        uploadedUrls.clear();
        uploadedCount = 0;
        allPaths.clear();
        allPaths.addAll(reportFormPaths);
        allPaths.addAll(otherPhotoPaths);
        allSelectedPaths.clear();
        allSelectedPaths.addAll(selectedReportFormPaths);
        allSelectedPaths.addAll(selectedOtherPhotoPaths);
        // 初始化URLs
        for (int i = 0; i < allPaths.size(); i++) {
            uploadedUrls.add("");
        }
        pathIndexMap.clear();
        int existCount = 0;
        // Each path found among the server-stored ones is mapped and counted; any other path is
        // compressed and uploaded. Example: report [remoteA, local1], other [local2] gives
        // existCount 1 and uploads at indexes 1 and 2.
        for (int i = 0; i < allPaths.size(); i++) {
            boolean isExist = false;
            for (int j = 0; j < allSelectedPaths.size(); j++) {
                if (allSelectedPaths.get(j).equals(allPaths.get(i))) {
                    isExist = true;
                    pathIndexMap.put(j, i);
                    existCount++;
                    break;
                }
            }
            if (!isExist) {
                if (uploadManager == null) {
                    uploadManager = new UploadManager();
                }
                ImageCompressor imageCompressor = new ImageCompressor();
                // The index in the file name gives each picture in one pass its own cache file.
                String compressPath = FileUtils.getCachePath(this) + File.separator + "compressPic" + i + ".jpg";
                try {
                    imageCompressor.compress(allPaths.get(i), compressPath);
                } catch (IOException e) {
                    loadingDialog.dismiss();
                    e.printStackTrace();
                    canSubmit = true;
                    // A compression failure stops the loop, but uploads started for earlier
                    // indexes are not cancelled.
                    return;
                }
                File file = new File(compressPath);
                // The object key, not a full URL, is what later lands in uploadedUrls.
                String key = getString(R.string.upload_photo_head_type_apply_visit) + File.separator + DateUtils.formatDate(
                        System.currentTimeMillis(), "yyyyMMddhhmmssSSS");
                Map<String, String> params = new HashMap<>();
                // The upload carries index i as a custom parameter, and the completion handler
                // reads it back from the response JSON to put the key in the right slot.
                params.put("x:position", String.valueOf(i));
                UploadOptions uploadOptions = new UploadOptions(params, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                            }
                        }, null);
                uploadManager.put(file, key, uploadToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            com.orhanobut.logger.Logger.d(res);
                            try {
                                String position = res.getString("x:position");
                                uploadedUrls.set(Integer.parseInt(position), key);
                                uploadedCount++;
                                // With the example above, 3 paths minus 1 mapped leaves 2, so the
                                // record is sent when the second upload finishes.
                                if (uploadedCount == allPaths.size() - pathIndexMap.size()) {  // 所有图片上传完毕
                                    submitRecord();
                                }
                            } catch (JSONException e) {
                                loadingDialog.dismiss();
                                canSubmit = true;
                                e.printStackTrace();
                            }
                        } else {
                            // A failed upload resets the dialog and flag, and submitRecord is not
                            // reached because the count stays short.
                            loadingDialog.dismiss();
                            canSubmit = true;
                        }
                    }
                }, uploadOptions);
            }
        }
        // When every picture is already on the server, nothing is uploaded and the record is sent
        // at once. This check runs before any upload completion can arrive.
        if (existCount == allPaths.size()) {
            submitRecord();
        }
    }

    /**
     * 提交申请
     * 由于图片存在重复，所以在此对图片再次进行分类
     * 再次完全重新构造的图片路径集合
     */
    private void submitRecord() {
        if (uploadedUrls != null) {
            reportFormPics = "";
            otherPics = "";
            // 重建图片列表
            for (int i = 0; i < pathIndexMap.size(); i++) {
                int pathIndex = pathIndexMap.keyAt(i);
                int uriIndex = pathIndexMap.valueAt(i);
                uploadedUrls.set(uriIndex, allSelectedPaths.get(pathIndex));
            }
            // The first reportFormPaths.size() slots form reportFormPics and the rest form
            // otherPics. Example: sizes 2 and 1 with [k0,k1,k2] give "k0,k1" and "k2". If there
            // are no other photos, otherPics stays "".
            for (int i = 0; i < uploadedUrls.size(); i++) {
                if (i < reportFormPaths.size()) {
                    if (i == 0) {
                        reportFormPics = uploadedUrls.get(i);
                    } else {
                        reportFormPics += "," + uploadedUrls.get(i);
                    }
                } else if (i < reportFormPaths.size() + otherPhotoPaths.size()) {
                    if (i == reportFormPaths.size()) {
                        otherPics = uploadedUrls.get(i);
                    } else {
                        otherPics += "," + uploadedUrls.get(i);
                    }
                }
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", AccountUtils.getUserId(this));
        params.put("orderId", orderId);
        // Type 2 is the same value used for the ApplyEvent and for the apply type name in the
        // success dialog.
        params.put("recordType", String.valueOf(2));
        params.put("residentId", residentId);
        params.put("realArriveTime", String.valueOf(visitCalendar.getTimeInMillis()));
        params.put("orderRecordPicture.reportOrderPic", reportFormPics);
        params.put("recordPic", otherPics);
        params.put("remark", mEtRemark.getText().toString());
        addDisposable(ApiClient.getService()
                .orderRecordApply(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindLifecycle())
                .subscribeWith(new DialogSubscriber<EmptyBean>(loadingDialog) {
                    @Override
                    public void onSuccess(EmptyBean orderRecordApply) {
                        // canSubmit comes back to true when the record request succeeds or fails,
                        // or when an earlier step fails. Until then further taps on submit are ignored.
                        canSubmit = true;
                        // The event is posted before the dialog is shown, so subscribers hear of
                        // the new record even if the user never confirms.
                        ApplyEvent applyEvent = new ApplyEvent();
                        applyEvent.setApplyType(2);
                        EventBus.getDefault().post(applyEvent);
                        showSuccessDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        canSubmit = true;
                    }
                }));
    }

    /**
     * 成功提交之后显示的对话框
     */
    private void showSuccessDialog() {
        // The dialog cannot be cancelled, so the confirm text is the only way out, and it also
        // closes the screen.
        final MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .customView(R.layout.dialog_report_success, true)
                .build();
        View dialogView = materialDialog.getCustomView();
        // If the custom view is missing, no dialog is shown and the activity stays open.
        if (dialogView != null) {
            TextView tvApplySubmitInfo = dialogView.findViewById(R.id.tv_apply_submit_info);
            TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);
            String customerName = "";
            if (detailHeadInfo != null) {
                customerName = detailHeadInfo.getClientName();
            }
            // The message combines the customer name, or "" without header info, with the name of
            // apply type 2.
            tvApplySubmitInfo.setText(String.format(getString(R.string.apply_common_submit_format), customerName, ApplyTypeUtils.getApplyTypeName(2)));
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    materialDialog.dismiss();
                    // 关闭当前页面
                    ApplyVisitActivity.this.finish();
                }
            });
            materialDialog.show();
        }
    }
}
