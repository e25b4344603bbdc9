/*
 * Shows a dialog listing pending credit-game bets, lets the user set one stake for every row or
 * edit single rows, and submits them as one order. The constructor builds the dialog, restores a
 * saved preset stake from the "app" preferences and shows the dialog at once. The host then passes
 * the turn-number supplier, game id, rebate and callbacks through the chained setters, and these
 * must be in place before the user confirms. Quick-stake edits go through setBetMoney into every
 * item of the caller's list, which is changed in place; row edits change only their own item. Both
 * kinds of edit end in caculateBetInfo, and confirming runs startBet, a confirmation dialog, then
 * postOrder, guarded by isBetting.
 */
package com.tencent.game.cp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.game.R;
import com.tencent.game.componets.HFDialog;
import com.tencent.game.cp.activity.DragonListActivity;
import com.tencent.game.entity.cp.BetItemForPost;
import com.tencent.game.entity.cp.BetItemForShow;
import com.tencent.game.exception.UniteException;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.CPApi;
import com.tencent.game.service.CacheManager;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.cp.CPService;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.MathUtil;
import com.tencent.game.util.MoneyTextWatcher;
import com.tencent.game.util.NetworkCauseException;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.util.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GameCreditBetListPresenter extends BaseGameBetListPresenter {

    private static final String TAG = "GameCreditBetList";

    private Context context;
    private HFDialog hfDialog;
    private List<BetItemForShow> data;
    private RecyclerView recyclerView;
    private LayoutInflater layoutInflater;
    private int gameId;
    private CPService cpService;

    private double rebate;
    private Stream.Supplier<String> getTurnNumAction;

    private String presetMoney;
    private EditText quickMoneyEt;
    private CheckBox presetQuickMoneyCb;

    private Action clearAction;
    private Stream.Consumer<BetItemForShow> removeItemAction;

    private TextView totalCountTv;
    private TextView totalMoneyTv;
    private TextView totalCanWinTv;

    /**
     * Holders currently attached to the window, kept in step by the adapter's attach and detach
     * callbacks.
     */
    private List<BetItemViewHolder> viewHolderList = new ArrayList<>();
    /**
     * US symbols keep the decimal separator a '.', which Double.parseDouble accepts. "#.##" prints
     * at most two fraction digits and drops trailing zeros, so 22.50 prints as "22.5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Set just before the order request is sent and cleared in both its success and error
     * callbacks, so a second confirm during a request does nothing.
     */
    private boolean isBetting = false;

    private String gameCode;

    /**
     * Mirrors the preset checkbox. While true, every stake applied through setBetMoney is also
     * written to preferences under "preset_money".
     */
    private boolean presetQuickMoney;

    /**
     * The checkbox listener is registered before the saved preset is restored, so restoring it
     * also runs onCheckedChanged and writes the same value back. The footer views are found before
     * caculateBetInfo first runs, so the totals are drawn on open.
     */
    public GameCreditBetListPresenter(FrameLayout container, List<BetItemForShow> betItemForShowList,
                                      CPService cpService, String gameCode,Stream.Consumer<String> cancelShowDraDialog) {
        this.context = container.getContext();
        this.cpService = cpService;
        this.layoutInflater = LayoutInflater.from(context);
        this.data = betItemForShowList;
        this.gameCode = gameCode;
        this.cancelShowDraDialog=cancelShowDraDialog;

        View contentView = layoutInflater.inflate(R.layout.cp_game_credit_bet_list_dialog, null);
        quickMoneyEt = contentView.findViewById(R.id.cp_game_credit_bet_list_dialog_money_et);

        presetQuickMoneyCb = contentView.findViewById(R.id.cp_game_credit_bet_list_dialog_preset_cb);
        presetQuickMoneyCb.setOnCheckedChangeListener((v, b) -> GameCreditBetListPresenter.this.onCheckedChanged(v, b));

        contentView.findViewById(R.id.cp_game_credit_bet_list_dialog_quick_10_btn).setOnClickListener(this::cmAddMoney);
        contentView.findViewById(R.id.cp_game_credit_bet_list_dialog_quick_100_btn).setOnClickListener(this::cmAddMoney);
        contentView.findViewById(R.id.cp_game_credit_bet_list_dialog_quick_500_btn).setOnClickListener(this::cmAddMoney);
        contentView.findViewById(R.id.cp_game_credit_bet_list_dialog_quick_1000_btn).setOnClickListener(this::cmAddMoney);
        contentView.findViewById(R.id.cp_game_credit_bet_list_dialog_quick_5000_btn).setOnClickListener(this::cmAddMoney);

        SharedPreferences sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);

        View bottomView = layoutInflater.inflate(R.layout.cp_game_credit_bet_list_dialog_bottom, null);
        hfDialog = new HFDialog.Builder(container)
                .setContentView(contentView)
                .setFooter(bottomView)
                .setTitle("下注详情")
                .create();

        totalCountTv = bottomView.findViewById(R.id.cp_game_credit_bet_list_dialog_bottom_count_tv);
        totalMoneyTv = bottomView.findViewById(R.id.cp_game_credit_bet_list_dialog_bottom_total_money_tv);
        totalCanWinTv = bottomView.findViewById(R.id.cp_game_credit_bet_list_dialog_bottom_can_win_money_tv);

        bottomView.findViewById(R.id.cp_game_credit_bet_list_dialog_bottom_cancel_btn).setOnClickListener(hfDialog::hide);
        TextView cp_game_credit_bet_list_dialog_bottom_ok_btn = bottomView.findViewById(R.id.cp_game_credit_bet_list_dialog_bottom_ok_btn);
        // throttleFirst passes only the first click in each two-second window to startBet, so a
        // fast double tap cannot open two confirmation dialogs.
        RxView.clicks(cp_game_credit_bet_list_dialog_bottom_ok_btn).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        startBet(cp_game_credit_bet_list_dialog_bottom_ok_btn);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // A saved preset is applied to every item before the adapter is attached, so the first
        // bind already shows it. With no saved value, rows keep whatever betMoney they arrived
        // with.
        presetMoney = sp.getString("preset_money", null);
        if (presetMoney != null) {
            quickMoneyEt.setText(presetMoney);
            presetQuickMoneyCb.setChecked(true);
            presetQuickMoney = true;
            for (BetItemForShow betItemForShow : data) {
                betItemForShow.betMoney = presetMoney;
            }
            caculateBetInfo();
        } else {
            presetQuickMoney = false;
        }
        // The watcher is added after the restored text is set, so restoring the preset does not
        // run it.
        quickMoneyEt.addTextChangedListener(new MoneyTextWatcher(quickMoneyEt) {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "." or "0." is an unfinished number that would fail to parse, so it is
                // ignored until more digits arrive.
                if (s.toString().equals(".") || s.toString().equals("0.")) {
                    return;
                }
                String betMoney = s.toString();
                // When the text equals presetMoney, the change came from cmAddMoney or
                // setBetMoney, which set presetMoney before writing the field. Returning here
                // stops the edit from being applied twice or looping.
                if (betMoney.equals(presetMoney)) {
                    return;
                }
                // Clearing the field unchecks the preset box, which removes the stored preset, and
                // sets every row to "0". Because the box is already off, that "0" is not saved.
                if (StringUtil.isEmpty(betMoney)) {
                    presetQuickMoneyCb.setChecked(false);
                    setBetMoney("0", false);
                    return;
                }
                // Truncates rather than rounds. For "12.345" the dot is at index 2, giving 6 - 1 -
                // 2 = 3 decimals, so subSequence(0, 5) yields "12.34" for the items. The field
                // itself keeps its text.
                if (s.toString().contains(".")) {
                    //小数点后保留两位
                    if ((s.length() - 1 - s.toString().indexOf(".")) > 2) {
                        CharSequence cs = s.subSequence(0, s.toString().indexOf(".") + 2 + 1);
                        betMoney = cs.toString();
                    }
                }
                // The watcher is detached while every item is updated, so no text change during
                // the update can run it again.
                quickMoneyEt.removeTextChangedListener(this);
                setBetMoney(betMoney, false);
                caculateBetInfo();
                quickMoneyEt.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        recyclerView = contentView.findViewById(R.id.cp_game_credit_bet_list_dialog_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        hfDialog.show();
    }

    /**
     * Called with an empty string when the user declines the dragon-list prompt shown after a
     * successful bet.
     */
    Stream.Consumer<String> cancelShowDraDialog;

    /**
     * Totals are rebuilt from scratch on each call. Total money is stake times betCount. Potential
     * win per row uses the first comma-separated odd minus the stake and is not multiplied by
     * betCount, so stake "10" with odds "1.98,2.1" adds 10 * 1.98 - 10 = 9.8. Rows without a stake
     * still count toward the combination total. A parse error or null odds string drops into the
     * catch and shows a generic message without updating the footer.
     */
    public void caculateBetInfo() {
        try {
            double totalMoney = 0;
            double totalCanWin = 0;
            int totalCount = 0;
            for (BetItemForShow betItemForShow : data) {
                if (!StringUtil.isEmpty(betItemForShow.betMoney)) {
                    totalMoney += Double.parseDouble(betItemForShow.betMoney) * betItemForShow.betCount;
                    String[] odds = betItemForShow.odds.split(",");
                    double mult = Double.parseDouble(MathUtil.moneyFix(Double.parseDouble(betItemForShow.betMoney) * Double.parseDouble(odds[0]) - Double.parseDouble(betItemForShow.betMoney)));
                    totalCanWin += mult;
                }
                totalCount += betItemForShow.betCount;
            }
            if (totalCountTv == null || totalMoneyTv == null || totalCanWinTv == null) {
                return;
            }
            totalCountTv.setText(StringUtil.makeHtml(String.format(Locale.CHINA, "组选: <b><font color=\"#e71516\">%d</font></b>", totalCount)));
            totalMoneyTv.setText(StringUtil.makeHtml(String.format(Locale.CHINA, "总金额: <b><font color=\"#e71516\">%s</font></b>", MathUtil.moneyFix(totalMoney))));
            totalCanWinTv.setText(StringUtil.makeHtml("可赢总金额 <font color='red'>" + MathUtil.moneyFix(totalCanWin) + "</font>"));
        } catch (Exception e) {
            NetworkCauseException.showMsg(context);
        }
    }

    /**
     * Always returns 0; the totals for this dialog live only in the footer text views.
     */
    @Override
    public double getBetMoney() {
        return 0;
    }

    private RecyclerView.Adapter<BetItemViewHolder> mAdapter = new RecyclerView.Adapter<BetItemViewHolder>() {
        @NonNull
        @Override
        public BetItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = layoutInflater.inflate(R.layout.cp_game_credit_bet_list_item, parent, false);
            return new BetItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull BetItemViewHolder holder, int position) {
            holder.bind(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        // Detach and attach keep viewHolderList holding just the rows that are on screen.
        @Override
        public void onViewDetachedFromWindow(@NonNull BetItemViewHolder holder) {
            viewHolderList.remove(holder);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull BetItemViewHolder holder) {
            viewHolderList.add(holder);
        }


    };

    /**
     * Every row must have a non-null stake; the first row without one aborts with a toast naming
     * it. cpService converts each row, with the rebate, into zero or more post items, and null
     * results are skipped. getTurnNumAction is called without a null check, so setGetTurnNumAction
     * must have been called first. An empty turn number means betting is closed or not yet loaded.
     */
    private void startBet(View v) {
        List<BetItemForPost> betItemForPost = new ArrayList<>();

        if (isBetting) {
            return;
        }


        for (int i = 0; i < this.data.size(); i++) {
            BetItemForShow betItemForShow = data.get(i);
            if (betItemForShow.betMoney == null) {
                AppUtil.showShortToast(betItemForShow.betName + "  输入金额错误!");
                return;
            }
            BetItemForPost[] fors = cpService.getPostBetItem(betItemForShow, rebate);
            if (fors != null) {
                Collections.addAll(betItemForPost, fors);
            }
        }

        String turnNum = getTurnNumAction.get();
        if (StringUtil.isEmpty(turnNum)) {
            AppUtil.showShortToast("游戏已封盘或未加载完全，请稍后再试");
            return;
        }
        // The confirmation text reuses the footer's rendered count and money strings, so it shows
        // exactly what caculateBetInfo last drew.
        String formatMsg = String.format(Locale.CHINA,
                "第【%s】期\r\n %s ，%s元", turnNum, totalCountTv.getText(), totalMoneyTv.getText());
        new LBDialog.BuildBettingMessage(v.getContext()).creat(formatMsg, (context) -> {
            postOrder(turnNum, betItemForPost,v);
        });


    }


    /**
     * The form carries gameId from setGameInfo, the turn number and the converted items. isBetting
     * is set before the bet id is generated and the request is sent.
     */
    private void postOrder(String turnNum, List<BetItemForPost> betContent,View v) {
        Map<String, Object> formMap = new HashMap<>();
        formMap.put("gameId", this.gameId);
        formMap.put("turnNum", turnNum);
        formMap.put("content", betContent);
        isBetting = true;
        /**
         * 产生ID
         */
        AppUtil.generateBetUUID();

        Observable<String> observable = RetrofitFactory.get(CPApi.class).postCreditBet(formMap);
        // On success, clearAction runs first, so the host empties its selection before any
        // follow-up dialog. With a game code, the prompt's three callbacks open the dragon list,
        // notify cancelShowDraDialog, or finish the hosting screen. Without one, a toast and the
        // share dialog are shown with the response.
        RequestObserver.buildRequest(observable, (response) -> {

            clearAction.run();
            isBetting = false;
            if(!TextUtils.isEmpty(gameCode)){
                new LBDialog.BuildMessage(context)
                        .creat("是否需要返回长龙排行榜界面", "下注成功", "确定", "取消",(dialog) -> {
                            Intent intent = new Intent(v.getContext(), DragonListActivity.class);
                            v.getContext().startActivity(intent);
                        }, (dialog) -> {
                            cancelShowDraDialog.accept("");
                        }, (dialog) -> {
                            ViewUtil.finish(v.getContext());
                        });
            }else {
                AppUtil.showShortToast("下注成功!");
                showShareDialog(v.getContext(),response);
            }


        }, (error) -> {
            isBetting = false;
            try {
                // Only odds-related failures are handled here: a message about changed odds or a
                // wrong prize value, or a UniteException coded BET/BET_ODDS_ERROR. These clear the
                // cached credit game data for gameId and close the screen. A null message throws
                // inside the condition and is caught by the outer catch, so other errors just end
                // the betting state.
                if (error.getMessage().contains("赔率已变更，请刷新重试") || error.getMessage().contains("奖金值不正确")||((error instanceof UniteException)&&((UniteException) error).getCode().equals("BET/BET_ODDS_ERROR"))) {
                    CacheManager.getInstance().clearCreditGameCache(context, this.gameId);
                    AppUtil.showShortToast("赔率已发生变化，请退出重试");
                    ViewUtil.finish(context);
                    try {
                        clearAction.run();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        },context, "下注中");


    }


    /**
     * Writes presetMoney only while the preset box is checked. Unchecking removes the key in
     * onCheckedChanged instead.
     */
    private void saveQuickMoney() {
        if (!this.presetQuickMoney) {
            return;
        } else {
            SharedPreferences.Editor edit = context.getSharedPreferences("app",Context.MODE_PRIVATE).edit();
            edit.putString("preset_money", presetMoney);
            edit.apply();
        }

    }

    /**
     * Binds one item to its row. The row watcher becomes active only when the money field gains
     * focus or updateMoney(String) runs, so setting text during a bind with no stake does not edit
     * the item.
     */
    private class BetItemViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTv;
        private EditText moneyEt;
        private TextView oddTv;
        private TextView canWinTv;
        private BetItemForShow betItemForShow;

        private MoneyTextWatcher mQuickEtWatcher;

        public BetItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameTv = itemView.findViewById(R.id.cp_game_credit_bet_list_item_name_tv);
            this.oddTv = itemView.findViewById(R.id.cp_game_credit_bet_list_item_odds_tv);
            this.moneyEt = itemView.findViewById(R.id.cp_game_credit_bet_list_item_money_et);
            this.canWinTv = itemView.findViewById(R.id.cp_game_credit_bet_list_item_can_win_tv);
            // Row watcher. An empty row sets betMoney to null and recomputes the totals. Otherwise
            // it applies the same two-decimal truncation as the quick field.
            mQuickEtWatcher = new MoneyTextWatcher(moneyEt) {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().equals(".") || s.toString().equals("0.")) {
                        return;
                    }
                    String betMoney = s.toString();
                    if (TextUtils.isEmpty(betMoney)) {
                        betItemForShow.betMoney = null;
                        caculateBetInfo();
                    } else {
                        if (s.toString().contains(".")) {
                            //小数点后保留两位
                            if ((s.length() - 1 - s.toString().indexOf(".")) > 2) {
                                CharSequence cs = s.subSequence(0, s.toString().indexOf(".") + 2 + 1);
                                betMoney = cs.toString();
                            }

                        }
                        betItemForShow.betMoney = betMoney;
                        caculateBetInfo();
                    }
                    // Potential win is stake times the first odd minus the stake, stored as the
                    // displayed text. Stake "10" with odds "2" shows 10; an emptied row shows the
                    // value for 0.
                    double m = betItemForShow.betMoney != null ? Double.parseDouble(betItemForShow.betMoney) : 0;
                    double o = betItemForShow.odds != null ? betItemForShow.odds.contains(",") ?
                            Double.parseDouble(betItemForShow.odds.split(",")[0]) : Double.parseDouble(betItemForShow.odds) : 0;
                    canWinTv.setText(MathUtil.moneyFix(m * o - m));
                    betItemForShow.canWin = canWinTv.getText().toString();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            };
            // Removing before adding ensures the watcher is registered at most once, however often
            // the field gains focus.
            moneyEt.setOnFocusChangeListener((v, focus) -> {
                if (focus) {
                    moneyEt.removeTextChangedListener(mQuickEtWatcher);
                    moneyEt.addTextChangedListener(mQuickEtWatcher);
                }
            });
            itemView.findViewById(R.id.cp_game_credit_bet_list_item_remove_btn).setOnClickListener(this::removeItem);

        }

        /**
         * indexOf returns -1 when the item is already gone, for example after a repeated tap, so
         * nothing happens twice. The list is edited before notifyItemRemoved so the adapter's
         * count matches. removeItemAction must be set, since it is called without a null check.
         * Removing the last row hides the dialog instead of recomputing totals.
         */
        public void removeItem(View v) {
            int index = data.indexOf(this.betItemForShow);
            if (index == -1) {
                return;
            }
            data.remove(index);
            moneyEt.clearFocus();
            removeItemAction.accept(betItemForShow);
            mAdapter.notifyItemRemoved(index);
            if (data.size() < 1) {
                hfDialog.hide();
            } else {
                caculateBetInfo();
            }
        }

        public void bind(BetItemForShow betItemForShow) {
            this.betItemForShow = betItemForShow;
            this.oddTv.setText(betItemForShow.odds);
            this.nameTv.setText(betItemForShow.betName);
            updateMoney();
        }

        /**
         * Writes the text with the watcher detached, so showing a stake does not feed back into
         * the item, then reattaches it. The can-win cell is left blank when stake times odd minus
         * stake is not above zero; for "0" this gives 0 and a blank cell. The money string must
         * parse as a number.
         */
        public void updateMoney(String money) {
            this.moneyEt.removeTextChangedListener(mQuickEtWatcher);
            this.moneyEt.setText(money);
            this.moneyEt.addTextChangedListener(mQuickEtWatcher);

            if (betItemForShow.odds != null) {
                double o = 0;
                if (betItemForShow.odds.contains(",")) {
                    o = Double.parseDouble(betItemForShow.odds.split(",")[0]);
                } else {
                    o = Double.parseDouble(betItemForShow.odds);
                }
                String moneiStr = MathUtil.moneyFix(Double.parseDouble(money) * o - Double.parseDouble(money));
                double moneyDouble = Double.parseDouble(moneiStr);
                canWinTv.setText(moneyDouble > 0d ? MathUtil.moneyFix(Double.parseDouble(money) * o - Double.parseDouble(money)) : "");
            }

        }

        /**
         * The field first shows the stake only when it parses above zero, and the cached canWin
         * text or blank. When a stake exists, the overload then rewrites the field with that stake
         * and recomputes the can-win cell.
         */
        public void updateMoney() {
            this.moneyEt.setText(String.format(Locale.CHINA, "%s", betItemForShow.betMoney != null &&
                    Double.parseDouble(betItemForShow.betMoney) > 0 ? betItemForShow.betMoney : ""));
            this.canWinTv.setText(String.format(Locale.CHINA, "%s", betItemForShow.canWin != null ? betItemForShow.canWin : ""));
            this.moneyEt.setTag(this.mQuickEtWatcher);
            if (betItemForShow.betMoney != null) {
                updateMoney(betItemForShow.betMoney);
            }
        }

        public BetItemForShow getBetItemForShow() {
            return betItemForShow;
        }

    }


    /**
     * The setters return this so the host can chain them after construction.
     */
    public GameCreditBetListPresenter setBeforeHideAciton(Action action) {
        hfDialog.setBeforeHideAction(action);
        return this;
    }

    public void hide() {
        hfDialog.hide();
    }

    public GameCreditBetListPresenter setGetTurnNumAction(Stream.Supplier<String> getTurnNumAction) {
        this.getTurnNumAction = getTurnNumAction;
        return this;
    }

    /**
     * gameId goes into the order form and the cache clear on odds errors; rebate is passed to
     * cpService when building post items.
     */
    public GameCreditBetListPresenter setGameInfo(int gameId, double rebate) {
        this.gameId = gameId;
        this.rebate = rebate;
        return this;
    }

    public GameCreditBetListPresenter setRemoveItemAction(Stream.Consumer<BetItemForShow> removeItemAction) {
        this.removeItemAction = removeItemAction;
        return this;
    }

    public GameCreditBetListPresenter setClearAction(Action clearAction) {
        this.clearAction = clearAction;
        return this;
    }


    /**
     * Public entry point that also writes the quick field and refreshes the footer totals.
     */
    public GameCreditBetListPresenter setBetMoney(String money) {
        setBetMoney(money, true);
        caculateBetInfo();
        return this;
    }

    /**
     * Here canWin is stake times the first odd, without subtracting the stake, so "10" at "1.98"
     * stores 19.8. presetMoney is assigned before the quick field's text is set, so the quick
     * watcher sees equal text and returns early. money must parse as a number.
     */
    private void setBetMoney(String money, boolean changeQuickText) {
        for (BetItemForShow model : data) {
            model.betMoney = money;
            if (model.odds.split(",").length > 1) {
                model.canWin = MathUtil.moneyFix(Double.parseDouble(money) * Double.parseDouble(model.odds.split(",")[0]));
            } else {
                model.canWin = MathUtil.moneyFix(Double.parseDouble(money) * Double.parseDouble(model.odds));
            }
        }
        mAdapter.notifyDataSetChanged();
        presetMoney = money;
        if (changeQuickText) {
            quickMoneyEt.setText(money);
            quickMoneyEt.setSelection(presetMoney.length());
        }
        saveQuickMoney();
    }

    /**
     * Checking the box saves the current presetMoney at once. Unchecking deletes the stored key,
     * so the next dialog opens without a preset.
     */
    private void onCheckedChanged(CompoundButton view, boolean checked) {
        this.presetQuickMoney = checked;
        if (checked) {
            saveQuickMoney();
        } else {
            SharedPreferences.Editor edit = context.getSharedPreferences("app",Context.MODE_PRIVATE).edit();
            edit.remove("preset_money");
            edit.apply();

        }
    }

    /**
     * The current text counts only if it starts with a digit 1 to 9, so "", "0.5" and "abc" start
     * from 0. Then the button's amount is added: "25" plus the 100 button gives 125, formatted as
     * "125". Setting the text first is harmless, because presetMoney already equals it and the
     * watcher returns early.
     */
    private void cmAddMoney(View v) {
        double curMoney = 0;
        String s = quickMoneyEt.getText().toString();
        if (s.matches("[1-9]\\d*\\.?\\d*") || s.matches("[1-9]\\d*")) {
            curMoney = Double.parseDouble(s);
        }
        switch (v.getId()) {
            case R.id.cp_game_credit_bet_list_dialog_quick_10_btn:
                curMoney += 10d;
                break;
            case R.id.cp_game_credit_bet_list_dialog_quick_100_btn:
                curMoney += 100d;
                break;
            case R.id.cp_game_credit_bet_list_dialog_quick_500_btn:
                curMoney += 500d;
                break;
            case R.id.cp_game_credit_bet_list_dialog_quick_1000_btn:
                curMoney += 1000d;
                break;
            case R.id.cp_game_credit_bet_list_dialog_quick_5000_btn:
                curMoney += 5000d;
                break;
        }
        presetMoney = decimalFormat.format(curMoney);
        quickMoneyEt.setText(presetMoney);
        setBetMoney(presetMoney);

    }

}
