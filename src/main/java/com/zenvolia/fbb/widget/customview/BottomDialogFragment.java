/*
 * Collects a bottom sheet's settings through chained setters and returns the stored values from
 * the base dialog's overridden hooks. create() keeps the FragmentManager that show() later passes
 * to showDialog. The layout, dim amount, outside-cancel flag and tag start from the base class's
 * values and can each be replaced. bindView hands the inflated view to the caller's listener.
 */
package com.zenvolia.fbb.widget.customview;

import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * A bottom sheet dialog built by its caller: the caller gives the layout and a listener that
 * binds the inflated view, then calls {@link #show()}.
 * <pre>
 * BottomDialogFragment dialog = BottomDialogFragment.create(getSupportFragmentManager());
 * dialog.setViewListener((view, d) -&gt; ...);
 * dialog.setLayoutRes(R.layout.some_sheet);
 * dialog.show();
 * </pre>
 * Several setters go by two or three names (create/newInstance, setLayoutRes/setLayout,
 * setViewListener/setOnBind/setOnBindView); each pair does the same.
 */
public class BottomDialogFragment extends BaseBottomDialog {

    private FragmentManager fragmentManager;
    private int layoutRes;
    /**
     * These defaults come from the base class's own implementations through super, so they match
     * the base class until a setter changes them.
     */
    private float dimAmount = super.getDimAmount();
    private boolean cancelOutside = super.isCanceledOnTouchOutside();
    private String tag = super.getFragmentTag();
    private ViewListener viewListener;

    public static BottomDialogFragment create(FragmentManager fragmentManager) {
        BottomDialogFragment dialog = new BottomDialogFragment();
        // Only create sets this field, so show() relies on an instance made by create or
        // newInstance.
        dialog.fragmentManager = fragmentManager;
        return dialog;
    }

    public static BottomDialogFragment newInstance(FragmentManager fragmentManager) {
        return create(fragmentManager);
    }

    public BottomDialogFragment setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialogFragment setLayout(int layoutRes) {
        return setLayoutRes(layoutRes);
    }

    public BottomDialogFragment setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
        return this;
    }

    public BottomDialogFragment setOnBind(ViewListener viewListener) {
        return setViewListener(viewListener);
    }

    public BottomDialogFragment setOnBindView(ViewListener viewListener) {
        return setViewListener(viewListener);
    }

    public BottomDialogFragment setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BottomDialogFragment setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public BottomDialogFragment setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public void show() {
        // Uses the manager stored by create.
        showDialog(fragmentManager);
    }

    @Override
    public int getLayoutId() {
        // Stays 0 until setLayoutRes or setLayout is called, so a layout should be set before
        // show().
        return layoutRes;
    }

    @Override
    public void bindView(View view) {
        if (viewListener != null) {
            // The dialog is passed along too, so the listener can act on it from inside its views.
            viewListener.bindView(view, this);
        }
    }

    @Override
    public float getDimAmount() {
        return dimAmount;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return cancelOutside;
    }

    @Override
    public String getFragmentTag() {
        return tag;
    }

    public interface ViewListener {
        void bindView(View view, BottomDialogFragment dialog);
    }
}
