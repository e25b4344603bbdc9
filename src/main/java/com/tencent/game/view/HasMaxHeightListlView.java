/*
 * A ListView whose height is capped by a dimension read from its styled attributes. onMeasure
 * lowers the height spec's size to that cap when the parent offers more, and keeps the parent's
 * mode.
 */
package com.tencent.game.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.tencent.game.R;

/**
 * 自定义最大高度的ListView
 */
public class HasMaxHeightListlView extends ListView {
    private final int maxHeight;

    public HasMaxHeightListlView(Context context){
        this(context,null);
    }

    public HasMaxHeightListlView(Context context, AttributeSet attributeSet){
        this(context,attributeSet,0);
    }
    public HasMaxHeightListlView(Context context, AttributeSet attributeSet, int defStyle){
        super(context,attributeSet,defStyle);
        if (attributeSet != null){//自定义属性赋值结果
          TypedArray a =   getContext().obtainStyledAttributes(attributeSet, R.styleable.HasMaxHeightListlView);
          // An XML-inflated view without the attribute gets Integer.MAX_VALUE, and a view built in
          // code gets 0; both leave the height uncapped.
          maxHeight = a.getDimensionPixelSize(0 ,Integer.MAX_VALUE);
          a.recycle();
        }else {
            maxHeight = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (maxHeight > 0 && maxHeight < size){//如果设置了最大高度 且 小于测量大小
            int modde = MeasureSpec.getMode(heightMeasureSpec);

            // An AT_MOST 1000 spec with maxHeight 400 becomes AT_MOST 400; an EXACTLY spec becomes
            // exactly maxHeight.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,modde);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
