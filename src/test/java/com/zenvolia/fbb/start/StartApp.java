package com.zenvolia.fbb.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): the backend replacement on this machine, then the app from its launcher as a
 * new user. Each screen it reaches is printed as a person sees it and saved as a PNG under
 * target/screenshots. With -Dstart.accept=false it stops at the agreement dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Backend replacement on 127.0.0.1:" + AppDriver.server().port());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = AppDriver.start(launcher);
        AppDriver.settle(1500);
        show(screen, "1-welcome");
        View accept = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_know) != null) accept = dialog.findViewById(R.id.tv_know);
        }
        if (accept == null || !Boolean.parseBoolean(System.getProperty("start.accept", "true"))) return;
        accept.performClick();
        AppDriver.settle(4000);
        int step = 2;
        for (Activity next = AppDriver.followNext(); next != null; next = AppDriver.followNext()) {
            AppDriver.settle(1500);
            screen = next;
            show(screen, step++ + "-" + screen.getClass().getSimpleName());
        }
    }

    private static void show(Activity screen, String name) throws Exception {
        System.out.println("==== " + screen.getClass().getName() + " ====");
        System.out.println(AppDriver.visibleText(screen));
        System.out.println("(saved " + AppDriver.screenshot(screen, name) + ")");
    }
}
