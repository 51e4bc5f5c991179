/*
 * Shows a list of picture URLs as image rows in a RecyclerView, each with a delete icon. The list
 * passed to the constructor is stored, not copied, so deleting a row removes the URL from the
 * caller's own list. Each view holder is an inner class, so its click handler reads the adapter's
 * context, list and listener directly. Tapping a picture opens ImageDetailActivity with the tapped
 * position and the whole list. Tapping delete removes that URL, refreshes the list, and then tells
 * the delete listener which index and URL were removed.
 */
package com.zenvolia.fbb.module.fbb.order;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.ImageDetailActivity;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.image.ImageOptions;

import java.util.ArrayList;

/**
 * 申请照片的适配器
 */
public class ApplyPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Same list object the caller passed in, so removals in onViewClicked change it for the caller
     * as well.
     */
    private ArrayList<String> imageUrls;
    /**
     * Called on every delete tap without a null check, so setDeleteListener must be called before
     * any delete icon can be tapped.
     */
    private OnPictureDeleteListener listener;

    public void setDeleteListener(OnPictureDeleteListener listener) {
        this.listener = listener;
    }

    public ApplyPictureAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_rv_apply_picture, parent, false);
        return new ApplyPictureViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ApplyPictureViewHolder viewHolder = (ApplyPictureViewHolder) holder;
        viewHolder.mIvApplyPicture.getLayoutParams();
        // Loads the URL at this row's position into the row's picture view through the shared
        // ImageLoaderManager instance.
        ImageLoaderManager.getInstance().loadImage(context, new ImageOptions.Builder().url(imageUrls.get(position)).imageView(viewHolder.mIvApplyPicture).build());
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    public interface OnPictureDeleteListener{
        void onPictureDeleted(int position, String url);
    }

    /**
     * Non-static inner class, so each holder can reach the enclosing adapter's context, imageUrls
     * and listener.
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
                    // Sends the tapped index and the full URL list so the detail screen can start
                    // at this picture.
                    intent.putExtra("key_image_position", getAdapterPosition());
                    intent.putExtra("key_image_url_list", imageUrls);
                    context.startActivity(intent);
                    break;
                case R.id.iv_delete:
                    Logger.d((Object) ("照片长度" + imageUrls.size()));
                    // read the position before notifyDataSetChanged() invalidates it
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the holder is no longer tied to an item, for
                    // example during a pending update; the tap is then ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        break;
                    }
                    String deleteUrl = imageUrls.get(position);
                    // Example: list [a, b, c], tap delete on row 1. The list becomes [a, c], every
                    // row is rebound, and the listener receives (1, "b").
                    imageUrls.remove(position);
                    notifyDataSetChanged();
                    listener.onPictureDeleted(position, deleteUrl);
                    break;
            }
        }
    }
}
