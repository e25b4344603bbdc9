/*
 * Shows one row per game account with its balance and a query button. Each row is rebuilt on every
 * getView call, so the balance shown comes from the entity, and query results are written back
 * into it. setTransformPosition supplies a known balance for one account code. That balance is
 * applied once, on the next redraw of the row with the matching code, and then the flag is
 * cleared. The caller must set tranformOutCode and balance before setting isGetBalance, which
 * setTransformPosition does in that order.
 */
package com.tencent.game.user.money.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.entity.AllLiveGamesEntity;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.util.stream.Stream;

import java.text.MessageFormat;
import java.util.List;

public class LiveGamesAdapter extends BaseAdapter {
    private List<AllLiveGamesEntity> LiveGameslist;
    private Context mContext;
    /**
     * Set only by setTransformPosition. It stays true until a row whose code equals
     * tranformOutCode is drawn, so the pending balance reaches that row even if it is off screen
     * when the call is made.
     */
    private boolean isGetBalance = false;
    private String tranformInCode;
    private String tranformOutCode;
    private String balance;
    private Stream.Consumer<String> liveFixCheck;

    public void setLiveFixCheck(Stream.Consumer<String> liveFixCheck) {
        this.liveFixCheck = liveFixCheck;
    }

    public LiveGamesAdapter(Context context, List<AllLiveGamesEntity> allLiveGamesEntityList, Stream.Consumer<String> orignCheck) {
        LiveGameslist = allLiveGamesEntityList;
        mContext = context;
        liveFixCheck = orignCheck;
    }
    @Override
    public int getCount() {
        return LiveGameslist.size();
    }

    @Override
    public AllLiveGamesEntity getItem(int position) {
        return LiveGameslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AllLiveGamesEntity item = getItem(position);
        // A fresh row is inflated and convertView is ignored, so no text or click listener from a
        // recycled row carries over into this position.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alllivesgames, null);
        TextView tv_account_type = (TextView) ViewUtil.getAdapterView(convertView, R.id.tv_account_type);
        TextView tv_account_money = (TextView) ViewUtil.getAdapterView(convertView, R.id.tv_account_money);
        Button btn_inquire = (Button) ViewUtil.getAdapterView(convertView, R.id.btn_inquire);
        if(item!=null){
            tv_account_type.setText(MessageFormat.format("{0}余额", item.getName()));
            // Shows the balance kept from an earlier query or transfer. When it is null or empty,
            // the layout's own text stays.
            if(item.getBalance()!=null && !TextUtils.isEmpty(item.getBalance())){
                tv_account_money.setText(item.getBalance());
            }
            // Example: after setTransformPosition("X", "100"), the row with code X shows 100 and
            // stores it in its entity. The flag is then cleared, so later redraws read "100" from
            // the entity instead.
            if(TextUtils.equals(tranformOutCode,item.getCode()) && isGetBalance){
                tv_account_money.setText(balance);
                item.setBalance(balance);
                isGetBalance = false;
            }
            // An isFix of 0 marks the game as under maintenance; with a liveFixCheck set, the
            // click reports it instead of sending the balance query.
            btn_inquire.setText(item.getIsFix()==0 ? "维护中" : "查询");
            btn_inquire.setOnClickListener(l->{
                if (item.getIsFix() == 0 && liveFixCheck != null) {
                    liveFixCheck.accept(item.getName());
                    return;
                }
                // Requests the balance for this account code. The callback writes both the
                // TextView and the entity, because the next getView rebuilds the row from the
                // entity alone.
                RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getBalance(item.getCode()), s1 -> {
                    tv_account_money.setText(s1);
                    item.setBalance(s1);
                }, mContext,"额度查询中");
            });
        }
        return convertView;
    }


    /**
     * Stores the code and balance, then sets the flag last, and triggers a redraw so getView can
     * apply them.
     */
    public void setTransformPosition(String tranformOutCode, String balance) {
        this.tranformOutCode = tranformOutCode;
        this.balance = balance;
        isGetBalance = true;
        notifyDataSetChanged();
    }
}
