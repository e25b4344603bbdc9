/*
 * Shows a password field, a code field and a verification-code image, and hands user input to a
 * presenter built in onCreate, which then requests the first image; the image comes back through
 * setVcode. Each TraiUserEvent posted on the RxBus clears the code field, shows a placeholder
 * image and asks the presenter for a fresh code. Tapping the image asks for a fresh code but keeps
 * the typed code. initView must run before the presenter is created, because binding needs the
 * layout, while the event subscription reads mPresenter only when an event arrives.
 */
package com.tencent.game.user.login.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.rxevent.TraiUserEvent;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.service.RxBus;
import com.tencent.game.user.login.contract.TrailUserValidCodeContract;
import com.tencent.game.user.login.impl.TrailUserValidCodePresenterImpl;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class TrailUserValidCodeActivity extends BaseActivity implements TrailUserValidCodeContract.View {

    @BindView(R.id.tv_login_password)
    TextView tvLoginPassword;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.tv_login_vcode)
    TextView tvLoginVcode;
    @BindView(R.id.login_vode)
    EditText loginVode;
    @BindView(R.id.login_valid)
    ImageView loginValid;
    @BindView(R.id.registerBtn)
    Button registerBtn;

    /**
     * Replaced by setPresenter if the presenter calls it; every click and event uses whichever
     * instance is current at that moment.
     */
    private TrailUserValidCodeContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        mPresenter = new TrailUserValidCodePresenterImpl(this);
        // The placeholder is not set here, so the image view shows whatever the layout gives it
        // until the first bitmap arrives.
        mPresenter.refreshValidCode();
    }


    private void initView() {
        setContentView(R.layout.activity_trailuser_vcode);
        ButterKnife.bind(this);

        // compositeDisposable is inherited from BaseActivity; the identity map passes each event
        // through unchanged to the consumer.
        compositeDisposable.add(RxBus.getInstance().toFlowable(TraiUserEvent.class).map(new Function<TraiUserEvent, TraiUserEvent>() {
            @Override
            public TraiUserEvent apply(TraiUserEvent traiUserEvent) throws Exception {
                return traiUserEvent;
            }
        }).subscribe(new Consumer<TraiUserEvent>() {
            @Override
            public void accept(TraiUserEvent traiUserEvent) throws Exception {
                // Clearing the code field makes sure a code typed for the old image is not
                // submitted with the new one.
                loginVode.setText("");
                loginValid.setImageResource(R.mipmap.valid_holder);
                mPresenter.refreshValidCode();
            }
        }));
    }

    @Override
    public void setVcode(Bitmap bitmap) {
        loginValid.setImageBitmap(bitmap);
        // Closes the loading dialog registered under this activity, the same Context that
        // getMainContext returns.
        LoadDialogFactory.getInstance().destroy(this);
    }

    @Override
    public void setPresenter(TrailUserValidCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @OnClick({R.id.login_valid, R.id.registerBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_valid:
                loginValid.setImageResource(R.mipmap.valid_holder);
                mPresenter.refreshValidCode();
                break;
            case R.id.registerBtn:
                // The password is passed exactly as typed, spaces included, while the code is
                // trimmed, so "ab12 " is sent as "ab12".
                mPresenter.register(loginPassword.getEditableText().toString(), loginVode.getEditableText().toString().trim());
                break;
        }
    }

    @Override
    public Context getMainContext() {
        return this;
    }
}
