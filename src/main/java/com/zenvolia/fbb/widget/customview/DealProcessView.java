/*
 * Draws a horizontal progress track: a title above each step, a stroked circle per step and a line
 * joining neighbours, with every step up to currentProgress in the theme color. Titles come from a
 * styleable text array or from setProgressTextList, which reads them from ProcessItem data.
 * computeMeasuredSize fixes the view size and the step spacing stepWidth. onDraw uses stepWidth to
 * place steps and onTouchEvent uses it to map a touch to a step, so measuring must happen before
 * drawing or touch. Paints are rebuilt and padding is re-read on every draw.
 */
package com.zenvolia.fbb.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenvolia.fbb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易流程显示视图
 */
public class DealProcessView<T> extends View {

    // 该接口的类型用于通过setProcessTextList方法更新视图进度标题
    // 实现该接口的类在setProcessTextList中将会通过getProcessText取得进度文字填入进度列表
    public interface ProcessItem {
        /**
         * Called once per item by setProgressTextList to build the titles.
         */
        String getProcessText();
    }

    // 是否允许通过触摸改变进度
    private boolean touchChangeEnabled = false;

    // 宽度是否为wrap模式
    private boolean wrapWidth = false;

    // 控件最小宽度，默认355dp
    private float minWidth = dpToPx(355);

    // 控件最小高度,默认52dp
    private float minHeight = dpToPx(52);

    // 控件内左侧边距，默认12dp
    private float paddingLeftPx = dpToPx(12);

    // 控件内右侧边距，默认12dp
    private float paddingRightPx = dpToPx(12);

    // 控件内顶部边距，默认12dp
    private float paddingTopPx = dpToPx(12);

    // 控件内底部边距，默认12dp
    private float paddingBottomPx = dpToPx(12);

    // 首尾圆圈到左右内边距的距离，默认6dp
    private float circleMargin = dpToPx(6);

    // 文字到线的距离，默认5dp
    private float textMargin = dpToPx(5);

    // 圈半径，默认4dp
    private float circleRadius = dpToPx(4);

    // 圈描边宽度, 和连接线宽度，默认2dp
    private float strokeWidth = dpToPx(2);

    // 宽度为wrap时相邻圆圈之间的间距，默认42dp
    private float firstStepOffset = dpToPx(42);

    // 相邻圆圈中心的距离, wrap时等于firstStepOffset加上圆圈直径
    private float stepWidth;

    // 文字大小和颜色，默认11sp和灰色
    private float textSize = spToPx(11);
    /**
     * These hold color resource ids, resolved with ContextCompat each time they are used.
     */
    private int doneColor = R.color.global_theme_color;
    private int undoneTextColor = R.color.deal_progress_undone_text_color;
    private int undoneLineColor = R.color.deal_progress_undone_line_color;

    // 绘制用的变量：第一个圆x坐标 和 圆所在水平线y坐标
    private float firstStepX = 0;
    /**
     * Set in onDraw; onTouchEvent also relies on firstStepX, so touches before the first draw see
     * 0.
     */
    private float stepY = 0;

    // 当前进度
    private int currentProgress = 0;

    // 初始允许的最小进度
    private int minProgress = 0;

    // 尺寸绘制所用的变量
    private int measureSpecWidth;
    /**
     * Last measure specs, kept so computeMeasuredSize can run again from setProgressTextList
     * outside onMeasure.
     */
    private int measureSpecHeight;
    private float measuredWidth;
    private float measuredHeight;

    // 进度标题列表
    private List<String> progressTextList = new ArrayList<>();

    // 数据列表
    private List<T> dataList = new ArrayList<>();

    // 文字画笔、圆圈画笔和连接线画笔
    private TextPaint textPaint;
    private Paint circlePaint;
    private Paint linePaint;

    public DealProcessView(Context context) {
        // Chains through the two- and three-argument constructors so attributes are read in one
        // place.
        this(context, null);
    }

    public DealProcessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DealProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 获取相关属性值集合
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DealProcessView);

        // 进度文字列表属性
        CharSequence[] textArraysCS = typedArray.getTextArray(2);
        // Styleable indexes used: 2 for titles, 1 for current progress, 3 for the step gap; unset
        // ones keep the field defaults.
        if (null != textArraysCS) {
            for (CharSequence sequence : textArraysCS) {
                progressTextList.add(sequence.toString());
            }
        }

        // 当前进度属性
        currentProgress = typedArray.getInteger(1, currentProgress);

        // 圆圈间距属性
        firstStepOffset = typedArray.getDimension(3, firstStepOffset);

        // 回收
        typedArray.recycle();
    }

    public DealProcessView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Reads no styled attributes, so this path starts with no titles, progress 0 and the
        // default gap.
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getBackground() == null) {
            // Applies the default background on the first draw when none is set.
            setBackgroundResource(R.drawable.bg_deal_process);
        }

        // 获取padding
        if (getPaddingStart() != 0) {
            // Start padding wins over left, and end wins over right. A padding of 0 leaves the
            // previous value, initially the 12dp default. These fields change only here, so a
            // measure before the first draw uses the defaults.
            paddingLeftPx = getPaddingStart();
        } else if (getPaddingLeft() != 0) {
            paddingLeftPx = getPaddingLeft();
        }
        if (getPaddingEnd() != 0) {
            paddingRightPx = getPaddingEnd();
        } else if (getPaddingRight() != 0) {
            paddingRightPx = getPaddingRight();
        }
        if (getPaddingTop() != 0) {
            paddingTopPx = getPaddingTop();
        }
        if (getPaddingBottom() != 0) {
            paddingBottomPx = getPaddingBottom();
        }

        // 如果字符串个数不为0才绘制
        if (progressTextList.size() > 0) {
            // Paints are recreated on every draw.
            initPaints();

            // 记录第一圈x坐标，同时也是第一个文字绘制x坐标
            firstStepX = paddingLeftPx + circleMargin + circleRadius;

            // Y坐标，即圆y中心坐标
            stepY = paddingTopPx + textSize + textMargin + circleRadius + dpToPx(2);

            // 开始循环绘制
            for (int i = 0; i < progressTextList.size(); i++) {
                // 更新框颜色
                if (i > currentProgress) {
                    // A step is done when its index is at most currentProgress: with progress 2,
                    // steps 0, 1 and 2 use doneColor.
                    textPaint.setColor(ContextCompat.getColor(getContext(), undoneTextColor));
                    circlePaint.setColor(ContextCompat.getColor(getContext(), undoneLineColor));
                } else {
                    textPaint.setColor(ContextCompat.getColor(getContext(), doneColor));
                    circlePaint.setColor(ContextCompat.getColor(getContext(), doneColor));
                }

                // 更新线颜色
                linePaint.setColor(ContextCompat.getColor(getContext(),
                        i > currentProgress - 1 ? undoneLineColor : doneColor));

                // 绘制各个部分
                canvas.drawText(progressTextList.get(i),
                        firstStepX + stepWidth * i,
                        stepY - textSize / 2 - textMargin,
                        textPaint);
                // Circle and title share x = firstStepX + stepWidth * i; the centered title's
                // baseline sits textSize/2 + textMargin above stepY.
                canvas.drawCircle(firstStepX + stepWidth * i,
                        stepY,
                        circleRadius,
                        circlePaint);
                // The line after step i is done only when i < currentProgress, that is when the
                // next step is also done; the last step gets no line.
                if (i != progressTextList.size() - 1) {
                    // The line starts just outside circle i's stroke (center + r + s/2) and ends
                    // at the next center minus r: center 20, r 8, s 4 and stepWidth 100 give 30 to
                    // 112.
                    canvas.drawLine(firstStepX + circleRadius + strokeWidth / 2 + stepWidth * i,
                            stepY,
                            firstStepX + circleRadius + strokeWidth / 2 + stepWidth * i + stepWidth - circleRadius * 2 - strokeWidth / 2,
                            stepY,
                            linePaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Specs are stored so setProgressTextList can re-run computeMeasuredSize.
        measureSpecWidth = widthMeasureSpec;
        measureSpecHeight = heightMeasureSpec;

        computeMeasuredSize();
    }

    /**
     * 计算并设置控件尺寸
     */
    private void computeMeasuredSize() {
        int mode;

        // 当文字列表长度为0时直接赋予最小大小并返回
        if (progressTextList.size() == 0) {
            // With no titles the minimum size is used, 355dp by 52dp by default.
            measuredWidth = minWidth;
            measuredHeight = minHeight;
            setMeasuredDimension((int) measuredWidth, (int) measuredHeight);
            return;
        }

        // 先设置宽度
        // 为wrap时按响应padding值设置和stepWidth设置
        // 否则按测量规格设置宽度，并据此计算stepWidth
        wrapWidth = MeasureSpec.getMode(measureSpecWidth) == MeasureSpec.AT_MOST;
        // An AT_MOST width is treated as wrap, so the width grows from the steps instead of
        // filling the limit. Paddings of 24, circleMargin 12, radius 8 and stepWidth 100 with 3
        // titles give 24+24+40+200 = 288px.
        if (wrapWidth) {
            stepWidth = firstStepOffset + circleRadius * 2;
            measuredWidth = paddingLeftPx + paddingRightPx
                    + (circleMargin + circleRadius) * 2
                    + stepWidth * (progressTextList.size() - 1);
        } else {
            // Reached only for UNSPECIFIED, which gives minWidth, or EXACTLY, which gives the spec
            // size, since AT_MOST takes the wrap branch.
            measuredWidth = resolveSpec((int) minWidth, measureSpecWidth);
            // Spreads the inner width over n-1 gaps, and Math.max keeps a single title from
            // dividing by zero. Width 700 with the same paddings and 4 titles gives (700-48-40)/3
            // = 204px.
            stepWidth = (measuredWidth
                    - paddingLeftPx - paddingRightPx - (circleMargin + circleRadius) * 2)
                    / Math.max(1, progressTextList.size() - 1);
        }

        // 再设置高度
        mode = MeasureSpec.getMode(measureSpecHeight);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                // 未指定时使用最小高度
                measuredHeight = minHeight;
                break;
            case MeasureSpec.AT_MOST:
                // Height computed from content, not capped by the spec size.
                measuredHeight = paddingTopPx + paddingBottomPx + textSize + textMargin + circleRadius * 2;
                break;
            case MeasureSpec.EXACTLY:
                measuredHeight = MeasureSpec.getSize(measureSpecHeight);
                break;
            default:
                break;
        }

        // Float sizes are truncated to whole pixels.
        setMeasuredDimension((int) measuredWidth, (int) measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchChangeEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    float touchX = event.getX();
                    for (int i = 0; i < progressTextList.size(); i++) {
                        // Step i owns the band within half a step of its center: firstStepX 20 and
                        // stepWidth 100 give step 1 the x range 70 to 170. Touches outside every
                        // band fall through to super.
                        if (touchX >= firstStepX + i * stepWidth - stepWidth / 2
                                && touchX <= firstStepX + (i + 1) * stepWidth - stepWidth / 2) {
                            // Steps below minProgress are ignored, but the touch is still
                            // consumed.
                            if (i >= minProgress) {
                                setCurrentProgress(i);
                            }
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Every release is consumed while touch changes are enabled.
                    return true;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    /**
     * 设置当前进度
     *
     * @param currentProgress 当前进度
     */
    public void setCurrentProgress(int currentProgress) {
        // No range check: a value past the last index draws every step done, and a negative one
        // draws none. Only a redraw is needed because the size does not depend on progress.
        this.currentProgress = currentProgress;
        invalidate();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getMinProgress() {
        return minProgress;
    }

    /**
     * 设置最小允许的进度
     *
     * @param minProgress 最小允许的进度
     */
    public void setMinProgress(int minProgress) {
        // Checked only by onTouchEvent; setCurrentProgress can still go lower.
        this.minProgress = minProgress;
    }

    public List<String> getProgressTextList() {
        return progressTextList;
    }

    /**
     * 设置进度条状视图上方的文字
     *
     * @param dataList 数据列表
     */
    public void setProgressTextList(List<T> dataList) {
        // The list is stored as given, even null or non-ProcessItem data. Titles are replaced only
        // when the first element is a ProcessItem, and then every element is cast; otherwise the
        // old titles stay.
        this.dataList = dataList;

        // 检测传入的数据是否为实现了getProcessText的类，是的话就进行转换
        if (null != this.dataList
                && this.dataList.size() > 0
                && this.dataList.get(0) instanceof DealProcessView.ProcessItem) {
            progressTextList.clear();
            for (T data : this.dataList) {
                progressTextList.add(((DealProcessView.ProcessItem) data).getProcessText());
            }
        }

        // Recomputes stepWidth at once from the stored specs, then asks for a new layout pass and
        // a redraw.
        computeMeasuredSize();
        requestLayout();

        invalidate();
    }

    /**
     * 设置触摸改变进度
     *
     * @param touchChangeEnabled 是否允许触摸改变进度
     */
    public void setTouchChangeProgress(boolean touchChangeEnabled) {
        this.touchChangeEnabled = touchChangeEnabled;
    }

    private float spToPx(float spValue) {
        float fontScale = this.getContext().getResources().getDisplayMetrics().scaledDensity;
        // Adds 0.5 but keeps the fraction: 11sp at scale 2 gives 22.5.
        return (spValue * fontScale + 0.5f);
    }

    public float dpToPx(float dpValue) {
        float scale = this.getContext().getResources().getDisplayMetrics().density;
        // Used by the field initializers, which run after super() so getContext() is already set;
        // 12dp at density 2 gives 24.5.
        return (dpValue * scale + 0.5f);
    }

    /**
     * 将父容器大小尝试和设置大小结合
     * 在未指定具体大小的前提下，自己的视图大小和父容器没有直接关系
     *
     * @param size     设置大小
     * @param measSpec Measure Specification
     * @return 结合的控件大小
     */
    private int resolveSpec(int size, int measSpec) {
        // Returns the spec size for AT_MOST and EXACTLY, and the requested size otherwise.
        int mode = MeasureSpec.getMode(measSpec);
        int specSize = MeasureSpec.getSize(measSpec);

        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                return size;
            case MeasureSpec.AT_MOST:
                return specSize;
            case MeasureSpec.EXACTLY:
                return specSize;
            default:
                return size;
        }

    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        textPaint = new TextPaint();
        circlePaint = new Paint();
        linePaint = new Paint();

        textPaint.setAntiAlias(true);
        circlePaint.setAntiAlias(true);
        linePaint.setAntiAlias(true);

        textPaint.setColor(ContextCompat.getColor(getContext(), undoneTextColor));
        circlePaint.setColor(ContextCompat.getColor(getContext(), undoneLineColor));
        linePaint.setColor(ContextCompat.getColor(getContext(), undoneLineColor));

        // Titles are drawn at 12sp, while layout spacing uses the 11sp textSize field.
        textPaint.setTextSize(spToPx(12));
        // Center alignment makes the x passed to drawText the title's midpoint, matching the
        // circle center.
        textPaint.setTextAlign(Paint.Align.CENTER);

        circlePaint.setStrokeWidth(strokeWidth);
        linePaint.setStrokeWidth(strokeWidth);

        textPaint.setStyle(Paint.Style.FILL);
        // Circles are outlines whose stroke straddles the radius, which is why lines start
        // strokeWidth/2 past it.
        circlePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStyle(Paint.Style.FILL);
    }
}
