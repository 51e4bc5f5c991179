package com.zenvolia.fbb.widget.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose compound drawables may be vector drawables on every API level. It is an
 * {@link AppCompatTextView}, which reads the vector-safe compound drawable attributes
 * {@code app:drawableLeftCompat}, {@code drawableTopCompat}, {@code drawableRightCompat},
 * {@code drawableBottomCompat}, {@code drawableStartCompat}, {@code drawableEndCompat} and
 * {@code app:drawableTint}/{@code drawableTintMode} from the layout.
 */
public class VectorCompatTextView extends AppCompatTextView {

    public VectorCompatTextView(Context context) {
        super(context);
    }

    public VectorCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VectorCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
