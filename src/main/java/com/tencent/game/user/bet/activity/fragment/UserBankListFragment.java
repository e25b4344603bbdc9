/*
 * Lists the user's saved bank cards (type "B") or virtual wallets (type "V") and offers an add
 * button. System config decides whether the type tabs are shown, the maximum count per type and
 * whether adding is allowed. setMultSupport combines these values with currentType and passes them
 * to the adapter. Choosing a tab, or calling setType, changes currentType and asks the presenter
 * for that list, which comes back through setUserBankList. Row taps go to BankOper together with
 * the editAble flag; the add button loads user info and then opens the bank or wallet setup
 * screen.
 */
package com.tencent.game.user.bet.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tencent.game.R;
import com.tencent.game.base.BaseFragment;
import com.tencent.game.entity.UserBank;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.bet.adapter.BaseViewHolder;
import com.tencent.game.user.bet.adapter.UserBankAdapter;
import com.tencent.game.user.bet.contract.UserBankListContract;
import com.tencent.game.user.bet.impl.UserBankListImpl;
import com.tencent.game.user.money.activity.DigitalWalletSetActivity;
import com.tencent.game.user.money.activity.UserBankSetActivity;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UserBankListFragment extends BaseFragment implements UserBankListContract.View {
  private UserBankListContract.Presenter mPresenter;
  private List<UserBank> banks = new ArrayList<>();
  private UserBankAdapter<UserBank> adapter;
  /**
   * Any value other than "B" or "V" leaves the limit at 0 and adding off in setMultSupport.
   */
  private String currentType = "B";
  private TextView btn_current;
  private BankOper bankOper;
  private boolean editAble = true;
  private TabLayout tabLayout;

  /**
   * Both stay 0 until the system config callback sets them.
   */
  private int bankMax, usdtMax;
  /**
   * Adding is allowed by default until the system config says otherwise.
   */
  private boolean isBankAddable = true, isVirtualAddable = true;

  public void setBankOper(BankOper bankOper) {
    this.bankOper = bankOper;
  }

  public void setType(String type) {
    // Fetches at once, so call this only after onCreateView has created the presenter.
    this.currentType = type;
    fetchData();
  }

  public void setHideTab(boolean hideTab) {
    // Only hides the tabs; passing false never shows them again, and before the view exists
    // nothing happens.
    if (tabLayout != null && hideTab) {
      tabLayout.setVisibility(View.GONE);
    }
  }

  @Override public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_banklist, null);

    mPresenter = new UserBankListImpl(this);
    adapter = initAdapter();
    RecyclerView recyclerView = view.findViewById(R.id.bank_list);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);

    // The config arrives through a callback, so the limits and the add permission are reapplied
    // for the current type once it is known.
    ConstantManager.getInstance().getSystemConfig(getViewContext(), false, (systemConfig) -> {
      // A missing value counts as closed; only "1" shows the type switcher.
      boolean isVirtualOpen =
          systemConfig.is_virtual_open != null && systemConfig.is_virtual_open.equals("1");

      view.findViewById(R.id.layout_bank_type).setVisibility(isVirtualOpen ? View.VISIBLE : View.GONE);

      bankMax = Integer.parseInt(systemConfig.is_user_bank_bind_count);
      usdtMax = Integer.parseInt(systemConfig.is_user_virtual_bind_count);

      isBankAddable = "1".equals(systemConfig.is_user_bank_add);
      isVirtualAddable = "1".equals(systemConfig.is_user_virtual_add);

      setMultSupport();
    });

    tabLayout = view.findViewById(R.id.tablayout);
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      // Tab position 0 maps to "B" and 1 to "V", so the tab order in the layout must match.
      String[] types = { "B", "V" };

      @Override public void onTabSelected(TabLayout.Tab tab) {
        currentType = types[tab.getPosition()];
        fetchData();
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override public void onTabReselected(TabLayout.Tab tab) {

      }
    });

    return view;
  }

  @Override public void fetchData() {
    mPresenter.getUserBankList(currentType);
  }

  @Override public void setUserBankList(List<UserBank> banks) {
    // Replaces the whole list instead of appending to it.
    this.banks.clear();
    this.banks.addAll(banks);
    setMultSupport();
    adapter.notifyDataSetChanged();
  }

  private void setMultSupport() {
    int maximum = 0;
    boolean canAdd = false;

    if (currentType.equals("B")) {
      maximum = bankMax;
      canAdd = isBankAddable;
    } else if (currentType.equals("V")) {
      maximum = usdtMax;
      canAdd = isVirtualAddable;
    }

    adapter.setSupportMore(maximum, currentType.equals("B"), canAdd);

    // Example: 2 or 3 cards with a maximum of 3 give true, and 4 give false.
    editAble = banks.size() <= maximum;
    adapter.notifyDataSetChanged();
  }

  @Override public Context getViewContext() {
    return getContext();
  }

  @Override public void setPresenter(UserBankListContract.Presenter presenter) {
    this.mPresenter = presenter;
  }


  private UserBankAdapter initAdapter() {
    return new UserBankAdapter<UserBank>(mContext, R.layout.item_expand_child4bank, banks) {
      @Override public void convert(BaseViewHolder holder, int position) {
        UserBank userBank = banks.get(position);
        // currentType is read at bind time, so after a tab switch the rows use the new type's
        // labels once the list is notified.
        boolean isBank = currentType.equals("B");
        String prefixAccountName = isBank ? "收款账号：" : "钱包地址：";
        String prefixBankName = isBank ? "开户银行：" : "收款币种：";
        String prefixBankAdd = isBank ? "银行地址：" : "交易平台：";
        String account = userBank.getCardNo();
        if (isBank) {
          // Only card numbers are masked; wallet addresses are shown in full.
          account = StringUtil.maskBankCard(account);
        }
        holder.setText(R.id.bank_account, prefixAccountName + account);
        holder.setText(R.id.bankName, prefixBankName + userBank.getBankName());
        // An empty sub-address blanks the line instead of showing the label alone.
        if (TextUtils.isEmpty(userBank.getSubAddress())) {
          holder.setText(R.id.bankAddress, "");
        } else {
          holder.setText(R.id.bankAddress, prefixBankAdd + userBank.getSubAddress());
        }

        holder.setViewVisibility(R.id.owner, View.GONE);
        holder.setViewVisibility(R.id.tv_remark,View.GONE);
        holder.itemView.findViewById(R.id.relativeLayout).setOnClickListener(v -> {
          if (bankOper != null) bankOper.bankClick(userBank, editAble);
        });

        // A row is marked as the default only when getIsDefault returns "Y".
        boolean isDefault = userBank.getIsDefault().equals("Y");

        holder.itemView.findViewById(R.id.tv_default)
            .setVisibility(isDefault ? View.VISIBLE : View.GONE);
      }

      @Override public void addButtonClickLisitener(BaseViewHolder holder) {
        holder.itemView.findViewById(R.id.iv_add).setOnClickListener(view -> {
          //获取用户信息
          UserManager.getInstance().getUserInfo(null, null, (userInfoV0) -> {
            Intent intent = new Intent(mContext, UserBankSetActivity.class);
            // The bank setup screen is the default target; any type other than "B" opens the
            // digital wallet setup screen instead.
            if (!currentType.equals("B")) {
              intent.setClass(mContext, DigitalWalletSetActivity.class);
            }

            intent.putExtra("userInfoV0", userInfoV0);
            startActivity(intent);
          });
        });
      }
    };
  }

  public interface BankOper {
    void bankClick(UserBank userBank, boolean editAble);
  }


}
