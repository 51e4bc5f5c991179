/*
 * Binds each view field of MessageCenterActivity to the view with its layout id. It also attaches
 * click listeners to the three notification rows, and each listener forwards to onViewClicked. The
 * row views are kept in this object so that unbind can remove their listeners after it has nulled
 * the activity's fields. unbind can run only once.
 */
package com.zenvolia.fbb.module.homepage;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class MessageCenterActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind. unbind uses that null to detect a second call.
     */
    private MessageCenterActivity target;

    /**
     * These are held apart from the target's fields so the listeners can still be removed after
     * those fields are cleared.
     */
    private View viewOrderNotification;
    private View viewHeadlineNotification;
    private View viewActivity;

    public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
        this.target = target;

        // Throws when the id is missing from the layout or the view has a different type. The
        // quoted description is used in that error message.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mIvToolbarMenu = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_menu, "field 'mIvToolbarMenu'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
        target.mTvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'mTvOrderTitle'", TextView.class);
        // Each clickable row is first looked up as a plain View because it serves both a field and
        // the click method. It is then cast for the field.
        viewOrderNotification = Utils.findRequiredView(source, R.id.ll_order_notification, "field 'mLlOrderNotification' and method 'onViewClicked'");
        target.mLlOrderNotification = Utils.castView(viewOrderNotification, R.id.ll_order_notification, "field 'mLlOrderNotification'", LinearLayout.class);
        // The debouncing listener drops rapid repeat taps, so a double tap does not start the
        // target screen twice.
        viewOrderNotification.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvHeadlineTime = Utils.findRequiredViewAsType(source, R.id.tv_headline_time, "field 'mTvHeadlineTime'", TextView.class);
        target.mTvHeadlineTitle = Utils.findRequiredViewAsType(source, R.id.tv_headline_title, "field 'mTvHeadlineTitle'", TextView.class);
        viewHeadlineNotification = Utils.findRequiredView(source, R.id.ll_headline_notification, "field 'mLlHeadlineNotification' and method 'onViewClicked'");
        target.mLlHeadlineNotification = Utils.castView(viewHeadlineNotification, R.id.ll_headline_notification, "field 'mLlHeadlineNotification'", LinearLayout.class);
        viewHeadlineNotification.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvActivityTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'mTvActivityTime'", TextView.class);
        target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
        viewActivity = Utils.findRequiredView(source, R.id.ll_activity, "field 'mLlActivity' and method 'onViewClicked'");
        target.mLlActivity = Utils.castView(viewActivity, R.id.ll_activity, "field 'mLlActivity'", LinearLayout.class);
        viewActivity.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The badge that loadData shows, hides and fills with the order-message count.
        target.mTvTodoCount = Utils.findRequiredViewAsType(source, R.id.tv_todo_count, "field 'mTvTodoCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // The reference is copied to a local and the field is cleared before the activity's fields
        // are, so the object reads as cleared from that point on.
        MessageCenterActivity target = this.target;
        // A second unbind fails here instead of calling methods on the already-nulled views below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbarTitle = null;
        target.mIvToolbarMenu = null;
        target.mToolbar = null;
        target.mTvOrderTime = null;
        target.mTvOrderTitle = null;
        target.mLlOrderNotification = null;
        target.mTvHeadlineTime = null;
        target.mTvHeadlineTitle = null;
        target.mLlHeadlineNotification = null;
        target.mTvActivityTime = null;
        target.mTvActivityTitle = null;
        target.mLlActivity = null;
        target.mTvTodoCount = null;

        // Removing the listeners stops the views from holding callbacks into the activity after
        // unbind.
        viewOrderNotification.setOnClickListener(null);
        viewOrderNotification = null;
        viewHeadlineNotification.setOnClickListener(null);
        viewHeadlineNotification = null;
        viewActivity.setOnClickListener(null);
        viewActivity = null;
    }
}
