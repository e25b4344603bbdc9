/*
 * Plots one Line as a polyline above a bottom axis. Each point gets a dot, its value in two
 * decimals above it, and its label below it. setLines stores the line and the scale maximum, then
 * asks for a redraw. onDraw spreads the points evenly across the padded width by index. It maps
 * each value linearly from the axis (0) up toward the top, leaving 20% headroom above the given
 * maximum.
 */
package com.tencent.game.view.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;
import java.util.Locale;

/**
 * 折线图：横轴为各点标签，纵轴从 0 到给定最大值；每点标出数值。
 */
public class LineChartView extends View {
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisPaint = new Paint();
    private final float mDensity;
    private Line mLine;
    private double mMax;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mLinePaint.setColor(Color.parseColor("#E53935"));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * mDensity);
        mPointPaint.setColor(Color.parseColor("#E53935"));
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(10 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mAxisPaint.setColor(Color.LTGRAY);
    }

    public void setLines(Line line, double max) {
        mLine = line;
        mMax = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a non-empty line has been set.
        if (mLine == null || mLine.getPoints().isEmpty()) {
            return;
        }
        List<Point> points = mLine.getPoints();
        // A 24 dp margin on every side leaves room for the value text above and the labels below.
        float padding = 24 * mDensity;
        float left = padding;
        float right = getWidth() - padding;
        float top = padding;
        float bottom = getHeight() - padding;
        canvas.drawLine(left, bottom, right, bottom, mAxisPaint);
        // A maximum of 50 scales to 60, so a point of 50 sits at 5/6 of the plot height. A maximum
        // of 0 or less falls back to a scale of 1.
        double max = mMax <= 0 ? 1 : mMax * 1.2;
        // Five points over 300 px are 75 px apart; a single point is centered instead.
        float step = points.size() > 1 ? (right - left) / (points.size() - 1) : 0;
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            float x = points.size() > 1 ? left + step * i : (left + right) / 2;
            // With bottom 400, top 48, value 30 and scale 60, y = 400 − 352 × 0.5 = 224.
            float y = (float) (bottom - (bottom - top) * (p.getValue() / max));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, 3 * mDensity, mPointPaint);
            // The US locale keeps the decimal separator a dot on every device.
            canvas.drawText(String.format(Locale.US, "%.2f", p.getValue()), x, y - 6 * mDensity, mTextPaint);
            String label = p.getLabel();
            // 日期只显示月-日
            if (label != null && label.length() > 5) {
                label = label.substring(label.length() - 5);
            }
            canvas.drawText(label == null ? "" : label, x, bottom + 14 * mDensity, mTextPaint);
        }
        // The path is stroked after the loop, so the line is drawn over the dots and texts.
        canvas.drawPath(path, mLinePaint);
    }
}
