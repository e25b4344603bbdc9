/*
 * Binds the views of RechargeShowQrcodeActivity to its fields. Construction finds seven views by
 * ID inside a source view and stores them on the target. By default the source is the window's
 * decor view. Utils.findRequiredViewAsType checks that each view exists and has the expected
 * class. unbind nulls every field and may run only once.
 */
package com.tencent.game.user.money.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.game.R;

public class RechargeShowQrcodeActivity_ViewBinding implements Unbinder {
    private RechargeShowQrcodeActivity target;

    public RechargeShowQrcodeActivity_ViewBinding(RechargeShowQrcodeActivity target) {
        // The decor view is searched, so the activity's content must already be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public RechargeShowQrcodeActivity_ViewBinding(RechargeShowQrcodeActivity target, View source) {
        this.target = target;

        target.validDesc = Utils.findRequiredViewAsType(source, R.id.valid_desc, "field 'validDesc'", TextView.class);
        target.valid = Utils.findRequiredViewAsType(source, R.id.valid, "field 'valid'", EditText.class);
        target.mValidCodeImg = Utils.findRequiredViewAsType(source, R.id.valid_code, "field 'mValidCodeImg'", ImageView.class);
        target.mValidLayout = Utils.findRequiredViewAsType(source, R.id.validLayout, "field 'mValidLayout'", RelativeLayout.class);
        target.cashierAccount = Utils.findRequiredViewAsType(source, R.id.cashier_account, "field 'cashierAccount'", TextView.class);
        target.cashierName = Utils.findRequiredViewAsType(source, R.id.cashier_name, "field 'cashierName'", TextView.class);
        target.saveQrCode = Utils.findRequiredViewAsType(source, R.id.saveQrCode, "field 'saveQrCode'", Button.class);
    }

    @Override
    public void unbind() {
        RechargeShowQrcodeActivity target = this.target;
        if (target == null) {
            // The target reference is nulled just below, so a second unbind always ends here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.validDesc = null;
        target.valid = null;
        target.mValidCodeImg = null;
        target.mValidLayout = null;
        target.cashierAccount = null;
        target.cashierName = null;
        target.saveQrCode = null;
    }
}
