/*
 * Shows a four-page onboarding flow in a ViewPager, with a row of indicator dots in which only the
 * dot for the current page is enabled. initViews inflates the pages, sets each page's image by
 * index, and wires the last page's enter button. Swipes and dot clicks both go through
 * updateIndicator. The enter button starts WelcomeActivity and stores false under
 * "is_first_open_9". onPause stores the same value and finishes, so leaving this screen in any way
 * ends it.
 */
package com.zenvolia.fbb.module.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class WelcomeGuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The length of this array sets the page count, the dot count and which page is last.
     * ll_indicator must have at least this many ImageView children.
     */
    private static final int[] guideLayouts = new int[]{R.layout.guide_view_first, R.layout.guide_view_second,
            R.layout.guide_view_third, R.layout.guide_view_end};
    private ViewPager viewPager;
    //引导页适配器
    private GuidePagerAdapter guideAdapter;
    //装引导页视图列表
    private List<View> guidePages;
    //最后一页的按钮
    private Button enterButton;
    //装引导页面指示器小圆点的数组
    private ImageView[] indicatorViews;
    //当前选中页下标
    private int currentIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome_guide;
    }

    @Override
    protected void initViews() {
        guidePages = new ArrayList<>();
        for (int i = 0; i < guideLayouts.length; i++) {
            // Pages are inflated with no parent; GuidePagerAdapter adds them to the pager when
            // they are shown.
            View pageView = LayoutInflater.from(this).inflate(guideLayouts[i], null);
            ImageView imageView = pageView.findViewById(R.id.imageView);
            if (imageView != null) {
                // The image for each page comes from FormatUtils by page index; a layout without
                // R.id.imageView keeps its own content.
                imageView.setImageResource(FormatUtils.getGuideImage(this, i));
            }
            // The last layout must contain btn_enter. Its "enter" tag tells it apart in onClick
            // from the dots, which carry Integer tags.
            if (i == guideLayouts.length - 1) {
                enterButton = pageView.findViewById(R.id.btn_enter);
                enterButton.setTag("enter");
                enterButton.setOnClickListener(this);
            }
            guidePages.add(pageView);
        }
        viewPager = findViewById(R.id.vp_guide);
        guideAdapter = new GuidePagerAdapter(guidePages);
        viewPager.setAdapter(guideAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        setupIndicatorDots();
        setupStatusBar();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * 添加指示器小圆点
     */
    private void setupIndicatorDots() {
        LinearLayout indicatorLayout = findViewById(R.id.ll_indicator);
        indicatorViews = new ImageView[guideLayouts.length];
        for (int i = 0; i < guideLayouts.length; i++) {
            indicatorViews[i] = (ImageView) indicatorLayout.getChildAt(i);
            // 设置不可用
            indicatorViews[i].setEnabled(false);
            indicatorViews[i].setOnClickListener(this);
            // 设置位置tag，方便取出与当前位置对应
            indicatorViews[i].setTag(i);
        }
        // 默认第1张可用
        currentIndex = 0;
        // An enabled dot means selected; it starts on page 0 to match the pager's first page.
        indicatorViews[currentIndex].setEnabled(true);
    }

    /**
     * Does the same as the status bar setup in WelcomeActivity: a colored view of status-bar
     * height over a translucent bar, with the content root padded below it.
     */
    private void setupStatusBar() {
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup mContentView = (ViewGroup) window.getDecorView();
        View statusBarView = new View(window.getContext());
        int statusBarHeight = getStatusBarHeight(window.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        layoutParams.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.statusBarColor));
        mContentView.addView(statusBarView);
        View rootView = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        if (rootView != null) {
            rootView.setFitsSystemWindows(true);
        }
    }


    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            //设置底部小点选中状态
            updateIndicator(i);
        }

    }

    @Override
    public void onClick(View view) {
        // Dots carry Integer tags, so equals("enter") is false for them and the cast below
        // succeeds.
        if (view.getTag().equals("enter")) {
            refreshUserInfo();
        } else {
            int position = (Integer) view.getTag();
            // setCurrentItem fires onPageSelected, which already updates the dots. The
            // updateIndicator call on the next line then returns early because currentIndex
            // already equals position.
            goToPage(position);
            updateIndicator(position);
        }
    }

    /**
     * Enables the new dot, disables the old one, and records the new index. For example, with
     * current index 0 and position 2, dot 2 turns on, dot 0 turns off, and currentIndex becomes 2.
     */
    private void updateIndicator(int position) {
        //对iv边界值进行判断，如果小于0、大于当前iv的总数或与当前选中相同，则直接return
        if (position < 0 || position > guideLayouts.length || currentIndex == position) {
            return;
        }
        indicatorViews[position].setEnabled(true);
        indicatorViews[currentIndex].setEnabled(false);
        currentIndex = position;
    }

    private void goToPage(int position) {
        if (position < 0 || position >= guideLayouts.length) {
            return;
        }
        viewPager.setCurrentItem(position);
    }

    /**
     * Starting WelcomeActivity pauses this screen, so onPause writes the flag and calls finish a
     * second time.
     */
    private void refreshUserInfo() {
        startActivity(new Intent(this, WelcomeActivity.class));
        SpUtils.put(this, "is_first_open_9", false);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SpUtils.put(this, "is_first_open_9", false);
        finish();
    }

    /**
     * Returns the platform status bar height in pixels, or 0 when the system dimension is not
     * found.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
