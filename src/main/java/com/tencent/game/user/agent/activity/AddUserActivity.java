/*
 * Gathers account, type, nickname, full name, password, rebate and phone for a new account under
 * the current agent, and passes them to the presenter. onCreate creates the presenter, wires the
 * submit button and requests the register limits that decide whether the phone row shows. The
 * presenter reports back through showViewByRegisterLimt and withdraw.
 */
package com.tencent.game.user.agent.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.limit.RegisterLimit;
import com.tencent.game.user.agent.activity.contract.AddUserContract;
import com.tencent.game.user.agent.activity.impl.AddUserPresenterImpl;
import com.tencent.game.util.AppUtil;

/**
 * An agent opens an account under them: a member or an agent, with its rebate. The phone row
 * follows the site's register limits (0 optional, 1 required, else hidden).
 */
public class AddUserActivity extends BaseActivity implements AddUserContract.View {
    private AddUserContract.Presenter mPresenter;
    private View mPhoneLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_add_user);
        // Looks up the same id as the phone input below. Visibility changes therefore apply to the
        // view found under R.id.phone.
        mPhoneLayout = findViewById(R.id.phone);
        EditText account = findViewById(R.id.user_name);
        EditText nickName = findViewById(R.id.nick_name);
        EditText fullName = findViewById(R.id.full_name);
        EditText password = findViewById(R.id.password);
        EditText rebate = findViewById(R.id.rebate);
        EditText phone = findViewById(R.id.phone);
        RadioButton member = findViewById(R.id.type_member);
        setPresenter(new AddUserPresenterImpl(this));
        findViewById(R.id.submit).setOnClickListener(v -> {
            // Only account and password are required. Nickname, full name and phone may be empty
            // and are passed as empty strings.
            if (TextUtils.isEmpty(account.getText()) || TextUtils.isEmpty(password.getText())) {
                AppUtil.showShortToast("请填写账号和密码");
                return;
            }
            String r = rebate.getText().toString().trim();
            float rebateValue;
            try {
                // An empty rebate counts as 0. "1.5" gives 1.5f, and "abc" shows the format toast
                // and sends nothing.
                rebateValue = TextUtils.isEmpty(r) ? 0 : Float.parseFloat(r);
            } catch (NumberFormatException e) {
                AppUtil.showShortToast("返点格式不正确");
                return;
            }
            // The type string depends on the member radio button: checked sends "会员", anything
            // else "代理". The password goes as typed, without the trim the other fields get.
            mPresenter.addUser(account.getText().toString().trim(), member.isChecked() ? "会员" : "代理",
                    nickName.getText().toString().trim(), fullName.getText().toString().trim(), password.getText().toString(),
                    rebateValue, phone.getText().toString().trim());
        });
        // Asks for the limits once on create. The result comes back through
        // showViewByRegisterLimt.
        mPresenter.getRegisterLimt();
    }

    @Override
    public void setPresenter(AddUserContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showViewByRegisterLimt(RegisterLimit registerLimit) {
        Integer phone = registerLimit.getPhone();
        // Phone 0 or 1 shows the row. Null or any other value, for example 2, hides it.
        mPhoneLayout.setVisibility(phone != null && (phone == 0 || phone == 1) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void withdraw() {
        // Shows a toast and closes the screen. Nothing on this screen clears the form before it
        // closes.
        AppUtil.showShortToast("添加成功");
        finish();
    }
}
