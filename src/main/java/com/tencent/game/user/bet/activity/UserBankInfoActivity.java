/*
 * Shows the user's bound bank card and lets the user either unbind it or open the edit screen. The
 * card fields come from UserManager's user info, and the system config decides whether the
 * operation row appears at all. Unbinding goes through a bottom dialog that passes the typed
 * password to UserBankInfoImpl, which reports success through setReleaseBindBank. Both that path
 * and the edit button fetch user info again, open UserBankSetActivity with it, and finish this
 * activity.
 */
package com.tencent.game.user.bet.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.bet.contract.UserBankInfoContract;
import com.tencent.game.user.bet.impl.UserBankInfoImpl;
import com.tencent.game.user.money.activity.UserBankSetActivity;
import com.tencent.game.util.ConstantManager;

import java.util.Objects;

public class UserBankInfoActivity extends BaseActivity implements UserBankInfoContract.View {
    TextView solveBank;
    TextView editBank;
    UserBankInfoContract.Presenter mPresenter;
    String code;
    TextView bankName;
    TextView bankCode;
    TextView bankAddress;
    TextView updateBankTame;
    LinearLayout operaBank;
    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bank_info);

        mPresenter = new UserBankInfoImpl(UserBankInfoActivity.this);
        bankName = findViewById(R.id.bankName);
        bankCode = findViewById(R.id.bankCode);
        bankAddress = findViewById(R.id.bankAddress);
        updateBankTame = findViewById(R.id.updateBankTame);
        solveBank = findViewById(R.id.solveBank);
        editBank = findViewById(R.id.editBank);
        operaBank = findViewById(R.id.operaBank);

        // Fills the card fields once user info arrives; concatenating with an empty string turns
        // each value into text for setText.
        UserManager.getInstance().getUserInfo(null, null, userInfo -> {
            bankName.setText(userInfo.getUserBank().getBankName() + "");
            bankCode.setText(userInfo.getUserBank().getCardNo() + "");
            bankAddress.setText(userInfo.getUserBank().getSubAddress() + "");
        });

        // The operation row is shown only when is_user_bank_modifiable is exactly the string 1;
        // null or any other value hides it.
        ConstantManager.getInstance().getSystemConfig(UserBankInfoActivity.this, sysConfig -> {
            if (sysConfig.is_user_bank_modifiable != null && sysConfig.is_user_bank_modifiable.equals("1")) {
                operaBank.setVisibility(View.VISIBLE);
            } else {
                operaBank.setVisibility(View.GONE);
            }
        });

        solveBank.setOnClickListener(v -> showDialog());
        // Fetches user info first, so UserBankSetActivity opens in edit mode with the current card
        // data; this screen then finishes.
        editBank.setOnClickListener(v -> {
            UserManager.getInstance().getUserInfo(null, null, userInfo -> {
                Intent intent = new Intent(UserBankInfoActivity.this, UserBankSetActivity.class);
                intent.putExtra("type", "edit");
                intent.putExtra("userInfoV0", userInfo);
                startActivity(intent);
                finish();
            });
        });
    }

    @Override
    public void setPresenter(UserBankInfoContract.Presenter presenter) {
        this.mPresenter = presenter;

    }


    /**
     * Builds the unbind dialog on first use and afterwards reshows the hidden one, keeping any
     * typed password. The content is set after show because AlertDialog installs its own layout
     * when first shown, and clearing the focus flags lets the password field raise the keyboard.
     */
    private void showDialog() {
        if (mDialog != null && !mDialog.isShowing()) {
            Objects.requireNonNull(mDialog.getWindow()).clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            Objects.requireNonNull(mDialog.getWindow())
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            mDialog.show();
            return;
        }
        mDialog = new AlertDialog.Builder(this).create();
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_user_bank_info);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        EditText psw = window.findViewById(R.id.editPsw);

        TextView releaseBind = window.findViewById(R.id.releaseBind);
        releaseBind.setOnClickListener(v -> {
            // Sends the raw field text, even when it is empty; the outcome comes back through
            // setReleaseBindBank.
            mPresenter.releaseBindBankCard(psw.getText().toString());

        });


    }

    //解绑成功
    @Override
    public void setReleaseBindBank(String s) {
        // Success path: reloads user info and opens UserBankSetActivity in mine mode. A showing
        // dialog is dismissed before finish, so its window is not left attached to a finished
        // activity.
        UserManager.getInstance().getUserInfo(null, null, userInfo -> {
            Intent intent = new Intent(UserBankInfoActivity.this, UserBankSetActivity.class);
            intent.putExtra("type", "mine");
            intent.putExtra("userInfoV0", userInfo);
            startActivity(intent);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            finish();
        });
    }

    @Override
    public Object getViewContext() {
        return this;
    }

}
