// Stands in for GSYVideoPlayer's video.StandardGSYVideoPlayer (com.shuyu:gsyVideoPlayer, not
// served here). A plain stand-in: it decodes and shows no video. It is a FrameLayout that inflates
// the layout its subclass returns from getLayoutId(), finds the standard child views by their id
// names ("start", "surface_container", "thumb", "progress", "current", "total", "title", "back",
// "loading", "layout_top", "layout_bottom", "bottom_progressbar", "lock_screen"; any may be
// absent), and runs the player's state machine (normal, preparing, playing, pause, complete,
// error) on a position clock: preparing ends on the next main-looper pass, every video lasts
// STAND_IN_DURATION ms, and the whole stream counts as buffered.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public class StandardGSYVideoPlayer extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /**
     * How long every video lasts in the stand-in, in ms.
     */
    public static final int STAND_IN_DURATION = 30000;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected int mBufferPoint;
    protected Context mContext;
    protected int mDismissControlTime = 2500;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;
    protected boolean mPostProgress;
    protected boolean mIsTouchWiget = true;
    protected boolean mNeedShowWifiTip;

    protected View mStartButton;
    protected ViewGroup mSurfaceContainer;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mLockScreen;
    protected ProgressBar mBottomProgressBar;
    protected View mLoadingProgressBar;
    protected RelativeLayout mThumbImageViewLayout;

    private String mUrl;
    private boolean mCache;
    /**
     * The url the decoder would read: through the cache proxy when caching while playing (asking
     * the proxy for it is what lets the proxy cache the video).
     */
    private String mPlayUrl;
    private long mSeekOnStart = -1;
    private boolean mPauseBeforePrepared;
    private boolean mTouchingProgressBar;
    private GSYVideoProgressListener mGSYVideoProgressListener;

    private int mDuration;
    private long mPosition;
    private long mClockStart = -1;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mPrepared = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_PREPAREING) {
                return;
            }
            mDuration = STAND_IN_DURATION;
            mPosition = mSeekOnStart > 0 ? Math.min(mSeekOnStart, mDuration) : 0;
            mSeekOnStart = -1;
            if (mPauseBeforePrepared) {
                mPauseBeforePrepared = false;
                setStateAndUi(CURRENT_STATE_PAUSE);
            } else {
                startClock();
                setStateAndUi(CURRENT_STATE_PLAYING);
            }
            mHandler.post(mBuffering);
        }
    };

    private final Runnable mError = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PREPAREING) {
                releaseMedia();
                setStateAndUi(CURRENT_STATE_ERROR);
            }
        }
    };

    /**
     * Reports the buffered share every second while the media is open, as the decoder does.
     */
    private final Runnable mBuffering = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                    || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                onBufferingUpdate(100);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private final Runnable mAutoComplete = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                stopClock();
                releaseMedia();
                setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
            }
        }
    };

    private final Runnable mProgressTask = new Runnable() {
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

    private final Runnable mDismissControl = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
                    && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
                hideAllWidget();
            }
        }
    };

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        mContext = context;
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        mStartButton = findByName("start", View.class);
        mSurfaceContainer = findByName("surface_container", ViewGroup.class);
        mTopContainer = findByName("layout_top", ViewGroup.class);
        mBottomContainer = findByName("layout_bottom", ViewGroup.class);
        mProgressBar = findByName("progress", SeekBar.class);
        mCurrentTimeTextView = findByName("current", TextView.class);
        mTotalTimeTextView = findByName("total", TextView.class);
        mTitleTextView = findByName("title", TextView.class);
        mBackButton = findByName("back", ImageView.class);
        mLockScreen = findByName("lock_screen", ImageView.class);
        mBottomProgressBar = findByName("bottom_progressbar", ProgressBar.class);
        mLoadingProgressBar = findByName("loading", View.class);
        mThumbImageViewLayout = findByName("thumb", RelativeLayout.class);
        if (mStartButton != null) {
            mStartButton.setOnClickListener(this);
        }
        if (mSurfaceContainer != null) {
            mSurfaceContainer.setOnClickListener(this);
        }
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(this);
        }
    }

    /**
     * The library's own layout is not part of the stand-in; subclasses return theirs.
     */
    public int getLayoutId() {
        return 0;
    }

    private <T extends View> T findByName(String name, Class<T> type) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        View view = id == 0 ? null : findViewById(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }

    /**
     * Sets the video; the player goes back to normal. Returns false for an empty url.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        stopClock();
        releaseMedia();
        mUrl = url;
        mCache = cacheWithPlay;
        mDuration = 0;
        mPosition = 0;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
        return !TextUtils.isEmpty(url);
    }

    /**
     * Opens the media: preparing now, playing (or paused, if paused meanwhile) on the next
     * main-looper pass, an error for an empty url.
     */
    public void startPlayLogic() {
        stopClock();
        mHandler.removeCallbacks(mPrepared);
        mHandler.removeCallbacks(mError);
        GSYVideoManager.instance().setListener(this);
        mPosition = 0;
        mBufferPoint = 0;
        if (!TextUtils.isEmpty(mUrl)) {
            mPlayUrl = mCache ? ProxyCacheManager.instance().getProxy(getContext()).getProxyUrl(mUrl) : mUrl;
        }
        setStateAndUi(CURRENT_STATE_PREPAREING);
        mHandler.post(TextUtils.isEmpty(mUrl) ? mError : mPrepared);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        } else if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            stopClock();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            startClock();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /**
     * Called by the manager when another player takes the media: back to normal.
     */
    public void onCompletion() {
        stopClock();
        mHandler.removeCallbacks(mPrepared);
        mHandler.removeCallbacks(mError);
        mHandler.removeCallbacks(mBuffering);
        mDuration = 0;
        mPosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void seekTo(long position) {
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE) {
            return;
        }
        boolean running = mClockStart >= 0;
        stopClock();
        mPosition = Math.max(0, Math.min(position, mDuration));
        if (running) {
            startClock();
        }
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public int getDuration() {
        return mDuration;
    }

    public long getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            return position();
        }
        return 0;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    private long position() {
        if (mClockStart < 0) {
            return mPosition;
        }
        return Math.min(mDuration, mPosition + SystemClock.uptimeMillis() - mClockStart);
    }

    private void startClock() {
        mClockStart = SystemClock.uptimeMillis();
        mHandler.removeCallbacks(mAutoComplete);
        mHandler.postDelayed(mAutoComplete, Math.max(0, mDuration - mPosition));
    }

    private void stopClock() {
        mPosition = position();
        mClockStart = -1;
        mHandler.removeCallbacks(mAutoComplete);
    }

    private void releaseMedia() {
        mHandler.removeCallbacks(mBuffering);
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(null);
        }
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
                cancelProgressTimer();
                setViewShowState(mStartButton, VISIBLE);
                setViewShowState(mLoadingProgressBar, INVISIBLE);
                setViewShowState(mThumbImageViewLayout, VISIBLE);
                break;
            case CURRENT_STATE_PREPAREING:
                resetProgressAndTime();
                setViewShowState(mStartButton, INVISIBLE);
                setViewShowState(mLoadingProgressBar, VISIBLE);
                break;
            case CURRENT_STATE_PLAYING:
                startProgressTimer();
                setViewShowState(mStartButton, INVISIBLE);
                setViewShowState(mLoadingProgressBar, INVISIBLE);
                setViewShowState(mThumbImageViewLayout, INVISIBLE);
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PAUSE:
                startProgressTimer();
                setViewShowState(mStartButton, VISIBLE);
                setViewShowState(mLoadingProgressBar, INVISIBLE);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                setViewShowState(mStartButton, VISIBLE);
                setViewShowState(mLoadingProgressBar, INVISIBLE);
                setViewShowState(mThumbImageViewLayout, VISIBLE);
                if (mProgressBar != null) {
                    mProgressBar.setProgress(100);
                }
                if (mCurrentTimeTextView != null && mTotalTimeTextView != null) {
                    mCurrentTimeTextView.setText(mTotalTimeTextView.getText());
                }
                break;
            default:
                break;
        }
        updateStartImage();
    }

    /**
     * The library's own play/pause icons are not part of the stand-in; subclasses set theirs.
     */
    protected void updateStartImage() {
    }

    /**
     * No frame is decoded, so there is no paused frame to show as the cover.
     */
    protected void updatePauseCover() {
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void startProgressTimer() {
        cancelProgressTimer();
        mPostProgress = true;
        postDelayed(mProgressTask, 300);
    }

    protected void cancelProgressTimer() {
        mPostProgress = false;
        removeCallbacks(mProgressTask);
    }

    protected void startDismissControlViewTimer() {
        removeCallbacks(mDismissControl);
        postDelayed(mDismissControl, mDismissControlTime);
    }

    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }

    protected void setTextAndProgress(int secProgress) {
        int position = (int) getCurrentPositionWhenPlaying();
        int duration = getDuration();
        int progress = duration > 0 ? (int) ((long) position * 100 / duration) : 0;
        if (mGSYVideoProgressListener != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, position, duration);
        }
        if (mProgressBar != null && !mTouchingProgressBar) {
            mProgressBar.setProgress(progress);
        }
        if (mProgressBar != null && secProgress > 0) {
            mProgressBar.setSecondaryProgress(secProgress > 94 ? 100 : secProgress);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(progress);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(position));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(CommonUtil.stringForTime(duration));
        }
    }

    private void resetProgressAndTime() {
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
            mProgressBar.setSecondaryProgress(0);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(0);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(0));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(CommonUtil.stringForTime(0));
        }
    }

    public void onBufferingUpdate(int percent) {
        if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_PREPAREING && percent != 0) {
            setTextAndProgress(percent);
            mBufferPoint = percent;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mSurfaceContainer) {
            onClickUiToggle();
            startDismissControlViewTimer();
        }
    }

    private void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        }
    }

    /**
     * A tap on the video: hides the controls when they show, shows them otherwise.
     */
    protected void onClickUiToggle() {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        if (mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE) {
            hideAllWidget();
        } else {
            setViewShowState(mTopContainer, VISIBLE);
            setViewShowState(mBottomContainer, VISIBLE);
            setViewShowState(mStartButton, VISIBLE);
            setViewShowState(mBottomProgressBar, INVISIBLE);
        }
    }

    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    /**
     * A double tap plays or pauses. The stand-in has no gesture detector, so only subclasses and
     * tests call it.
     */
    protected void touchDoubleUp() {
        clickStartIcon();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(getDuration() * progress / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
        removeCallbacks(mDismissControl);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        seekTo((long) getDuration() * seekBar.getProgress() / 100);
        startDismissControlViewTimer();
    }

    public View getStartButton() {
        return mStartButton;
    }

    public RelativeLayout getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }
}
