/*
 * Builds the sheet's views in code: a bar with cancel, an expanding title and confirm, above a row
 * that starts empty and that subclasses fill through addColumn. All of it sits in a titleless
 * dialog pinned to the bottom at full width. A subclass adds its columns in its own constructor
 * after super returns and implements onConfirm, which runs before the dismiss so it can still read
 * the wheels.
 */
package com.zenvolia.fbb.view.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * The bottom sheet both pickers use: a bar with cancel, title and confirm over a row of wheel
 * columns. Confirm hands the picked values to {@link #onConfirm(View)} and closes the sheet;
 * cancel only closes it.
 */
abstract class BasePickerDialog {

    final Context context;
    private final Dialog dialog;
    private final LinearLayout columns;

    BasePickerDialog(Context context, String title) {
        this.context = context;
        // 16 dp in pixels, truncated; at density 2.75 this gives 44.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelView = new TextView(context);
        cancelView.setText(android.R.string.cancel);
        cancelView.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        TextView confirmView = new TextView(context);
        confirmView.setText(android.R.string.ok);
        confirmView.setPadding(padding, padding, padding, padding);
        bar.addView(cancelView);
        // Zero width with weight 1 gives the title all the space the two buttons leave.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirmView);

        columns = new LinearLayout(context);
        columns.setPadding(padding, 0, padding, padding);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // Has to come before setContentView; asking for a window feature once content is set
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width with wrap height makes the sheet span the screen's bottom edge at the
            // height of its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before dismiss, while the wheels still hold the picked values.
                onConfirm(v);
                dialog.dismiss();
            }
        });
    }

    /**
     * Adds one wheel column, all columns sharing the width equally.
     */
    NumberPicker addColumn() {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the wheel's text field from taking focus and opening the
        // keyboard, so values change only by scrolling.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Scrolling stops at the first and last value instead of cycling.
        picker.setWrapSelectorWheel(false);
        // With three wheels, each gets a third of the width inside the padding.
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    abstract void onConfirm(View confirmView);

    public void show() {
        // Can be called again after a dismiss; the same views and wheel positions show again.
        dialog.show();
    }
}
