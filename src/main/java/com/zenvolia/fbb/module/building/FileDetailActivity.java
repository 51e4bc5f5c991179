/*
 * Shows the details of one building public file passed in the intent under "file_bean": its name,
 * formatted size, an icon chosen by file format, and creation date. Tapping the open button builds
 * a preview web address from a configured option and the file's uri and format. It then starts the
 * preview activity with that address.
 */
package com.zenvolia.fbb.module.building;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.remote.BuildingPublicFile;
import com.zenvolia.fbb.module.building.activity.ContractFilePreviewActivity;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FileUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LocalDataUtils;

import java.util.Date;

public class FileDetailActivity extends BaseActivity {

    /**
     * Stays null when the intent has no extras or no "file_bean". The detail views then keep their
     * layout content.
     */
    private BuildingPublicFile file;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView mTvToolbarMenu;
    @BindView(R.id.iv_file_icon)
    ImageView mIvFileIcon;
    @BindView(R.id.tv_file_name)
    TextView mTvFileName;
    @BindView(R.id.tv_file_size)
    TextView mTvFileSize;
    @BindView(R.id.tv_file_time)
    TextView mTvFileTime;
    @BindView(R.id.tv_open_file)
    TextView mTvOpenFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the @BindView fields and the open-file click handler to this activity.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        if (getIntent().getExtras() != null) {
            file = getIntent().getExtras().getParcelable("file_bean");
        }

        if (file != null) {
            mTvFileName.setText(file.getTitle());
            mTvFileSize.setText(FileUtils.formatSize(file.getSize()));
            mIvFileIcon.setImageDrawable(FormatUtils.getFileIconDrawable(this, file.getFileFormat()));
            // createTime is read as milliseconds since the epoch and shown as year-month-day only,
            // with no time of day.
            String creatTime = DateUtils.formatDate(new Date(file.getCreateTime()), "yyyy-MM-dd");
            mTvFileTime.setText(creatTime);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Sets the file-detail title and hides the menu text, so the toolbar shows only the title.
        mToolbarTitle.setText(getString(R.string.file_detail));
        mTvToolbarMenu.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_open_file)
    public void onViewClicked() {
        // The preview address is the configured base plus query parameters, with the uri appended
        // percent-encoded except ':' and '/'. For example, base "P", uri "U" and format "pdf" give
        // "P?url=U&type=pdf".
        String uri = file.getUri();
        // The base address comes from local option data, in group "webURL" under key
        // "previewFile".
        String webUrl = LocalDataUtils.getOptionText(context, "webURL", "previewFile");
        String params = "?url=" + Uri.encode(uri, ":/") + "&type=" + file.getFileFormat();
        String url = webUrl + params;
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        // The preview activity receives the full address under "web_url".
        openActivity(ContractFilePreviewActivity.class, bundle);
    }
}
