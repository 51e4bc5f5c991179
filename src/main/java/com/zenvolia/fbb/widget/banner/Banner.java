/*
 * Shows ads from the home page data as a swipeable image carousel with its own position dots drawn
 * on top. The chained setters fill a private copy of the ad list and configure the inner
 * ViewPager. start() installs the adapter, places the pager in the middle of a long virtual page
 * range and schedules the page-turning runnable on this view's message queue. Touches, window
 * attach and window detach cancel or reschedule that same runnable. Each page change invalidates
 * the view, so dispatchDraw repaints the dots over the pager.
 */
package com.zenvolia.fbb.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zenvolia.fbb.entity.remote.GetHomePage;
import com.zenvolia.fbb.widget.banner.listener.BannerOnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page ad carousel. Set it up with a chain ending in {@link #start()}:
 * {@code banner.setImages(ads).setPageTransformer(t).setOnBannerClickListener(l).start()}.
 * It shows each ad's banner image full size, loops endlessly when there is more than one, turns
 * the page every {@link #DELAY_MILLIS} ms between {@link #startAutoPlay()} and
 * {@link #stopAutoPlay()} (paused while a finger is down) and draws a dot per image at the
 * bottom, the current one white.
 */
public class Banner extends FrameLayout {

    /**
     * Delay between automatic page turns; it is also the full pause restarted after a touch ends
     * or after the view is attached again.
     */
    public static final long DELAY_MILLIS = 3000L;
    /** Virtual page count per image when looping; the pager starts in the middle. */
    private static final int LOOP_FACTOR = 1000;

    private final ViewPager viewPager;
    /**
     * Private copy of the ads, filled only by setImages and read live by both the adapter and the
     * dot drawing.
     */
    private final List<GetHomePage.AdListBean> images = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private BannerOnClickListener onBannerClickListener;
    /**
     * True between startAutoPlay and stopAutoPlay; touches and reattaching reschedule turns only
     * while it is set.
     */
    private boolean autoPlay;

    /**
     * Advances one virtual page and posts itself again, so it keeps running every DELAY_MILLIS
     * until removed; with one image or none it only reposts.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            postDelayed(this, DELAY_MILLIS);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        // Dot radius of 3dp in pixels; the dot gap and the row's distance from the bottom are
        // multiples of it.
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        setWillNotDraw(false);
    }

    /**
     * Replaces the images with the given list's items; start() then builds the pages from them.
     */
    public Banner setImages(List<GetHomePage.AdListBean> images) {
        this.images.clear();
        this.images.addAll(images);
        return this;
    }

    public Banner setPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(false, transformer);
        return this;
    }

    public Banner setOnBannerClickListener(BannerOnClickListener listener) {
        this.onBannerClickListener = listener;
        return this;
    }

    /**
     * Shows the images set so far from the first one and starts turning pages.
     */
    public Banner start() {
        // A new adapter is made on each call, so calling start again rebuilds the pages from the
        // current list.
        viewPager.setAdapter(new BannerAdapter());
        int count = images.size();
        // With several images the pager starts in the middle of count * LOOP_FACTOR pages so it
        // can be swiped both ways. That middle is a multiple of count, so it shows the first
        // image: 3 images give page 1500, and 1500 % 3 is 0.
        viewPager.setCurrentItem(count > 1 ? count * LOOP_FACTOR / 2 : 0, false);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        autoPlay = true;
        // Removing first leaves only one pending turn, so repeated calls do not make the pages
        // turn faster.
        removeCallbacks(turnPage);
        postDelayed(turnPage, DELAY_MILLIS);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        removeCallbacks(turnPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger down cancels the pending turn. Lifting or cancelling schedules a full delay
        // again, so the page never moves under a finger or right after release.
        if (autoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turnPage);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(turnPage);
                postDelayed(turnPage, DELAY_MILLIS);
            }
        }
        // The event still reaches the pager, so swipes and taps work as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes turning after reattach, because onDetachedFromWindow dropped the pending turn
        // but left autoPlay set.
        if (autoPlay) {
            removeCallbacks(turnPage);
            postDelayed(turnPage, DELAY_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting runnable while detached; autoPlay stays set for the next
        // attach.
        removeCallbacks(turnPage);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = images.size();
        // No dots are drawn for one image or none.
        if (count < 2) {
            return;
        }
        // Folds the virtual page to the image index, e.g. page 1501 with 3 images is image 1.
        int current = viewPager.getCurrentItem() % count;
        float gap = dotRadius * 4;
        // Centres the row with dots 4 radii apart, e.g. width 300 and radius 3 give a gap of 12
        // and x of 138, so three dots sit at 138, 150 and 162. The row sits 4 radii above the
        // bottom.
        float x = (getWidth() - gap * (count - 1)) / 2;
        float y = getHeight() - dotRadius * 4;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == current ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            canvas.drawCircle(x + gap * i, y, dotRadius, dotPaint);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Pages are multiplied only for two or more images; a single image is one page, so it
            // cannot be swiped.
            return images.size() > 1 ? images.size() * LOOP_FACTOR : images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Maps the virtual position to the image, and the click listener captures that index,
            // so listeners receive the list index rather than the page number.
            final int index = position % images.size();
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerClickListener != null) {
                        onBannerClickListener.onBannerClick(index);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Glide loads the ad's getAdBanner value into the new page asynchronously.
            Glide.with(imageView).load(images.get(index).getAdBanner()).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // instantiateItem returns the page's view as its key object, so that object is the
            // view to remove.
            container.removeView((View) object);
        }
    }
}
