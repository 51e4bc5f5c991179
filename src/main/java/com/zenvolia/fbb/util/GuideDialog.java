package com.zenvolia.fbb.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * 新功能引导
 * <p>A guide layout over the whole screen, shown until the user taps its close view.</p>
 */
public class GuideDialog {

    /**
     * Shows layoutRes; tapping the view closeViewId closes it and saves true under spKey, so
     * the caller can skip the guide from then on.
     */
    public void show(final Activity activity, int layoutRes, int closeViewId, final String spKey) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(layoutRes);
        dialog.findViewById(closeViewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.put(activity, spKey, true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
