/*
 * Text field that shows a trailing clear icon while it has focus and holds text, and empties
 * itself when that icon is tapped. The drawable is loaded once at construction, from a styleable
 * attribute or the default cancel drawable. Focus and text callbacks put it in or take it out of
 * the right compound drawable slot. The touch handler checks that slot to decide whether a release
 * lands on the icon.
 */
package com.zenvolia.fbb.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import com.zenvolia.fbb.R;

/**
 *  带清除图标的EditText, 在 clearIconResId 中配置图标资源id
 */
public class ClearEditText extends AppCompatEditText {

    /**
     * Read from the first attribute of the ClearEditText styleable, falling back to the default
     * cancel drawable.
     */
    private int clearIconResId;
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        super(context);
        clearIconResId = R.drawable.ic_sign_in_cancel_global;
        initClearIcon();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 获取相关属性值集合
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);

        // 得到尾随图标id
        clearIconResId = typedArray.getResourceId(0, R.drawable.ic_sign_in_cancel_global);

        // 回收
        typedArray.recycle();
        initClearIcon();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 获取相关属性值集合
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);

        // 得到尾随图标id
        clearIconResId = typedArray.getResourceId(0, R.drawable.ic_sign_in_cancel_global);

        // 回收
        typedArray.recycle();
        initClearIcon();
    }

    /**
     * 初始化图标资源
     */
    private void initClearIcon() {
        clearIcon = ResourcesCompat.getDrawable(getResources(), clearIconResId, null);
    }

    /**
     * 根据当前状态显示/隐藏尾随清除图标
     *
     * @param visible 是否显示图标
     */
    private void setClearIconVisible(boolean visible) {
        // Rebuilds all four compound drawables so the left, top and bottom ones are kept and only
        // the right slot changes; the intrinsic-bounds call also sets the icon bounds that
        // onTouchEvent measures.
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                visible ? clearIcon : null,
                getCompoundDrawables()[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        // 在获得焦点时, 如果长度大于0就显示清除图标
        setClearIconVisible(focused && this.length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // 根据输入的内容初始化是否显示清除图标
        setClearIconVisible(hasFocus() && text.length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Index 2 is the right slot, which is non-null only while setClearIconVisible is
                // showing the icon.
                Drawable drawable = getCompoundDrawables()[2];

                // 为空则为没有清除图标
                if (drawable == null) {
                    break;
                }

                // 不在图标范围内即为点击前一部分内容
                if (event.getX() > getWidth() - getPaddingRight() ||
                        event.getX() < getWidth() - getPaddingRight() - drawable.getBounds().width()) {
                    break;
                }

                // 清空文本
                this.setText("");
                // Reached only when x lies in the icon's band left of the right padding: width
                // 300, padding 20 and icon width 40 give x from 240 to 280. Clearing fires
                // onTextChanged, which hides the icon because the length is now 0.
                break;
            default:
                break;
        }
        // The event is still passed on, so cursor placement and click handling run even after a
        // clear.
        return super.onTouchEvent(event);
    }
}
