/*
 * Lets the user pick one phone contact and hands it back to the caller as the activity result.
 * initData reads the device contacts, sorts them into the shared contacts list and redraws the
 * adapter. The list can mix contact rows with letter header rows, which the adapter tells apart by
 * each bean's view type. Touching a side-bar letter scrolls to the first row whose sort letters
 * start with it, and tapping a contact returns that bean with result code 4 and closes the screen.
 */
package com.zenvolia.fbb.module.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.local.CustomerList;
import com.zenvolia.fbb.entity.remote.CustomerListBean;
import com.zenvolia.fbb.util.ContactSortUtils;
import com.zenvolia.fbb.util.ContactUtils;
import com.zenvolia.fbb.widget.contract.view.SideBar;

import java.util.ArrayList;
import java.util.List;

public class SelectContactActivity extends BaseActivity {

    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.rv_contact)
    RecyclerView mRvContact;
    @BindView(R.id.index)
    TextView mIndex;
    @BindView(R.id.sidebar)
    SideBar mSidebar;

    private SelectContactRecyclerAdapter adapter;
    /**
     * Holds the raw contacts read from the device; contacts holds the sorted list that the adapter
     * shows, and the adapter keeps that same list instance.
     */
    private ArrayList<CustomerListBean> customerList = new ArrayList<>();
    private List<CustomerListBean> contacts = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_contact;
    }

    @Override
    protected void initViews() {
        // The side bar shows the touched letter in mIndex. Only the first character of the letter
        // string is used, and a letter with no match (-1) leaves the scroll position as it is.
        mSidebar.setTextView(mIndex);
        mSidebar.setOnTouchingLetterChangedListener((String letter) -> {
            int position = adapter.getPositionForLetter(letter.charAt(0));
            if (position != -1) {
                mRvContact.scrollToPosition(position);
            }
        });
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvContact.setLayoutManager(manager);
        // The adapter is built over the still-empty contacts list, which initData fills later.
        adapter = new SelectContactRecyclerAdapter(this, contacts);
        mRvContact.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        ContactUtils contactUtils = new ContactUtils();
        customerList.addAll(contactUtils.getContacts(this));
        contacts.addAll(ContactSortUtils.sortCustomers(customerList));
        // items already refers to contacts, so this call mainly triggers a full redraw after the
        // list is filled.
        adapter.updateData(contacts);
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(getResources().getString(R.string.contacts));
    }

    /**
     * A non-static inner class, so row clicks can call the activity's getIntent, setResult and
     * finish.
     */
    class SelectContactRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private List<CustomerListBean> items = new ArrayList<>();
        private View inflatedView;

        public SelectContactRecyclerAdapter(Context context, List<CustomerListBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * 0 为联系人条目，1 为字母索引
         */
        @Override
        public int getItemViewType(int position) {
            // A bean whose view type is neither item nor index is drawn as a contact row.
            if (items.get(position).getViewType() == CustomerList.VIEW_TYPE_ITEM) {
                return 0;
            } else if (items.get(position).getViewType() == CustomerList.VIEW_TYPE_INDEX) {
                return 1;
            } else
                return 0;
        }

        @Override
        public void onBindViewHolder(final androidx.recyclerview.widget.RecyclerView.ViewHolder holder, final int position) {
            final CustomerListBean item = items.get(position);
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                itemHolder.customerName.setText(item.getClientName());
                itemHolder.consultPhoneNumber.setText(item.getClientTel());
                // The last row hides its divider because position + 1 would be past the end. The divider
                // is hidden when the next row is an index header.
                if (position != items.size() - 1) {
                    itemHolder.divider.setVisibility(getItemViewType(position + 1) == 0 ? View.VISIBLE : View.GONE);
                } else {
                    itemHolder.divider.setVisibility(View.GONE);
                }
                // 点击item监听
                itemHolder.mCustomerItem.setOnClickListener((View view) -> {
                    // Reuses the launching intent as the result, so its original extras go back to
                    // the caller along with the chosen contact.
                    Intent intent = getIntent();
                    // 客户数据返回
                    intent.putExtra("customer_list", (Parcelable) items.get(itemHolder.getAdapterPosition()));
                    setResult(4, intent);
                    finish();

                });
            } else if (holder instanceof GroupTitleViewHolder) {
                ((GroupTitleViewHolder) holder).index.setText(item.getClientName());
            }
        }

        @Override
        public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            RecyclerView.ViewHolder holder;
            // getItemViewType returns only 0 or 1, so the null default is not reached from this
            // adapter.
            switch (viewType) {
                case 0:
                    inflatedView = inflater.inflate(R.layout.item_rv_contact, parent, false);
                    holder = new ItemViewHolder(inflatedView);
                    break;
                case 1:
                    inflatedView = inflater.inflate(R.layout.item_index, parent, false);
                    holder = new GroupTitleViewHolder(inflatedView);
                    break;
                default:
                    holder = null;
            }
            return holder;
        }

        class GroupTitleViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.index)
            TextView index;

            GroupTitleViewHolder(View itemView) {
                super(itemView);
                // ButterKnife.bind fills index from the row view and throws if the row layout
                // lacks that view.
                ButterKnife.bind(this, itemView);
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.ll_customer_item)
            LinearLayout mCustomerItem;
            @BindView(R.id.tv_customer_name)
            TextView customerName;
            @BindView(R.id.tv_customer_phone)
            TextView consultPhoneNumber;
            @BindView(R.id.divider)
            View divider;

            ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * 根据首字母获取其第一次出现的位置，没有则返回-1
         */
        int getPositionForLetter(int section) {
            // A linear scan from the top returns the first match. For example, with sort letters
            // null, "b" and "B" in rows 0 to 2, a search for 'B' skips the null row and returns 1.
            // Only the item's first character is upper-cased, not the argument.
            for (int i = 0; i < getItemCount(); i++) {
                String sortStr = items.get(i).getSortLetters();
                if (sortStr != null && sortStr.toUpperCase().charAt(0) == section) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * 传入新的数据 刷新UI的方法
         */
        void updateData(List<CustomerListBean> newData) {
            // Keeps the list reference rather than copying it, so later changes to newData appear
            // after the next notify.
            items = newData;
            notifyDataSetChanged();
        }
    }

}
