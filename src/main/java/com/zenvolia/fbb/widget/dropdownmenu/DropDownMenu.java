/*
 * Tab bar with dropdown panels: setupMenu builds one tab per title and puts the matching popup
 * views into a container that lies over the content view, along with a tinted mask. currentTab is
 * the shared state: -1 means closed, otherwise it is the index of the tab whose panel is open. A
 * tab click runs onTabClick, which walks all tabs and hands each to toggleTab, so the clicked one
 * opens or closes and the rest are reset. closeMenu, reached from the mask and by clicking the
 * open tab again, hides panel and mask and notifies the close listener. Title and icon are found
 * by child index, so each tab's child order must stay title, then icon.
 */
package com.zenvolia.fbb.widget.dropdownmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvolia.fbb.R;

import java.util.List;

public class DropDownMenu extends LinearLayout {
    private OnTabClickListener tabClickListener;
    private OnMenuCloseListener menuCloseListener;
    private View maskView;
    private FrameLayout menuContainer, contentLayout;
    /**
     * -1 means no panel is open; isMenuShowing, setTabMenuText and closeMenu all test against it.
     */
    private int currentTab = -1;
    private LinearLayout tabMenuLayout;
    private int backgroundRes = -1;
    private int separatorColor = Color.LTGRAY;
    private int dividerColor = Color.LTGRAY;
    private int textSize = 14;
    private int selectedTextColor = 0xff890c85;
    private int textColor = 0xff111111;
    private int maskColor = 0x88888888;
    /**
     * A click on the tab at this index, when a tab click listener is set, goes to that listener
     * instead of opening a panel.
     */
    private int specialTabIndex = 3;
    private int selectedIconRes, iconRes;
    /**
     * Share of screen height used for the panel container; it is read in setupMenu, so
     * setMenuHeightPercent must come before setupMenu to change the height.
     */
    private float menuHeightPercent = 0.5f;
    private boolean showTabDividers = false;
    private boolean showTopDivider = false;
    /**
     * When false, closeMenu returns without change, so mask taps and clicking the open tab again
     * leave the panel open.
     */
    private boolean canCloseMenu = true;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        dividerColor = a.getColor(10, dividerColor);
        backgroundRes = a.getResourceId(8, R.drawable.bg_building_drop_down_menu);
        separatorColor = a.getColor(0, separatorColor);
        selectedTextColor = a.getColor(5, selectedTextColor);
        textColor = a.getColor(12, textColor);
        maskColor = a.getColor(1, maskColor);
        // Read as a pixel size and later applied with COMPLEX_UNIT_PX, so the default 14 means 14
        // pixels.
        textSize = a.getDimensionPixelSize(3, textSize);
        selectedIconRes = a.getResourceId(4, selectedIconRes);
        iconRes = a.getResourceId(11, iconRes);
        menuHeightPercent = a.getFloat(2, menuHeightPercent);
        a.recycle();
        setOrientation(VERTICAL);

        tabMenuLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabMenuLayout.setLayoutParams(params);
        tabMenuLayout.setOrientation(HORIZONTAL);
        tabMenuLayout.setBackground(ContextCompat.getDrawable(context, backgroundRes));

        addView(tabMenuLayout);
        if (showTopDivider) {
            View topDivider = new View(context);
            LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(1));
            topDivider.setLayoutParams(dividerParams);
            topDivider.setBackgroundColor(dividerColor);
            addView(topDivider);
        }
        // Content layer where setupMenu stacks the content view, the mask and the panel container,
        // later children drawing over earlier ones.
        contentLayout = new FrameLayout(context);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(contentLayout);
    }

    private void addTab(List<String> tabTexts, final int i) {
        final LinearLayout tab = new LinearLayout(getContext());
        // Zero width with weight 1 splits the bar width equally among the tabs.
        LayoutParams params = new LayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        tab.setLayoutParams(params);
        tab.setOrientation(HORIZONTAL);
        tab.setGravity(Gravity.CENTER);

        TextView tabTitle = new TextView(getContext());
        tabTitle.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tabTitle.setMaxLines(1);
        // Caps each title so all tabs fit: screen width minus 20dp per tab, divided by the tab
        // count. Example: 1080px wide at density 3 with 4 tabs gives (1080 - 60 * 4) / 4 = 210px.
        tabTitle.setMaxWidth((getResources().getDisplayMetrics().widthPixels - dpToPx(20) * tabTexts.size()) / tabTexts.size());
        tabTitle.setEllipsize(TextUtils.TruncateAt.END);
        tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tabTitle.setTextColor(textColor);
        tabTitle.setText(tabTexts.get(i));

        ImageView icon = new ImageView(getContext());
        LayoutParams iconParams = new LayoutParams(dpToPx(10), dpToPx(10));
        iconParams.setMargins(dpToPx(10), 0, 0, 0);
        icon.setLayoutParams(iconParams);
        icon.setImageResource(iconRes);

        // Title must be child 0 and icon child 1, because closeMenu, toggleTab and the text
        // setters cast the children by these indices.
        tab.addView(tabTitle);
        tab.addView(icon);
        //上下内边距各12dp
        tab.setPadding(0, dpToPx(12), 0, dpToPx(12));
        if (showTabDividers) {
            // The last tab gets no separator, so separators sit only between tabs.
            if (i < tabTexts.size() - 1) {
                View separater = new View(getContext());
                LayoutParams separaterParams = new LayoutParams(dpToPx(0.5f), LayoutParams.MATCH_PARENT);
                separater.setLayoutParams(separaterParams);
                separater.setBackgroundColor(separatorColor);
                tab.addView(separater);
            }
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(tab);
            }
        });
        tabMenuLayout.addView(tab);
    }

    public boolean isMenuShowing() {
        return currentTab != -1;
    }

    public LinearLayout getTabMenuLayout() {
        return tabMenuLayout;
    }


    public void setCanCloseMenu(boolean canCloseMenu) {
        this.canCloseMenu = canCloseMenu;
    }

    public void setMenuHeightPercent(float menuHeightPercent) {
        this.menuHeightPercent = menuHeightPercent;
    }

    public void setOnMenuCloseListener(OnMenuCloseListener listener) {
        this.menuCloseListener = listener;
    }

    public void setTabClickable(boolean clickable) {
        // Affects only the tabs built so far; tabs rebuilt by a later setupMenu are clickable
        // again.
        for (int i = 0; i < tabMenuLayout.getChildCount(); i++) {
            tabMenuLayout.getChildAt(i).setClickable(clickable);
        }
    }

    public void setTabMenuLayoutVisibility(int visibility) {
        tabMenuLayout.setVisibility(visibility);
    }

    public void setTabMenuText(String text) {
        // Only the open tab's title changes; while the menu is closed this does nothing.
        if (currentTab != -1) {
            ((TextView) ((LinearLayout) tabMenuLayout.getChildAt(currentTab)).getChildAt(0)).setText(text);
        }
    }

    /**
     * The clicked view is matched against each child by identity; when the special tab goes to its
     * listener, the other tabs are still reset by toggleTab and currentTab keeps its value.
     */
    public void onTabClick(View v) {
        for (int i = 0; i < tabMenuLayout.getChildCount(); i++) {
            //特定项点击自定义事件
            if (v == tabMenuLayout.getChildAt(i) && i == specialTabIndex && tabClickListener != null) {
                tabClickListener.onTabClick(v, i);
            } else {
                //一般项，非点击项会被复位
                toggleTab(v, i);
            }
        }
    }

    public void setupMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Tab i opens popup i, so the two lists must line up one to one.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException(
                    "params not match, tabTexts.size() should be equal popupViews.size()");
        }

        //初始化tab
        tabMenuLayout.removeAllViews();
        // The bar was cleared just before, so a second setupMenu rebuilds the tabs rather than
        // appending to them.
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i);
        }

        maskView = new View(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(params);
        maskView.setBackgroundColor(maskColor);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // The mask starts hidden; toggleTab shows it with the first panel opened and closeMenu
        // hides it again.
        maskView.setVisibility(GONE);

        contentLayout.addView(contentView);
        // The mask goes above the content view, so taps on it close the menu instead of reaching
        // the content.
        contentLayout.addView(maskView);
        if (contentLayout.getChildAt(2) != null) {
            contentLayout.removeViewAt(2);
        }

        menuContainer = new FrameLayout(getContext());
        FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (getScreenSize(getContext()).y * menuHeightPercent));
        menuContainer.setLayoutParams(menuParams);
        menuContainer.setVisibility(GONE);

        contentLayout.addView(menuContainer);

        for (int i = 0; i < popupViews.size(); i++) {
            ViewGroup.LayoutParams popupViewParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            popupViews.get(i).setLayoutParams(popupViewParams);
            // Each popup goes in at index i, so container child i belongs to tab i, which
            // toggleTab relies on; all start visible inside the hidden container until a tab click
            // hides the others.
            menuContainer.addView(popupViews.get(i), i);
        }
    }

    public void setTabText(int position, String text) {
        // Positions at or past the tab count are ignored.
        if (position < tabMenuLayout.getChildCount()) {
            ((TextView) ((LinearLayout) tabMenuLayout.getChildAt(position)).getChildAt(0)).setText(text);
        }
    }

    public void closeMenu() {
        if (canCloseMenu) {
            if (isMenuShowing()) {
                LinearLayout tab = (LinearLayout) tabMenuLayout.getChildAt(currentTab);
                ((TextView) (tab).getChildAt(0)).setTextColor(textColor);
                ((ImageView) tab.getChildAt(1)).setImageResource(iconRes);

                menuContainer.setVisibility(GONE);
                //动画
                menuContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
                maskView.setVisibility(GONE);
                maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
                if (menuCloseListener != null) {
                    // The listener gets the closing tab's index before currentTab is reset to -1.
                    menuCloseListener.onMenuClose(currentTab);
                }
                currentTab = -1;
            }
        }
    }

    public void toggleTab(View tabLayout, int i) {
        // The identity check against child i decides whether tab i is the one that was clicked.
        if (tabLayout == tabMenuLayout.getChildAt(i)) {
            if (currentTab == i) {
                closeMenu();
            } else {
                // Only the first opening plays the container and mask animations; switching
                // between tabs just shows the new panel, while onTabClick's pass over the old tab
                // hides its panel.
                if (currentTab == -1) {
                    menuContainer.setVisibility(VISIBLE);
                    menuContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
                    maskView.setVisibility(VISIBLE);
                    maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
                    menuContainer.getChildAt(i).setVisibility(VISIBLE);

                } else {
                    menuContainer.getChildAt(i).setVisibility(VISIBLE);
                }

                currentTab = i;
                LinearLayout tab = (LinearLayout) tabMenuLayout.getChildAt(i);
                TextView textView = (TextView) tab.getChildAt(0);
                textView.setTextColor(selectedTextColor);
                ImageView icon = (ImageView) tab.getChildAt(1);
                icon.setImageResource(selectedIconRes);
            }
        } else {
            // Not the clicked tab: restore the default color and icon and hide its panel, whether
            // or not it was open.
            LinearLayout tab = (LinearLayout) tabMenuLayout.getChildAt(i);
            ((TextView) (tab).getChildAt(0)).setTextColor(textColor);
            ((ImageView) tab.getChildAt(1)).setImageResource(iconRes);

            menuContainer.getChildAt(i).setVisibility(GONE);
        }
    }

    public void setTabTextColor(int position, int color) {
        if (position < tabMenuLayout.getChildCount()) {
            ((TextView) ((LinearLayout) tabMenuLayout.getChildAt(position)).getChildAt(0)).setTextColor(color);
        }
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 0.5dp at density 3 is 1.5, plus
        // 0.5 gives 2px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5);
    }

    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point screenSize = new Point();
        if (windowManager != null) {
            // Fills the point with the default display's size in pixels; it stays at (0, 0) when
            // no window manager is returned.
            windowManager.getDefaultDisplay().getSize(screenSize);
        }
        return screenSize;
    }

    public interface OnMenuCloseListener {
        void onMenuClose(int currentPosition);
    }

    public interface OnTabClickListener {
        void onTabClick(View tab, int position);
    }
}
