/*
 * Runs an Android screen for filing one of three kinds of application against an order, picked by
 * an integer type (3, 4 or 5) from the launching intent. initData sets labels, rows and picture
 * lists for that type. It then fills in order details from intent parcelables or from a network
 * request, and when reapplying it restores earlier values and server picture URLs. On submit, the
 * inputs are read and checked, then an upload token is fetched. Pictures not already on the server
 * are compressed and uploaded with Qiniu's UploadManager. Once every new upload has reported back,
 * the keys are regrouped into comma-separated strings and sent with the form, and the canSubmit
 * flag and the shared path and URL lists tie these asynchronous steps together.
 */
package com.zenvolia.fbb.module.order.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FileUtils;
import com.zenvolia.fbb.util.ImageCompressor;
import com.zenvolia.fbb.util.ApplyTypeUtils;
import com.zenvolia.fbb.util.StringUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.entity.event.ApplyEvent;
import com.zenvolia.fbb.entity.remote.DetailHeadInfoBean;
import com.zenvolia.fbb.entity.remote.DetailRecordBean;
import com.zenvolia.fbb.entity.remote.GetOrderLastInfo;
import com.zenvolia.fbb.entity.remote.GetUpToken;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.OrderRecordPicsBean;
import com.zenvolia.fbb.module.fbb.order.ApplyPictureAdapter;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;
import com.zenvolia.fbb.widget.imageselector.ImageLoader;
import com.zenvolia.fbb.widget.imageselector.ImageSelector;
import com.zenvolia.fbb.widget.imageselector.ImageSelectorConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyCommonActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    //订单上半的信息
    @BindView(R.id.tv_customer_name)
    TextView mTvCustomerName;
    @BindView(R.id.tv_customer_phone)
    TextView mTvCustomerPhone;
    @BindView(R.id.tv_building_name)
    TextView mTvBuildingName;
    @BindView(R.id.iv_customer_avatar)
    ImageView mIvCustomerAvatar;
    @BindView(R.id.tv_real_time_title)
    TextView mTvRealTimeTitle;
    @BindView(R.id.tv_real_time)
    VectorCompatTextView mTvRealTime;
    @BindView(R.id.tv_subscribe_number)
    TextView mTvSubscribeNumber;
    @BindView(R.id.tv_amount_total_title)
    TextView mTvAmountTotalTitle;
    @BindView(R.id.tv_amount_part_title)
    TextView mTvAmountPartTitle;
    @BindView(R.id.et_subscribe_number)
    EditText mEtSubscribeNumber;
    @BindView(R.id.et_amount_part)
    EditText mEtAmountPart;
    @BindView(R.id.et_room_number)
    EditText mEtRoomNumber;
    //申请单照片部分
    @BindView(R.id.tv_add_photo)
    VectorCompatTextView mTvAddPhoto;
    @BindView(R.id.rl_add_photo_first)
    RelativeLayout mRlAddPhotoFirst;
    @BindView(R.id.rl_add_photo_second)
    RelativeLayout mRlAddPhotoSecond;
    @BindView(R.id.rl_add_photo_third)
    RelativeLayout mRlAddPhotoThird;
    @BindView(R.id.rv_apply_pic_first)
    RecyclerView mRvApplyPicFirst;
    @BindView(R.id.rv_apply_pic_second)
    RecyclerView mRvApplyPicSecond;
    @BindView(R.id.rv_apply_pic_third)
    RecyclerView mRvApplyPicThird;
    @BindView(R.id.rv_apply_pic_other)
    RecyclerView mRvApplyPicOther;
    @BindView(R.id.tv_selected_photo_count_first)
    TextView mTvSelectedPhotoCountFirst;
    @BindView(R.id.tv_add_photo_first)
    VectorCompatTextView mTvAddPhotoFirst;
    @BindView(R.id.tv_selected_photo_count_second)
    TextView mTvSelectedPhotoCountSecond;
    @BindView(R.id.tv_add_photo_second)
    VectorCompatTextView mTvAddPhotoSecond;
    @BindView(R.id.tv_selected_photo_count_third)
    TextView mTvSelectedPhotoCountThird;
    @BindView(R.id.tv_add_photo_third)
    VectorCompatTextView mTvAddPhotoThird;
    @BindView(R.id.tv_selected_photo_count_other)
    TextView mTvSelectedPhotoCountOther;
    @BindView(R.id.ll_add_photo_first)
    LinearLayout mLlAddPhotoFirst;
    @BindView(R.id.ll_add_photo_second)
    LinearLayout mLlAddPhotoSecond;
    @BindView(R.id.ll_add_photo_third)
    LinearLayout mLlAddPhotoThird;
    @BindView(R.id.et_amount_total)
    EditText mEtAmountTotal;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.rl_add_photo_other)
    RelativeLayout mRlAddPhotoOther;
    @BindView(R.id.rl_real_time)
    RelativeLayout mRlRealTime;
    @BindView(R.id.rl_layout_remark)
    RelativeLayout mRlLayoutRemark;
    @BindView(R.id.rl_amount_part)
    RelativeLayout mRlAmountPart;
    @BindView(R.id.rl_subscribe_number)
    RelativeLayout mRlSubscribeNumber;
    @BindView(R.id.rl_customer_layout)
    RelativeLayout mRlCustomerLayout;
    @BindView(R.id.et_building_number)
    EditText mEtBuildingNumber;
    @BindView(R.id.et_unit_number)
    EditText mEtUnitNumber;
    @BindView(R.id.ll_building_number)
    LinearLayout mLlBuildingNumber;
    @BindView(R.id.rl_building_layout)
    RelativeLayout mRlBuildingLayout;
    @BindView(R.id.rl_order_header_layout)
    RelativeLayout mRlOrderHeaderLayout;

    /**
     * Adapters for the four picture groups. The second and third exist only for type 4 and the
     * first only for types 4 and 5, while otherPicAdapter is built for every type. Each adapter
     * gets its group's path list, so editing that list and calling notifyDataSetChanged refreshes
     * its strip.
     */
    private ApplyPictureAdapter firstPicAdapter, idCardPicAdapter, depositPicAdapter, otherPicAdapter;

    //客户信息部分
    private DetailHeadInfoBean detailHeadInfo; //订单头部信息
    /**
     * The earlier record for the order; it supplies the booking room, time, money, number and
     * other-picture URLs used for prefilling, and bindOrderDetail reads it without a null check.
     */
    private DetailRecordBean detailRecord;
    /**
     * Per-group comma-separated picture URLs, read only when reapplying with type 4 or 5.
     */
    private OrderRecordPicsBean orderRecordPics;


    /**
     * Intent value that selects the form: 3, 4 and 5 change labels, visible rows, required fields
     * and submitted keys. It is -1 when the extra is absent, which matches no switch case, so only
     * the shared rows are set up.
     */
    private int applyType;
    private String orderId;
    /**
     * Created the first time a picture needs uploading and reused by later submissions.
     */
    private UploadManager photoUploader;
    /**
     * Cleared when a submission starts and set back on every failure path and on server success;
     * validateInput starts an upload only while it is true.
     */
    private boolean canSubmit = true;
    /**
     * Successful uploads in the current submission; uploadPhotos resets it and compares it with
     * the number of new pictures to decide when to submit.
     */
    private int uploadedCount = 0;
    private boolean fromTodoList = false; //是否从待办列表过来
    /**
     * bookTimeSelected becomes true after a date is picked or a reapply restores the earlier time,
     * and validateInput stops without it.
     */
    private boolean bookTimeSelected = false, isReapply = false; //是否是再次申请
    /**
     * Holds the chosen day at midnight; its millis are sent as bookTime and it also sets the day
     * the date picker opens on.
     */
    private Calendar bookCalendar; //选择的时间

    //获取到了的数据
    private String subscribeNumber = "", amountPart = "", amountTotal = "",
            buildingNumber = "", unitNumber = "", roomNumber = "", roomAddress = "";
    /**
     * Comma-joined URL strings per group, loaded from the server on reapply and rebuilt from
     * upload results in submitOrderRecord.
     */
    private String firstPicUrls = "", idCardPicUrls = "", depositPicUrls = "", otherPicUrls = "";
    /**
     * Each group keeps two lists: the entries shown and submitted (local file paths or server
     * URLs), and on reapply the server URLs that were already there. A shown entry equal to an
     * existing URL is not uploaded again.
     */
    private ArrayList<String> firstPicPaths = new ArrayList<>(), existingFirstPics = new ArrayList<>();
    private ArrayList<String> idCardPicPaths = new ArrayList<>(), existingIdCardPics = new ArrayList<>();
    private ArrayList<String> depositPicPaths = new ArrayList<>(), existingDepositPics = new ArrayList<>();
    private ArrayList<String> otherPicPaths = new ArrayList<>(), existingOtherPics = new ArrayList<>();
    //从页面获取到的数据计算得到的数组
    private ArrayList<String> allPicPaths = new ArrayList<>(), allExistingPaths = new ArrayList<>();
    //上传成功后返回的地址，用于最终的提交
    private ArrayList<String> uploadedUrls = new ArrayList<>();
    //已上传过的图片：在已有图片中的位置 -> 在全部图片中的位置
    private SparseIntArray picIndexMap = new SparseIntArray();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_common;
    }

    @Override
    protected void initData() {
        initToolbar();
        applyType = getIntent().getIntExtra("key_apply_type", -1);
        isReapply = getIntent().getBooleanExtra("key_reapply",false);
        // orderId is used both for the detail request and in the final submission.
        orderId = getIntent().getStringExtra("key_order_id");
        // Decides where order details come from further down: a network request when true, the
        // intent's parcelables otherwise.
        fromTodoList = getIntent().getBooleanExtra("key_from_my_order_todo_list",false);
        // Starts at the current time, so the date picker opens on today unless a reapply
        // overwrites it.
        bookCalendar = Calendar.getInstance();
        mRlCustomerLayout.requestFocus();
        mRlCustomerLayout.setFocusableInTouchMode(true);
        //在这里区分预存款，认购单，签约申请
        switch (applyType) {
            // Type 3 hides the partial-amount row, and validateInput also skips that field for it;
            // no first-group adapter is created for this type.
            case 3:
                mToolbarTitle.setText(R.string.title_prepay_apply);
                mTvRealTimeTitle.setText(R.string.apply_pre_pay_time);
                mRlAmountPart.setVisibility(View.GONE);
                mTvAmountTotalTitle.setText(R.string.apply_prepay_amount);
                break;
            // Type 4 shows the number row and all three extra picture groups. The counts read 0
            // here because the lists are still empty; they are refreshed once pictures arrive.
            case 4:
                mToolbarTitle.setText(R.string.title_subscribe_apply);
                mRlSubscribeNumber.setVisibility(View.VISIBLE);
                mTvRealTimeTitle.setText(R.string.subscribe_real_time);
                mTvAmountPartTitle.setText(R.string.subscribe_amount_part);
                mTvAmountTotalTitle.setText(R.string.subscribe_amount_total);
                mLlAddPhotoFirst.setVisibility(View.VISIBLE);
                mLlAddPhotoSecond.setVisibility(View.VISIBLE);
                mLlAddPhotoThird.setVisibility(View.VISIBLE);
                mTvSelectedPhotoCountFirst.setText(String.format(getString(R.string.add_photo_subscribe_form_plus), firstPicPaths.size()));
                mTvSelectedPhotoCountSecond.setText(String.format(getString(R.string.add_photo_id_card_plus), idCardPicPaths.size()));
                mTvSelectedPhotoCountThird.setText(String.format(getString(R.string.add_photo_deposit_receipt_plus), depositPicPaths.size()));
                break;
            // Type 5 shows only the first extra group, and its count uses the first-pay string
            // instead of the subscribe-form one.
            case 5:
                mToolbarTitle.setText(R.string.title_sign_contract_apply);
                mTvRealTimeTitle.setText(R.string.apply_sign_contract_time);
                mTvAmountPartTitle.setText(R.string.apply_sign_contract_amount_part);
                mTvAmountTotalTitle.setText(R.string.apply_sign_contract_amount_total);
                mLlAddPhotoFirst.setVisibility(View.VISIBLE);
                mTvSelectedPhotoCountFirst.setText(String.format(getString(R.string.add_photo_first_pay_plus), firstPicPaths.size()));
                break;
        }
        mTvSelectedPhotoCountOther.setText(String.format(getString(R.string.add_photo_other_plus), otherPicPaths.size()));
        // These adapters must exist before bindOrderDetail runs further down, because its reapply
        // branch calls notifyDataSetChanged on them.
        if (applyType == 4 || applyType == 5) {
            //第一组照片的recycleView的适配器放到一起
            firstPicAdapter = new ApplyPictureAdapter(this, firstPicPaths);
            mRvApplyPicFirst.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mRvApplyPicFirst.setAdapter(firstPicAdapter);
            //删除照片后刷新数量
            firstPicAdapter.setDeleteListener(new ApplyPictureAdapter.OnPictureDeleteListener() {
                @Override
                public void onPictureDeleted(int position, String path) {
                    // Chooses the same label format the switch above picked for this type; the
                    // count is read from the shared list after the deletion.
                    mTvSelectedPhotoCountFirst.setText(String.format(applyType == 4 ?
                            getString(R.string.add_photo_subscribe_form_plus) :
                            getString(R.string.add_photo_first_pay_plus), firstPicPaths.size()));
                    // Only on reapply do the existing lists hold server URLs; dropping the deleted
                    // URL keeps existingFirstPics limited to pictures still shown.
                    if (isReapply) {
                        for (int i = 0; i < existingFirstPics.size(); i++) {
                            if (existingFirstPics.get(i).equals(path)) {
                                existingFirstPics.remove(i);
                            }
                        }
                    }
                }
            });
        }

        if (applyType == 4) {
            //认购单的另外两组照片，只有认购单才有
            idCardPicAdapter = new ApplyPictureAdapter(this, idCardPicPaths);
            // These adapters are created only for type 4, the one type that shows the second and
            // third groups.
            mRvApplyPicSecond.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mRvApplyPicSecond.setAdapter(idCardPicAdapter);
            depositPicAdapter = new ApplyPictureAdapter(this, depositPicPaths);
            mRvApplyPicThird.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mRvApplyPicThird.setAdapter(depositPicAdapter);
            //注册两个适配器的监听
            idCardPicAdapter.setDeleteListener(new ApplyPictureAdapter.OnPictureDeleteListener() {
                // Same count refresh and existing-URL pruning as the first group, applied to the
                // second group.
                @Override
                public void onPictureDeleted(int position, String path) {
                    mTvSelectedPhotoCountSecond.setText(String.format(getString(R.string.add_photo_id_card_plus), idCardPicPaths.size()));
                    if (isReapply) {
                        for (int i = 0; i < existingIdCardPics.size(); i++) {
                            if (existingIdCardPics.get(i).equals(path)) {
                                existingIdCardPics.remove(i);
                            }
                        }
                    }
                }
            });
            depositPicAdapter.setDeleteListener(new ApplyPictureAdapter.OnPictureDeleteListener() {
                @Override
                public void onPictureDeleted(int position, String path) {
                    mTvSelectedPhotoCountThird.setText(String.format(getString(R.string.add_photo_deposit_receipt_plus), depositPicPaths.size()));
                    if (isReapply) {
                        for (int i = 0; i < existingDepositPics.size(); i++) {
                            if (existingDepositPics.get(i).equals(path)) {
                                existingDepositPics.remove(i);
                            }
                        }
                    }
                }
            });
        }
        //其他照片，所有申请类型用的是同一个适配器
        otherPicAdapter = new ApplyPictureAdapter(this, otherPicPaths);
        // The other group is set up for every type, including 3 and any unmatched value.
        mRvApplyPicOther.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvApplyPicOther.setAdapter(otherPicAdapter);
        //其他照片的监听
        otherPicAdapter.setDeleteListener(new ApplyPictureAdapter.OnPictureDeleteListener() {
            @Override
            public void onPictureDeleted(int position, String path) {
                mTvSelectedPhotoCountOther.setText(String.format(getString(R.string.add_photo_other_plus), otherPicPaths.size()));
                if (isReapply) {
                    for (int i = 0; i < existingOtherPics.size(); i++) {
                        if (existingOtherPics.get(i).equals(path)) {
                            existingOtherPics.remove(i);
                        }
                    }
                }
            }
        });
        //从待办列表进来则通过接口获取详情，否则直接用intent传过来的数据
        if (fromTodoList) {
            //根据id获取订单最后一次更新的信息，为了详情获取数据
            Map<String, String> param = new HashMap<>();
            // The request sends the current user id and this order id.
            param.put("userId", AccountUtils.getUserId(this));
            param.put("orderId", orderId);
            addDisposable(ApiClient.getService().getOrderLastInfo(param)
                    .compose(RxTransformers.applySchedulers())
                    .compose(bindLifecycle())
                    .subscribeWith(new HttpResultObserver<GetOrderLastInfo>() {
                        @Override
                        public void onSuccess(GetOrderLastInfo getOrderLastInfo) {
                            // The three parts of the reply fill the same fields the intent would
                            // otherwise supply. bindOrderDetail runs only from onSuccess, so if
                            // the request fails the form stays unfilled.
                            detailHeadInfo = getOrderLastInfo.getDetailHeadInfo();
                            orderRecordPics = getOrderLastInfo.getOrderRecordPics();
                            detailRecord = getOrderLastInfo.getDetailRecord();
                            bindOrderDetail();
                        }
                    }));
        } else {
            detailHeadInfo = getIntent().getParcelableExtra("key_detail_head_info_bean");
            orderRecordPics = getIntent().getParcelableExtra("key_detail_record_pic_bean");
            detailRecord = getIntent().getParcelableExtra("key_detail_record_bean");
            bindOrderDetail();
        }

    }

    protected void initEvents() {

    }

    @Override
    protected void initListeners() {

    }

    //选择图片的返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with data changes anything; a cancelled selection leaves the group
        // lists as they were.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // Request codes 0 to 3 match the codes passed to ImageSelector.open for the first,
                // second, third and other groups.
                case 0:
                    //选择第一组照片回调
                    firstPicPaths.clear();
                    // Clearing before adding replaces the group with the returned list. A server
                    // URL restored on reapply stays only if the returned list still contains it;
                    // otherwise it is no longer submitted.
                    firstPicPaths.addAll(data.getStringArrayListExtra("result"));
                    //刷新可见的界面
                    firstPicAdapter.notifyDataSetChanged();
                    //刷新总数，认购单或者签约申请
                    mTvSelectedPhotoCountFirst.setText(String.format(getString(applyType == 4 ? R.string.add_photo_subscribe_form_plus
                            : R.string.add_photo_first_pay_plus), firstPicPaths.size()));
                    break;
                case 1:
                    //选择身份证照片回调
                    idCardPicPaths.clear();
                    idCardPicPaths.addAll(data.getStringArrayListExtra("result"));
                    idCardPicAdapter.notifyDataSetChanged();
                    mTvSelectedPhotoCountSecond.setText(String.format(getString(R.string.add_photo_id_card_plus), idCardPicPaths.size()));
                    break;
                case 2:
                    //选择定金收据照片回调
                    depositPicPaths.clear();
                    depositPicPaths.addAll(data.getStringArrayListExtra("result"));
                    depositPicAdapter.notifyDataSetChanged();
                    mTvSelectedPhotoCountThird.setText(String.format(getString(R.string.add_photo_deposit_receipt_plus), depositPicPaths.size()));
                    break;
                case 3:
                    //选择其他照片回调
                    otherPicPaths.clear();
                    otherPicPaths.addAll(data.getStringArrayListExtra("result"));
                    otherPicAdapter.notifyDataSetChanged();
                    mTvSelectedPhotoCountOther.setText(String.format(getString(R.string.add_photo_other_plus), otherPicPaths.size()));
                    break;

            }
        }
    }

    /**
     * One click handler covers submit, the date row, the four add-photo rows and the call icon.
     */
    @OnClick({R.id.btn_submit, R.id.rl_real_time, R.id.rl_add_photo_first, R.id.rl_add_photo_second,
            R.id.rl_add_photo_third, R.id.rl_add_photo_other, R.id.iv_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Submit takes a snapshot of the fields here; submitOrderRecord later sends these
            // captured values, not the live text, except for the remark.
            case R.id.btn_submit:
                if(this.applyType == 4){
                    // Only type 4 reads the number field; the other types keep the empty initial
                    // value and never send it.
                    subscribeNumber = mEtSubscribeNumber.getText().toString();
                }
                amountPart = mEtAmountPart.getText().toString();
                amountTotal = mEtAmountTotal.getText().toString();
                buildingNumber = mEtBuildingNumber.getText().toString();
                unitNumber = mEtUnitNumber.getText().toString();
                roomNumber = mEtRoomNumber.getText().toString();
                // A part gets its unit suffix only when it is non-empty, so blank parts drop out
                // of the address. For building "3", an empty unit and room "201", the address is
                // "3" plus the building string, then "201" plus the room string.
                buildingNumber = StringUtils.isEmpty(buildingNumber)?"" : (buildingNumber + getResources().getString(R.string.building));
                unitNumber = StringUtils.isEmpty(unitNumber)?"":(unitNumber + getResources().getString(R.string.unit));
                roomNumber = StringUtils.isEmpty(roomNumber)?"":(roomNumber + getResources().getString(R.string.room));
                roomAddress = buildingNumber + unitNumber + roomNumber;
                //在这里验证前面内容
                validateInput();
                break;
            case R.id.rl_real_time:
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, the same as Calendar.set expects, so
                        // month is passed straight through.
                        bookCalendar.set(year, month, dayOfMonth);
                        // Clearing the time of day makes bookTime the local midnight of the chosen
                        // day instead of the moment of picking.
                        bookCalendar.set(Calendar.HOUR_OF_DAY, 00);
                        bookCalendar.set(Calendar.MINUTE, 00);
                        bookCalendar.set(Calendar.SECOND, 00);
                        mTvRealTime.setText(DateUtils.formatDate(bookCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                        bookTimeSelected = true;
                    }
                }, bookCalendar.get(Calendar.YEAR), bookCalendar.get(Calendar.MONTH), bookCalendar.get(Calendar.DAY_OF_MONTH));
                // Capping at the current time blocks future dates. The dialog opens on
                // bookCalendar's day, so reopening it starts from the previous choice.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                break;
            //在这里选择照片
            case R.id.rl_add_photo_first:
                //认购单或首付款照片
                ImageLoader imageLoader = new ImageLoader() {
                    @Override
                    public void displayImage(Context context, String path, ImageView imageView) {
                        Glide.with(context).load(path).centerCrop().into(imageView);
                    }
                };
                // Request code 0 routes the result back to the first group in onActivityResult;
                // the selector allows up to 9 pictures and is seeded with the current list.
                ImageSelector.open(this, new ImageSelectorConfig.Builder(this, imageLoader)
                        .multiSelect(true)
                        .rememberSelected(true)
                        .selectedPaths(firstPicPaths)
                        .maxCount(9)
                        .showCamera(true)
                        .title(getString(R.string.select_pic))
                        .build(), 0);
                break;
            case R.id.rl_add_photo_second:
                //身份证照片
                imageLoader = new ImageLoader() {
                    @Override
                    public void displayImage(Context context, String path, ImageView imageView) {
                        Glide.with(context).load(path).centerCrop().into(imageView);
                    }
                };
                // Same selector setup with request code 1, for the second group.
                ImageSelector.open(this, new ImageSelectorConfig.Builder(this, imageLoader)
                        .multiSelect(true)
                        .rememberSelected(true)
                        .selectedPaths(idCardPicPaths)
                        .maxCount(9)
                        .showCamera(true)
                        .title(getString(R.string.select_pic))
                        .build(), 1);
                break;
            case R.id.rl_add_photo_third:
                //定金收据照片
                imageLoader = new ImageLoader() {
                    @Override
                    public void displayImage(Context context, String path, ImageView imageView) {
                        Glide.with(context).load(path).centerCrop().into(imageView);
                    }
                };
                // Request code 2, for the third group.
                ImageSelector.open(this, new ImageSelectorConfig.Builder(this, imageLoader)
                        .multiSelect(true)
                        .rememberSelected(true)
                        .selectedPaths(depositPicPaths)
                        .maxCount(9)
                        .showCamera(true)
                        .title(getString(R.string.select_pic))
                        .build(), 2);
                break;
            case R.id.rl_add_photo_other:
                //其他照片
                imageLoader = new ImageLoader() {
                    @Override
                    public void displayImage(Context context, String path, ImageView imageView) {
                        Glide.with(context).load(path).centerCrop().into(imageView);
                    }
                };
                // Request code 3, for the other group, which every type has.
                ImageSelector.open(this, new ImageSelectorConfig.Builder(this, imageLoader)
                        .multiSelect(true)
                        .rememberSelected(true)
                        .selectedPaths(otherPicPaths)
                        .maxCount(9)
                        .showCamera(true)
                        .title(getString(R.string.select_pic))
                        .build(), 3);
                break;
            //打电话给客户
            case R.id.iv_call:
                String tel = "";
                if (detailHeadInfo != null) {
                    tel = "tel:" + detailHeadInfo.getClientTel();
                }
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(tel)));
                break;
        }
    }

    /**
     * Requires detailHeadInfo and detailRecord to be set, since both are dereferenced directly;
     * orderRecordPics is needed only for types 4 and 5 on reapply.
     */
    private void bindOrderDetail(){
        mTvCustomerName.setText(detailHeadInfo.getClientName());
        mTvCustomerPhone.setText(detailHeadInfo.getClientTel());
        mTvBuildingName.setText(detailHeadInfo.getBuildingName());
        mIvCustomerAvatar.setImageResource(ApplyTypeUtils.getGenderAvatar(detailHeadInfo.getClientGender()));
        // bookRoom is the stored address; in both branches below, the ApplyTypeUtils helpers split
        // it back into building, unit and room fields.
        String bookRoom = detailRecord.getBookRoom();
        // On reapply the earlier date is restored and counted as chosen, so validateInput does not
        // ask for a new pick.
        if(isReapply){
            mTvRealTime.setText(DateUtils.formatDate(detailRecord.getBookTime(), "yyyy-MM-dd"));
            bookCalendar.setTimeInMillis(detailRecord.getBookTime());
            bookTimeSelected = true;
            //回填已有的照片
            switch (applyType){
                // Type 3 has no group pictures to restore; only the other pictures and the amounts
                // follow.
                case 3:
                    break;
                case 4:
                    //认购申请的三种照片
                    firstPicUrls = orderRecordPics.getSubscribeBookPic();
                    idCardPicUrls = orderRecordPics.getIdCardPic();
                    depositPicUrls = orderRecordPics.getDepositReceiptPic();
                    if(StringUtils.isNotEmpty(firstPicUrls)){
                        String[] firstPicUrlsList = firstPicUrls.split(",");
                        if(firstPicUrlsList.length > 0){
                            existingFirstPics.clear();
                            firstPicPaths.clear();
                            Collections.addAll(existingFirstPics, firstPicUrlsList);
                            Collections.addAll(firstPicPaths, firstPicUrlsList);
                            firstPicAdapter.notifyDataSetChanged();
                            mTvSelectedPhotoCountFirst.setText(String.format(getString(R.string.add_photo_subscribe_form_plus), firstPicPaths.size()));
                        }
                    }
                    if(StringUtils.isNotEmpty(idCardPicUrls)){
                        String[] idCardPicUrlsList = idCardPicUrls.split(",");
                        if(idCardPicUrlsList.length > 0){
                            existingIdCardPics.clear();
                            idCardPicPaths.clear();
                            Collections.addAll(existingIdCardPics, idCardPicUrlsList);
                            Collections.addAll(idCardPicPaths, idCardPicUrlsList);
                            idCardPicAdapter.notifyDataSetChanged();
                            mTvSelectedPhotoCountSecond.setText(String.format(getString(R.string.add_photo_id_card_plus), idCardPicPaths.size()));
                        }
                    }
                    if(StringUtils.isNotEmpty(depositPicUrls)){
                        String[] depositPicUrlsList = depositPicUrls.split(",");
                        if(depositPicUrlsList.length > 0){
                            existingDepositPics.clear();
                            depositPicPaths.clear();
                            Collections.addAll(existingDepositPics, depositPicUrlsList);
                            Collections.addAll(depositPicPaths, depositPicUrlsList);
                            depositPicAdapter.notifyDataSetChanged();
                            mTvSelectedPhotoCountThird.setText(String.format(getString(R.string.add_photo_deposit_receipt_plus), depositPicPaths.size()));
                        }
                    }
                    break;
                case 5:
                    //首付款的图片，回填到第一组照片的位置
                    firstPicUrls = orderRecordPics.getFirstPayPic();
                    if(StringUtils.isNotEmpty(firstPicUrls)){
                        String[] firstPayPicUrlsList = firstPicUrls.split(",");
                        if(firstPayPicUrlsList.length > 0){
                            existingFirstPics.clear();
                            firstPicPaths.clear();
                            Collections.addAll(existingFirstPics, firstPayPicUrlsList);
                            Collections.addAll(firstPicPaths, firstPayPicUrlsList);
                            firstPicAdapter.notifyDataSetChanged();
                            mTvSelectedPhotoCountFirst.setText(String.format(getString(R.string.add_photo_first_pay_plus), firstPicPaths.size()));
                        }
                    }
                    break;
            }
            //用其他照片的数据去填充
            otherPicUrls = detailRecord.getRecordPic();
            // The other pictures are restored for every type on reapply.
            if(StringUtils.isNotEmpty(otherPicUrls)){
                String[] otherPicUrlsList = otherPicUrls.split(",");
                if(otherPicUrlsList.length > 0){
                    existingOtherPics.clear();
                    otherPicPaths.clear();
                    Collections.addAll(existingOtherPics,otherPicUrlsList);
                    Collections.addAll(otherPicPaths,otherPicUrlsList);
                    otherPicAdapter.notifyDataSetChanged();
                    mTvSelectedPhotoCountOther.setText(String.format(getString(R.string.add_photo_other_plus), otherPicPaths.size()));
                }
            }
            //编辑框里的缴费总额显示
            String bookMoney = detailRecord.getBookMoney();
            // The pattern "###0" prints no decimals and DecimalFormat's default half-even rounding
            // applies: "1500.00" shows 1500, "1500.5" shows 1500 and "1501.5" shows 1502.
            // Non-numeric text makes parseDouble throw NumberFormatException.
            DecimalFormat decimalFormat = new DecimalFormat("###0");
            String finalBookMoney = "";
            if (StringUtils.isNotEmpty(bookMoney)) {
                finalBookMoney = decimalFormat.format(Double.parseDouble(bookMoney));
            }
            mEtAmountTotal.setText(finalBookMoney);
            //编辑框里面的部分金额显示
            if(this.applyType == 4||this.applyType==5){
                // Types 4 and 5 also restore the partial amount with the same formatting, and type
                // 4 restores the number as well.
                String bookDepositMoney = detailRecord.getBookDepositMoney();
                String finalBookDepositMoney = "";
                if (StringUtils.isNotEmpty(bookDepositMoney)) {
                    finalBookDepositMoney = decimalFormat.format(Double.parseDouble(bookDepositMoney));
                }
                mEtAmountPart.setText(finalBookDepositMoney);
                if(this.applyType == 4){
                    mEtSubscribeNumber.setText(detailRecord.getBookNumber());
                }
            }
            //编辑框里面有的话，要显示
            mEtBuildingNumber.setText(ApplyTypeUtils.getBuildingNumber(bookRoom));
            mEtUnitNumber.setText(ApplyTypeUtils.getUnitNumber(bookRoom));
            mEtRoomNumber.setText(ApplyTypeUtils.getRoomNumber(bookRoom));
        }else{
            //将楼幢号之类的填充进去
            mEtBuildingNumber.setText(ApplyTypeUtils.getBuildingNumber(bookRoom));
            mEtUnitNumber.setText(ApplyTypeUtils.getUnitNumber(bookRoom));
            mEtRoomNumber.setText(ApplyTypeUtils.getRoomNumber(bookRoom));
            //签约申请且记录类型为4时，需要把金额填充进去
            if (this.applyType == 5 && detailRecord.getRecordType() == 4) {
                //签约申请，需要把价格带出来
                String bookMoney = detailRecord.getBookMoney();
                // Outside reapply, the total is prefilled only for a type 5 form built on a record
                // whose type is 4, using the same rounding as the reapply branch.
                DecimalFormat decimalFormat = new DecimalFormat("###0");
                String finalBookMoney = "";
                if (StringUtils.isNotEmpty(bookMoney)) {
                    finalBookMoney = decimalFormat.format(Double.parseDouble(bookMoney));
                }
                mEtAmountTotal.setText(finalBookMoney);
            }
        }

    }
    //这里是校验当前的输入
    private void validateInput(){
        // Checks run in order and stop at the first failure, which shows one toast. Type 3 skips
        // the partial amount and every picture check, so it can submit with no pictures at all.
        if(applyType == 4 && StringUtils.isEmpty(subscribeNumber)){
            ToastUtils.show(getString(R.string.please_subscribe_number));
        } else if(StringUtils.isEmpty(amountPart)&&applyType!=3){
            ToastUtils.show(ApplyTypeUtils.getAmountPartTitle(applyType));
        } else if(StringUtils.isEmpty(amountTotal)){
            ToastUtils.show(ApplyTypeUtils.getAmountTotalTitle(applyType));
        } else if(!bookTimeSelected){
            // A date is required for every type.
            ToastUtils.show(ApplyTypeUtils.getRealTimeTitle(applyType));
        } else if(applyType == 4 && firstPicPaths.size() == 0){
            ToastUtils.show(R.string.select_subscribe_form);
        } else if (applyType == 4 && idCardPicPaths.size() == 0){
            ToastUtils.show(R.string.select_id_card_plus);
        } else if (applyType == 4 && depositPicPaths.size() == 0){
            ToastUtils.show(R.string.select_deposit_receipt_plus);
        } else if (applyType == 5 && firstPicPaths.size() == 0){
            ToastUtils.show(R.string.select_first_pay_plus);
        } else if(canSubmit){
            canSubmit = false;
            requestUploadToken();
        }
    }
    //获取上传凭证后上传图片
    public void requestUploadToken() {
        // Both calls happen before the token request, and every failure path below dismisses
        // loadingDialog and restores canSubmit.
        showLoading();
        loadingDialog.show();

        // Sends an empty parameter map to get the upload token that uploadPhotos needs.
        addDisposable(ApiClient.getService().getUpToken(new HashMap<>())
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle())
                .subscribeWith(new HttpResultObserver<GetUpToken>() {
                    @Override
                    public void onSuccess(GetUpToken getUpToken) {
                        try {
                            // uploadPhotos declares FileNotFoundException; catching it here closes
                            // the dialog and re-enables submit.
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

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Takes the token from requestUploadToken. For each submission it rebuilds the combined list
     * in group order (first, second, third, other) and uses positions in that list as slot numbers
     * in uploadedUrls.
     */
    private void uploadPhotos(String token) throws FileNotFoundException {
        uploadedUrls.clear();
        uploadedCount = 0;
        allPicPaths.clear();
        allPicPaths.addAll(firstPicPaths);
        allPicPaths.addAll(idCardPicPaths);
        allPicPaths.addAll(depositPicPaths);
        allPicPaths.addAll(otherPicPaths);
        allExistingPaths.clear();
        allExistingPaths.addAll(existingFirstPics);
        allExistingPaths.addAll(existingIdCardPics);
        allExistingPaths.addAll(existingDepositPics);
        allExistingPaths.addAll(existingOtherPics);
        // One empty slot per picture, so a set(position, ...) from any completion order hits a
        // valid index.
        for (int i = 0; i < allPicPaths.size(); i++) {
            uploadedUrls.add("");
        }
        picIndexMap.clear();
        int existingCount = 0; //已经上传过的图片数量
        // A picture equal to an existing server URL is recorded as existing index mapped to
        // combined index, and it is skipped. For example, existing [u1, u2] with combined [p0, u2]
        // maps 1 to 1, and only p0 is uploaded.
        for (int i = 0; i < allPicPaths.size(); i++) {
            boolean contains = false;
            for (int j = 0; j < allExistingPaths.size(); j++) {
                if (allExistingPaths.get(j).equals(allPicPaths.get(i))) {
                    picIndexMap.put(j, i);
                    existingCount++;
                    contains = true;
                    break;
                }
            }
            if (contains) {
                continue;
            }
            if (photoUploader == null) {
                photoUploader = new UploadManager();
            }
            //开始上传
            ImageCompressor imageCompressor = new ImageCompressor();
            // The cache file name includes the combined index, so each picture in a submission
            // gets its own compressed file.
            String compressImagePath = FileUtils.getCachePath(this) + File.separator + "compressPic" + i + ".jpg";
            try {
                // If compression fails, the loop stops and submit is re-enabled; no record is sent
                // for this round.
                imageCompressor.compress(allPicPaths.get(i), compressImagePath);
            } catch (IOException e) {
                loadingDialog.dismiss();
                canSubmit = true;
                e.printStackTrace();
                return;
            }
            File file = new File(compressImagePath);
            // The remote key is a string-resource prefix followed by a millisecond timestamp.
            String fileName = getString(R.string.upload_photo_head_type_apply_visit) + File.separator
                    + DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMddhhmmssSSS");
            Map<String, String> customParams = new HashMap<>();
            // x:position sends the combined index with the upload and is read back from the
            // response, which ties each result to its slot whatever order completions arrive in.
            customParams.put("x:position", String.valueOf(i));
            UploadOptions options = new UploadOptions(customParams, null, false, new UpProgressHandler() {
                @Override
                public void progress(String s, double v) {

                }
            }, null);
            photoUploader.put(file, fileName, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
                    // A failed upload dismisses the dialog and re-enables submit. uploadedCount
                    // then falls short of the threshold, so this round sends no record.
                    if (info.isOK()) {
                        com.orhanobut.logger.Logger.d(response);
                        try {
                            String position = response.getString("x:position");
                            // The slot receives the upload key passed to put, and that key is what
                            // gets submitted for the picture.
                            uploadedUrls.set(Integer.parseInt(position), key);
                            uploadedCount++;
                            // Submission waits for the number of new pictures, which is all minus
                            // those matched to existing ones; with 5 pictures of which 2 were
                            // matched, it fires after the third success.
                            if (uploadedCount == allPicPaths.size() - picIndexMap.size()) {
                                submitOrderRecord();
                            }
                        } catch (JSONException e) {
                            loadingDialog.dismiss();
                            canSubmit = true;
                            e.printStackTrace();
                        }

                    } else {
                        loadingDialog.dismiss();
                        canSubmit = true;
                    }
                }
            }, options);
        }
        //全部都是已经上传好的，不用上传图片，直接提交
        if (existingCount == allPicPaths.size()) {
            // Covers a reapply with no new pictures and any submission with zero pictures: the
            // loop starts no uploads, both counts are equal, and the record is sent at once.
            submitOrderRecord();
        }

    }
    //这里是全部上传成功之后，去接口请求
    private void submitOrderRecord(){
        //第一步处理上传好的url
        if(uploadedUrls != null){
            // Reset first so a group left empty this time is sent as an empty string instead of an
            // earlier value.
            firstPicUrls = "";
            idCardPicUrls = "";
            depositPicUrls = "";
            otherPicUrls = "";
            // Copies each existing URL into the slot of its shown position, so uploadedUrls now
            // holds every picture in combined order.
            for(int i=0;i<picIndexMap.size();i++){
                int position = picIndexMap.keyAt(i);
                uploadedUrls.set(picIndexMap.valueAt(i),allExistingPaths.get(position));
            }
            // Slots are assigned by cumulative group sizes. With sizes 2, 1, 0 and 2, slots 0–1
            // join into firstPicUrls, slot 2 into idCardPicUrls, slots 3–4 into otherPicUrls, and
            // depositPicUrls stays empty.
            for (int i = 0; i < uploadedUrls.size(); i++) {
                if (i < firstPicPaths.size()) {//第一组照片url
                    // A group's first slot starts its string and later slots are appended after a
                    // comma; the same pattern repeats for each group below.
                    if (i == 0) {
                        firstPicUrls = uploadedUrls.get(i);
                    } else {
                        firstPicUrls += "," + uploadedUrls.get(i);
                    }
                } else if (i < firstPicPaths.size() + idCardPicPaths.size()) {//第二组照片url
                    if (i == firstPicPaths.size()) {
                        idCardPicUrls = uploadedUrls.get(i);
                    } else {
                        idCardPicUrls += "," + uploadedUrls.get(i);
                    }
                } else if (i < firstPicPaths.size() + idCardPicPaths.size() + depositPicPaths.size()) {//第三组照片url
                    if (i == firstPicPaths.size() + idCardPicPaths.size()) {
                        depositPicUrls = uploadedUrls.get(i);
                    } else {
                        depositPicUrls += "," + uploadedUrls.get(i);
                    }
                } else if(i <firstPicPaths.size()+idCardPicPaths.size()+
                        depositPicPaths.size() + otherPicPaths.size()) {//其他照片
                    if(i ==firstPicPaths.size()+idCardPicPaths.size()+depositPicPaths.size()){
                        otherPicUrls = uploadedUrls.get(i);
                    } else {
                        otherPicUrls += "," + uploadedUrls.get(i);
                    }
                }
            }
        }
        //第二步提交申请的数据
        Map<String,String> param = new HashMap<>();
        // Keys shared by all types; bookMoney and bookRoom are the values captured when submit was
        // tapped.
        param.put("userId", AccountUtils.getUserId(this));
        param.put("orderId",orderId);
        // ApplyTypeUtils converts the screen type into the recordType value sent with the request.
        param.put("recordType",ApplyTypeUtils.getRecordType(applyType));
        param.put("bookTime", String.valueOf(bookCalendar.getTimeInMillis()));
        param.put("bookMoney",amountTotal);
        param.put("bookRoom",roomAddress);
        param.put("remark",mEtRemark.getText().toString());
        // Type 4 adds its deposit amount, its number and its three picture groups under
        // orderRecordPicture keys.
        if(applyType == 4){
            param.put("bookDepositMoney",amountPart);
            param.put("bookNumber",subscribeNumber);
            param.put("orderRecordPicture.subscribeBookPic", firstPicUrls);
            param.put("orderRecordPicture.idCardPic", idCardPicUrls);
            param.put("orderRecordPicture.depositReceiptPic", depositPicUrls);
        }
        // Type 5 sends the first group as firstPayPic; type 3 sends only the shared keys and
        // recordPic.
        if (applyType == 5) {
            param.put("bookDepositMoney",amountPart);
            param.put("orderRecordPicture.firstPayPic", firstPicUrls);
        }
        param.put("recordPic",otherPicUrls);
        // loadingDialog, opened in requestUploadToken, is passed to this request's transformer and
        // subscriber.
        addDisposable(ApiClient.getService().orderRecordApply(param)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindLifecycle())
                .subscribeWith(new DialogSubscriber<EmptyBean>(loadingDialog) {
                    @Override
                    public void onSuccess(EmptyBean orderRecordApply) {
                        // Submit is re-enabled only after the server answers or an earlier step
                        // fails, so a second tap cannot start another upload while one is running.
                        canSubmit = true;
                        // An ApplyEvent carrying the type is posted on the default EventBus for
                        // any subscribers to the new record.
                        ApplyEvent applyEvent = new ApplyEvent();
                        applyEvent.setApplyType(applyType);
                        org.greenrobot.eventbus.EventBus.getDefault().post(applyEvent);
                        showSubmitSuccessDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        canSubmit = true;
                    }

                })
        );
    }
    //弹窗
    private void showSubmitSuccessDialog(){
        // The dialog cannot be cancelled, so its confirm button is the only way out; it dismisses
        // the dialog and finishes this activity.
        com.afollestad.materialdialogs.MaterialDialog dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .cancelable(false)
                .customView(R.layout.dialog_report_success, true)
                .build();
        View view = dialog.getCustomView();
        // If the custom view is missing, nothing is shown and the activity stays open.
        if (view != null) {
            TextView tvApplySubmitInfo = view.findViewById(R.id.tv_apply_submit_info);
            TextView tvConfirm = view.findViewById(R.id.tv_confirm);
            String clientName = "";
            if(detailHeadInfo != null){
              clientName = detailHeadInfo.getClientName();
            }
            // The message combines the client name (empty if no header loaded) with the type's
            // display name from ApplyTypeUtils.
            tvApplySubmitInfo.setText(String.format(getString(R.string.apply_common_submit_format), clientName,
                    ApplyTypeUtils.getApplyTypeName(applyType)));
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }
}
