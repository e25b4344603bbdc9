/*
 * Binds TrailUserValidCodeActivity to its layout. Each view is looked up by id in source, cast to
 * the field's type and stored in the activity's fields. The image and the register button also get
 * listeners that forward to onViewClicked. The binder keeps the target and both clickable views so
 * that unbind can clear the fields and remove the listeners, and it allows only one unbind.
 */
package com.tencent.game.user.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.game.R;

public class TrailUserValidCodeActivity_ViewBinding implements Unbinder {
    private TrailUserValidCodeActivity target;

    private View loginValidView;
    private View registerBtnView;

    public TrailUserValidCodeActivity_ViewBinding(TrailUserValidCodeActivity target) {
        // Uses the window's decor view as the search root, so setContentView has to have been
        // called first or the lookups find nothing.
        this(target, target.getWindow().getDecorView());
    }

    public TrailUserValidCodeActivity_ViewBinding(final TrailUserValidCodeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted description if the id is missing or the
        // view has another type.
        target.tvLoginPassword = Utils.findRequiredViewAsType(source, R.id.tv_login_password, "field 'tvLoginPassword'", TextView.class);
        target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
        target.tvLoginVcode = Utils.findRequiredViewAsType(source, R.id.tv_login_vcode, "field 'tvLoginVcode'", TextView.class);
        target.loginVode = Utils.findRequiredViewAsType(source, R.id.login_vode, "field 'loginVode'", EditText.class);
        // The view is found once and then cast, because the same instance both fills the field and
        // gets the click listener.
        View view =
                Utils.findRequiredView(source, R.id.login_valid, "field 'loginValid' and method 'onViewClicked'");
        target.loginValid = Utils.castView(view,
                R.id.login_valid, "field 'loginValid'", ImageView.class);
        // Kept here because unbind clears target.loginValid, and the listener still has to be
        // removed afterwards.
        loginValidView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not send
        // two refreshes or two registrations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View registerView = Utils.findRequiredView(source, R.id.registerBtn, "field 'registerBtn' and method 'onViewClicked'");
        target.registerBtn = Utils.castView(registerView, R.id.registerBtn, "field 'registerBtn'", Button.class);
        registerBtnView = registerView;
        registerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TrailUserValidCodeActivity target = this.target;
        // A second unbind throws instead of running again against fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLoginPassword = null;
        target.loginPassword = null;
        target.tvLoginVcode = null;
        target.loginVode = null;
        target.loginValid = null;
        target.registerBtn = null;

        // Removing the listeners stops the views from keeping a reference to the activity through
        // the forwarding lambdas.
        loginValidView.setOnClickListener(null);
        loginValidView = null;
        registerBtnView.setOnClickListener(null);
        registerBtnView = null;

    }
}
