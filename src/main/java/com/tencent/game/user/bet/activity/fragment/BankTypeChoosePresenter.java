/*
 * Builds a tappable list of types taken from the app config's getRech_virtual entries and reports
 * the chosen one through a callback. initView must run before initData: it stores the context and
 * creates the adapter and RecyclerView that getBankTypes fills. initData stores the choose and
 * cancel callbacks and starts the load. Each config item becomes a BankType made from its remark,
 * its key and an empty string. Tapping a row passes that BankType to the listener; the cancel
 * button calls hideView.
 */
package com.tencent.game.user.bet.activity.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.baserecycler.BaseHolder;
import com.tencent.game.baserecycler.ListBaseAdapter;
import com.tencent.game.entity.BankType;
import com.tencent.game.entity.ConfigItem;
import com.tencent.game.presenter.Presenter;
import com.tencent.game.util.ConstantManager;

import java.util.ArrayList;
import java.util.List;

public class BankTypeChoosePresenter implements Presenter {

  private Context mContext;
  private ListBaseAdapter adapter;
  /**
   * Both callbacks may be null; every use checks before calling.
   */
  private onBankTypeChooseListener listener;
  private onBankTypeCancle cancle;

  /**
   * Rows are bound by position from this list, and the same list is also handed to the adapter
   * through fillList.
   */
  private List<BankType> mdatas = new ArrayList<>();

  @Override
  public void initView(View view) {
    mContext = view.getContext();

    view.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> {
      if (cancle != null) cancle.hideView();
    });

    initAdapter(view);
    RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
  }

  private void initAdapter(View view) {
    adapter = new ListBaseAdapter(view.getContext()) {
      @Override
      public BaseHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and getCustomViewType always returns 0.
        return new ViewHolder(parent, R.layout.item_expand_group);
      }

      @Override
      protected void bindCustomHolder(BaseHolder holder, int position) {
        BankType bean = mdatas.get(position);

        if (holder instanceof ViewHolder) {
          ViewHolder holder1 = (ViewHolder) holder;
          holder1.tv_bank.setText(bean.typeShow);
        }

        // The click listener is set again on every bind, so a recycled row reports the bean at its
        // current position.
        holder.itemView.setOnClickListener(
            v -> {
              if (listener != null) listener.chooseItem(bean);
            });
      }

      @Override
      public int getCustomViewType(int position) {
        return 0;
      }
    };
  }

  private class ViewHolder extends BaseHolder {
    ImageView iv_bank;
    TextView tv_bank;

    public ViewHolder(ViewGroup viewGroup, int resId) {
      super(viewGroup, resId);
      iv_bank = getView(R.id.expandIcon);
      // The icon is hidden, so each row shows only the type text.
      iv_bank.setVisibility(View.GONE);
      tv_bank = getView(R.id.expand_group_name);
    }
  }

  /**
   * Call after initView, since the load needs the stored context and adapter.
   */
  public void initData(onBankTypeChooseListener listener,onBankTypeCancle cancle) {
    this.listener = listener;
    this.cancle=cancle;
    getBankTypes();
  }

  private void getBankTypes() {

    // Cleared first so repeated initData calls do not duplicate entries.
    mdatas.clear();
    ConstantManager.getInstance().getConfig(mContext, (data) -> {
      // The adapter is refilled and notified after each added item, so rows appear as the loop
      // runs.
      for (ConfigItem item : data.getRech_virtual()) {
        BankType bn = new BankType(item.getConfigRemark(), item.getConfigKey(), "");
        mdatas.add(bn);
        adapter.fillList(mdatas);

        adapter.notifyDataSetChanged();

      }
    });
  }

  public interface onBankTypeChooseListener {
    void chooseItem(BankType type);
  }

  public interface onBankTypeCancle {
    void hideView();
  }

  @Override
  public void onDestroy() {

  }
}
