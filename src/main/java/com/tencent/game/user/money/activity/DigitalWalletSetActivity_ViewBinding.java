/*
 * Connects DigitalWalletSetActivity's view fields to views looked up by id under a root view, and
 * routes clicks on the tv_bankName view to onViewClicked through a debouncing listener. The
 * one-argument constructor uses the activity window's decor view as that root, so it has to run
 * after the layout is set. unbind nulls every bound field and detaches the click listener, and it
 * may be called only once.
 */
package com.tencent.game.user.money.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.game.R;

/**
 * Binds DigitalWalletSetActivity's fields to views by id, and the currency name's click to
 * onViewClicked.
 */
public class DigitalWalletSetActivity_ViewBinding implements Unbinder {
    private DigitalWalletSetActivity target;

    /**
     * Kept only so unbind can remove the click listener installed on it.
     */
    private View viewTvBankName;

    public DigitalWalletSetActivity_ViewBinding(DigitalWalletSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DigitalWalletSetActivity_ViewBinding(final DigitalWalletSetActivity target, View source) {
        this.target = target;

        // Every lookup is required: ButterKnife throws if an id is missing from the layout, and
        // castView throws if the view is not of the named type, here EditText.
        View view = Utils.findRequiredView(source, R.id.tv_bankName, "field 'tvBankName' and method 'onViewClicked'");
        target.tvBankName = Utils.castView(view, R.id.tv_bankName, "field 'tvBankName'", EditText.class);
        viewTvBankName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.etCardNo = Utils.findRequiredViewAsType(source, R.id.et_cardNo, "field 'etCardNo'", EditText.class);
        target.etSubAdress = Utils.findRequiredViewAsType(source, R.id.et_subAdress, "field 'etSubAdress'", EditText.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
        target.btnDefalut = Utils.findRequiredViewAsType(source, R.id.btn_defalut, "field 'btnDefalut'", Button.class);
        target.layoutPw = Utils.findRequiredViewAsType(source, R.id.layout_pw, "field 'layoutPw'", LinearLayout.class);
        target.etPw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'etPw'", EditText.class);
        target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    }

    @Override
    public void unbind() {
        DigitalWalletSetActivity target = this.target;
        if (target == null) {
            // A second unbind fails here because the first one already cleared the target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvBankName = null;
        target.etCardNo = null;
        target.etSubAdress = null;
        target.btnSave = null;
        target.btnDelete = null;
        target.btnDefalut = null;
        target.layoutPw = null;
        target.etPw = null;
        target.ivQrcode = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        viewTvBankName.setOnClickListener(null);
        viewTvBankName = null;
    }
}
