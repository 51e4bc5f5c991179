package com.zenvolia.fbb.module.collection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvolia.fbb.AppDriver;

import java.io.File;

import org.robolectric.RuntimeEnvironment;

/** Shared setup of the shop and favourites tests: a broker signed in with company ZH0001 and the option files. */
final class Shopkeeper {

    private Shopkeeper() {
    }

    /** Resets the backend, fetches the option files as the app does at launch, signs in and binds ZH0001. */
    static void signIn(String phone) {
        AppDriver.server().reset();
        AppDriver.syncOptionFiles();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("json");
        AppDriver.waitFor(() -> new File(dir, "city.json").exists());
        AppDriver.signIn(phone);
        AppDriver.bindCompany("ZH0001", "测试");
    }

    /** The screen's text once its views are laid out. */
    static String shown(Activity activity) {
        layout(activity);
        return AppDriver.visibleText(activity);
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Taps a row of the list as a person would. */
    static void clickRow(Activity activity, RecyclerView list, int position) {
        layout(activity);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
