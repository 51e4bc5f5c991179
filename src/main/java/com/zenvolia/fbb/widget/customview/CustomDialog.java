/*
 * Centered dialog whose content is a view inflated by its Builder. The builder inflates the
 * layout, attaches click listeners to views found inside it, and build picks a constructor by
 * whether a theme id was given. The dialog keeps the builder's view, installs it in onCreate and
 * then sets the window gravity to center.
 */
package com.zenvolia.fbb.widget.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 居中显示的自定义布局对话框
 */
public class CustomDialog extends Dialog {
    /**
     * The view inflated by the builder, exposed through getContentView so callers can reach its
     * child views after building.
     */
    private View contentView;

    public View getContentView() {
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view comes from the builder, so setContentView must have been called before build.
        setContentView(this.contentView);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    private CustomDialog(Builder builder) {
        super(builder.context);
        this.contentView = builder.contentView;
    }

    /**
     * Passes themeResId to the Dialog constructor in place of the context's default dialog theme.
     */
    private CustomDialog(Builder builder, int themeResId) {
        super(builder.context, themeResId);
        this.contentView = builder.contentView;
    }

    /**
     * new Builder(context)
     * .setContentView(R.layout.xxxx)
     * .setOnClickListener(R.id.xxxx, listener)
     * .setThemeResId(R.style.xxxx)
     * .build().show();
     */
    public static final class Builder {
        /**
         * -1 means no theme was set, and build then uses the constructor without a theme id.
         */
        private int themeResId = -1;
        private Context context;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setThemeResId(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public Builder setContentView(int layoutId) {
            // Inflated with no parent, so the layout's own root params are dropped; an explicit
            // MATCH_PARENT width and WRAP_CONTENT height are set below instead.
            this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            contentView.setLayoutParams(params);
            return this;
        }

        /**
         * Must come after setContentView, because the id is looked up in contentView.
         */
        public Builder setOnClickListener(int id, final View.OnClickListener onClickListener) {
            this.contentView.findViewById(id).setOnClickListener(onClickListener);
            return this;
        }

        public CustomDialog build() {
            // Example: after setThemeResId with a style id this is true and the themed constructor
            // runs; without it the dialog takes the context's default dialog theme.
            if (themeResId != -1) {
                return new CustomDialog(this, themeResId);
            } else {
                return new CustomDialog(this);
            }
        }
    }
}
