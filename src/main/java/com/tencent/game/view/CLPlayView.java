/*
 * Draws a bead-road grid from comma-separated results. Equal results run down a column, and a new
 * column starts when the result changes or a column reaches 6 cells; each result is drawn as a
 * colored circle with its text in a square cell. The measured width is the larger of one column
 * past the data and enough columns to fill the parent, so the view can scroll sideways. setData
 * rebuilds the columns and requests layout and redraw, and after each draw the listener gets the
 * offset that brings the newest column into view.
 */
package com.tencent.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 路珠走势：相同结果向下连成一列，结果变化时换到下一列，一列满 6 格也换列。每格画一个带字的圆。
 * 宽度随列数增长；画完后通过 OnPaintingListener 告诉外层滚动到最新一列。
 */
public class CLPlayView extends View {
    private static final int ROWS = 6;
    private final Paint mGridPaint = new Paint();
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Cell side in pixels, equal to 22 dp; the circles, the text size and the view's size all
     * derive from it.
     */
    private final float mCell;
    /** 每一列的结果 */
    private final List<List<String>> mColumns = new ArrayList<>();
    private OnPaintingListener mListener;

    public CLPlayView(Context context) {
        this(context, null);
    }

    public CLPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // On a density-3 screen this is 66 px, which makes the text 33 px and the view 396 px
        // tall.
        mCell = 22 * context.getResources().getDisplayMetrics().density;
        mGridPaint.setColor(Color.LTGRAY);
        mGridPaint.setStrokeWidth(1);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(mCell * 0.5f);
    }

    public void setOnPaintingListener(OnPaintingListener listener) {
        mListener = listener;
    }

    /**
     * luzhi 为逗号分隔、按时间先后排列的结果（如“大,小,小,单”），null 或空时清空。
     */
    public void setData(String luzhi) {
        mColumns.clear();
        if (luzhi != null && !luzhi.trim().isEmpty()) {
            List<String> column = null;
            String last = null;
            for (String raw : luzhi.split(",")) {
                String item = raw.trim();
                // A new column starts when none exists yet, when the item differs from the
                // previous one, or when the column already holds ROWS items. "大,大,小" gives [大,大]
                // and [小], and seven "大" give a column of 6 and then a column of 1.
                if (column == null || !item.equals(last) || column.size() >= ROWS) {
                    column = new ArrayList<>();
                    mColumns.add(column);
                }
                column.add(item);
                last = item;
            }
        }
        // requestLayout is needed because the column count sets the width; invalidate redraws the
        // new content.
        requestLayout();
        invalidate();
    }

    private int columnCount() {
        int minColumns = 1;
        if (getParent() instanceof ViewGroup) {
            // Enough columns to cover the parent's width, rounded up: a 1080 px parent with 66 px
            // cells needs 17.
            minColumns = (int) Math.ceil(((ViewGroup) getParent()).getWidth() / mCell);
        }
        // Always one empty column after the last filled one.
        return Math.max(mColumns.size() + 1, minColumns);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, and the grid's own size is used.
        setMeasuredDimension((int) (columnCount() * mCell), (int) (ROWS * mCell));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int columns = columnCount();
        // columns + 1 lines close the right edge, just as ROWS + 1 lines close the bottom.
        for (int i = 0; i <= columns; i++) {
            canvas.drawLine(i * mCell, 0, i * mCell, ROWS * mCell, mGridPaint);
        }
        for (int j = 0; j <= ROWS; j++) {
            canvas.drawLine(0, j * mCell, columns * mCell, j * mCell, mGridPaint);
        }
        for (int i = 0; i < mColumns.size(); i++) {
            List<String> column = mColumns.get(i);
            for (int j = 0; j < column.size(); j++) {
                String text = column.get(j);
                float cx = i * mCell + mCell / 2;
                float cy = j * mCell + mCell / 2;
                mCirclePaint.setColor(colorOf(text));
                canvas.drawCircle(cx, cy, mCell / 2 - 2, mCirclePaint);
                // Shifting the baseline by half of descent + ascent (ascent is negative) centres
                // the glyphs vertically on cy.
                canvas.drawText(text, cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
            }
        }
        if (mListener != null && getParent() instanceof ViewGroup) {
            int parentWidth = ((ViewGroup) getParent()).getWidth();
            // Right edge of the spare column; the offset is how far that edge reaches past the
            // parent's width. Twenty data columns of 66 px end at 1386, so a 1080 px parent gives
            // 306, and 0 when everything fits.
            int lastColumnRight = (int) ((mColumns.size() + 1) * mCell);
            mListener.onPainting(getVisibility() == VISIBLE, Math.max(0, lastColumnRight - parentWidth));
        }
    }

    /**
     * 大、单、龙等为红色，小、双、虎等为蓝色，和为绿色，其他为灰色。
     */
    private static int colorOf(String text) {
        // Any text not listed, including a blank item, is drawn gray.
        switch (text) {
            case "大":
            case "单":
            case "龙":
            case "庄":
                return Color.parseColor("#E53935");
            case "小":
            case "双":
            case "虎":
            case "闲":
                return Color.parseColor("#1E88E5");
            case "和":
                return Color.parseColor("#43A047");
            default:
                return Color.GRAY;
        }
    }

    public interface OnPaintingListener {
        /**
         * @param visible                是否可见
         * @param scrolledToCenterOffset 让最新一列显示出来所需的横向滚动距离
         */
        void onPainting(boolean visible, int scrolledToCenterOffset);
    }
}
