/*
 * Clickable span drawn in the paint's link color with no underline. onClick does nothing, so
 * subclasses override it to handle taps.
 */
package com.zenvolia.fbb.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoUnderlineSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        //去掉下划线 如果设置为 true，则显示为下划线。默认为true
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {

    }
}
