/*
 * Binds a RealNameRecordActivity to its inflated layout. The constructor finds each required view
 * under the source view by id, casts it to the declared widget type and assigns it to the
 * activity's field. It also attaches debounced click listeners on the back icon and the auth
 * button, and both listeners forward to the activity's onClick. Those two clickable views are kept
 * in fields so that unbind can detach their listeners. unbind nulls every bound field, and it can
 * succeed only once per binding object.
 */
package com.zenvolia.fbb.module.acount;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;
import com.zenvolia.fbb.widget.imageview.CustomRoundAngleImageView;

public class RealNameRecordActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets this to null, and that null is what marks
     * the bindings as already cleared.
     */
    private RealNameRecordActivity target;

    /**
     * The two views that received click listeners, kept only so unbind can remove those listeners
     * again.
     */
    private View backView;
    private View authView;

    public RealNameRecordActivity_ViewBinding(final RealNameRecordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found under source, and the error message
        // includes this description string. A layout that lacks the view therefore fails at bind
        // time, not later with a null field.
        view = Utils.findRequiredView(source, R.id.iv_common_back, "field 'ivCommonBack' and method 'onClick'");
        target.ivCommonBack = Utils.castView(view, R.id.iv_common_back, "field 'ivCommonBack'", ImageView.class);
        backView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap reaches
        // onClick once. The activity tells the back icon and the auth button apart by the view it
        // receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call; it is used for views
        // that need no listener.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvFailureReason = Utils.findRequiredViewAsType(source, R.id.tv_failure_reason, "field 'tvFailureReason'", TextView.class);
        target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", VectorCompatTextView.class);

        target.tvDocumentType = Utils.findRequiredViewAsType(source, R.id.tv_document_type, "field 'tvDocumentType'", VectorCompatTextView.class);
        target.tvIdCardNum = Utils.findRequiredViewAsType(source, R.id.tv_idCard_num, "field 'tvIdCardNum'", VectorCompatTextView.class);
        target.icCard = Utils.findRequiredViewAsType(source, R.id.ic_card, "field 'icCard'", CustomRoundAngleImageView.class);
        target.ivCardBack = Utils.findRequiredViewAsType(source, R.id.iv_card_back, "field 'ivCardBack'", CustomRoundAngleImageView.class);
        target.tvToolbarMenu = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_menu, "field 'tvToolbarMenu'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_auth, "field 'btnAuth' and method 'onClick'");
        target.btnAuth = Utils.castView(view, R.id.btn_auth, "field 'btnAuth'", Button.class);
        authView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is cleared before any other work, so a
        // second unbind call hits the exception at once.
        RealNameRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCommonBack = null;
        target.toolbarTitle = null;
        target.tvFailureReason = null;
        target.tvRealName = null;

        target.tvDocumentType = null;
        target.tvIdCardNum = null;
        target.icCard = null;
        target.ivCardBack = null;
        target.tvToolbarMenu = null;
        target.btnAuth = null;

        // The listeners are detached before the references are dropped, so these views can no
        // longer call back into the released activity.
        backView.setOnClickListener(null);
        backView = null;
        authView.setOnClickListener(null);
        authView = null;
    }
}
