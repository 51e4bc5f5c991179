/*
 * Shows a list of matching customers passed in through the launching Intent and lets the user pick
 * one. initData reads a tip text and a parcelable customer list from the extras, sets the tip and
 * hands the list to an inner RecyclerView adapter. Each row shows the name, a formatted phone
 * number and a gender avatar. Tapping a row puts the chosen customer into a result Intent with
 * result code 19 and finishes the activity, so the caller receives it as its activity result.
 */
package com.zenvolia.fbb.module.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.ApplyTypeUtils;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.remote.CustomerListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 重复客户列表
 */
public class RepeatCustomerActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.iv_toolbar_menu)
    ImageView mIvToolbarMenu;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_repeat_customer)
    RecyclerView mRvRepeatCustomer;
    @BindView(R.id.iv_tips)
    ImageView mIvTips;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;
    @BindView(R.id.tv_tip_repeat_customer)
    TextView mTvTipRepeatCustomer;

    private RepeatCustomerRecyclerAdapter adapter;
    /**
     * Replaced in initData by the list from the Intent extra, and the adapter keeps a reference to
     * that same list.
     */
    private ArrayList<CustomerListBean> customerList=new ArrayList<>();
    private String repeatTip="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repeat_customer;
    }

    @Override
    protected void initViews() {
        mToolbarTitle.setText(R.string.title_select_customer);
        // Making the title focusable in touch mode and requesting focus gives it the initial focus
        // when the screen opens.
        mToolbarTitle.setFocusableInTouchMode(true);
        mToolbarTitle.setFocusable(true);
        mToolbarTitle.requestFocus();

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        repeatTip=this.getIntent().getStringExtra("key_repeat_customer_activity_tip");
        mTvTipRepeatCustomer.setText(repeatTip);
        customerList = this.getIntent().getParcelableArrayListExtra("key_customer_list_bean_array_list");
        adapter=new RepeatCustomerRecyclerAdapter(this,customerList);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvRepeatCustomer.setLayoutManager(layoutManager);
        mRvRepeatCustomer.setAdapter(adapter);
    }

    /**
     * This is a non-static inner class, so its view holders can call the activity's setResult and
     * finish.
     */
    public class RepeatCustomerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private Context context;
        private List<CustomerListBean> customers;

        public RepeatCustomerRecyclerAdapter(Context context,List<CustomerListBean> customers){
            this.context=context;
            this.customers=customers;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(context).inflate(R.layout.item_rv_customer_manage,parent,false);
            return new RepeatCustomerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RepeatCustomerViewHolder customerViewHolder = (RepeatCustomerViewHolder) holder;
            CustomerListBean customerBean=customers.get(position);
            customerViewHolder.mCustomerName.setText(customerBean.getClientName());
            // The phone text comes from ApplyTypeUtils.formatPhone, which is given both the phone
            // type and the number.
            customerViewHolder.mCustomerPhoneNumber.setText(
                    ApplyTypeUtils.formatPhone(customerBean.getClientTelType(), customerBean.getClientTel()));
            // A gender value of "0" picks the male icon, and any other value picks the female one.
            customerViewHolder.mIvCustomerAvatar
                    .setImageResource(!customerBean.getClientGender().equals("0")?R.drawable.ic_my_defaulticon_woman:R.drawable.ic_my_defaulticon_man);
            // Only the last row shows its divider: with 3 customers, positions 0 and 1 get GONE
            // and position 2 gets VISIBLE.
            customerViewHolder.mDivider.setVisibility(position!=customers.size()-1?View.GONE:View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return customers.size();
        }

        /**
         * This is also an inner class, so onViewClicked can read the adapter's customers list.
         */
        public class RepeatCustomerViewHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.iv_customer_avatar)
            ImageView mIvCustomerAvatar;
            @BindView(R.id.customer_name)
            TextView mCustomerName;
            @BindView(R.id.customer_phone_number)
            TextView mCustomerPhoneNumber;
            @BindView(R.id.divider)
            View mDivider;
            @BindView(R.id.ll_customer_item)
            LinearLayout mLlCustomerItem;

            RepeatCustomerViewHolder(View view){
                super(view);
                ButterKnife.bind(this,view);
            }

            @OnClick(R.id.ll_customer_item)
            public void onViewClicked(View view) {
                if (view.getId() == R.id.ll_customer_item) {
                    Intent intent=new Intent();
                    // getAdapterPosition gives the row's current position in the adapter, which
                    // selects the customer sent back under key_customer_list_bean. The cast
                    // requires CustomerListBean to be Parcelable.
                    intent.putExtra("key_customer_list_bean",(Parcelable) customers.get(getAdapterPosition()));
                    // The caller gets result code 19 with this Intent once finish closes the
                    // screen.
                    setResult(19,intent);
                    finish();
                }
            }
        }
    }
}
