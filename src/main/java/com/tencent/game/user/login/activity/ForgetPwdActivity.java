/*
 * Password-recovery screen. It binds its views through ButterKnife, creates a ForgetPwdImpl
 * presenter and asks it for an image code at once. setVcode shows the returned bitmap, and
 * refreshCode or a tap on the image loads a new one. Save sends the trimmed account, password and
 * code to the presenter. Several View callbacks are left empty.
 */
package com.tencent.game.user.login.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.user.login.contract.ForgetPwdContract;
import com.tencent.game.user.login.impl.ForgetPwdImpl;

public class ForgetPwdActivity extends BaseLBTitleActivity implements ForgetPwdContract.View {
  @BindView(R.id.user_account)
  EditText                 userAccount;
  @BindView(R.id.recharge_password)
  EditText                 rechargePassword;
  @BindView(R.id.valid_code)
  EditText                 validCode;
  @BindView(R.id.valid_img)
  ImageView                validImg;
  private ForgetPwdContract.Presenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forget_pwd);
    ButterKnife.bind(this);
    // The presenter is created here because setPresenter does nothing.
    presenter = new ForgetPwdImpl(this);
    // Runs after bind, so validImg exists when setVcode delivers the bitmap.
    presenter.refreshValidCode();

  }

  @Override
  public void setPresenter(ForgetPwdContract.Presenter presenter) {

  }

  @Override
  public void showVaildLayout() {

  }

  @Override
  public void show() {

  }

  @Override
  public void setVcode(Bitmap bm) {
    // Closes the loading dialog for this activity before showing the new code.
    LoadDialogFactory.getInstance().destroy(this);
    validImg.setImageBitmap(bm);
  }

  @Override
  public void refreshCode() {
    presenter.refreshValidCode();
    // The placeholder stays visible until setVcode replaces it.
    validImg.setImageResource(R.mipmap.valid_holder);
  }

  @Override
  public void dismiss() {

  }

  @Override
  public Context getMainContext() {
    return this;
  }

  @Override
  protected void onDestroy() {
    // The presenter is told first, while the activity is still intact.
    presenter.onDestroy();
    super.onDestroy();
  }

  @OnClick({R.id.valid_img, R.id.btn_save})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.valid_img:
        validImg.setImageResource(R.mipmap.valid_holder);
        presenter.refreshValidCode();
        break;
      case R.id.btn_save:
        // Inputs are trimmed here, so the presenter receives no surrounding whitespace.
        presenter.userFindPwdSave(userAccount.getEditableText().toString().trim(), rechargePassword.getEditableText().toString().trim(), validCode.getEditableText().toString().trim());
        break;
    }
  }
}
