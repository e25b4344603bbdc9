/*
 * Wraps an inflated layout holding one text view inside a RelativeLayout, so a number can be shown
 * through setNum.
 */
package com.tencent.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.game.R;

public class NumberNormalImageView extends RelativeLayout {
    public NumberNormalImageView(Context context) {
        this(context, null);
    }

    public NumberNormalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberNormalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private TextView cp_game_credit_play_item_normal_main_tv;

    private void init() {
        // Inflating with this as root attaches the layout's views as children, so findViewById
        // finds the text view. Every constructor runs this before setNum can be called.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_number_normal, this);
        cp_game_credit_play_item_normal_main_tv = (TextView) findViewById(R.id.cp_game_credit_play_item_normal_main_tv);
    }

    public void setNum(String num) {
        cp_game_credit_play_item_normal_main_tv.setText(num);
    }
}
