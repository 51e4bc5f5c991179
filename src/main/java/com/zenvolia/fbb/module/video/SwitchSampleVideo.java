/*
 * Extends the GSY standard player with a custom layout and extra views: building name and text,
 * share, VR, cover image, a "more" panel and a time label. It overrides the player's state and UI
 * hooks, so the start button, cover and bottom bar follow the playback state. Dragging the seek
 * bar seeks immediately and shows the target time. A self-reposting Runnable refreshes progress
 * about once a second. Buffering updates are passed on to an optional CacheProgressListener.
 */
package com.zenvolia.fbb.module.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.widget.imageloader.glide.GlideApp;
import com.zenvolia.fbb.widget.imageloader.glide.RoundedCornersTransform;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import com.orhanobut.logger.Logger;

public class SwitchSampleVideo extends StandardGSYVideoPlayer {

    /**
     * When true, the rl_show_more panel stays hidden in the pause and complete states; in every
     * other state setStateAndUi hides it regardless.
     */
    private boolean rlMore = false;
    private TextView tvBuildingName;
    private TextView tvShowTime;
    private TextView tvBuildingText;
    private TextView tvLookBuilding;
    private ImageView ivShare;
    private ImageView ivVr;
    private ImageView ivShowCover;
    private RelativeLayout rlShowMore;
    private RelativeLayout thumbLayout;
    private SeekBar seekBar;
    private ImageView startButton;
    private CacheProgressListener cacheProgressListener;
    /**
     * Copy of mBufferPoint, refreshed on each buffering update; callers can also overwrite it
     * through setCacheSchedule.
     */
    private int cacheSchedule = 0;

    /**
     * Updates progress only while playing or paused, then reposts itself 1000 ms later for as long
     * as mPostProgress is true. cancelProgressTimer() clears the flag and removes the pending
     * post, which ends the loop.
     */
    private Runnable progressTimerTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                setTextAndProgress(0);
            }
            if (mPostProgress) {
                postDelayed(this, 1000);
            }
        }
    };

    public SwitchSampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SwitchSampleVideo(Context context) {
        super(context);
    }

    public SwitchSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mContext = context;
        // Runs after super.init so the views of the layout from getLayoutId() exist when they are
        // looked up by id.
        initViews();
    }

    private void initViews() {

        tvBuildingName = findViewById(R.id.tv_building_name);
        tvBuildingText = findViewById(R.id.tv_building_text);
        ivShare = findViewById(R.id.iv_share);
        seekBar = findViewById(R.id.progress);
        startButton = findViewById(R.id.start);
        rlShowMore = findViewById(R.id.rl_show_more);
        tvShowTime = findViewById(R.id.tv_show_time);
        thumbLayout = findViewById(R.id.thumb);
        ivShowCover = findViewById(R.id.iv_show_cover);
        ivVr = findViewById(R.id.iv_vr);
        tvLookBuilding = findViewById(R.id.tv_look_building);
    }


    @Override
    public int getLayoutId() {
        return R.layout.sample_video;
    }

    @Override
    protected void touchDoubleUp() {
        Logger.d((Object) "touchDoubleUp");
    }

    /**
     * super.onClick handles the tap first; this code then adjusts the start button and loading
     * spinner to match the state that resulted.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.surface_container) {
            // Tapping the video surface toggles play/pause and the start button
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                onVideoPause();
            } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                // In the pause state, shows the start button and then resumes playback without
                // seeking.
                startButton.setVisibility(VISIBLE);
                onVideoResume(false);
            } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                startButton.setVisibility(VISIBLE);
            } else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                setViewShowState(mLoadingProgressBar, VISIBLE);
                startButton.setVisibility(VISIBLE);
            } else {
                setViewShowState(mLoadingProgressBar, INVISIBLE);
                startButton.setVisibility(GONE);
            }
            Logger.d((Object) ("mCurrentState=" + mCurrentState));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        tvShowTime.setVisibility(GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (fromUser) {
            tvShowTime.setVisibility(VISIBLE);
            startButton.setVisibility(INVISIBLE);
            tvShowTime.setText(CommonUtil.stringForTime(getDuration() * progress / 100));
            if (getGSYVideoManager() != null) {
                // The product is computed as a long, then cast to int before seekTo.
                int seekTime = (int) (getDuration() * progress / 100);
                try {
                    getGSYVideoManager().seekTo(seekTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            tvShowTime.setVisibility(GONE);
        }
        this.seekBar.setProgress(progress);
        this.seekBar.setSecondaryProgress(mBufferPoint);
        // The buffered bar is pinned to 100 once mBufferPoint exceeds 95; for example, 97 shows as
        // full. Values of 0 or below keep the value set just above.
        if (mBufferPoint > 95) {
            this.seekBar.setSecondaryProgress(100);
        } else if (mBufferPoint > 0) {
            this.seekBar.setSecondaryProgress(mBufferPoint);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // cacheSchedule reads mBufferPoint after super has handled the update, while the listener
        // gets the raw percent.
        super.onBufferingUpdate(percent);
        cacheSchedule = mBufferPoint;
        if (cacheProgressListener != null) {
            cacheProgressListener.onCacheProgress(percent);
        }
    }

    /**
     * Reads the current position before restarting, so playback restarts from that point and is
     * then paused there.
     */
    public void restartPlayLogic() {
        setSeekOnStart(getCurrentPositionWhenPlaying());
        startPlayLogic();
        onVideoPause();
    }

    @Override
    protected void onClickUiToggle() {
        super.onClickUiToggle();
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            if (mBottomContainer != null) {
                setViewShowState(mLoadingProgressBar, INVISIBLE);
                setViewShowState(mBottomContainer, VISIBLE);
                setViewShowState(startButton, INVISIBLE);
                setViewShowState(ivShowCover, INVISIBLE);
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            if (mBottomContainer != null) {
                setViewShowState(mLoadingProgressBar, INVISIBLE);
                setViewShowState(mBottomContainer, VISIBLE);
                setViewShowState(startButton, INVISIBLE);
                setViewShowState(ivShowCover, INVISIBLE);
                updateStartImage();
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mBottomContainer != null) {
                setViewShowState(mLoadingProgressBar, INVISIBLE);
                setViewShowState(mBottomContainer, VISIBLE);
                setViewShowState(ivShowCover, INVISIBLE);
                // A visible time label means the user is dragging the seek bar, so the start
                // button stays hidden so it does not overlap the label.
                if (tvShowTime.getVisibility() == VISIBLE) {
                    setViewShowState(startButton, INVISIBLE);
                } else {
                    setViewShowState(startButton, VISIBLE);
                }

                updateStartImage();
                updatePauseCover();
            }
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (mBottomContainer != null) {
                setViewShowState(mLoadingProgressBar, INVISIBLE);
                setViewShowState(mBottomContainer, INVISIBLE);
                setViewShowState(startButton, VISIBLE);
                setViewShowState(ivShowCover, VISIBLE);
                updateStartImage();
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (mBottomContainer != null) {
                setViewShowState(mLoadingProgressBar, VISIBLE);
                setViewShowState(mBottomContainer, VISIBLE);
                setViewShowState(startButton, INVISIBLE);
                setViewShowState(ivShowCover, INVISIBLE);
                updateStartImage();
            }
        }
        setViewShowState(thumbLayout, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        Logger.d((Object) ("onBufferingUpdate2=" + mBufferPoint));
        if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            mBottomContainer.setVisibility(INVISIBLE);
            startButton.setVisibility(VISIBLE);
            ivShowCover.setVisibility(VISIBLE);
            if (rlMore) {
                rlShowMore.setVisibility(GONE);
            } else {
                rlShowMore.setVisibility(VISIBLE);
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            mBottomContainer.setVisibility(VISIBLE);
            ivShowCover.setVisibility(INVISIBLE);
            if (tvShowTime.getVisibility() == VISIBLE) {
                startButton.setVisibility(INVISIBLE);
            } else {
                startButton.setVisibility(VISIBLE);
            }
            if (rlMore) {
                rlShowMore.setVisibility(GONE);
            } else {
                rlShowMore.setVisibility(VISIBLE);
            }
        } else {
            mBottomContainer.setVisibility(VISIBLE);
            startButton.setVisibility(GONE);
            ivShowCover.setVisibility(GONE);
            if (rlMore) {
                rlShowMore.setVisibility(GONE);
            } else {
                rlShowMore.setVisibility(GONE);
            }
        }


    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(startButton, INVISIBLE);
    }

    @Override
    public ImageView getStartButton() {
        return startButton;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * Ignores null text and a missing view, so the label keeps its previous text.
     */
    public void setTvBuildingText(String text) {
        if (text != null && tvBuildingText != null) {
            tvBuildingText.setText(text);
        }
    }

    public ImageView getIvShape() {
        return ivShare;
    }

    public ImageView getIvShowVR() {
        return ivVr;
    }

    public void setTvBuildingName(String text) {
        if (null != text && tvBuildingName != null) {
            tvBuildingName.setText(text);
        }
    }

    @Override
    protected void startProgressTimer() {
        cancelProgressTimer();
        mPostProgress = true;
        postDelayed(progressTimerTask, 0);
    }

    @Override
    protected void cancelProgressTimer() {
        mPostProgress = false;
        removeCallbacks(progressTimerTask);
    }

    public void setRlMore(boolean rlMore) {
        this.rlMore = rlMore;
    }


    @Override
    public RelativeLayout getThumbImageViewLayout() {
        return thumbLayout;
    }

    @Override
    protected void updateStartImage() {
        super.updateStartImage();
        ImageView imageView = startButton;
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            imageView.setImageResource(R.drawable.ic_movie_btn_play);
        } else if (mCurrentState == CURRENT_STATE_ERROR) {
            imageView.setImageResource(R.drawable.video_click_error_selector);
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            imageView.setImageResource(R.drawable.movie_btn_repeat);
        } else {
            imageView.setImageResource(R.drawable.ic_movie_btn_play);
        }
    }

    @Override
    public void setDismissControlTime(int mDismissControlTime) {
        this.mDismissControlTime = mDismissControlTime;
    }

    public int getCacheSchedule() {
        return cacheSchedule;
    }

    public void setCacheSchedule(int cacheSchedule) {
        this.cacheSchedule = cacheSchedule;
    }

    public void setCacheProgressListener(CacheProgressListener cacheProgressListener) {
        this.cacheProgressListener = cacheProgressListener;
    }

    /**
     * A null or empty url leaves the cover unchanged. Otherwise the image is center-cropped, all
     * corners are rounded by 4 dp, and a placeholder shows while it loads.
     */
    public void loadCoverImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            GlideApp.with(mContext).load(FormatUtils.appendSizeParam(mContext,
                    url, 3)).transform(new MultiTransformation<>(new CenterCrop(),
                    new RoundedCornersTransform(SizeUtils.dpToPx(4.0F), 0,
                    RoundedCornersTransform.CornerType.ALL)))
                    .placeholder(R.drawable.default_picture).into(
                    ivShowCover);
        }


    }

    /**
     * Receives the raw buffering percent passed to onBufferingUpdate.
     */
    public interface CacheProgressListener {
        void onCacheProgress(int progress);
    }

    public TextView getTvLookBuilding() {
        return tvLookBuilding;
    }
}
