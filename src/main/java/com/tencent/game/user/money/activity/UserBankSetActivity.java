/*
 * Lets the user bind a new bank card for withdrawals, or view, edit, delete or set as default a
 * card passed in through the intent. onCreate reads the intent extras, wires the bank selector,
 * card-number formatter and region picker, then loads the withdrawal limit and system config
 * asynchronously; their callbacks decide which rows are shown or locked. The picker callbacks
 * write shared fields such as mSubAddress and the bank name text, which bindBankImpl later reads
 * and checks in a fixed order before handing them to the presenter. unbindBankImpl and setDefault
 * forward the intent's card to the presenter unchanged.
 */
package com.tencent.game.user.money.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.ConfigItem;
import com.tencent.game.entity.UserBank;
import com.tencent.game.entity.UserInfoV0;
import com.tencent.game.entity.UserWithdrawLimit;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.swipebacklayout.BGAKeyboardUtil;
import com.tencent.game.user.money.contract.UserBankSetContract;
import com.tencent.game.user.money.impl.UserBankSetImpl;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 通道类型：银行卡
 */
public class UserBankSetActivity extends BaseActivity implements UserBankSetContract.View {

    /**
     * Created in onCreate; setPresenter can later replace it.
     */
    private UserBankSetContract.Presenter mPresenter;
    private LinearLayout ll_name;
    private EditText edName;
    private String mBankName;
    private String mCardNo;
    private EditText mEtCardNo;
    private EditText mEtDetailAddress;
    private TextView mTvBankName;
    private String bankAddress;

    String bankProvince;
    String bankCity;
    String bankArea;
    /**
     * Region text built by the picker from space-prefixed parts, e.g. province A, city B, district
     * C gives " A B C"; for an existing card it is seeded from the card instead.
     */
    String mSubAddress;
    private RelativeLayout mRlDetailAddress;
    private String mFullName;
    String type;
    boolean editAble;
    private LinearLayout withdrawalPwd;
    private EditText editPwd;
    private UserWithdrawLimit mUserWithdrawLimit;
    UserBank userBank;
    UserInfoV0 userInfoV0;
    TextView mSubAdressDetail;
    /**
     * Maps bank display name to its config value as a string; LinkedHashMap keeps the config order
     * in the selector list, and a repeated key keeps its first position but takes the later value.
     */
    private Map<String, Object> mMap = new LinkedHashMap<>();
    /**
     * Built on the first successful config load, then reused by later taps on the bank name.
     */
    private AlertDialog mBankDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bank_set);
        mPresenter = new UserBankSetImpl(this);
        // Only "edit" shows the withdrawal-password row here; the system-config callback may hide
        // it again.
        type = getIntent().getStringExtra("type");
        editAble = getIntent().getBooleanExtra("editAble", false);
        ll_name = (LinearLayout) findViewById(R.id.ll_name);

        edName = (EditText) findViewById(R.id.edName);

        // When a full name is already known, it is filled in and locked, so the name-format check
        // in bindBankImpl is skipped for it.
        userInfoV0 = (UserInfoV0) getIntent().getSerializableExtra("userInfoV0");
        if (userInfoV0 != null && !TextUtils.isEmpty(userInfoV0.getUserInfo().getFullName())) {
            edName.setText(userInfoV0.getUserInfo().getFullName());
            edName.setEnabled(false);

        }
        // Non-null means an existing card is being shown or edited; null means a new binding,
        // which changes several checks in bindBankImpl.
        userBank = (UserBank) getIntent().getSerializableExtra("B");

        withdrawalPwd = (LinearLayout) findViewById(R.id.withdrawalPwd);
        editPwd = (EditText) findViewById(R.id.editPwd);

        if (!TextUtils.isEmpty(type) && type.equals("edit")) {
            withdrawalPwd.setVisibility(View.VISIBLE);
        } else {
            withdrawalPwd.setVisibility(View.GONE);
        }
        mTvBankName = findViewById(R.id.draw_bank);
        // Each tap fetches the config; if a dialog was built earlier and is not on screen it is
        // simply shown again, without rebuilding the map.
        mTvBankName.setOnClickListener(v -> ConstantManager.getInstance().getConfig(this, config -> {
            if (mBankDialog != null && !mBankDialog.isShowing()) {
                mBankDialog.show();
                return;
            }

            List<ConfigItem> rech_bank = config.getRech_bank();
            if (rech_bank != null && rech_bank.size() > 0) {
                mMap.clear();
                // Channels keyed as the three non-card payment types are skipped, so only bank
                // entries reach the selector.
                Stream.of(rech_bank).forEach(t -> {
                    // 过滤非银行卡通道
                    if (t.getConfigKey().equals("支付宝") || t.getConfigKey().equals("微信支付") || t.getConfigKey().equals("财付通")) {
                        return;
                    }
                    try {
                        mMap.put(t.getConfigKey(), String.valueOf(t.getConfigValue()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                // The selector returns a value, so the bank name is found by searching for the key
                // with that value; if several banks share a value, the last one in map order wins.
                mBankDialog = new LBDialog.BuildSelector(v.getContext()).createValueObject("选择银行", mMap, value -> {
                    for (String key : mMap.keySet()
                    ) {
                        if (value.equals(mMap.get(key))) {
                            mTvBankName.setText(key);
                        }
                    }
                });
            }
        }));

        //转账账号
        mEtCardNo = (EditText) findViewById(R.id.bank_account);
        // Reformats the card number after every edit; setText fires another event, but the
        // formatted text then equals the input, so the loop stops after one pass, and the cursor
        // is moved to the end.
        Observable<String> observable = RxTextView.afterTextChangeEvents(mEtCardNo).map(t -> t.editable().toString());
        observable
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (s.length() > 0) {
                        String data = StringUtil.formatBankCard(s);
                        if (!data.equals(s)) {
                            mEtCardNo.setText(data);
                            mEtCardNo.setSelection(data.length());
                        }

                    }
                });
        //支行名称
        mEtDetailAddress = (EditText) findViewById(R.id.detail_address);
        //开户地
        mSubAdressDetail = (TextView) findViewById(R.id.bank_address);
        mRlDetailAddress = (RelativeLayout) findViewById(R.id.rl_detail_address);

        // bankAddressLimit 2 hides the branch-name row; 0, 1 and any other value show it, and 1
        // also makes the branch name required for new cards in bindBankImpl.
        ConstantManager.getInstance().getUserWithdrawLimit(this, userWithdrawLimit -> {
            if (userWithdrawLimit != null) {
                mUserWithdrawLimit = userWithdrawLimit;
                int bankAddressLimit = mUserWithdrawLimit.getBankAddressLimit();
                switch (bankAddressLimit) {
                    case 0:
                    case 1:
                        mRlDetailAddress.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mRlDetailAddress.setVisibility(View.GONE);
                        break;
                    default:
                        mRlDetailAddress.setVisibility(View.VISIBLE);
                }
            }
        });

        // Opens the province/city/district picker with the keyboard closed first, so it is not
        // covered.
        mSubAdressDetail.setOnClickListener(v -> {
            BGAKeyboardUtil.closeKeyboard(this);

            //添加默认的配置，不需要那么多可以不设置，详见CityConfig
            CityConfig cityConfig = new CityConfig.Builder()
                    .title("选择地区")
                    .titleBackgroundColor("#da0202")
                    .confirmTextSize(16)
                    .confirTextColor("#FFFFFF")
                    .titleTextColor("#da0202")
                    .confirTextColor("#ffffff")
                    .cancelTextColor("#c6c0c0")
                    .provinceCyclic(true)
                    .cityCyclic(true)
                    .districtCyclic(true)
                    .province("直辖市")
                    .city("北京")
                    .district("朝阳区")
                    .visibleItemsCount(5)
                    .showBackground(true)
                    .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)//显示类别
                    .build();

            CityPickerView cityPickerView = new CityPickerView();
            cityPickerView.init(this);
            cityPickerView.setConfig(cityConfig);
            cityPickerView.showCityPicker();
            cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
                @Override
                public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                    // All parts are reset before rebuilding, so a part from an earlier pick never
                    // survives; e.g. province A and city B with no district give " A B" and an
                    // empty bankArea.
                    mSubAddress = "";
                    bankProvince = "";
                    bankCity = "";
                    bankArea = "";
                    //省份
                    if (province != null && !TextUtils.isEmpty(province.getName())) {
                        mSubAddress = mSubAddress + " " + province.getName();
                        bankProvince = province.getName();
                    }
                    //城市
                    if (city != null && !TextUtils.isEmpty(city.getName())) {
                        mSubAddress = mSubAddress + " " + city.getName();
                        bankCity = city.getName();
                    }
                    //地区
                    if (district != null && !TextUtils.isEmpty(district.getName())) {
                        mSubAddress = mSubAddress + " " + district.getName();
                        bankArea = district.getName();
                    }
                    mSubAdressDetail.setText(mSubAddress);
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                }
            });
        });

        // Pre-fills the existing card; seeding mSubAddress lets bindBankImpl pass the region check
        // without a new pick.
        if (userBank != null) {
            mTvBankName.setText(userBank.getBankName());
            mEtCardNo.setText(userBank.getCardNo());
            mSubAdressDetail.setText(userBank.getSubAddress());
            mSubAddress = userBank.getSubAddress();
            // The set-default button appears only when the card's flag is not "Y".
            if (!userBank.getIsDefault().equals("Y")) {
                findViewById(R.id.btn_defalut).setVisibility(View.VISIBLE);
            }

            ConstantManager.getInstance().getSystemConfig(this, false, systemConfig -> {
                // Only the exact value "1" allows changes; a null or any other value gives
                // read-only mode.
                boolean canEdit = systemConfig.is_user_bank_modifiable != null && systemConfig.is_user_bank_modifiable.equals("1");


                if (canEdit) {
                    findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
                }

                // In edit mode the card number is cleared so a new one must be typed; otherwise
                // save and password are hidden, the pickers and inputs are disabled, and the
                // number is shown masked.
                if (canEdit && editAble) {
                    mEtCardNo.setText("");
                } else {
                    findViewById(R.id.btn_save).setVisibility(View.GONE);
                    findViewById(R.id.withdrawalPwd).setVisibility(View.GONE);
                    mTvBankName.setClickable(false);
                    mEtCardNo.setFocusable(false);
                    mSubAdressDetail.setClickable(false);
                    mEtDetailAddress.setFocusable(false);
                    mEtCardNo.setText(StringUtil.maskBankCard(userBank.getCardNo()));
                }
            });
        }
    }

    @Override
    public void bindBankImpl(View view) {
        mBankName = mTvBankName.getText().toString();
        mCardNo = mEtCardNo.getText().toString();
        // The formatted text is converted back with getRealBankCard before the length check and
        // before it is sent.
        mCardNo = StringUtil.getRealBankCard(mCardNo);
        bankAddress = mEtDetailAddress.getText().toString();

        // Checks run in order and the first failure shows a message dialog and returns, so the
        // presenter is called only when every check passes.
        if (ll_name.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edName.getText().toString())) {
            new LBDialog.BuildMessage(this).creat("请填写真实姓名", "提示", "知道了",
                    null, null, null, null);
            return;
        }
        // The format check applies only to a name the user typed: 2 to 15 characters from the CJK
        // range, digits, underscore and the listed punctuation.
        if (ll_name.getVisibility() == View.VISIBLE && edName.isEnabled() && !TextUtils.isEmpty(edName.getText().toString()) && !StringUtil.matcher(edName.getText().toString(), "[\u4e00-\u9fa5_0-9|\\(.)\\(·)\\(‧)\\(~)]{2,15}")) {
            new LBDialog.BuildMessage(this).creat("请输入正确姓名！", "提示", "知道了",
                    null, null, null, null);
            return;
        }
        if (TextUtils.isEmpty(mBankName)) {
            new LBDialog.BuildMessage(this).creat("请选择银行名称", "提示", "知道了",
                    null, null, null, null);
            return;
        }
        // Accepts 11 to 19 characters, e.g. a 16-character number passes while 10 or 20 fail.
        if (TextUtils.isEmpty(mCardNo) || mCardNo.length() < 11 || mCardNo.length() > 19) {
            new LBDialog.BuildMessage(this).creat("请正确填写银行卡号，11-19位纯数字", "提示", "知道了",
                    null, null, null, null);
            return;
        }

        if (TextUtils.isEmpty(mSubAddress)) {
            new LBDialog.BuildMessage(this).creat("请完善好开户地详细信息", "提示", "知道了",
                    null, null, null, null);
            return;
        }
        // A branch name is demanded only for a new card when the withdrawal limit is 1.
        if (userBank == null && mUserWithdrawLimit != null && mUserWithdrawLimit.getBankAddressLimit() == 1 && TextUtils.isEmpty(mEtDetailAddress.getText().toString())) {
            new LBDialog.BuildMessage(this).creat("请完善好支行名称", "提示", "知道了",
                    null, null, null, null);
            return;
        }
        String drawPw = editPwd.getText().toString();
        // The withdrawal password is required only when an existing card is changed.
        if (userBank != null && TextUtils.isEmpty(drawPw)) {
            new LBDialog.BuildMessage(this).creat("请输入取款密码", "提示", "知道了",
                    null, null, null, null);
            return;
        }
        String userName = "";
        if (ll_name.getVisibility() == View.VISIBLE) {
            userName = edName.getText().toString().trim();
        }

        // Joins region and branch with a space, e.g. " A B C" and "X" give " A B C X"; an empty
        // branch leaves a trailing space.
        String fullAddress = mSubAddress + " " + bankAddress;
        // Passes the existing card (null for a new one) with the channel "BANK" and type "B".
        mPresenter.bindBankImpl(userBank, mBankName, "BANK", mCardNo, fullAddress, userName, "B", drawPw);

    }

    @Override
    public void unbindBankImpl(View view) {
        // The delete button is made visible only for an existing card when the config allows
        // changes.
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

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Callback for handing an entered withdrawal password back as a string.
     */
    public interface InputDrawPW {
        void getPW(String pw);
    }
}
