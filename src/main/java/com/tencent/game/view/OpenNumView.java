/*
 * Draws a comma-separated list of numbers as white labels on red circles, ten per row. setText
 * splits the string and invalidates, and onMeasure records the size that onDraw uses to fit ten
 * circles across the width.
 */
package com.tencent.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.game.util.L;

public class OpenNumView extends View {
    private int mWidth = 0, mHeight = 0;
    private float mTextSize = 48;
    private Paint mPaintIn = new Paint();
    private Paint mPaintText;

    public OpenNumView(Context context) {
        this(context, null);
    }

    public OpenNumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpenNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaintIn.setAntiAlias(true);
        mPaintIn.setDither(true);
        mPaintIn.setStyle(Paint.Style.FILL);
        mPaintIn.setColor(Color.RED);

        mPaintText = new Paint();
        mPaintText.setAntiAlias(true);
        mPaintText.setDither(true);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setTextSize(mTextSize);
        mPaintText.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private String[] mText;


    public void setText(String str) {
        // The string must not be null; "3,07,10" gives three labels.
        mText = str.split(",");
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        L.i("onDraw");
        int x, y;
        int itemWidth;
        int startX;
        int startY;
        // Circle spacing is a tenth of the width. For a 1000 px width, each cell is 100 px,
        // circles have radius 47 and the first centre is at (58, 50).
        itemWidth = mWidth / 10;
        startY = itemWidth / 2;
        startX = startY + 8;
        if (mText == null || mText.length == 0) {
            return;
        }

        // With more than ten values, the first ten fill the top row and the rest go into a second
        // row one cell lower. The second loop advances startX rather than x, so x restarts from
        // the moved startX on each pass.
        if (mText.length > 10) {
            x = startX;
            y = startY;
            for (int i = 10; i != 0; i--) {


                canvas.drawCircle(x, y, itemWidth / 2 - 3, mPaintIn);//第一圈

                // A one-character label shifts left by a third of the text size (16 px) and a
                // longer one by two thirds (32 px), keeping short numbers near the circle centre.
                // The baseline sits 16 px below the centre.
                canvas.drawText(mText[10 - i], x - ((mText[10 - i].length() == 1) ? mTextSize / 3 : mTextSize / 3 * 2), y + mTextSize / 3, mPaintText);
                x += itemWidth;

            }
            for (int i = 10; i < mText.length; i++) {
                x = startX;
                y = startY + itemWidth;
                canvas.drawCircle(x, y, itemWidth / 2 - 3, mPaintIn);       //第二圈
                canvas.drawText(mText[i], x - ((mText[i].length() == 1) ? mTextSize / 3 : mTextSize / 3 * 2), y + mTextSize / 3, mPaintText);
                startX += itemWidth;
            }

        } else {
            x = startX;
            for (int i = 0; i < mText.length; i++) {
                y = startY;
                canvas.drawCircle(x, y, itemWidth / 2 - 3, mPaintIn);
                canvas.drawText(mText[i], x - ((mText[i].length() == 1) ? mTextSize / 3 : mTextSize / 3 * 2), y + mTextSize / 3, mPaintText);

                x += itemWidth;
            }
        }
    }
}
