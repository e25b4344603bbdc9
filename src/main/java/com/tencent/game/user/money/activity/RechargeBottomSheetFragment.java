/*
 * A bottom-sheet dialog that collects a recharge amount for one payment entity, checks it against
 * a minimum and maximum, and opens the matching recharge screen. newInstance packs the inputs into
 * arguments; onCreateDialog inflates and binds the layout once and calls initView, which reads
 * them, builds a four-column amount grid and lets fixAmountFlag choose free input or fixed amounts
 * from the entity's risk control type. A grid tap stores oneFlagMoney, which getCheckedMoney later
 * matches; the recharge button runs checkRecharge, which validates, may demand a bound withdrawal
 * method, then calls gotoRecharge. onStart relies on mBehavior having been set in setupDialog.
 */
package com.tencent.game.user.money.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tencent.game.R;
import com.tencent.game.baserecycler.ItemClickSupport;
import com.tencent.game.entity.UserInfoV0;
import com.tencent.game.entity.pay.BasePayEntity;
import com.tencent.game.entity.pay.PayAccountVO;
import com.tencent.game.entity.pay.RechargeConfig;
import com.tencent.game.entity.pay.TpPayChannelVO;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.Router;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.money.adapter.RechargeAmountsAdapter;
import com.tencent.game.util.ConstantManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class RechargeBottomSheetFragment extends BottomSheetDialogFragment {
    private boolean flag = true;
    protected Dialog dialog;
    private BottomSheetBehavior mBehavior;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.flagZeroLayout)
    RelativeLayout flagZeroLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.flagOneLayout)
    LinearLayout flagOneLayout;
    @BindView(R.id.recharge_money)
    EditText mRechargeMoney;
    private RechargeAmountsAdapter mAdapter;
    /**
     * Backs the amount grid; it is refilled in place and followed by notifyDataSetChanged, and
     * grid click positions index into it.
     */
    private List<String> fixedAmountsData = new ArrayList<>();
    /**
     * Amount of the last tapped grid item, or 0 when nothing is chosen; fixAmountFlag and
     * getCheckedMoney reset it to 0.
     */
    private double oneFlagMoney = 0;
    /**
     * Amount chosen by the last checkRecharge; gotoRecharge also passes it to the digital wallet
     * screen.
     */
    private double inputMoney = 0;
    private double minAmount = 0;
    private double maxAmount = 0;
    /**
     * Comma-separated default quick amounts, used when the system config supplies none.
     */
    private String rechargeQuickMoney = "20,50,100,300,500,1000,2000,3000,5000,10000,20000,30000";

    /**
     * The bundle keys written here must match those read in initView; the entity and config travel
     * as Serializable.
     */
    public static RechargeBottomSheetFragment newInstance(int view_type,
                                                          BasePayEntity payEntity,
                                                          double maxAmount,
                                                          double minAmount,
                                                          RechargeConfig config) {
        RechargeBottomSheetFragment fragment = new RechargeBottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("model", view_type);
        bundle.putDouble("maxAmount", maxAmount);
        bundle.putDouble("minAmount", minAmount);
        bundle.putSerializable("payEntity", payEntity);
        bundle.putSerializable("config", config);
        fragment.setArguments(bundle);
        return fragment;
    }

    private View rootView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated and bound only on the first call after creation or onDestroyView;
        // later calls return the dialog built then.
        if (rootView == null) {
            dialog = super.onCreateDialog(savedInstanceState);
            rootView = View.inflate(getContext(), R.layout.view_head_recharge_expandable, null);
            dialog.setContentView(rootView);
            // Binding must precede initView, which touches every bound view.
            ButterKnife.bind(this, rootView);
            initView();
        }

        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView() {
        // Assumes the fragment was built with newInstance, since getArguments is used without a
        // null check.
        int model = getArguments().getInt("model");
        minAmount = getArguments().getDouble("minAmount");
        maxAmount = getArguments().getDouble("maxAmount");

        BasePayEntity payEntity = (BasePayEntity) getArguments().getSerializable("payEntity");
        RechargeConfig rechargeConfig = (RechargeConfig) getArguments().getSerializable("config");
        if (rechargeConfig != null) {
            String rechargeInputTip = rechargeConfig.getRechargeInputTip();
            if (!TextUtils.isEmpty(rechargeInputTip)) {
                mRechargeMoney.setHint(rechargeInputTip);
            }
        }
        mAdapter = new RechargeAmountsAdapter(fixedAmountsData, maxAmount, minAmount);

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);
        // Records the tapped amount; in free-input mode it also copies it into the field and puts
        // the cursor at the end, e.g. tapping "100" sets the text to "100" with selection 3.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((recyclerView1, position, v) -> {
            mAdapter.setChecked(position);
            oneFlagMoney = Double.parseDouble(fixedAmountsData.get(position));
            if (flagZeroLayout.getVisibility() == View.VISIBLE) {
                mRechargeMoney.setText(String.valueOf(fixedAmountsData.get(position)));
                mRechargeMoney.setSelection(fixedAmountsData.get(position).length());
            }
        });

        // 初始化弹框的配置
        if (payEntity instanceof PayAccountVO) {
            fixAmountFlag(((PayAccountVO) payEntity).getRiskControlType(), payEntity, maxAmount, minAmount);
        } else if (payEntity instanceof TpPayChannelVO) {
            fixAmountFlag(((TpPayChannelVO) payEntity).getRiskControlType(), payEntity, maxAmount, minAmount);
        }
        btnRecharge.setOnClickListener(v -> checkRecharge(model, payEntity, rechargeConfig));
        tvCancel.setOnClickListener(v -> this.dismiss());

    }

    /**
     * Types 0 and 1 read the typed text and other types use the checked grid item; for a
     * TpPayChannelVO only 2 and 3 do so, and any other value leaves inputMoney from the previous
     * call.
     */
    private void checkRecharge(int model, BasePayEntity payType,RechargeConfig config) {
        // 充值金额
        if (payType instanceof PayAccountVO) {
            if (((PayAccountVO) payType).getRiskControlType() == 0 || ((PayAccountVO) payType).getRiskControlType() == 1) {
                inputMoney = getInputMoney();
            } else {
                inputMoney = getCheckedMoney();
            }
        } else if (payType instanceof TpPayChannelVO) {
            if (((TpPayChannelVO) payType).getRiskControlType() == 0 || ((TpPayChannelVO) payType).getRiskControlType() == 1) {
                inputMoney = getInputMoney();
            } else if (((TpPayChannelVO) payType).getRiskControlType() == 2
                    || ((TpPayChannelVO) payType).getRiskControlType() == 3) {
                inputMoney = getCheckedMoney();
            }
        }
        // The amount is written to the entity before validation, so it is set even when a check
        // below rejects it.
        payType.setMoney(inputMoney);
        // Checks run in order: missing or zero amount, below minimum, above maximum. With min 50
        // and max 5000, typing 20 shows the below-minimum message and stops.
        if (inputMoney <= 0) {
            new LBDialog.BuildMessage(getViewContext()).creat("请输入金额",
                    "提示",
                    "知道了",
                    null,
                    null,
                    null,
                    null);
            return;
        }
        if (inputMoney < minAmount) {
            new LBDialog.BuildMessage(getViewContext()).creat("低于最低充值金额" + minAmount,
                    "提示",
                    "知道了",
                    null,
                    null,
                    null,
                    null);
            return;
        }
        if (inputMoney > maxAmount) {
            new LBDialog.BuildMessage(getViewContext()).creat("超出最高充值金额" + maxAmount,
                    "提示",
                    "知道了",
                    null,
                    null,
                    null,
                    null);
            return;
        }
        // When binding is required, user info is fetched and the next step runs in its callback.
        if (config.getIsBindingBank() == 1) {
            UserManager.getInstance().getUserInfo(null, null, userInfo -> {
                UserInfoV0 userInfo1 = userInfo;
                // Without a bank card or a virtual wallet the user gets a notice whose confirm
                // action routes to the bank binding page, and no recharge starts.
                if (userInfo1.getUserBank() == null && userInfo1.getUserVirtual() == null) {
                    new LBDialog.CustomDialog().create(getActivity(), R.layout.dialog_normal_notice, "温馨提示", "请绑定提现方式后，再进行充值!",
                            context -> {
                                Router.startActivity(getViewContext(), "#/userBank");
                            },
                            context -> {
                            }, false);
                } else {
                    gotoRecharge(model, payType,config);
                }
            }, true);
        } else {
            gotoRecharge(model, payType,config);
        }
    }

    private void gotoRecharge(int model, BasePayEntity payType,RechargeConfig config) {
        // The "usdtpay" type opens the digital wallet screen with the entity, amount and currency
        // type; the cast means such an entity must be a PayAccountVO.
        if ("usdtpay".equals(payType.getPayType())) {
            System.out.println("!!!");
            Intent intent = new Intent(getViewContext(), RechargeDigitalWalletActivity.class);
            intent.putExtra("paywallet", payType);
            intent.putExtra("inputMoney", inputMoney);
            intent.putExtra("virtualType", ((PayAccountVO) payType).getCurrencyType());
            this.getViewContext().startActivity(intent);
        } else {
            // Other types open the detail screen; the amount reaches it inside the entity set by
            // setMoney, and a missing remark color is sent as an empty string.
            Intent intent = new Intent(getViewContext(), RechargeDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("pay_entity", payType);
            intent.putExtras(bundle);
            intent.putExtra("view_type", model);
            intent.putExtra("rechargeTip",config.getRechargeTip());
            intent.putExtra("is_need_validCode",config.getValidateCodeEnabled());
            intent.putExtra("scanRemark",config.getScanRemark());
            intent.putExtra("rechargeRemarkColor",TextUtils.isEmpty(config.getRechargeRemarkColor()) ? "" : config.getRechargeRemarkColor());
            this.getViewContext().startActivity(intent);
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // The root view's parent is the sheet container created by super.onCreateDialog, which is
        // the view BottomSheetBehavior.from expects.
        mBehavior = BottomSheetBehavior.from((View) rootView.getParent());
        flag = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forces the sheet fully open each time the fragment starts.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public ExpandableListView getExpandabelListView() {
        return null;
    }

    public Context getViewContext() {
        return this.getContext();
    }

    /**
     * Empty or non-numeric text makes parseDouble throw; the catch returns 0, which checkRecharge
     * then reports as a missing amount.
     */
    private double getInputMoney() {
        try {
            double inputMoney = Double.parseDouble(mRechargeMoney.getText().toString());
            return inputMoney;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Removing through the iterator avoids a ConcurrentModificationException; items equal to min
     * stay, so min 50 drops "20" from the default list but keeps "50".
     */
    private void removeLessThanMinItem(List<String> data, Double min) {
        String item;
        for (Iterator<String> iterator = data.iterator(); iterator.hasNext();) {
            item = iterator.next();
            if (Double.parseDouble(item) < min ) {
                iterator.remove();
            }
        }
    }

    /**
     * 根据风控类型切换金额输入方式：0、1 显示输入框和快捷金额，其余显示固定金额列表
     */
    private void fixAmountFlag(int fixedAmountFlag, BasePayEntity payType, double maxAmount, double minAmount) {
        // Types 0 and 1 show the input field with quick amounts and clear any prior selection;
        // other types show only the fixed list.
        if (fixedAmountFlag == 0 || fixedAmountFlag == 1) {
            flagZeroLayout.setVisibility(View.VISIBLE);
            flagOneLayout.setVisibility(View.GONE);
            if (null != mAdapter) {
                mAdapter.clearChecked();
            }
            oneFlagMoney = 0;
            // The quick amounts are rebuilt in this callback, e.g. a config value "10,20,50"
            // yields three items, and amounts below the minimum are removed.
            ConstantManager.getInstance().getSystemConfig(getViewContext(), config -> {
                fixedAmountsData.clear();
                if (TextUtils.isEmpty(config.recharge_quick_money)) {
                    fixedAmountsData.addAll(Arrays.asList(rechargeQuickMoney.split(",")));
                } else {
                    fixedAmountsData.addAll(Arrays.asList(config.recharge_quick_money.split(",")));
                }
                removeLessThanMinItem(fixedAmountsData,minAmount);
                mAdapter.notifyDataSetChanged();
            });
        } else {
            flagZeroLayout.setVisibility(View.GONE);
            flagOneLayout.setVisibility(View.VISIBLE);
            mRechargeMoney.setText("");
            fixedAmountsData.clear();
            if (payType instanceof PayAccountVO) {
                PayAccountVO payAccountVO = (PayAccountVO) payType;
                // Everything up to the first "@" is dropped and written back to the entity, e.g.
                // "x@100|200" becomes "100|200", so later calls see the stripped value.
                if (payAccountVO.getRiskControlValue().contains("@")) {
                    String riskControlValue = payAccountVO.getRiskControlValue();
                    payAccountVO.setRiskControlValue(riskControlValue.substring(riskControlValue.indexOf("@") + 1));
                }
                // split takes a regular expression, so the pipe is escaped; "100|200" gives two
                // items, a value with no pipe gives one.
                if (payAccountVO.getRiskControlValue().contains("|")) {
                    fixedAmountsData.addAll(Arrays.asList(payAccountVO.getRiskControlValue().split("\\|")));
                } else {
                    fixedAmountsData.add(payAccountVO.getRiskControlValue());
                }
            } else if (payType instanceof TpPayChannelVO) {
                TpPayChannelVO tpPayChannelVO = (TpPayChannelVO) payType;
                if (tpPayChannelVO.getRiskControlValue().contains("@")) {
                    String riskControlValue = tpPayChannelVO.getRiskControlValue();
                    tpPayChannelVO.setRiskControlValue(riskControlValue.substring(riskControlValue.indexOf("@") + 1));
                }
                if (tpPayChannelVO.getRiskControlValue().contains("|")) {
                    fixedAmountsData.addAll(Arrays.asList(tpPayChannelVO.getRiskControlValue().split("\\|")));
                } else {
                    fixedAmountsData.add(tpPayChannelVO.getRiskControlValue());
                }
            }
            removeLessThanMinItem(fixedAmountsData,minAmount);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the list entry equal to oneFlagMoney, re-checks it in the adapter and returns it; with
     * no match, such as nothing tapped or the list refilled, it clears the selection and returns
     * 0.
     */
    private double getCheckedMoney() {
        for (String item : fixedAmountsData) {
            if (Double.parseDouble(item) == oneFlagMoney) {
                if (null != mAdapter) {
                    // indexOf returns the first equal string, so a duplicated amount checks its
                    // first occurrence.
                    mAdapter.setChecked(fixedAmountsData.indexOf(item));
                }
                return oneFlagMoney;
            }
        }
        if (null != mAdapter) {
            oneFlagMoney = 0;
            mAdapter.clearChecked();
        }
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these makes the next onCreateDialog inflate, bind and initialize a fresh view.
        dialog = null;
        rootView = null;
    }

}
