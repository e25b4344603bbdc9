/*
 * Requests the yuebao summary and the income history and hands the results to the view interface.
 * Both requests go through RequestObserver with the view's context and a loading message. Their
 * error callbacks do nothing, so a failed request leaves the screen as it was. The summary call
 * can also turn the last seven dates into a rate chart, and the history call fills a RecyclerView
 * inside a dialog the caller supplies.
 */
package com.tencent.game.user.yuebao.impl;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.baserecycler.DividerDecoration;
import com.tencent.game.componets.HFDialog;
import com.tencent.game.entity.InterestHistory;
import com.tencent.game.entity.YuEBaoInfoEntity;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.yuebao.adapter.InterestHistoryAdapter;
import com.tencent.game.user.yuebao.contract.YuEBaoContract;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.DateUtils;
import com.tencent.game.util.MathUtil;
import com.tencent.game.view.linechart.Line;
import com.tencent.game.view.linechart.Point;

import java.util.ArrayList;

/**
 * 余额宝
 */
public class YuEBaoPresenter implements YuEBaoContract.Presenter {


    private YuEBaoContract.View mView;

    public YuEBaoPresenter(YuEBaoContract.View mView) {
        this.mView = mView;
    }

    /**
     * 余额宝基本信息
     */
    @Override
    public void getYuEBaoInfo(boolean refreshLine) {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getYuBaoInfo(), (RequestObserver.onNext<YuEBaoInfoEntity>) moneyInfoEntity -> {
            mView.setYuEBaoInfo(moneyInfoEntity);
            if(refreshLine) {
                Line line = new Line();
                ArrayList old7Date = DateUtils.getOld7Date();
                // The chart ceiling starts at the base rate and rises to the highest matched daily
                // rate. The base-rate points filled in below therefore never exceed it.
                double maxLen = moneyInfoEntity.getInterestBaseRate();
                for(Object date : old7Date){
                    boolean isTrue = false;
                    if(moneyInfoEntity.getInterest() != null && moneyInfoEntity.getInterest().size()>0){
                        for (YuEBaoInfoEntity.InterestBean interestBean:moneyInfoEntity.getInterest()) {
                            // A record matches when its date string contains the listed date, and
                            // the first match wins because the loop breaks. get(6) needs at least
                            // seven dates. Only a match on the seventh date sets the last interest
                            // amount.
                            if (interestBean.getDate().contains(date.toString())){
                                if (date.equals(old7Date.get(6))){
                                    mView.setLastInterestMoney(interestBean.getInterestMoney());
                                }
                                isTrue = true;
                                line.addPoint(new Point(date.toString(),interestBean.getInterestRate()));
                                if (interestBean.getInterestRate()>maxLen){
                                    maxLen =interestBean.getInterestRate();
                                }
                                break;
                            }
                        }
                    }
                    // 当天没有收益记录时按基准收益率补点
                    if (!isTrue) line.addPoint(new Point(date.toString(),moneyInfoEntity.getInterestBaseRate()));
                }
                mView.setLines(line,maxLen);
            }
        }, err -> {

        }, mView.getViewContext(), "加载中...");
    }

    /**
     * 历史收益记录
     */
    @Override
    public void getInterestHistory(HFDialog hfDialog){
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getInterestHistory(), (RequestObserver.onNext<InterestHistory>) history -> {
            RecyclerView recyclerView =  hfDialog.getContentView().findViewById(R.id.recyclerView);
            // With no records, the RecyclerView gets no layout manager and no adapter.
            if (history.getData() != null && history.getData().size()>0) {
                // The minimum starts at Double.MAX_VALUE and the maximum at 0, so the first record
                // always lowers the minimum. If every amount is negative, the maximum stays at 0.
                double minMoney = Double.MAX_VALUE;
                double maxMoney = 0;
                String maxLen = "";
                for (InterestHistory.DataBean bean:history.getData()){
                    if (bean.getInterestMoney() < minMoney){
                        minMoney = bean.getInterestMoney();
                    }
                    if (bean.getInterestMoney() > maxMoney){
                        maxMoney = bean.getInterestMoney();
                    }
                    // Keeps the longest two-decimal string, and the first one wins on ties. The
                    // adapter measures this string to give every row the same money width.
                    if (MathUtil.formatDecimal(bean.getInterestMoney(),2).length() > maxLen.length()){
                        maxLen = MathUtil.formatDecimal(bean.getInterestMoney(),2);
                    }
               }
                recyclerView.setLayoutManager(new LinearLayoutManager(mView.getViewContext()));
                InterestHistoryAdapter adapter = new InterestHistoryAdapter(mView.getViewContext(),history.getData(),minMoney,maxMoney,maxLen);
                recyclerView.addItemDecoration(new DividerDecoration(mView.getViewContext(), 1, R.drawable.divider_15));
                recyclerView.setAdapter(adapter);
                adapter.fillList(history.getData());
            }
        },err ->{

        },mView.getViewContext(),"加载中...");

    }

    public void eyeChangeOnclick(View view) {
        AppUtil.showShortToast("hahaha");
    }


    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
}
