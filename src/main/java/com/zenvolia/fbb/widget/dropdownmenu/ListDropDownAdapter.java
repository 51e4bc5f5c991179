/*
 * List adapter for dropdown panels that shows each item as one line of text, chosen by the item's
 * runtime type, and colors the selected row. getView reuses rows through a holder kept in the view
 * tag, bindItem sets text and color, and setSelectedPosition moves the highlight and redraws the
 * list.
 */
package com.zenvolia.fbb.widget.dropdownmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.local.CityCommon;
import com.zenvolia.fbb.entity.remote.CityZoneListBean;
import com.zenvolia.fbb.entity.remote.FindCompanyUser;
import com.zenvolia.fbb.entity.remote.GetSearchCondition;
import com.zenvolia.fbb.entity.remote.Option;

import java.util.List;

public class ListDropDownAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> items;
    /**
     * Index of the highlighted row; it starts at the first row, and -1 means no row is
     * highlighted.
     */
    private int selectedPosition = 0;

    public ListDropDownAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read items from their own list by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its holder in the tag, so the lookup by id runs only when
        // a row is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_white_drop_down, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        bindItem(position, holder);
        return convertView;
    }

    private void bindItem(int position, ViewHolder viewHolder) {
        T item = items.get(position);
        // This check stands apart from the else-if chain below, which still runs; for an item that
        // matches no check, a recycled row keeps the text it showed before.
        if (item instanceof CityZoneListBean) {
            CityZoneListBean zoneListBean = (CityZoneListBean) item;
            viewHolder.mText.setText(zoneListBean.getZoneName());
        }
        if (item instanceof CityCommon) {
            CityCommon city = (CityCommon) item;
            viewHolder.mText.setText(city.getPickerViewText());
        } else if (item instanceof GetSearchCondition.PropertyTypeListBean) {
            GetSearchCondition.PropertyTypeListBean propertyTypeListBean = (GetSearchCondition.PropertyTypeListBean) item;
            viewHolder.mText.setText(propertyTypeListBean.getSpValue());
        } else if (item instanceof FindCompanyUser.UserListBean) {
            FindCompanyUser.UserListBean userListBean = (FindCompanyUser.UserListBean) item;
            viewHolder.mText.setText(userListBean.getUserName());
        } else if (item instanceof String) {
            String string = (String) item;
            viewHolder.mText.setText(string);
        } else if (item instanceof Option) {
            Option option = (Option) item;
            viewHolder.mText.setText(option.getPickerViewText());
        }
        // Example: with selectedPosition 2, row 2 gets the selected color and every other row the
        // default; with -1 all rows get the default. A color is set for every row because a
        // recycled row could still carry the highlight.
        if (selectedPosition != -1) {
            if (selectedPosition == position) {
                viewHolder.mText.setTextColor(ContextCompat.getColor(context, R.color.drop_down_selected));
            } else {
                viewHolder.mText.setTextColor(ContextCompat.getColor(context, R.color.default_text));
            }
        } else {
            viewHolder.mText.setTextColor(ContextCompat.getColor(context, R.color.default_text));
        }
    }

    static class ViewHolder {
        /**
         * Filled in the constructor by ButterKnife.bind, which looks up the view with id text in
         * the row.
         */
        @BindView(R.id.text)
        TextView mText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // notifyDataSetChanged makes the visible rows bind again, so the highlight moves at once.
        notifyDataSetChanged();
    }

}
