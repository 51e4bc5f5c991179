/*
 * Hosts a single modal dialog that shows the key_notification_message extra and offers to sign in
 * again or cancel. Either button starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, dismisses the
 * dialog and finishes this activity. Only the positive button asks MainActivity for sign-in, and
 * only the negative one posts a RefreshHomePageEvent.
 */
package com.zenvolia.fbb.common;

import android.content.Intent;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.event.RefreshHomePageEvent;
import com.zenvolia.fbb.module.MainActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

public class DialogActivity extends BaseActivity {

    @Override
    protected void initViews() {
        // The dialog is built and shown as the views are set up; the other two init hooks do
        // nothing here.
        showReLoginDialog(getIntent().getStringExtra("key_notification_message"));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * show a modal dialog.
     * @param message the push message.
     */
    public void showReLoginDialog(String message) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        // With both cancel paths turned off, back presses and outside taps leave the dialog open,
        // so the activity ends through one of the two buttons.
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        builder.title(R.string.tips);
        builder.content(message);
        builder.positiveText(R.string.sign_in_again);
        builder.negativeText(R.string.cancel);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                Intent intent = new Intent(DialogActivity.this, MainActivity.class);
                intent.putExtra("key_need_sign_up", true);
                // If MainActivity is already in the task, the activities above it, this one
                // included, are removed instead of another screen being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                Intent intent = new Intent(DialogActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                //do something after press cancel
                RefreshHomePageEvent refreshHomePageEvent = new RefreshHomePageEvent();
                // Posted right after MainActivity is started, so subscribers registered with the
                // default bus at that moment receive it.
                EventBus.getDefault().post(refreshHomePageEvent);
                dialog.dismiss();
                finish();
            }
        });
        builder.build().show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog;
    }
}
