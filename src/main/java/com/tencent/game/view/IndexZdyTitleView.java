/*
 * A title tile made of an icon and a label. init inflates index_zdy_title_view and caches its
 * child views, and the initView overloads fill them. The icon is loaded with Glide either from a
 * full URL or from a path joined to App.getBaseUrl(). The four-argument form also colors the tile
 * background and tints the selection marker with the bg color.
 */
package com.tencent.game.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.util.GlideApp;

public class IndexZdyTitleView extends LinearLayout {
    public IndexZdyTitleView(Context context) {
        super(context);
        init();
    }

    public IndexZdyTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexZdyTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    ImageView iv_img;
    TextView tv_name;

    String checkColor;
    View viewIsSelected;
    LinearLayout linItem,linDown;

    private void init() {
        inflate(getContext(), R.layout.index_zdy_title_view, this);
        iv_img = findViewById(R.id.iv_img);
        tv_name = findViewById(R.id.tv_name);
        viewIsSelected = findViewById(R.id.isSelected);
        linItem = findViewById(R.id.linItem);
        linDown = findViewById(R.id.linDown);
    }

    public void initView(String icon, String bg, String name, String nameColor) {

        // Any icon starting with "http", including "https", loads as is; other values are treated
        // as paths on the base URL.
        if (icon.startsWith("http")) {
            GlideApp.with(this).load(icon).into(iv_img);
        } else {
            GlideApp.with(this).load(App.getBaseUrl() + icon).into(iv_img);
        }
        // bg and nameColor must be strings that Color.parseColor accepts, such as #RRGGBB, or it
        // throws IllegalArgumentException. The isSelected view's background must be a
        // LayerDrawable for the cast below.
        linItem.setBackgroundColor(Color.parseColor(bg));
        tv_name.setText(name);
        tv_name.setTextColor(Color.parseColor(nameColor));
        LayerDrawable layerDrawable = (LayerDrawable) viewIsSelected.getBackground();
        layerDrawable.setColorFilter(Color.parseColor(bg), PorterDuff.Mode.SRC_ATOP);
    }


    public void initView(String icon, String name) {
        if (icon.contains("/views/image/images")){
            // Dropping the first 12 characters removes a leading "/views/image", so
            // "/views/image/images/a.png" loads as the base URL + "/images/a.png".
            icon = App.getBaseUrl() + icon.substring(12);
            GlideApp.with(this).load(icon).into(iv_img);
            tv_name.setText(name);
        } else {
            if (icon.startsWith("http")) {
                GlideApp.with(this).load(icon).into(iv_img);
            } else {
                GlideApp.with(this).load(App.getBaseUrl() + icon).into(iv_img);
            }
            tv_name.setText(name);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden row takes no space; the call does nothing if
     * the layout had no linDown view.
     */
    public void setVisible(boolean isVisible){
        if (linDown!= null){
            if (isVisible){
                linDown.setVisibility(VISIBLE);
            }else {
                linDown.setVisibility(GONE);
            }
        }
    }
}
