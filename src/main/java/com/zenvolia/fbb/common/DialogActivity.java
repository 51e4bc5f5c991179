package com.zenvolia.fbb.common;

import android.content.Intent;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.event.RefreshHomePageEvent;
import com.zenvolia.fbb.module.MainActivity;

import e.a.a.DialogAction;
import e.a.a.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity that exists only to show the re-login prompt for the "key_notification_message" extra.
 * Both buttons return to MainActivity and finish this activity.
 */
public class DialogActivity extends BaseActivity {

    @Override
    protected void initViews() {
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
        builder.a(false);
        builder.b(false);
        builder.d(R.string.tips);
        builder.a(message);
        builder.c(R.string.sign_in_again);
        builder.b(R.string.cancel);
        builder.b(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void a(MaterialDialog dialog, DialogAction which) {
                // CLEAR_TOP brings an existing MainActivity forward and drops activities above it.
                // Only this button adds "key_need_sign_up".
                Intent intent = new Intent(DialogActivity.this, MainActivity.class);
                intent.putExtra("key_need_sign_up", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
        builder.a(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void a(MaterialDialog dialog, DialogAction which) {
                // Cancel goes back to MainActivity without the sign-up extra, and a
                // RefreshHomePageEvent is handed to EventBus.
                Intent intent = new Intent(DialogActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                //do something after press cancel
                RefreshHomePageEvent refreshHomePageEvent = new RefreshHomePageEvent();
                EventBus.c().b(refreshHomePageEvent);
                dialog.dismiss();
                finish();
            }
        });
        builder.a().show();
    }

    @Override
    protected int getLayoutId2() {
        return R.layout.activity_dialog;
    }
}
