/*
 * Hosts LoanFragment directly in android.R.id.content, with no layout of its own.
 */
package com.tencent.game.main.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tencent.game.main.fragment.LoanFragment;

/**
 * 借款页：显示 LoanFragment，借款、还款页在其上打开，返回键回到借款页。
 */
public class LoanActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LoanFragment()).commit();
        }
    }
}
