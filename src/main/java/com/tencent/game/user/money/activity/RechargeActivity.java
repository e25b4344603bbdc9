/*
 * Shows the user's balance, a list of payment channels and a recharge notice. The presenter, built
 * in onCreate, loads channels into the expandable list it gets through getExpandabelListView and
 * delivers the notice to setNotice. Balance and member level come from an asynchronous user-info
 * callback. The notice text depends on that level, so the order in which the two replies arrive
 * matters. The header's right title opens the recharge record screen.
 */
package com.tencent.game.user.money.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.Notice;
import com.tencent.game.entity.RechNoticeEntity;
import com.tencent.game.entity.UserInfoV0;
import com.tencent.game.entity.pay.BasePayEntity;
import com.tencent.game.main.view.LBTitleHeadView;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.money.contract.RechargeContract;
import com.tencent.game.user.money.impl.RechargePresenterImpl;
import com.tencent.game.util.MathUtil;
import com.tencent.game.util.StringUtil;

import java.text.DecimalFormat;

public class RechargeActivity extends BaseActivity
        implements RechargeContract.View {

    private LBTitleHeadView mTopHeadView;
    private TextView mAccountBalance;
    private ExpandableListView mExpandListView;
    private RechargeContract.Presenter mPresenter;
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    private TextView tv_notice;
    /**
     * Member level, set only when the user-info callback runs; null until then.
     */
    private String hyLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        mAccountBalance = (TextView) findViewById(R.id.recharge_account_balance);
        mExpandListView = (ExpandableListView) findViewById(R.id.recharge_expand_view);
        mTopHeadView = findViewById(R.id.topHeadView);
        tv_notice = findViewById(R.id.tv_notice);
        mTopHeadView.setRigthTopTitleClick((View view) -> startActivity(new Intent(this, RechargeRecordActivity.class)));
        UserManager.getInstance().getUserInfo(null, null, (UserInfoV0 user) -> {
            // Balance is shown rounded to two decimals.
            mAccountBalance.setText(MathUtil.formatDecimal(user.getExtInfo().getMoney().doubleValue(),2));
            hyLevel = user.getUserInfo().getHyLevel();
        });
        mPresenter = new RechargePresenterImpl(this);
        mPresenter.getWebMoreChange();
        mPresenter.getNotice();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public ExpandableListView getExpandabelListView() {
        return mExpandListView;
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public void setNotice(Notice rechNotice) {
        if (rechNotice.noticeContent != null && rechNotice.noticeContent.length() > 0) {
            RechNoticeEntity rechNoticeEntity = new Gson().fromJson(rechNotice.getNoticeContent(), RechNoticeEntity.class);
            tv_notice.setText(StringUtil.makeHtml(rechNoticeEntity.getDefaultContent()));
            if (rechNoticeEntity.getSubList() != null && rechNoticeEntity.getSubList().size() > 0) {
                for (RechNoticeEntity.SubList liStr : rechNoticeEntity.getSubList()) {
                    if (TextUtils.equals(liStr.getSubKey(), hyLevel)) {
                        tv_notice.setText(StringUtil.makeHtml(liStr.getNoticeContent()));
                    }
                }
            }
            tv_notice.setVisibility(View.VISIBLE);
        } else {
            tv_notice.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(RechargeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void fixdAmontFlag(int fixedAmountFlag, BasePayEntity payType) {

    }

}
