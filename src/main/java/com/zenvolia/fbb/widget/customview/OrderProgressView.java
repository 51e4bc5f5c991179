package com.zenvolia.fbb.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenvolia.fbb.R;

public class OrderProgressView extends View {


    /**
     * The three paints are recoloured for each step inside onDraw, so their colours carry no state
     * between steps.
     */
    Paint textPaint;
    Paint linePaint;
    Paint circlePaint;

    /**
     * The three-argument constructor replaces this array with the styled array when the layout
     * sets one. onDraw leaves the label out for a step past the array or with no entry.
     */
    private CharSequence[] stepLabels = new CharSequence[4];
    /**
     * Number of circles drawn; the constructor defaults it to 4.
     */
    private int stepNumber;
    private int currentStep;
    /**
     * A value of 1 draws the current step in the done colours; any other value uses the
     * current-step colours.
     */
    private int currentStepStatus;//当前状态

    private int currentStepColor;
    private int doneStepColor;
    private int todoStepColor;
    private int doneLineColor;
    private int todoLineColor;
    private int doneTextColor;
    private int todoTextColor;
    /**
     * Distance between circle centres in dp, converted to pixels each time onDraw uses it.
     */
    private int stepSpacing = 80;//单位dp
    private int stepMargin = 15;
    /**
     * Recomputed on every onMeasure as 340dp by 50dp and used for any dimension set to
     * wrap_content.
     */
    int defaultWidth;
    int defaultHeight;

    public int getStepNumber() {
        return stepNumber;
    }

    /**
     * Does not invalidate, so the caller must trigger a redraw to show the change.
     */
    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public int getCurrentStepStatus() {
        return currentStepStatus;
    }

    /**
     * Unlike the other setters, this one requests a redraw right away.
     */
    public void setCurrentStepStatus(int status) {
        this.currentStepStatus = status;
        invalidate();
    }

    public OrderProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public OrderProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OrderProgressView);

        // Without the attribute, the four-slot array stays empty and no labels are drawn.
        stepLabels = a.hasValue(7) ? a.getTextArray(7) : stepLabels;
        // Defaults when the layout sets nothing: four steps, step 0 current, status 0.
        stepNumber = a.getInteger(6, 4);
        currentStep = a.getInteger(0, 0);
        currentStepStatus = a.getInteger(2, 0);

        // Each colour falls back to its colour resource when the attribute is absent.
        currentStepColor = a.getColor(1, ContextCompat.getColor(context, R.color.order_progress_current_step_color));
        doneStepColor = a.getColor(4, ContextCompat.getColor(context, R.color.order_progress_done_step_color));
        todoStepColor = a.getColor(9, ContextCompat.getColor(context, R.color.order_progress_todo_step_color));

        doneLineColor = a.getColor(3, ContextCompat.getColor(context, R.color.order_progress_done_line_color));
        todoLineColor = a.getColor(8, ContextCompat.getColor(context, R.color.order_progress_todo_line_color));

        doneTextColor = a.getColor(5, ContextCompat.getColor(context, R.color.order_progress_done_text_color));
        todoTextColor = a.getColor(10, ContextCompat.getColor(context, R.color.order_progress_todo_text_color));
        a.recycle();

        initPaints();
    }

    public OrderProgressView(Context context) {
        this(context, null, 0);
        initPaints();
    }

    public OrderProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaints();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the measured size first; that size is kept when neither dimension
        // is wrap_content.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        defaultWidth = (int) dpToPx(340);
        defaultHeight = (int) dpToPx(50);

        // getLayoutParams must be non-null here, so the view has to be attached to a parent with
        // layout params before it is measured.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // A wrap_content side takes its default size even if the spec's AT_MOST limit is
            // smaller; at density 2 this is 680 by 100 pixels.
            setMeasuredDimension(defaultWidth, defaultHeight);

        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(defaultWidth, heightSpecSize);

        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSpecSize, defaultHeight);

        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();

        int width = getWidth() - left - right;
        int height = getHeight() - top - bottom;

        float size = Math.min(width, height);

        // Centres a 240dp span, which is three 80dp gaps, so the row is centred for four steps; at
        // width 680 and density 2 this gives (680 - 480.5) / 2 = 99.75.
        float startPointX = (getMeasuredWidth() - dpToPx(240)) / 2;
        // Circle centres sit 16dp above the bottom padding, and label baselines sit 12dp above the
        // circle centres.
        float startPointY = getMeasuredHeight() - (bottom + dpToPx(16));
        float textYPadding = dpToPx(12);
        float circleRadius = dpToPx(5f);
        for (int i = 0; i < stepNumber; i++) {
            if (currentStep > i) {
                textPaint.setColor(doneTextColor);
                circlePaint.setColor(doneStepColor);
                linePaint.setColor(doneLineColor);
            } else if (currentStep == i) {
                // The current step's text colour comes only from a colour resource, not from a
                // styled attribute.
                textPaint.setColor(currentStepStatus == 1 ? doneTextColor : ContextCompat.getColor(getContext(), R.color.order_progress_current_text_color));
                circlePaint.setColor(currentStepStatus == 1 ? doneStepColor : currentStepColor);
                linePaint.setColor(todoLineColor);
            } else if (currentStep < i) {
                textPaint.setColor(todoTextColor);
                circlePaint.setColor(todoStepColor);
                linePaint.setColor(todoLineColor);
            }

            // A step past the label array, or with a null entry, is drawn with an empty label; the
            // text is centred on x because textPaint uses Align.CENTER.
            canvas.drawText(i < stepLabels.length && stepLabels[i] != null ? stepLabels[i].toString() : "", startPointX + dpToPx(stepSpacing) * i, startPointY - textYPadding, textPaint);
            canvas.drawCircle(startPointX + dpToPx(stepSpacing) * i, startPointY, circleRadius, circlePaint);
            // The last step has no step after it, so no line is drawn from it.
            if (i != stepNumber - 1) {
                // The line runs from 10dp to 70dp right of the circle centre, leaving a gap on
                // each side between circles 80dp apart with a 5dp radius.
                canvas.drawLine(startPointX + dpToPx(10f) + dpToPx(stepSpacing) * i, startPointY,
                        startPointX + dpToPx(70f) + dpToPx(stepSpacing) * i, startPointY, linePaint);
            }
        }

    }

    private void initPaints() {
        textPaint = new Paint();
        circlePaint = new Paint();
        linePaint = new Paint();

        textPaint.setAntiAlias(true);
        circlePaint.setAntiAlias(true);
        linePaint.setAntiAlias(true);

        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.order_progress_todo_text_color));
        circlePaint.setColor(ContextCompat.getColor(getContext(), R.color.order_progress_todo_step_color));
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.order_progress_todo_line_color));

        textPaint.setTextSize(spToPx(12));
        textPaint.setTextAlign(Paint.Align.CENTER);

        circlePaint.setStrokeWidth(dpToPx(1));
        linePaint.setStrokeWidth(dpToPx(1));

        textPaint.setStyle(Paint.Style.FILL);
        // STROKE with a 1dp width draws the circles as rings rather than filled discs.
        circlePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStyle(Paint.Style.FILL);
    }

    private float spToPx(float spSize) {
        final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Rounds to a whole pixel: 12sp at a scaled density of 2 gives 24.5, which becomes 24.
        return (int) (spSize * scale + 0.5f);
    }

    public float dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 without truncating, so callers that cast to int round to nearest, while float
        // callers get a half-pixel offset.
        return dp * scale + 0.5f;
    }
}
