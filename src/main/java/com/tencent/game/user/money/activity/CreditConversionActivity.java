/*
 * Moves balance between a central wallet and per-platform wallets, lists platform balances,
 * reclaims all platform balances and toggles automatic transfer mode. onCreate installs the
 * presenter, renders the mode and asks for the platform list. bindAllliveGames then builds both
 * the balance list and a choice list that starts with a central wallet entry under the code
 * "self". The two choice dialogs fill mTransferOut and mTransferIn from that shared list, and
 * submit checks both before sending their codes and the typed amount to the presenter.
 */
package com.tencent.game.user.money.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.AllLiveGamesEntity;
import com.tencent.game.entity.UserInfoV0;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.money.adapter.LiveGamesAdapter;
import com.tencent.game.user.money.adapter.TransferInAdapter;
import com.tencent.game.user.money.adapter.TransferOutAdapter;
import com.tencent.game.user.money.contract.CreditConversionContract;
import com.tencent.game.user.money.impl.CreditConversionImpl;
import com.tencent.game.util.AppUtil;
import com.tencent.game.view.ScrollViewListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 额度转换：在中心钱包与各平台钱包之间转移余额，查询各平台余额，一键回收，切换免转模式
 */
public class CreditConversionActivity extends BaseActivity implements CreditConversionContract.View {
    /** 中心钱包的平台代码 */
    private static final String SELF = "self";

    @BindView(R.id.tv_account_transfer_out_type)
    TextView tvAccountTransferOutType;
    @BindView(R.id.tv_account_transfer_in_type)
    TextView tvAccountTransferInType;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.lv_balance)
    ScrollViewListView lvBalance;
    @BindView(R.id.btn_change_conver_mode)
    Button btnChangeConverMode;
    @BindView(R.id.converHead)
    LinearLayout converHead;
    @BindView(R.id.btmLayout)
    RelativeLayout btmLayout;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.scroll_layout)
    ScrollView scrollLayout;

    private CreditConversionContract.Presenter mPresenter;
    private LiveGamesAdapter mLiveGamesAdapter;
    /**
     * Choice list for both wallet dialogs, where a dialog's clicked position indexes straight into
     * it. It is empty until bindAllliveGames runs.
     */
    private final List<AllLiveGamesEntity> mTransferTypes = new ArrayList<>();
    /**
     * Current selections, null until picked in a dialog and set back to null by reset; submit
     * refuses to send while either is null.
     */
    private AllLiveGamesEntity mTransferOut;
    private AllLiveGamesEntity mTransferIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_conversion);
        ButterKnife.bind(this);
        setPresenter(new CreditConversionImpl(this));
        // Sends the opposite of the current status: transferStatus 1 sends 0, and any other value
        // or missing user info sends 1.
        btnChangeConverMode.setOnClickListener(v -> {
            UserInfoV0 userInfo = UserManager.getInstance().getUserInfo();
            boolean auto = userInfo != null && userInfo.getUserInfo().getTransferStatus() == 1;
            mPresenter.setUserTransfer(auto ? 0 : 1);
        });
        updateView();
        mPresenter.getAllliveGames();
    }

    @Override
    public void setPresenter(CreditConversionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void bindAllliveGames(List<AllLiveGamesEntity> games) {
        mLiveGamesAdapter = new LiveGamesAdapter(this, games, null);
        lvBalance.setAdapter(mLiveGamesAdapter);
        // Cleared before refilling so a repeated load does not duplicate entries. Position 0 is
        // always the central wallet, followed by the platforms in the order received.
        mTransferTypes.clear();
        AllLiveGamesEntity self = new AllLiveGamesEntity();
        self.setCode(SELF);
        self.setName("中心钱包");
        // isFix 1 lets the central wallet pass the maintenance check in chooseType, which rejects
        // entries whose isFix is 0.
        self.setIsFix(1);
        mTransferTypes.add(self);
        // addAll stores the same objects the adapter was given, so clearing balances through this
        // list in refreshView also changes those entities.
        mTransferTypes.addAll(games);
        // Drops old selections, which could still point at entities from a previous list.
        reset();
    }

    /**
     * 转换成功后刷新转出、转入两方的余额（可能在计时线程上调用）
     */
    @Override
    public void setAccountBalance() {
        // Views and the adapter may only be touched on the UI thread, so the whole update is
        // posted there.
        runOnUiThread(() -> {
            UserManager.getInstance().manualUpdate(this);
            etMoney.setText("");
            // Null selections and the central wallet are skipped, since the central wallet has no
            // row in the balance list. Each remaining platform gets its own balance request that
            // updates the row with its code. Example: self to one platform requests one balance,
            // and platform to platform requests two.
            for (AllLiveGamesEntity entity : new AllLiveGamesEntity[]{mTransferOut, mTransferIn}) {
                if (entity != null && !SELF.equals(entity.getCode()) && mLiveGamesAdapter != null) {
                    String code = entity.getCode();
                    RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getBalance(code),
                            balance -> mLiveGamesAdapter.setTransformPosition(code, balance), this, "额度查询中");
                }
            }
        });
    }

    /**
     * 免转模式（transferStatus 为 1）下隐藏手动转换的部分
     */
    @Override
    public void updateView() {
        UserInfoV0 userInfo = UserManager.getInstance().getUserInfo();
        boolean auto = userInfo != null && userInfo.getUserInfo().getTransferStatus() == 1;
        btnChangeConverMode.setText(auto ? "切换为手动转换" : "切换为免转模式");
        converHead.setVisibility(auto ? View.GONE : View.VISIBLE);
        btmLayout.setVisibility(auto ? View.GONE : View.VISIBLE);
        tvPoint.setText(auto ? "免转模式：进入游戏时余额自动转入" : "手动转换：选择转出、转入钱包并输入金额");
    }

    /**
     * 一键回收后各平台余额已归入中心钱包：清空显示的余额并刷新用户余额
     */
    @Override
    public void refreshView() {
        UserManager.getInstance().manualUpdate(this);
        // Includes the central wallet entry; the adapter is notified only once the list has been
        // loaded.
        for (AllLiveGamesEntity entity : mTransferTypes) {
            entity.setBalance(null);
        }
        if (mLiveGamesAdapter != null) {
            mLiveGamesAdapter.notifyDataSetChanged();
        }
        scrollLayout.smoothScrollTo(0, 0);
    }

    /**
     * Clears the amount and both selections and restores the placeholder texts; shared by the
     * reset button and bindAllliveGames.
     */
    private void reset() {
        etMoney.setText("");
        mTransferOut = null;
        mTransferIn = null;
        tvAccountTransferOutType.setText("请选择");
        tvAccountTransferInType.setText("请选择");
    }

    private void chooseType(boolean out) {
        // With no list loaded yet, the tap only re-requests the list and no dialog opens, so the
        // user has to tap again after it arrives.
        if (mTransferTypes.isEmpty()) {
            mPresenter.getAllliveGames();
            return;
        }
        // Both adapters receive mTransferTypes itself, so `which` in the click handler is a
        // position in that list.
        BaseAdapter adapter = out ? new TransferOutAdapter(this, mTransferTypes) : new TransferInAdapter(this, mTransferTypes);
        new AlertDialog.Builder(this)
                .setTitle(out ? "转出钱包" : "转入钱包")
                .setAdapter(adapter, (dialog, which) -> {
                    AllLiveGamesEntity entity = mTransferTypes.get(which);
                    // An entry under maintenance (isFix 0) shows a toast and leaves the previous
                    // selection unchanged.
                    if (entity.getIsFix() == 0) {
                        AppUtil.showShortToast(entity.getName() + "维护中");
                        return;
                    }
                    if (out) {
                        mTransferOut = entity;
                        tvAccountTransferOutType.setText(entity.getName());
                    } else {
                        mTransferIn = entity;
                        tvAccountTransferInType.setText(entity.getName());
                    }
                })
                .show();
    }

    @OnClick({R.id.ll_transfer_out_type, R.id.ll_transfer_in_type, R.id.btn_reset, R.id.btn_upload, R.id.btn_one_click_recycling})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_transfer_out_type:
                chooseType(true);
                break;
            case R.id.ll_transfer_in_type:
                chooseType(false);
                break;
            case R.id.btn_reset:
                reset();
                break;
            case R.id.btn_upload:
                // Checks run in order: out wallet chosen, in wallet chosen, then distinct codes,
                // so "self" to "self" is refused. The first failure shows its toast and nothing is
                // sent.
                if (mTransferOut == null) {
                    AppUtil.showShortToast("请选择转出钱包");
                    return;
                }
                if (mTransferIn == null) {
                    AppUtil.showShortToast("请选择转入钱包");
                    return;
                }
                if (mTransferOut.getCode().equals(mTransferIn.getCode())) {
                    AppUtil.showShortToast("转出与转入钱包不能相同");
                    return;
                }
                // The amount goes as trimmed text with no numeric check in this method, so an
                // empty field is passed as an empty string.
                mPresenter.getTransfer(mTransferOut.getCode(), mTransferIn.getCode(), etMoney.getText().toString().trim());
                break;
            case R.id.btn_one_click_recycling:
                mPresenter.getReclaimLiveAmount();
                break;
        }
    }
}
