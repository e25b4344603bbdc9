/*
 * Screen for viewing, adding or editing a digital wallet entry. onCreate reads an editAble flag
 * and an optional UserBank from the intent, creates a UserBankSetImpl presenter and fills the
 * form. When an entry is given, the system config decides whether the delete button and password
 * row appear, and editing stays possible only if the config allows changes and editAble is set.
 * Typing an address redraws its QR code. Save, delete and set default hand the entry and form
 * values to the presenter, and save first checks currency, address format and password.
 */
package com.tencent.game.user.money.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.BankType;
import com.tencent.game.entity.UserBank;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.user.money.contract.UserBankSetContract;
import com.tencent.game.user.money.impl.UserBankSetImpl;
import com.tencent.game.util.CodeUtils;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;

//数字钱包设置
public class DigitalWalletSetActivity extends BaseActivity implements UserBankSetContract.View {
    /**
     * Entry being shown; it is null when the intent has no "B" extra, and then the form starts
     * empty.
     */
    UserBank userBank;
    /**
     * Currency sent on save; it is seeded from userBank's name and subType and replaced whenever a
     * type is picked in the chooser dialog.
     */
    BankType bankType;
    boolean editAble;//允许编辑

    @BindView(R.id.tv_bankName)
    EditText tvBankName;
    @BindView(R.id.et_cardNo)
    EditText etCardNo;
    @BindView(R.id.et_subAdress)
    EditText etSubAdress;


    private UserBankSetContract.Presenter mPresenter;

    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.btn_defalut)
    Button btnDefalut;
    @BindView(R.id.layout_pw)
    LinearLayout layoutPw;
    @BindView(R.id.et_pw)
    EditText etPw;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_wallet_set);
        ButterKnife.bind(this);

        editAble = getIntent().getBooleanExtra("editAble", false);
        userBank = (UserBank) getIntent().getSerializableExtra("B");
        if (userBank != null)
            bankType = new BankType(userBank.getBankName(), userBank.getSubType(), "");
        // The presenter is created after the views are bound; setPresenter can later replace it.
        mPresenter = new UserBankSetImpl(this);

        initView();
    }


    private void initView() {

        // The watcher is added before the fields are filled, so setting the saved address below
        // also draws its QR code.
        etCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setQRcode(editable.toString());
            }
        });


        if (userBank != null) {
            tvBankName.setText(userBank.getBankName());
            etSubAdress.setText(userBank.getSubAddress());
            etCardNo.setText(userBank.getCardNo());
            // Any value other than exactly "Y" counts as not default, and only then is the
            // set-default button shown.
            if (!userBank.getIsDefault().equals("Y"))
                findViewById(R.id.btn_defalut).setVisibility(View.VISIBLE);
            ConstantManager.getInstance().getSystemConfig(this, false,sys -> {
                boolean isModifiyUser = false;
                // Only the exact string "1" makes the entry modifiable; null or any other value
                // leaves it read-only.
                if(sys.is_user_virtual_modifiable!=null&&sys.is_user_virtual_modifiable.equals("1"))
                    isModifiyUser=true;
                else
                    isModifiyUser=false;
                if(isModifiyUser){
                    btnDelete.setVisibility(View.VISIBLE);
                    layoutPw.setVisibility(View.VISIBLE);
                }
                // This runs after the block above, so with a modifiable config but editAble false,
                // the password row shown there is hidden again while delete stays visible.
                // Unfocusable fields and an unclickable name keep the loaded values from being
                // edited.
                if (!isModifiyUser||!editAble) {
                    btnSave.setVisibility(View.GONE);
                    layoutPw.setVisibility(View.GONE);
                    etCardNo.setFocusable(false);
                    etSubAdress.setFocusable(false);
                    tvBankName.setClickable(false);
                }
            });
        }



    }

    /**
     * Empty text keeps the previous image. The size is the image view's width, or 400 while that
     * width is still 0. For example, when the saved address is set during onCreate, before layout,
     * the code is drawn at 400.
     */
    private void setQRcode(String content){
        if(!TextUtils.isEmpty(content)){
            Bitmap qrcode;
            int iv_qr_h =400;
            if(ivQrcode.getWidth()!=0)
                iv_qr_h =ivQrcode.getWidth();
             qrcode = CodeUtils.createQRCode(content, iv_qr_h);
            ivQrcode.setImageBitmap(qrcode);
        }
    }


    /**
     * Checks run in order, and the first failure shows a dialog and returns: currency, non-empty
     * address, then an address of at most 100 characters made only of letters, digits and _ / | ;
     * , . @ - *, then password. For example, an address containing a space fails the pattern.
     */
    @Override
    public void bindBankImpl(View view) {
        String tv_id= tvBankName.getText().toString();
        String et_id=etCardNo.getText().toString();
        String etSubAdd=etSubAdress.getText().toString();
        String tv_pw=etPw.getText().toString();
        if (TextUtils.isEmpty(tv_id)) {
            new LBDialog.BuildMessage(this).creat("请选择币种", "提示", "知道了", null, null, null, null);
            return;
        }
        if (TextUtils.isEmpty(et_id)) {
            new LBDialog.BuildMessage(this).creat("请填写数字钱包地址,建议复制", "提示", "知道了", null, null, null, null);
            return;
        }
        if(et_id.length()>100||!StringUtil.matcher(et_id,"^[a-zA-Z0-9_\\/\\|;,.@\\-\\*]*$"))
        {
            new LBDialog.BuildMessage(this).creat("请填写数字钱包地址,建议复制", "提示", "知道了", null, null, null, null);
            return;
        }
        if(TextUtils.isEmpty(tv_pw)){
            new LBDialog.BuildMessage(this).creat("请输入取款密码","提示","知道了",null,null,null,null);
            return;
        }
        // userBank is null when a new entry is being added; the empty string and "V" are passed to
        // the presenter as given.
        mPresenter.bindBankImpl(userBank, tv_id, bankType.typeSend,et_id,etSubAdd, "","V",tv_pw);
    }

    @Override
    public void unbindBankImpl(View view) {
        // Delete and set default pass the entry on without any checks; this code makes their
        // buttons visible only when an entry was loaded.
        mPresenter.unbindBankImpl(userBank);
    }

    @Override
    public void setDefault(View view) {
        mPresenter.setDefault(userBank);
    }

    @Override
    public void setPresenter(UserBankSetContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @OnClick(R.id.tv_bankName)
    public void onViewClicked() {
        // The chooser result replaces bankType and the shown name together, so the currency sent
        // on save matches the text on screen.
        new LBDialog.BankTypeChooseDialog().creat(this, type -> {
            bankType = type;
            tvBankName.setText(bankType.typeShow);
        });
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
