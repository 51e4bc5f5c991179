/*
 * Shows BuildingPublicFile entries, one row each, using the file-adapter row layout. Each row gets
 * the file's title, its creation date, an icon picked from the file format through FormatUtils,
 * and a readable size from FileUtils. The list passed to the constructor is handed to
 * BaseQuickAdapter together with that layout.
 */
package com.zenvolia.fbb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.remote.BuildingPublicFile;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FileUtils;
import com.zenvolia.fbb.util.FormatUtils;

import java.util.Date;
import java.util.List;

public class FileAdapter extends BaseQuickAdapter<BuildingPublicFile, BaseViewHolder> {

    public FileAdapter(List<BuildingPublicFile> data) {
        super(R.layout.layout_file_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuildingPublicFile item) {
        // createTime is wrapped in a Date, so it is read as milliseconds since the epoch. It is
        // printed as a four-digit year, two-digit month and two-digit day joined by hyphens.
        helper.setText(R.id.tv_file_name, item.getTitle())
                .setText(R.id.tv_file_time, DateUtils.formatDate(new Date(item.getCreateTime()), "yyyy-MM-dd"))
                .setImageResource(R.id.iv_file_icon, FormatUtils.getFileIconRes(item.getFileFormat()))
                .setText(R.id.tv_file_size, FileUtils.formatSize(item.getSize()));
    }
}
