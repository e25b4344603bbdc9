/*
 * Shows a cached advertisement image with a seconds countdown, then forwards to MainActivity in
 * one of three ways: when the timer ends, when the countdown label is tapped, or when the image is
 * tapped. Only the image tap also passes the ad's href. The ad data comes from the same
 * advertisement.json cache that SplashActivity parsed before launching this screen, and the
 * isCache flag from SplashActivity is passed on unchanged.
 */
package com.tencent.game.splash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.AdvertisementEntity;
import com.tencent.game.main.activity.MainActivity;
import com.tencent.game.util.FileUtil;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.ViewUtil;

import java.text.MessageFormat;

public class AdvActivity extends BaseActivity {

    @BindView(R.id.iv_adv)
    ImageView mAdvImage;
    @BindView(R.id.tv_countTime)
    TextView mCountTime;

    /**
     * Owned by this activity and cancelled and cleared in onDestroy, so no tick or finish callback
     * keeps running once the screen is destroyed.
     */
    CountDownTimer mCountDownTimer;

    AdvertisementEntity mAdvertisementEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv);
        ButterKnife.bind(this);
        String json = FileUtil.getCache(this, "advertisement.json");
        // The parsed entity is used without a null check, so this screen relies on the cache still
        // holding the valid JSON that SplashActivity accepted.
        mAdvertisementEntity = new Gson().fromJson(json, AdvertisementEntity.class);
        GlideApp.with(AdvActivity.this).load(ViewUtil.getWebLocalImage(mAdvertisementEntity.getImage())).fitCenter().into(mAdvImage);
        // The duration is showTime seconds converted to milliseconds, with one tick per second;
        // for showTime 5 the timer runs for 5000 ms.
        mCountDownTimer = new CountDownTimer(mAdvertisementEntity.getShowTime() * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4999 ms remaining is shown as 4s.
                mCountTime.setText(MessageFormat.format("{0}s 跳过", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                startMainActivity();
            }
        }.start();
    }

    private void startMainActivity() {
        // Forwards the isCache flag received from SplashActivity, defaulting to false when the
        // extra is absent.
        startActivity(new Intent(AdvActivity.this, MainActivity.class).putExtra("isCache", getIntent().getBooleanExtra("isCache", false)));
        finish();
    }

    @OnClick({R.id.tv_countTime, R.id.iv_adv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_countTime:
                // The timer is not cancelled here; finish leads to onDestroy, which cancels it.
                startMainActivity();
                break;
            case R.id.iv_adv:
                // Cancelling first stops onFinish from launching a second MainActivity; the ad's
                // href goes along as the advHref extra.
                mCountDownTimer.cancel();
                startActivity(new Intent(this, MainActivity.class).putExtra("isCache", getIntent().getBooleanExtra("isCache", false)).putExtra("advHref", mAdvertisementEntity.getHref()));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }
}
