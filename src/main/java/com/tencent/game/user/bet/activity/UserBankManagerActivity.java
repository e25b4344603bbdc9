/*
 * Hosts the account list fragment, handles its selection callback, and reloads the user info each
 * time a bank change event is posted. In pick mode with a type, a lifecycle callback hides the
 * fragment's tabs and applies the type once its view exists. The fragment is committed at once so
 * setBankOper can follow directly. onResume refetches the list once the fragment has a view, and
 * onDestroy disposes the event subscription.
 */
package com.tencent.game.user.bet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.UserBank;
import com.tencent.game.rxevent.UserBankChangeEvent;
import com.tencent.game.service.RxBus;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.bet.activity.fragment.UserBankListFragment;
import com.tencent.game.user.money.activity.DigitalWalletSetActivity;
import com.tencent.game.user.money.activity.UserBankSetActivity;

import io.reactivex.disposables.Disposable;

/**
 * 银行卡与数字钱包管理，列表由 UserBankListFragment 显示。
 * 带 "isChoose" 打开时只列出 "type" 类型的账户，点选后以 "B" 返回所选账户；
 * 否则点选打开该账户的编辑页（银行卡 UserBankSetActivity，钱包 DigitalWalletSetActivity）。
 */
public class UserBankManagerActivity extends BaseActivity {

    private UserBankListFragment fragment;
    private Disposable bankChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bank_manager);
        boolean isChoose = getIntent().getBooleanExtra("isChoose", false);
        String type = getIntent().getStringExtra("type");

        fragment = new UserBankListFragment();
        // In pick mode without a type no filter is applied and tabs stay visible, but a tap still
        // returns the selection.
        if (isChoose && type != null) {
            // the fragment makes its view and presenter only after this onCreate
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle state) {
                    fragment.setHideTab(true);
                    fragment.setType(type);
                }
            }, false);
        }
        // commitNow adds the fragment before returning, so the setBankOper call on the next line
        // reaches an added fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitNow();
        fragment.setBankOper((userBank, editAble) -> {
            if (isChoose) {
                Intent data = new Intent();
                // The selection returns in the result Intent under key "B".
                data.putExtra("B", userBank);
                setResult(Activity.RESULT_OK, data);
                finish();
                return;
            }
            // Type "B" opens the bank card editor; any other type opens the wallet editor.
            Intent intent = new Intent(this, "B".equals(userBank.getType()) ? UserBankSetActivity.class : DigitalWalletSetActivity.class);
            intent.putExtra("type", "edit");
            intent.putExtra("editAble", editAble);
            intent.putExtra("B", userBank);
            intent.putExtra("userInfoV0", UserManager.getInstance().getUserInfo());
            startActivity(intent);
        });
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // 添加、修改、删除后重新取用户信息，提款页据此显示已绑定的账户
        bankChange = RxBus.getInstance().toFlowable(UserBankChangeEvent.class)
                .subscribe(event -> UserManager.getInstance().getUserInfo(null, null, null, true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bankChange is always set in onCreate, so it is not null here.
        bankChange.dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从添加、编辑页返回后刷新列表
        if (fragment.getView() != null) {
            fragment.fetchData();
        }
    }
}
