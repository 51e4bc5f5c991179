/*
 * Shows a list of picture URLs in a RecyclerView, one inflated item per entry, loading each image
 * through ImageLoaderManager. The adapter keeps the caller's list by reference, so deletions made
 * here change that list too. Tapping a picture opens ImageDetailActivity at that position; tapping
 * the delete icon removes the entry, refreshes the whole list and then notifies the
 * OnPictureDeleteListener.
 */
package com.zenvolia.fbb.module.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.ImageDetailActivity;
import com.zenvolia.fbb.image.ImageOptions;
import com.zenvolia.fbb.image.ImageLoaderManager;

import java.util.ArrayList;

/**
 * Adapter for the apply picture list
 */

public class ApplyPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnPictureDeleteListener deleteListener;
    private ArrayList<String> imageUrls;

    public ApplyPictureAdapter(Context context, ArrayList<String> imageUrls,
                               OnPictureDeleteListener deleteListener) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.deleteListener = deleteListener;
    }

    /**
     * Called after the entry has been removed from the list and the view refreshed, with the index
     * the entry had and its URL.
     */
    public interface OnPictureDeleteListener {
        void onDelete(int position,String url);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View pictureView = LayoutInflater
                .from(context)
                .inflate(R.layout.item_rv_apply_picture, parent, false);
        return new ApplyPictureViewHolder(pictureView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ApplyPictureViewHolder viewHolder = (ApplyPictureViewHolder) holder;
        ViewGroup.LayoutParams params = viewHolder.mIvApplyPicture.getLayoutParams();
        // Each bind builds fresh options for the URL at this position, so a recycled holder shows
        // the new row's image.
        ImageOptions options = new ImageOptions.Builder()
                .url(imageUrls.get(position)).imageView(viewHolder.mIvApplyPicture)
                .build();
        ImageLoaderManager.getInstance().loadImage(context, options);

    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    /**
     * Non-static inner class, so click handling can use the adapter's context, list and listener
     * directly.
     */
    public class ApplyPictureViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_apply_picture)
        ImageView mIvApplyPicture;
        @BindView(R.id.iv_delete)
        ImageView mIvDelete;

        ApplyPictureViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.iv_apply_picture, R.id.iv_delete})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_apply_picture:
                    Intent intent = new Intent(context, ImageDetailActivity.class);
                    // The detail screen gets the tapped adapter position together with the whole
                    // list, so it can open on that picture.
                    intent.putExtra("key_image_position", getAdapterPosition());
                    intent.putExtra("key_image_url_list", imageUrls);
                    context.startActivity(intent);
                    break;
                case R.id.iv_delete:
                    // Position must be read before notifyDataSetChanged invalidates it
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION when the holder is no longer tied to
                    // a row, and the tap is then ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        break;
                    }
                    String url = imageUrls.get(position);
                    imageUrls.remove(position);
                    notifyDataSetChanged();
                    // Example: deleting index 1 of [a, b, c] leaves [a, c] and reports (1, b).
                    deleteListener.onDelete(position, url);
                    break;
                default:
                    break;
            }
        }
    }
}
