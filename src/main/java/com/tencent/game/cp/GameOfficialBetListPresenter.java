/*
 * The constructor builds the list, footer and HFDialog and shows the dialog at once. The setters
 * are chained afterwards and are read only when a button is pressed. Row and button edits run
 * through dataChanged. The chase and bet success paths clear the list and broadcast directly,
 * since the dialog is hidden by then. Betting goes from startBet to a confirm dialog to postOrder,
 * and isBetting blocks repeat posts until the server answers.
 */
package com.tencent.game.cp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.componets.HFDialog;
import com.tencent.game.entity.cp.OfficialBetContent;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.CPApi;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.BroadcastUtil;
import com.tencent.game.util.MathUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.stream.Stream;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 官方玩法的注单：列出购物车里的每注（玩法、号码、注数、倍数、金额），可删除、机选一注、清空、追号或直接下注。
 * 列表就是 GameActivity 的购物车，这里的增删会直接改动它，并广播注单数变化。
 */
public class GameOfficialBetListPresenter extends BaseGameBetListPresenter {
    /**
     * Sent locally after every change so other screens can re-read the cart size.
     */
    private static final String COUNT_CHANGE = "com.tencent.game.cp.game.official_bet_count_change";

    private final Context context;
    private final FrameLayout container;
    private final HFDialog hfDialog;
    /**
     * The caller's list itself, not a copy; every add, remove and clear here changes it.
     */
    private final List<OfficialBetContent> data;
    private final LayoutInflater layoutInflater;
    private final TextView totalCountTv;
    private final TextView totalMoneyTv;
    /**
     * Stays 0 until setGameId is called.
     */
    private int gameId;
    /**
     * Read at bet time; a null supplier or an empty result blocks betting.
     */
    private Stream.Supplier<String> getTurnNumAction;
    private Stream.Supplier<OfficialBetContent> makeRandomOrderAction;
    /**
     * Set just before the post and reset by both the success and error callbacks; taps in between
     * are dropped.
     */
    private boolean isBetting = false;

    public GameOfficialBetListPresenter(FrameLayout container, List<OfficialBetContent> betContentList) {
        this.container = container;
        this.context = container.getContext();
        this.data = betContentList;
        this.layoutInflater = LayoutInflater.from(context);

        // Inflated with no parent because HFDialog hosts it.
        View contentView = layoutInflater.inflate(R.layout.cp_game_official_bet_list_dialog, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.cp_game_official_bet_list_dialog_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        contentView.findViewById(R.id.cp_game_official_bet_list_dialog_random_btn).setOnClickListener(this::addRandomOrder);
        contentView.findViewById(R.id.cp_game_official_bet_list_dialog_clear_btn).setOnClickListener(v -> clear());

        View bottomView = layoutInflater.inflate(R.layout.cp_game_official_bet_list_dialog_bottom, null);
        hfDialog = new HFDialog.Builder(container)
                .setContentView(contentView)
                .setFooter(bottomView)
                .setTitle("下注详情")
                .create();
        totalCountTv = bottomView.findViewById(R.id.cp_game_official_bet_list_dialog_bottom_count_tv);
        totalMoneyTv = bottomView.findViewById(R.id.cp_game_official_bet_list_dialog_bottom_total_money_tv);
        bottomView.findViewById(R.id.cp_game_official_bet_list_dialog_bottom_cancel_btn).setOnClickListener(hfDialog::hide);
        bottomView.findViewById(R.id.cp_game_official_bet_list_dialog_bottom_chase_btn).setOnClickListener(this::startChase);
        bottomView.findViewById(R.id.cp_game_official_bet_list_dialog_bottom_ok_btn).setOnClickListener(this::startBet);

        // The totals are filled before the first show, so the footer never appears blank.
        caculateBetInfo();
        // Showing here is fine even though setters come later in the chain, since they are only
        // read from click handlers.
        hfDialog.show();
    }

    public GameOfficialBetListPresenter setGameId(int gameId) {
        this.gameId = gameId;
        return this;
    }

    public GameOfficialBetListPresenter setGetTurnNumAction(Stream.Supplier<String> getTurnNumAction) {
        this.getTurnNumAction = getTurnNumAction;
        return this;
    }

    public GameOfficialBetListPresenter setMakeRandomOrderAction(Stream.Supplier<OfficialBetContent> makeRandomOrderAction) {
        this.makeRandomOrderAction = makeRandomOrderAction;
        return this;
    }

    /**
     * Sums each bet's money and gives 0 for an empty cart; bets of 2.0 and 4.0 give 6.0.
     */
    @Override
    public double getBetMoney() {
        double total = 0;
        for (OfficialBetContent content : data) {
            total += content.totalMoney;
        }
        return total;
    }

    /**
     * Bets of 3 and 5 give 8.
     */
    private int getTotalNums() {
        int total = 0;
        for (OfficialBetContent content : data) {
            total += content.totalNums;
        }
        return total;
    }

    private void caculateBetInfo() {
        // The number sits in bold red HTML markup; Locale.CHINA fixes the number format.
        totalCountTv.setText(StringUtil.makeHtml(String.format(Locale.CHINA, "共 <b><font color=\"#e71516\">%d</font></b> 注", getTotalNums())));
        totalMoneyTv.setText(StringUtil.makeHtml(String.format(Locale.CHINA, "总金额: <b><font color=\"#e71516\">%s</font></b>", MathUtil.moneyFix(getBetMoney()))));
    }

    /**
     * Rows first, then the totals, then the broadcast, so listeners hear about a change that is
     * already on screen.
     */
    private void dataChanged() {
        mAdapter.notifyDataSetChanged();
        caculateBetInfo();
        BroadcastUtil.localSend(context, COUNT_CHANGE);
    }

    private void addRandomOrder(View v) {
        // With no supplier, or when it returns null, nothing is added and nothing is broadcast.
        OfficialBetContent content = makeRandomOrderAction == null ? null : makeRandomOrderAction.get();
        if (content != null) {
            data.add(content);
            dataChanged();
        }
    }

    private void clear() {
        data.clear();
        dataChanged();
        // The dialog closes since there is nothing left to show.
        hfDialog.hide();
    }

    private void startChase(View v) {
        if (data.isEmpty()) {
            AppUtil.showShortToast("请先选择号码");
            return;
        }
        hfDialog.hide();
        // The same list goes to the chase dialog; on success it is cleared and the count
        // broadcast, and only the cart and the broadcast are updated because this dialog is
        // already hidden.
        new OfficialChaseDialogPresenter(container, data)
                .setGameId(gameId)
                .setChaseSuccessAction(() -> {
                    data.clear();
                    BroadcastUtil.localSend(context, COUNT_CHANGE);
                });
    }

    private void startBet(View v) {
        // The checks run in order: request in flight, empty cart, then no turn number.
        if (isBetting) {
            return;
        }
        if (data.isEmpty()) {
            AppUtil.showShortToast("请先选择号码");
            return;
        }
        // Read once at tap time and captured for postOrder, so the confirmation and the post name
        // the same issue.
        String turnNum = getTurnNumAction == null ? null : getTurnNumAction.get();
        if (StringUtil.isEmpty(turnNum)) {
            AppUtil.showShortToast("游戏已封盘或未加载完全，请稍后再试");
            return;
        }
        // With turn 1234 and 3 bets, this reads 第【1234】期, then 共3注 and the money as
        // MathUtil.moneyFix formats it.
        String formatMsg = String.format(Locale.CHINA, "第【%s】期\r\n 共%d注，%s元", turnNum, getTotalNums(), MathUtil.moneyFix(getBetMoney()));
        // postOrder runs from the callback given to the betting message dialog, so nothing is sent
        // on the tap itself.
        new LBDialog.BuildBettingMessage(v.getContext()).creat(formatMsg, (c) -> postOrder(turnNum, v));
    }

    private void postOrder(String turnNum, View v) {
        Map<String, Object> formMap = new HashMap<>();
        formMap.put("gameId", gameId);
        formMap.put("turnNum", turnNum);
        formMap.put("totalNums", getTotalNums());
        // The same formatted figure the confirmation showed; content carries the cart list itself.
        formMap.put("totalMoney", MathUtil.moneyFix(getBetMoney()));
        formMap.put("content", data);
        isBetting = true;
        // A new one is generated for each submission, before the request is built.
        AppUtil.generateBetUUID();
        RequestObserver.buildRequest(RetrofitFactory.get(CPApi.class).postOfficialBet(formMap), (RequestObserver.onNext<String>) response -> {
            isBetting = false;
            // On success the cart is emptied and announced before the dialog hides; a non-empty
            // response also opens the share dialog.
            data.clear();
            BroadcastUtil.localSend(context, COUNT_CHANGE);
            hfDialog.hide();
            AppUtil.showShortToast("下注成功!");
            if (!TextUtils.isEmpty(response)) {
                showShareDialog(v.getContext(), response);
            }
        }, error -> {
            isBetting = false;
        }, context, "下注中");
    }

    /**
     * Initialised with the field, before the constructor body runs, so the constructor can attach
     * it even though it is declared down here.
     */
    private final RecyclerView.Adapter<BetItemViewHolder> mAdapter = new RecyclerView.Adapter<BetItemViewHolder>() {
        @NonNull
        @Override
        public BetItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BetItemViewHolder(layoutInflater.inflate(R.layout.cp_game_official_bet_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BetItemViewHolder holder, int position) {
            holder.bind(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    };

    /**
     * Keeps the bound bet so a remove tap finds it by value rather than by adapter position.
     */
    private class BetItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;
        private final TextView contentTv;
        private final TextView infoTv;
        private OfficialBetContent content;

        BetItemViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.cp_game_official_bet_list_item_name_tv);
            contentTv = itemView.findViewById(R.id.cp_game_official_bet_list_item_content_tv);
            infoTv = itemView.findViewById(R.id.cp_game_official_bet_list_item_info_tv);
            itemView.findViewById(R.id.cp_game_official_bet_list_item_remove_btn).setOnClickListener(v -> {
                // indexOf uses equals; -1 means the bet is already gone, for example after a
                // clear, and the tap is ignored.
                int index = data.indexOf(content);
                if (index == -1) {
                    return;
                }
                data.remove(index);
                dataChanged();
                // Removing the last bet also closes the dialog.
                if (data.isEmpty()) {
                    hfDialog.hide();
                }
            });
        }

        void bind(OfficialBetContent content) {
            this.content = content;
            // With a position name the title becomes "cateName(poschooseName)", otherwise just
            // cateName.
            nameTv.setText(StringUtil.isEmpty(content.poschooseName) ? content.cateName
                    : String.format("%s(%s)", content.cateName, content.poschooseName));
            contentTv.setText(content.betInfo);
            // For 4 bets at multiple 2, this shows "4注 × 2倍" followed by the money.
            infoTv.setText(String.format(Locale.CHINA, "%d注 × %d倍  %s元", content.totalNums, content.multiple, MathUtil.moneyFix(content.totalMoney)));
        }
    }
}
