/*
 * Presenter for an esports betting screen that keeps only the view it was built with and sends
 * every result back through it. It loads matches, queries match pages and results, works out the
 * possible win for a stake, builds the HTML line that describes a selection, and checks a stake
 * before it submits a single-order bet once a confirmation dialog calls back. The lifecycle and
 * refresh hooks are empty, so no call order is needed beyond giving a view to the constructor.
 */
package com.tencent.game.main.impl;

import android.text.TextUtils;
import android.widget.TextView;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.tencent.game.main.bean.sport.wzry.EsportsCompetition;
import com.tencent.game.main.contract.WzryContract;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.sport.SportMatchManager;
import com.tencent.game.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WzryPresenterImpl implements WzryContract.Presenter {
    private WzryContract.View mView;

    public WzryPresenterImpl(WzryContract.View view) {
        mView = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void getData() {
        // The error handler is empty, so a failed load leaves the adapter unchanged and shows
        // nothing to the user.
        SportMatchManager.getInstance().getEMatch(mView.getViewContext(), true, arrayList ->
                mView.setAdapter(arrayList), throwable -> {
        });
    }


    @Override
    public void bet(EsportsCompetition e, String money, String canWin, boolean isAccept) {
        // An empty or unparseable stake shows the same error dialog and returns before any order
        // is built.
        if (TextUtils.isEmpty(money)) {
            new LBDialog.BuildMessage(mView.getViewContext()).creat("输入金额错误",
                    "提示", "确定", null, null, null, null);
            return;
        }
        float fMoney;
        try {
            fMoney = Float.parseFloat(money);
        } catch (NumberFormatException ex) {
            new LBDialog.BuildMessage(mView.getViewContext()).creat("输入金额错误",
                    "提示", "确定", null, null, null, null);
            return;
        }

        // The body holds the Y/N odds flag and an "orders" list with exactly one order, copied
        // from the competition and carrying the parsed stake.
        Map<String, Object> map = new HashMap<>();
        map.put("autoAcceptBetterOdds", isAccept ? "Y" : "N");
        List<WzryOrder> list = new ArrayList<>();
        WzryOrder order = new WzryOrder();
        order.betData = e.betData;
        order.competitionId = e.id;
        order.money = fMoney;
        order.odds = e.odds;
        order.resultId = e.matchResultId;
        order.competitionType = e.competitionType;

        list.add(order);
        map.put("orders", list);
        // The dialog shows the raw stake and canWin strings, while the request carries the parsed
        // float; nothing is sent until the dialog runs the callback.
        new LBDialog.BuildMessage(mView.getViewContext()).creat("投注金额:" + money + ",可赢金额:" + canWin, "确定下注吗？"
                , "确定", "取消", (d) -> {
                    RequestObserver.buildRequest(RetrofitFactory.get(Api.class)
                            .wzryBet(map), wzryResponse -> {
                        // Only status "S" gives a toast and the result view; any other status is
                        // not handled here.
                        if (wzryResponse.Status.equals("S")) {
                            ToastUtils.showShortToast(d, "下注成功");
                            mView.removeBetViewAddResultView(e, wzryResponse);
                        }
                    }, mView.getViewContext(), "正在提交注单");
                }, null, null);
    }

    @Override
    public void countMoney(TextView can_win, float odds, String money) {
        try {
            if (TextUtils.isEmpty(money)) {
                return;
            }
            // Possible win is profit only, stake times (odds minus 1). For example, "100" at odds
            // 1.5 gives 50, formatted as "50.00" before subZeroAndDot.
            float fMoney = Float.parseFloat(money) * (odds - 1);
            // A bad number or any other exception is swallowed, so the TextView keeps its previous
            // text.
            can_win.setText(StringUtil.subZeroAndDot(String.format("%.2f", fMoney)));
        } catch (Exception e) {
        }
    }

    @Override
    public void queryMatchPage(String matchDateStart, String matchDateEnd) {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class)
                .queryMatchPage(matchDateStart, matchDateEnd), result -> {
            mView.setQueryMatchPageData(result);
        });
    }

    @Override
    public void queryMatchResult(int matchTypeId) {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class)
                .queryMatchResult(matchTypeId), result -> {
            mView.setChildData(result);
        });
    }

    @Override
    public void setBetInfo(TextView betInfo, EsportsCompetition bean) {
        // @1@ becomes the black first line and @2@ the red second line; with a null bean both
        // placeholders stay and are rendered as they are.
        String replace = "<font color='black'>@1@</font><br><font color = 'red'>@2@</font>";
        if (bean != null) {
            // Type 15 shows "1" as one label and any other betData as the other.
            if (bean.competitionType == 15) {
                replace = replace.replace("@1@", bean.title)
                        .replace("@2@", bean.betData.equals("1") ? "单" : "双");
            } else if (bean.competitionType == 18) {
                replace = replace.replace("@1@", bean.title)
                        .replace("@2@", bean.competitionTeam + bean.betData);
            } else if (bean.competitionType == 17) {
                // Type 17 puts betData in place of each "X" in the type description, so "X wins"
                // with betData "A" becomes "A wins".
                replace = replace.replace("@1@", bean.competitionTeam)
                        .replace("@2@", bean.competitionTypeDesc.replace("X", bean.betData));
            } else if (bean.competitionType == 16) {
                replace = replace.replace("@1@", bean.rfDesc);
                // Only this branch guards against a null description or betData and falls back to
                // empty text.
                replace = replace.replace("@2@", bean.competitionTypeDesc != null ?
                        bean.competitionTypeDesc.replace("X", bean.betData != null ? bean.betData :
                                "")
                        : "");
            } else {
                replace = replace.replace("@1@", bean.title)
                        .replace("@2@", bean.competitionTeam);
            }
            // Any "NONE" left by the data gets one of two texts, chosen by whether the title
            // equals the kill-win title.
            if (replace.contains("NONE")) {
                String zero = bean.title.equals("击杀胜") ? "一样多" : "均未获得";
                replace = replace.replace("NONE", zero);
            }
        }
        betInfo.setText(StringUtil.makeHtml(replace));
    }

    /**
     * One order line copied from an EsportsCompetition when a bet is placed.
     */
    class WzryOrder {
        int competitionId;
        int resultId;
        int competitionType;
        String betData;
        float money;
        float odds;
    }
}
