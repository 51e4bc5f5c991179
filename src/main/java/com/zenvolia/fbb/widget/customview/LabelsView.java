package com.zenvolia.fbb.widget.customview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * A wrapping row of text labels: {@link FbbLabelView} fed through {@link #setLabels(List)}, which
 * replaces the labels shown.
 */
public class LabelsView extends FbbLabelView {

    public LabelsView(Context context) {
        super(context);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLabels(List<String> labels) {
        setTags(labels);
    }
}
