/*
 * Draws a number-trend chart as a custom View: a shaded header of column labels, one row per
 * period with its title, each row's hit column shown as a red circle, and all hits joined by a red
 * polyline. Four statistics rows follow the data rows. Nothing is drawn until setRows has stored
 * the data and set isDraw. setRows also derives the left margin and the column width from the
 * screen width, which the constructor reads. drawContent first collects the hit cells into mPoints
 * and mLastPoints while drawing rows, then paints the column shading, lines and circles over them.
 */
package com.tencent.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.game.entity.trophy.RowInfo;
import com.tencent.game.util.ConstantManager;

import java.util.ArrayList;
import java.util.List;

public class TrendView2 extends View {

    /**
     * All paints are built in init from the text sizes fixed in the constructor; mLinePaint draws
     * the grid lines as a one-pixel stroke.
     */
    private Paint mLinePaint, mHeadViewPaint, mDiscardPaint, mTextPaint, mTextDiscardPaint, mTextWhitePaint;
    private Paint mRedLinePaint, mCicleRedPaint, mEvenRowPaint;
    private List<RowInfo> mRowInfos = new ArrayList<RowInfo>();
    /**
     * mRows counts columns, not data rows; mStartNum 1 labels columns from 01, any other value
     * labels them from 0.
     */
    private int mWidth, mRows = 10, mStartNum;
    /**
     * Width of one column, also used as the vertical step between rows together with mPaddingTop.
     */
    private float mRowWidth;
    private List<Point> mPoints = new ArrayList<Point>();
    private List<PeriodPoint> mPeriodPoints = new ArrayList<PeriodPoint>();

    /**
     * One slot per column index, 0 to 10, holding the lowest hit found so far in that column.
     */
    private LastPoint[] mLastPoints;
    /**
     * Set only by setRows; onDraw returns early until then.
     */
    private boolean isDraw = false;
    private String rules = "";
    private int widthMeasureSpec;
    private Path mLinePath = new Path();

    //头部字体
    private int mHeadTextSize = 50;
    //内容字体
    private int mContentTextSize = 50;
    //内边距
    private int mPaddingTop = 10;
    //item开始画的位置
    private float mBaseX, mBaseContextX;

    public TrendView2(Context context) {
        this(context, null);
    }

    public TrendView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int mWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (rules.equals("k3")) {
            setMeasuredDimension(mWidth, (int) (101 * (mRowWidth + mPaddingTop)));
        } else {
            setMeasuredDimension(mWidth, (int) ((5 + mRowInfos.size()) * (mRowWidth + mPaddingTop)));
        }
    }

    public TrendView2(Context context, AttributeSet attrs, int defStyle) {
        // Text size is 4.6% of the width, capped at 50. For example, a 1080-pixel screen gives
        // 1072 * 0.046 = 49, while 1440 gives 65, which is capped to 50.
        super(context, attrs, defStyle);
        mWidth = ConstantManager.getInstance().getScreenSize(context)[0] - 8;

        mContentTextSize = (int) (mWidth * 0.046);
        mHeadTextSize = (int) (mWidth * 0.046);
        if (mContentTextSize > 50) {
            mContentTextSize = 50;
        }
        if (mHeadTextSize > 50) {
            mHeadTextSize = 50;
        }
        // init must run after the sizes are set, since the paints copy them.
        init();
    }

    /**
     * -1 for textSize or strokeWidth leaves that setting at the Paint default.
     */
    private Paint createPaint(int textSize, int color, float strokeWidth) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);

        if (textSize != -1) {
            paint.setTextSize(textSize);
        }

        paint.setColor(color);

        if (strokeWidth != -1) {
            paint.setStrokeWidth(strokeWidth);
        }
        return paint;
    }

    private void init() {
        mHeadViewPaint = createPaint(mHeadTextSize, 0xffe9e0d9, -1);
        mDiscardPaint = createPaint(-1, 0x4d8d8db5, -1);
        mTextPaint = createPaint(mContentTextSize, 0xff80756f, -1);
        mTextWhitePaint = createPaint(mContentTextSize, 0xffffffff, -1);
        mTextDiscardPaint = createPaint(mContentTextSize, 0xffbdc3c7, -1);
        mCicleRedPaint = createPaint(-1, 0xffff0000, -1);
        mRedLinePaint = createPaint(-1, 0xffff0000, 5);
        mLinePaint = createPaint(-1, 0xffe6dfd7, 1);
        mEvenRowPaint = createPaint(-1, 0xfff3f3e9, -1);
        // Replaces the paint made above with a STROKE-style paint of the same color and width.
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(0xffe6dfd7);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(1);
    }

    /**
     * rowInfos must not be null because it is passed to addAll, and the view must already have
     * layout params. mBaseX is updated only when rowInfos is non-empty.
     */
    public void setRows(String rules, int rows, int startNum, List<RowInfo> rowInfos,
                        List<Integer> appearCountArr, List<Integer> averageMissingArr,
                        List<Integer> maxAppearArr, List<Integer> maxMissingArr) {
        this.rules = rules;
        this.mRows = rows;
        mStartNum = startNum;

        if (rowInfos != null && rowInfos.size() > 0) {
            mBaseX = getTextWidth(mTextPaint, rowInfos.get(0).title) / 2;
        }
        if (mRows == 6) {
            // six columns are laid out on a nine-column grid
            mRows = 9;
        }
        mBaseContextX = mBaseX * 2 + mPaddingTop * 2;
        // Example: mWidth 1072 and a 100-pixel title give mBaseContextX 120, so ten columns are
        // each 95.2 wide.
        mRowWidth = (mWidth - mBaseContextX) / mRows;
        mRowInfos.clear();
        mRowInfos.addAll(rowInfos);
        mLastPoints = new LastPoint[11];
        isDraw = true;
        this.appearCountArr = appearCountArr;
        this.averageMissingArr = averageMissingArr;
        this.maxAppearArr = maxAppearArr;
        this.maxMissingArr = maxMissingArr;
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The layout height is a fixed 105 units, independent of the onMeasure formula.
        lp.height = (int) (105 * (mRowWidth + mPaddingTop));
        setLayoutParams(lp);
        // postInvalidate queues a redraw, which then uses the stored data.
        postInvalidate();
    }

    /**
     * x is the left edge of the hit column, y the row's bottom line, and num the label drawn in
     * the circle.
     */
    class Point {
        float x = -1;
        float y = -1;
        Integer num;
    }

    /**
     * lastNum stores the column index, not the label.
     */
    public class LastPoint {
        float x;
        float y;
        Integer lastNum;
    }

    public class PeriodPoint {
        float x;
        float y;
    }

    /**
     * One entry per column, drawn as absolute values in the stats rows under the data.
     */
    List<Integer> appearCountArr;
    List<Integer> averageMissingArr;
    List<Integer> maxAppearArr;
    List<Integer> maxMissingArr;

    /**
     * The header band is mHeadTextSize + mPaddingTop tall. Each column gets a label and a vertical
     * grid line at its left edge, 100 units long for "k3" and 105 otherwise.
     */
    private void drawHead(Canvas canvas) {
        canvas.drawRect(0, 0, mWidth, mHeadTextSize + mPaddingTop, mHeadViewPaint);
        canvas.drawText("期数", mBaseX, mHeadTextSize, mTextPaint);
        for (int i = 0; i < mRows; i++) {
            String st = mStartNum == 1 ? (i + 1 < 10 ? "0" + (i + 1) : (i + 1) + "") : i + "";
            // In the widened nine-column layout, columns 6 to 8 get a blank label.
            if (mRows == 9) {
                if (i > 5) {
                    st = " ";
                }
            }
            // Free space left in the column after the label. Example: width 95.2, text size 49,
            // label "5" gives 95.2 - 24 = 71.2 (integer 49/2), so the label is placed 35.6 into
            // the column.
            float left = mRowWidth - mContentTextSize / (st.length() == 1 ? 2 : 1);
            canvas.drawText(st, mBaseContextX + mRowWidth * i + left / 2, mHeadTextSize, mTextPaint);
            if (rules.equals("k3")) {
                canvas.drawLine(mBaseContextX + mRowWidth * i, 0, mBaseContextX + mRowWidth * i, (int) (100 * (mRowWidth + mPaddingTop)) + mPaddingTop - mContentTextSize / 2, mLinePaint);
            } else {
                canvas.drawLine(mBaseContextX + mRowWidth * i, 0, mBaseContextX + mRowWidth * i, (int) (105 * (mRowWidth + mPaddingTop)) + mPaddingTop - mContentTextSize / 2, mLinePaint);
            }
        }
    }

    /**
     * Same formula as the header; callers halve it to centre a label roughly in its column.
     */
    private float countPaddingLeft(String st) {
        return mRowWidth - mContentTextSize / (st.length() == 1 ? 2 : 1);
    }

    private void drawContent(Canvas canvas) {
        mPoints.clear();
        mLastPoints = new LastPoint[11];
        for (int i = 0; i < mRowInfos.size(); i++) {
            RowInfo rowInfo = mRowInfos.get(i);
            // Row i's baseline sits i+1 units below the header baseline.
            float y = mContentTextSize + (i + 1) * (mRowWidth + mPaddingTop);
            // Every second row (i odd) gets a background band.
            if ((i + 1) % 2 == 0) {
                canvas.drawRect(0, y - mRowWidth, getWidth(), y + mPaddingTop, mEvenRowPaint);
            }
            canvas.drawText(rowInfo.title, mPaddingTop, y, mTextPaint);
            List<Integer> row = rowInfo.rows;
            canvas.drawLine(0, y + mPaddingTop, getWidth(), y + mPaddingTop, mLinePaint);
            for (int j = 0; j < row.size(); j++) {
                Point point = new Point();
                // Negative cell values are shown as their absolute value.
                Integer num = row.get(j) < 0 ? -row.get(j) : row.get(j);
                float x = mBaseContextX + mRowWidth * j + countPaddingLeft("" + num) / 2;
                // ballNum must be non-null. With mStartNum 1, ballNum 3 marks column j=2;
                // otherwise it marks column 3.
                boolean isPoint = mStartNum == 0 ? j == rowInfo.ballNum.intValue() : (j + 1) == rowInfo.ballNum.intValue();
                if (isPoint) {
                    point.x = x - countPaddingLeft("" + num) / 2;
                    point.y = y + mPaddingTop;
                    point.num = mStartNum == 1 ? j + 1 : j;
                    mPoints.add(point);
                    // A later row overwrites the entry, so each slot ends at the last row where
                    // that column was hit.
                    if (mLastPoints[j] == null) {
                        LastPoint lastPoint = new LastPoint();
                        lastPoint.lastNum = j;
                        lastPoint.x = point.x;
                        lastPoint.y = point.y;
                        mLastPoints[j] = lastPoint;
                    } else {
                        mLastPoints[j].lastNum = j;
                        mLastPoints[j].x = point.x;
                        mLastPoints[j].y = point.y;
                    }
                } else if (mRows != 9) {
                    canvas.drawText(num + "", x, y, mTextDiscardPaint);
                }
            }
            // The stats rows are drawn only once, after the last data row, so an empty row list
            // draws none and the stats lists are never read. Otherwise all four lists must be
            // non-null.
            if (i == mRowInfos.size() - 1) {
                float w1 = mBaseX * 2 / 5;
                float y5c = mContentTextSize + (i + 2) * (mRowWidth + mPaddingTop);
                // Labels use 2/5 of mBaseX as text size and are centred by treating each character
                // as one text size wide. The size is restored at the end of the block.
                mTextPaint.setTextSize(w1);
                canvas.drawText("出现总次数", (mBaseContextX - (mTextPaint.getTextSize() * 5)) / 2, y5c, mTextPaint);
                canvas.drawLine(0, y5c + mPaddingTop, getWidth(), y5c + mPaddingTop, mLinePaint);
                for (int j = 0; j < appearCountArr.size(); j++) {
                    Integer num = appearCountArr.get(j) < 0 ? -appearCountArr.get(j) : appearCountArr.get(j);
                    float x = mBaseContextX + mRowWidth * j + countPaddingLeft("" + num) / 2;
                    canvas.drawText(num + "", x, y5c, mTextDiscardPaint);
                }
                float y6c = mContentTextSize + (i + 3) * (mRowWidth + mPaddingTop);
                canvas.drawText("平均遗漏", (mBaseContextX - (mTextPaint.getTextSize() * 4)) / 2, y6c, mTextPaint);
                canvas.drawLine(0, y6c + mPaddingTop, getWidth(), y6c + mPaddingTop, mLinePaint);
                for (int j = 0; j < averageMissingArr.size(); j++) {
                    Integer num = averageMissingArr.get(j) < 0 ? -averageMissingArr.get(j) : averageMissingArr.get(j);
                    float x = mBaseContextX + mRowWidth * j + countPaddingLeft("" + num) / 2;
                    canvas.drawText(num + "", x, y6c, mTextDiscardPaint);
                }
                float y7c = mContentTextSize + (i + 4) * (mRowWidth + mPaddingTop);
                canvas.drawText("最大遗漏", (mBaseContextX - (mTextPaint.getTextSize() * 4)) / 2, y7c, mTextPaint);
                canvas.drawLine(0, y7c + mPaddingTop, getWidth(), y7c + mPaddingTop, mLinePaint);
                for (int j = 0; j < maxMissingArr.size(); j++) {
                    Integer num = maxMissingArr.get(j) < 0 ? -maxMissingArr.get(j) : maxMissingArr.get(j);
                    float x = mBaseContextX + mRowWidth * j + countPaddingLeft("" + num) / 2;
                    canvas.drawText(num + "", x, y7c, mTextDiscardPaint);
                }
                float y8c = mContentTextSize + (i + 5) * (mRowWidth + mPaddingTop);
                canvas.drawText("最大连出", (mBaseContextX - (mTextPaint.getTextSize() * 4)) / 2, y8c, mTextPaint);
                canvas.drawLine(0, y8c + mPaddingTop, getWidth(), y8c + mPaddingTop, mLinePaint);
                for (int j = 0; j < maxAppearArr.size(); j++) {
                    Integer num = maxAppearArr.get(j) < 0 ? -maxAppearArr.get(j) : maxAppearArr.get(j);
                    float x = mBaseContextX + mRowWidth * j + countPaddingLeft("" + num) / 2;
                    canvas.drawText(num + "", x, y8c, mTextDiscardPaint);
                }
                mTextPaint.setTextSize(mContentTextSize);
            }
        }
        // Shades each hit column from its last hit down to the bottom of the data rows.
        for (int i = 0; i < mLastPoints.length; i++) {
            if (mLastPoints[i] != null) {
                canvas.drawRect(mLastPoints[i].x, mLastPoints[i].y, mLastPoints[i].x + mRowWidth,
                        (int) ((1 + mRowInfos.size()) * (mRowWidth + mPaddingTop)) - (mRowWidth - mContentTextSize), mDiscardPaint);
            }
        }
        // The circle radius is half the text size plus padding, centred one radius above the row
        // line.
        float r = mContentTextSize / 2 + mPaddingTop;
        for (int i = 0; i < mPoints.size(); i++) {
            Point point = mPoints.get(i);
            // Each segment joins consecutive hits in row order. Each circle is drawn after both
            // segments that touch it, so it covers their ends.
            if (i != mPoints.size() - 1) {
                canvas.drawLine(point.x + mRowWidth / 2, point.y - mContentTextSize / 2, mPoints.get(i + 1).x + mRowWidth / 2, mPoints.get(i + 1).y - mContentTextSize / 2, mRedLinePaint);
            }
            canvas.drawCircle(point.x + mRowWidth / 2, point.y - r, r, mCicleRedPaint);
            canvas.drawText(point.num + "", point.x + countPaddingLeft("" + point.num) / 2, point.y - mContentTextSize / 2, mTextWhitePaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The draw time in milliseconds is logged under the tag "spend".
        if (!isDraw) return;
        long st = System.currentTimeMillis();
        drawHead(canvas);
        drawContent(canvas);
        Log.i("spend", (System.currentTimeMillis() - st) + "");
    }

    /**
     * 计算字符串宽度
     *
     * @return 宽字符串的宽度
     */
    public int getTextWidth(Paint paint, String str) {
        // Sums the per-character widths, each rounded up, so the result is at least the real
        // width. Example: two 10.2-wide characters give 11 + 11 = 22. A null or empty string gives
        // 0.
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }
}
