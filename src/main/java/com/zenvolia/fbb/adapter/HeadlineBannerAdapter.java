/*
 * Feeds a banner carousel in which each page shows a group of headlines, not a single one. For
 * every page, onBindView empties the page's LinearLayout and inflates one row per HeadLineBean in
 * that page's list. Each row gets a title, a date and a rounded cover image. Tapping a row opens
 * WebViewActivity with extras that describe that headline. The Context given to the constructor is
 * used to inflate rows, to load images and to start the activity.
 */
package com.zenvolia.fbb.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.entity.remote.HeadLineBean;
import com.zenvolia.fbb.entity.remote.HeadlineBannerBean;
import com.zenvolia.fbb.module.information.HeadLineFragment;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.widget.imageloader.glide.GlideApp;
import com.zenvolia.fbb.widget.imageloader.glide.RoundedCornersTransform;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HeadlineBannerAdapter extends BannerAdapter<HeadlineBannerBean, HeadlineBannerAdapter.BannerViewHolder> {

    /**
     * Shared by every bind: rows are inflated with it, Glide is bound to it, and WebViewActivity
     * is started from it.
     */
    private Context context;

    public HeadlineBannerAdapter(List<HeadlineBannerBean> data, Context context) {
        super(data);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Only the page shell and its container are inflated here. Headline rows are added at bind
        // time, because the number of headlines differs from page to page.
        BannerViewHolder holder =
                new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindView(BannerViewHolder holder, HeadlineBannerBean data, int position, int size) {
        // Page holders are reused, so rows left from an earlier bind have to be removed first.
        // Without this, rows would pile up each time a page is bound again.
        holder.container.removeAllViews();
        for (int index = 0; index < data.getList().size(); index++) {
            // Inflated without a parent, so layout_ attributes on the row's root element are not
            // applied. addView then gives the row the container's default layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner_headline_layout, null, false);
            ImageView iv_headline_cover = view.findViewById(R.id.iv_headline_cover);
            TextView tv_headline_title = view.findViewById(R.id.tv_headline_title);
            TextView tv_headline_time = view.findViewById(R.id.tv_headline_time);

            // Declared final so the click listener below captures the headline of this iteration.
            final HeadLineBean headLine = data.getList().get(index);
            tv_headline_title.setText(headLine.getHlTitle());
            tv_headline_time.setText(DateUtils.formatDate(headLine.getCreateTime(), "yyyy-MM-dd"));
            // The cover URL first gets a size parameter appended by FormatUtils.appendSizeParam.
            // The image is center-cropped and then rounded by 4dp on all corners, and
            // default_picture shows until loading finishes.
            GlideApp.with(context).load(FormatUtils.appendSizeParam(context, headLine.getHlBanner(), 2))
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransform(SizeUtils.dpToPx(4.0F), 0, RoundedCornersTransform.CornerType.ALL)))
                    .placeholder(R.drawable.default_picture).into(iv_headline_cover);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Packs everything the web screen needs: the headline's id, title, intro,
                    // banner and URL, plus HeadLineFragment's simple class name and a flag that
                    // turns on the collection button.
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_webview_type", 2);
                    bundle.putString("headlinesId", headLine.getId());
                    bundle.putString("key_webview_title", headLine.getHlTitle());
                    bundle.putString("key_info_intro", headLine.getHlIntroduction());
                    bundle.putString("key_info_banner", headLine.getHlBanner());
                    bundle.putString("key_webview_url", headLine.getUrl());
                    bundle.putString("key_class_name", HeadLineFragment.class.getSimpleName());
                    bundle.putBoolean("key_show_collection_btn", true);
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            holder.container.addView(view);
        }
    }

    /**
     * Holds only the LinearLayout that onBindView fills with headline rows.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        public BannerViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.container);
        }
    }
}
