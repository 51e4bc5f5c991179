/*
 * Base for dialog fragments that appear at the bottom of the screen: subclasses give a layout
 * through getLayoutId, wire its views in bindView, and may override the hooks for height, dimming,
 * outside-touch cancel and tag. onCreate applies the bottom-dialog style, onCreateView inflates
 * and binds the layout, and onStart then sizes and places the window. Because the hooks are read
 * in onStart, their values are applied again each time the dialog starts.
 */
package com.zenvolia.fbb.widget.customview;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.zenvolia.fbb.R;

public abstract class BaseBottomDialog extends androidx.fragment.app.DialogFragment{

    public void showDialog(FragmentManager fragmentManager) {
        // All subclasses share one tag unless they override getFragmentTag, so a lookup by tag
        // can't tell two of them apart.
        show(fragmentManager, getFragmentTag());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature only takes effect before the window gets its content, which is why it
        // runs here, before the inflated view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());


        // Inflated against the container without attaching, so the dialog fragment can add the
        // view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Example: a subclass returning 600 gets a 600px tall window, while the default -1 falls
        // through to WRAP_CONTENT.
        if (getWindowHeight() > 0) {
             params.height = getWindowHeight();
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        params.gravity = Gravity.BOTTOM;
        // Edits to params reach the window only once they are written back here.
        window.setAttributes(params);
    }


    /**
     * 设置窗口高度，不大于0时按内容自适应
     *
     * @return 高度
     */
    public int getWindowHeight() {
        return -1;
    }

    /**
     * 点击窗口外部是否可取消
     *
     * @return boolean
     */
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * 设置窗口的布局ID
     *
     * @return res id
     */
    public abstract int getLayoutId();

    /**
     * 绑定布局View，实例化执行
     * @param view view
     */
    public abstract void bindView(View view);

    /**
     * 设置窗口背景变暗的程度
     *
     * @return float 范围是 0-1
     */
    public float getDimAmount() {
        return 0.2f;
    }

    /**
     * 设置fragment tag
     *
     * @return String
     */
    public String getFragmentTag() {
        return "base_bottom_dialog";
    }

}
