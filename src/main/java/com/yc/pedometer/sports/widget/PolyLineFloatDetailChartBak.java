/*
 * Custom view that draws float values as a line against integer x positions, with a baseline, the
 * scale maximum as a label at the top left and the duration text under the axis. Each setter only
 * stores its value and invalidates; onDraw works out the scale again on every draw. Subclasses
 * change the bottom of the vertical scale through scaleBottom.
 */
package com.yc.pedometer.sports.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.yc.pedometer.sports.device.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动详情的折线图：值画成一条线，横轴是点的序号，轴下写运动时长。
 * 纵轴从 0 到 setMAXVALUE 给的最大值（没有给时取数据的最大值）。
 */
public class PolyLineFloatDetailChartBak extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private List<Float> values = new ArrayList<>();
    /**
     * x position for each value. It must be as long as values, and its last entry sets the full
     * width, so the largest x should come last.
     */
    private List<Integer> xs = new ArrayList<>();
    private String bottomText = "";
    /**
     * 0 or less means the scale top follows the data maximum.
     */
    private int maxValue;

    public PolyLineFloatDetailChartBak(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.parseColor("#2196F3"));
        axisPaint.setStrokeWidth(density);
        axisPaint.setColor(Color.parseColor("#BDBDBD"));
        textPaint.setTextSize(12 * density);
        textPaint.setColor(Color.parseColor("#757575"));
    }

    /**
     * The lists are stored as given, not copied. A null or empty values list draws only the axis
     * and text, but a non-empty one needs a matching xs.
     */
    public void setDailyList(List<Float> values, List<Integer> xs) {
        this.values = values;
        this.xs = xs;
        invalidate();
    }

    /** 运动时长（秒），写在横轴下 */
    public void setBottomText(int duration) {
        bottomText = Utils.secToDetailHMS(duration);
        invalidate();
    }

    public void setMAXVALUE(int max) {
        maxValue = max;
        invalidate();
    }

    /** 纵轴的底，这里是 0 */
    protected float scaleBottom(float dataMin) {
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = textPaint.getTextSize();
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + textHeight;
        // Leaves one and a half text heights below the axis for the duration text.
        float axisY = getHeight() - getPaddingBottom() - textHeight * 1.5f;
        canvas.drawLine(left, axisY, right, axisY, axisPaint);
        canvas.drawText(bottomText, right - textPaint.measureText(bottomText), getHeight() - getPaddingBottom() - textHeight * 0.3f, textPaint);
        if (values == null || values.isEmpty()) {
            return;
        }
        float dataMin = Float.MAX_VALUE;
        float dataMax = -Float.MAX_VALUE;
        for (float v : values) {
            dataMin = Math.min(dataMin, v);
            dataMax = Math.max(dataMax, v);
        }
        // Example: values 2, 4, 3 with maxValue 0 and the base bottom of 0 give high 4, low 0 and
        // range 4. If high is not above low, for example with all zeros, the range becomes 1 so
        // the division below stays finite.
        float high = maxValue > 0 ? maxValue : dataMax;
        float low = scaleBottom(dataMin);
        float range = high > low ? high - low : 1;
        // At least 1, so an x list ending in 0 does not divide by zero; an x above the last one is
        // drawn past the right edge.
        int lastX = Math.max(1, xs.get(xs.size() - 1));
        canvas.drawText(Utils.formatDecimal(high), left, textHeight, textPaint);
        path.reset();
        for (int i = 0; i < values.size(); i++) {
            float x = left + (right - left) * xs.get(i) / lastX;
            // Example: value 3 with low 0 and range 4 sits three quarters of the way from the axis
            // to the top; values above high rise past the top.
            float y = axisY - (axisY - top) * (values.get(i) - low) / range;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
    }
}
