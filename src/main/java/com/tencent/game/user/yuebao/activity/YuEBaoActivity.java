/*
 * Shows a YuEBao account screen in which data binding renders the account info, a line chart plots
 * interest, and two buttons open transfer-in and transfer-out dialogs. The activity creates its
 * presenter, hands it to both the binding and mPresenter, and asks it for the account info; the
 * View methods at the end receive the results. A successful transfer updates the user through
 * UserManager, then either finishes the activity or reloads the info.
 */
package com.tencent.game.user.yuebao.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.componets.HFDialog;
import com.tencent.game.databinding.ActivityYuebaoBinding;
import com.tencent.game.entity.YuEBaoInfoEntity;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.yuebao.adapter.DataBindingUtils;
import com.tencent.game.user.yuebao.contract.YuEBaoContract;
import com.tencent.game.user.yuebao.impl.YuEBaoPresenter;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.view.linechart.Line;

/**
 * 余额宝：总余额、收益率、近七日收益曲线、转入转出与历史收益
 */
public class YuEBaoActivity extends BaseActivity implements YuEBaoContract.View {

    private ActivityYuebaoBinding binding;
    private YuEBaoContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_yuebao);
        YuEBaoPresenter presenter = new YuEBaoPresenter(this);
        // The same presenter goes to the layout binding as mainPrecenter, so layout expressions
        // can reach it too.
        binding.setMainPrecenter(presenter);
        setPresenter(presenter);

        binding.tvEye.setOnClickListener(v -> {
            // 睁眼开关存在 "isOpenEye" 中，总余额按它显示金额或星号
            SharedPreferences sp = getSharedPreferences("isOpenEye", Context.MODE_PRIVATE);
            sp.edit().putBoolean("isOpenEye", !sp.getBoolean("isOpenEye", false)).apply();
            // Redraws the total at once with the new eye setting, and passes 0 when the info has
            // not loaded yet.
            DataBindingUtils.allMoneyText(binding.tvAllMoney, binding.getInfo() != null ? binding.getInfo().getMoney() : 0);
        });
        binding.btnTransfer.setOnClickListener(v -> showTransferDialog(true));
        binding.btnTransferOut.setOnClickListener(v -> showTransferDialog(false));
        binding.LBTitleHeadView.setRigthTopTitleClick(v -> {
            RecyclerView recyclerView = new RecyclerView(this);
            // A view built in code has no id, so it is given R.id.recyclerView before it goes into
            // the dialog.
            recyclerView.setId(R.id.recyclerView);
            HFDialog hfDialog = new HFDialog.Builder(binding.dialogHfContainer)
                    .setContentView(recyclerView, true)
                    .setTitle("历史收益")
                    .create();
            hfDialog.show();
            // The dialog is shown first and then handed to the presenter to load the interest
            // history.
            mPresenter.getInterestHistory(hfDialog);
        });
        // The first load passes true, while a reload after a transfer passes false.
        mPresenter.getYuEBaoInfo(true);
    }

    /**
     * 转入（余额→余额宝）或转出（余额宝→余额）
     */
    private void showTransferDialog(boolean in) {
        EditText moneyEt = new EditText(this);
        moneyEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        moneyEt.setHint(in ? "请输入转入金额" : "请输入转出金额");
        new AlertDialog.Builder(this)
                .setTitle(in ? "转入余额宝" : "转出余额宝")
                .setView(moneyEt)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    String money = moneyEt.getText().toString().trim();
                    // The positive button dismisses the dialog in any case, so an empty entry only
                    // shows the toast, and the user must open the dialog again.
                    if (TextUtils.isEmpty(money)) {
                        AppUtil.showShortToast(in ? "请输入转入金额" : "请输入转出金额");
                        return;
                    }
                    // The direction flag picks yuEBaoTransferIn or yuEBaoTransferOut. Both calls
                    // share one success handler, and the loading text follows the same flag.
                    RequestObserver.buildRequest(in ? RetrofitFactory.get(Api.class).yuEBaoTransferIn(money)
                                    : RetrofitFactory.get(Api.class).yuEBaoTransferOut(money),
                            (RequestObserver.onNext<String>) s -> {
                                AppUtil.showShortToast(in ? "转入成功" : "转出成功");
                                UserManager.getInstance().manualUpdate(this);
                                // 从取款页打开时，转入后带 RESULT_OK 返回并关闭取款页
                                if (in && getCallingActivity() != null) {
                                    ViewUtil.finish(this);
                                } else {
                                    // A transfer out, or a transfer in when the activity was not
                                    // started for a result, stays on this screen and reloads the
                                    // info with refreshLine set to false.
                                    mPresenter.getYuEBaoInfo(false);
                                }
                            }, this, in ? "转入中..." : "转出中...");
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // An open dialog in dialogHfContainer gets the back press first, and the activity goes
        // back only when HFDialog.onBackPressed returns false.
        if (!HFDialog.onBackPressed(binding.dialogHfContainer)) {
            super.onBackPressed();
        }
    }

    @Override
    public void setPresenter(YuEBaoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void setYuEBaoInfo(YuEBaoInfoEntity moneyInfoEntity) {
        // Setting the bound info lets the layout re-render, and tvEye's handler reads the info
        // back for the total.
        binding.setInfo(moneyInfoEntity);
    }

    @Override
    public void setLastInterestMoney(String interestMoney) {
        binding.tvLastInterestMoney.setText(interestMoney);
    }

    @Override
    public void setLines(Line line, double maxLen) {
        binding.lineChartView.setLines(line, maxLen);
    }
}
