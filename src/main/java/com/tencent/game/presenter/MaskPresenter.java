/*
 * Shows and hides an overlay that is inflated on first use from the ViewStub given to initView.
 * The first show() inflates the stub and then drops it, so later calls reuse the same
 * LinearLayout. Each show fades the overlay in and makes it visible, and hide fades it out and
 * sets it invisible once the animation ends. setOnClickListener and hide use the inflated view, so
 * show() must have run before them.
 */
package com.tencent.game.presenter;

import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.tencent.game.R;

public class MaskPresenter implements Presenter {
    private ViewStub mViewStub;
    private LinearLayout mView;

    public MaskPresenter() {
    }

    @Override
    public void initView(View view) {
        mViewStub = (ViewStub) view;
    }

    public void show() {
        if (mViewStub != null) {
            mView = (LinearLayout) mViewStub.inflate();
            // A ViewStub can be inflated only once; clearing the reference makes later calls skip
            // inflation.
            mViewStub = null;
        }

        mView.startAnimation(AnimationUtils.loadAnimation(mView.getContext(), R.anim.fade_in));
        mView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {

    }

    public void setOnClickListener(View.OnClickListener listener) {
        mView.setOnClickListener(listener);
    }

    public void hide() {
        Animation fade_out = AnimationUtils.loadAnimation(mView.getContext(), R.anim.fade_out);
        fade_out.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mView.setVisibility(View.INVISIBLE);
            }
        });
        mView.startAnimation(fade_out);
    }

}
