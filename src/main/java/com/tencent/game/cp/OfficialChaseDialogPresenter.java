/*
 * Builds and shows a dialog that plans the same set of bets over a run of upcoming draws, each
 * draw with its own multiple, and submits that plan to the server. The constructor sums the cost
 * of one multiple, inflates and wires the views, and shows the dialog; setGameId then schedules
 * loadData, which fills chaseItemList, the list the row adapter reads. createChase fills the rows
 * from the form using one of two patterns, and row taps and edits change the same ChaseItem
 * objects. Every change ends in updateTotalInfo, whose cached count and total are read by
 * startPostChase and postChase. The callback set through setChaseSuccessAction is run after a
 * successful submission.
 */
package com.tencent.game.cp;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.componets.HFDialog;
import com.tencent.game.entity.cp.OfficialBetContent;
import com.tencent.game.entity.cp.OpenInfo;
import com.tencent.game.exception.BetException;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.CPApi;
import com.tencent.game.service.ErrorUniteHandler;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.MathUtil;
import com.tencent.game.util.RxJavaUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.util.stream.Collectors;
import com.tencent.game.util.stream.Stream;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OfficialChaseDialogPresenter {

    /**
     * Set only through setGameId, which also triggers the draw load; sent as "gameId" in the
     * submit body.
     */
    private int gameId;
    private Context context;
    /**
     * Null until loadData succeeds; the adapter's item count, createChase and
     * updateTurnNumEditText all check for that, while the row handlers index it by adapter
     * position.
     */
    private List<ChaseItem> chaseItemList;
    private HFDialog hfDialog;
    /**
     * Sum of money * totalNums over every bet content, e.g. contents of 2 x 3 and 1 x 4 give 10;
     * each row's money is its multiple times this value.
     */
    private double oneMultipleMoney; // 一倍所需要的金额
    private List<OfficialBetContent> betContentList;

    /**
     * Its selected state is what createChase tests to choose the pattern; the two tab handlers
     * keep exactly one of the pair selected.
     */
    private View fbzhBtn;
    private View tbzhBtn;

    private View fbzhView;
    private View tbzhView;

    private EditText tbzhStartMultipeEt;
    private EditText tbzhTurnNumEt;

    private EditText fbzhIntervalEt;
    private EditText fbzhMultipleEt;
    private EditText fbzhTurnNumEt;
    private EditText fbzhStartMultipleEt;

    private TextView totalMoneyTv;
    private TextView totalTurnNumTv;
    private CheckBox stopAfterWinCb;

    /**
     * Both are cached by updateTotalInfo. The count guards startPostChase, and the money string is
     * sent unchanged as "totalMoney". totalChaseMoney stays null until the first update.
     */
    private int totalChaseTurnNumCount;
    private String totalChaseMoney;

    private Runnable chaseSuccessAction;

    /**
     * One upcoming draw row. isSelected and multiple are changed by createChase and by the row
     * handlers. multiple is a double because the row's text field accepts decimal input.
     */
    private class ChaseItem {
        OpenInfo openInfo;
        boolean isSelected = false;
        double multiple = 0;
        public ChaseItem(OpenInfo openInfo) {
            this.openInfo = openInfo;
        }
    }

    /**
     * The body runs in a fixed order: cost sum, inflation, view lookup, listeners, default tab,
     * then dialog creation and show. Rows stay empty until setGameId loads the draws.
     */
    public OfficialChaseDialogPresenter(FrameLayout container, List<OfficialBetContent> betContents) {
        betContentList = betContents;
        for (OfficialBetContent officialBetContent : betContents) {
            // Accumulated once here, so later edits to the bet contents do not change the
            // per-multiple cost.
            oneMultipleMoney += officialBetContent.money * officialBetContent.totalNums;
        }
        this.context = container.getContext();
        View lauFormat  = LayoutInflater.from(context)
                .inflate(R.layout.cp_game_official_chase_dialog, null);

        RecyclerView recyclerView = lauFormat.findViewById(R.id.cp_game_official_chase_dialog_rv);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdatper);
        // chaseItemList is still null at this point, so the adapter reports zero rows until
        // loadData refreshes it.
        mAdatper.notifyDataSetChanged();

        fbzhBtn = lauFormat.findViewById(R.id.cp_game_official_chase_dialog_fbzh_btn);
        tbzhBtn = lauFormat.findViewById(R.id.cp_game_official_chase_dialog_tbzh_btn);

        fbzhView = lauFormat.findViewById(R.id.cp_game_official_chase_dialog_fbzh_lay);
        tbzhView = lauFormat.findViewById(R.id.cp_game_official_chase_dialog_tbzh_lay);

        tbzhStartMultipeEt = lauFormat.findViewById(R.id.cp_game_official_chase_dialog_tbzh_start_multiple_et);
        tbzhTurnNumEt = lauFormat.findViewById(R.id.cp_game_official_chase_dialog_tbzh_turn_num_et);

        fbzhIntervalEt = lauFormat.findViewById(R.id.cp_game_official_chase_dialog_fbzh_interval_et);
        fbzhMultipleEt = lauFormat.findViewById(R.id.cp_game_official_chase_dialog_fbzh_multiple_et);
        fbzhTurnNumEt = lauFormat.findViewById(R.id.cp_game_official_chase_dialog_fbzh_turn_num_count_et);
        fbzhStartMultipleEt = lauFormat.findViewById(R.id.cp_game_official_chase_dialog_fbzh_start_multiple_et);

        totalMoneyTv = lauFormat.findViewById(R.id.cp_game_official_chase_dialog_total_money_tv);
        totalTurnNumTv = lauFormat.findViewById(R.id.cp_game_official_chase_dialog_turn_num_count_tv);
        stopAfterWinCb = lauFormat.findViewById(R.id.cp_game_official_chase_dialog_stop_after_win_cb);

        lauFormat.findViewById(R.id.cp_game_official_chase_dialog_create_btn).setOnClickListener(this::createChase);

        // 翻倍追号期数选择
        Spinner fbzhSp = lauFormat.findViewById(R.id.cp_game_official_chase_dialog_fbzh_turn_num_sp);
        // Both spinners share this array, and updateTurnNumEditText maps the selected position to
        // a count written into the matching turn-number field.
        String[] turnNumList = context.getResources().getStringArray(R.array.cp_official_chase_turn_num);
        fbzhSp.setAdapter(new SpinnerAdapter(turnNumList));
        fbzhSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateTurnNumEditText(position, fbzhTurnNumEt);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 同倍追号期数选择
        Spinner tbzhSp = lauFormat.findViewById(R.id.cp_game_official_chase_dialog_tbzh_turn_num_sp);
        tbzhSp.setAdapter(new SpinnerAdapter(turnNumList));
        tbzhSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateTurnNumEditText(position, tbzhTurnNumEt);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        fbzhBtn.setOnClickListener(this::tabFbzhClick);
        tbzhBtn.setOnClickListener(this::tabTbzhClick);
        // Makes the tbzh tab the default. Passing null is fine because the tab handlers never read
        // their View argument.
        tabTbzhClick(null);

        // The footer's OK button starts submission, while the create button inside the content
        // only rebuilds the row plan.
        View footer = LayoutInflater.from(context).inflate(R.layout.cp_game_official_chase_dialog_bottom, null);
        footer.findViewById(R.id.cp_game_official_chase_dialog_bottom_ok)
                .setOnClickListener(this::startPostChase);

        hfDialog = new HFDialog.Builder(container)
                .setContentView(lauFormat)
                .setFooter(footer)
                .setTitle("追号详情")
                .create();
        hfDialog.show();
    }

    /**
     * Refuses to submit when no row is selected, then asks for confirmation with the cached count
     * and total; postChase runs only if the user confirms.
     */
    private void startPostChase(View v) {
        if (totalChaseTurnNumCount < 1) {
            AppUtil.showShortToast("还未设置追号内容！");
            return;
        }

        new LBDialog.BuildMessage(context)
                .creat(String.format(Locale.CHINA, "追 %d 期, 合计 %s 元", totalChaseTurnNumCount, totalChaseMoney),
                        "确定追号吗?",
                        this::postChase);
    }

    /**
     * Collects a turnNum/multiple pair for each selected row and skips unselected rows. The first
     * branch wins for any positive multiple, so the toast-and-abort branch fires only for selected
     * rows whose multiple is zero or less. Nothing is sent after an abort.
     */
    private void postChase(Object v) {
        List<Object> bodyTurnList = new ArrayList<>();

        for (ChaseItem chaseItem : chaseItemList) {
            if (chaseItem.isSelected && chaseItem.multiple > 0) {
                Map<String, Object> bodyTurn = new HashMap<>();
                bodyTurn.put("turnNum", chaseItem.openInfo.turnNum);
                bodyTurn.put("multiple", chaseItem.multiple);
                bodyTurnList.add(bodyTurn);
            } else if (chaseItem.isSelected && chaseItem.multiple < 1) {
                AppUtil.showShortToast("追号倍数不能小于1");
                return;
            }
        }

        // Each content's totalMoney is its single-multiple cost (money * totalNums), rounded by
        // moneyFix and parsed back to a double. It does not include the chase multiples.
        for (OfficialBetContent officialBetContent : betContentList) {
            officialBetContent.totalMoney = Double.parseDouble(MathUtil.moneyFix(officialBetContent.money * officialBetContent.totalNums));
        }

        Map<String, Object> body = new HashMap<>();
        body.put("gameId", gameId);
        body.put("content", betContentList);
        body.put("totalMoney", totalChaseMoney);
        body.put("traceTurnList", bodyTurnList);
        // The checkbox is sent as 1 when checked and 0 otherwise.
        body.put("stopAfterWin", stopAfterWinCb.isChecked() ? 1 : 0);

        // The loading dialog is destroyed in both the success and the error callbacks, so it never
        // outlives the request.
        LoadDialogFactory.getInstance().build(context, "下注中");

        AppUtil.generateBetUUID();
        // The request runs on a new thread, and results are observed on the Android main thread,
        // so the toast and dialog calls in the callbacks touch views on the correct thread.
        RetrofitFactory.get(CPApi.class)
                .postOfficialTrace(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                    AppUtil.showShortToast("追号下注成功");
                    LoadDialogFactory.getInstance().destroy(context);
                    // The dialog is hidden before the success callback runs.
                    hfDialog.hide();
                    chaseSuccessAction.run();
                }, throwable -> {
                    ErrorUniteHandler.handler(throwable);
                    LoadDialogFactory.getInstance().destroy(context);
                });
    }

    /**
     * Returns the field as an int, or focuses the field and throws BetException when it is empty
     * or holds any non-digit character. This rejects inputs such as "-3", "1.5" and " 5". A
     * digits-only string beyond the int range passes the regex, and parseInt then throws
     * NumberFormatException instead.
     */
    private int getAndCheckEditText(EditText editText, String errTip) throws BetException {
        String value = editText.getText().toString();
        if (StringUtil.isEmpty(value)) {
            editText.requestFocus();
            throw new BetException(String.format("%s不允许为空", errTip));
        }

        if (!value.matches("\\d+")) {
            editText.requestFocus();
            throw new BetException(String.format("%s输入必须为数字", errTip));
        }
        return Integer.parseInt(value);
    }

    /**
     * Overwrites the whole row plan. The first turnNumCount rows are selected with computed
     * multiples and every later row is cleared. A count larger than the list simply selects all
     * rows. Every field is validated before any row is touched, so a validation error leaves the
     * rows unchanged.
     */
    private void createChase(View v) {
        try {
            if (chaseItemList == null) {
                AppUtil.showShortToast("无有效期号！");
                return;
            }

            if (fbzhBtn.isSelected()) {
                int turnNumCount = getAndCheckEditText(fbzhTurnNumEt, "追号期数");
                int startMultiple = getAndCheckEditText(fbzhStartMultipleEt, "起始倍数");
                // turnInterval is used as the factor applied to the multiple, and multipleInterval
                // as the number of rows per step.
                int turnInterval = getAndCheckEditText(fbzhMultipleEt, "间隔倍数");
                int multipleInterval = getAndCheckEditText(fbzhIntervalEt, "间隔期数");

                double turnIntervalIdx = 0;
                double multiple = startMultiple;
                // Traced with start 1, factor 2, step 3 and count 7: rows 0-2 get 1, rows 3-5 get
                // 2, row 6 gets 4, and later rows are cleared. With step 0, the counter matches on
                // the very first row, so row 0 gets start * factor. After that the counter grows
                // past 0 and every later row keeps that value.
                for (int i = 0; i < chaseItemList.size(); ++i) {
                    ChaseItem chaseItem = chaseItemList.get(i);
                    if (i < turnNumCount) {
                        if (turnIntervalIdx == multipleInterval) {
                            turnIntervalIdx = 0;
                            multiple *= turnInterval;
                        }
                        turnIntervalIdx++;
                        chaseItem.isSelected = true;
                        chaseItem.multiple = multiple;
                    } else {
                        chaseItem.isSelected = false;
                        chaseItem.multiple = 0;
                    }
                }
            } else {
                // The tbzh pattern gives every one of the first turnNumCount rows the same start
                // multiple.
                int turnNumCount = getAndCheckEditText(tbzhTurnNumEt, "追号期数");
                int startMultiple = getAndCheckEditText(tbzhStartMultipeEt, "起始倍数");
                for (int i = 0; i < chaseItemList.size(); ++i) {
                    ChaseItem chaseItem = chaseItemList.get(i);
                    if (i < turnNumCount) {
                        chaseItem.isSelected = true;
                        chaseItem.multiple = startMultiple;
                    } else {
                        chaseItem.isSelected = false;
                        chaseItem.multiple = 0;
                    }
                }
            }

            // Redraws every row, because any number of rows may have changed, and then refreshes
            // the totals.
            mAdatper.notifyDataSetChanged();
            updateTotalInfo();
        } catch (BetException e) {
            // Shows the validation message through the shared error handler. No row or total has
            // been changed at this point.
            ErrorUniteHandler.handler(e);
        }
    }

    /**
     * Counts the selected rows and adds up their multiples, then scales by oneMultipleMoney. For
     * example, selected multiples 1, 1 and 2 at a cost of 10 give "追3期" and a total of 40. A
     * selected row with multiple 0 adds to the count but not to the money.
     */
    private void updateTotalInfo() {
        double totalMultiple = 0;
        totalChaseTurnNumCount = 0;
        for (ChaseItem chaseItem: chaseItemList) {
            if (chaseItem.isSelected) {
                totalChaseTurnNumCount++;
                totalMultiple += chaseItem.multiple;
            }
        }

        totalChaseMoney = MathUtil.moneyFix(totalMultiple * oneMultipleMoney);
        totalTurnNumTv.setText(String.format(Locale.CHINA, "追%d期", totalChaseTurnNumCount));
        totalMoneyTv.setText(String.format(Locale.CHINA, "累计金额%s元", totalChaseMoney));
    }

    /**
     * Positions 0-4 write the fixed counts 5 through 25. Position 5 writes the number of loaded
     * draws, or leaves the field unchanged if nothing is loaded yet. Any other position does
     * nothing.
     */
    private void updateTurnNumEditText(int idx, EditText turnNumEt) {
        switch (idx) {
            case 0:
                turnNumEt.setText("5");
                break;
            case 1:
                turnNumEt.setText("10");
                break;
            case 2:
                turnNumEt.setText("15");
                break;
            case 3:
                turnNumEt.setText("20");
                break;
            case 4:
                turnNumEt.setText("25");
                break;
            case 5:
                if (chaseItemList != null) {
                    turnNumEt.setText(String.valueOf(chaseItemList.size()));
                }
                break;
        }
    }

    /**
     * Each call stores the id and schedules a fresh loadData after 300 ms. Returns this so it can
     * be chained after the constructor.
     */
    public OfficialChaseDialogPresenter setGameId(int gameId) {
        this.gameId = gameId;

        // 延迟加载数据
        RxJavaUtil.delayRun(300L, this::loadData);
        return this;
    }

    /**
     * Replaces the whole row list with new items, all unselected with multiple 0, so any plan
     * built before the load finishes is discarded. The cached totals are not recomputed here.
     */
    private void loadData() {
        LoadDialogFactory.getInstance().build(context, "加载中");

        RetrofitFactory.get(CPApi.class)
                .getAllLottery(gameId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(openInfos -> {
                    chaseItemList = Stream.of(openInfos)
                            .map(ChaseItem::new)
                            .collect(Collectors.toList());
                    mAdatper.notifyDataSetChanged();

                    LoadDialogFactory.getInstance().destroy(context);
                }, throwable -> {
                    ErrorUniteHandler.handler(throwable);
                    LoadDialogFactory.getInstance().destroy(context);
                });
    }

    /**
     * Chained setter; the action is run on the main thread after the server accepts the chase.
     */
    public OfficialChaseDialogPresenter setChaseSuccessAction(Runnable chaseSuccessAction) {
        this.chaseSuccessAction = chaseSuccessAction;
        return this;
    }

    /**
     * Reuses convertView when one is given. The drop-down version adds 10 dp of vertical padding
     * only to newly inflated views, and recycled views keep it. Both methods cast the inflated
     * root to TextView.
     */
    private class SpinnerAdapter extends BaseAdapter {
        private String[] items;
        private LayoutInflater layoutInflater;

        public SpinnerAdapter(String[] items) {
            this.items = items;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.cp_game_official_chase_spinner_item, parent, false);
            }
            ((TextView) convertView).setText(items[position]);
            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.cp_game_official_chase_spinner_item, parent, false);
                int padding = (int) ViewUtil.dp2px(context, 10);
                convertView.setPadding(0, padding, 0, padding);
            }
            ((TextView) convertView).setText(items[position]);
            return convertView;
        }
    }

    /**
     * As a field initializer, this is created before the constructor body runs, so it already
     * exists when the constructor attaches it to the RecyclerView.
     */
    private RecyclerView.Adapter<ChaseItemViewHolder> mAdatper = new RecyclerView.Adapter<ChaseItemViewHolder>() {
        @NonNull
        @Override
        public ChaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            return new ChaseItemViewHolder(layoutInflater.inflate(R.layout.cp_game_official_chase_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChaseItemViewHolder holder, int position) {
            holder.bindViewHolder(position);
        }

        @Override
        public int getItemCount() {
            return chaseItemList != null ? chaseItemList.size() : 0;
        }
    };

    /**
     * Each handler looks up its ChaseItem by getAdapterPosition at event time and does not keep a
     * bound item, so a recycled holder always acts on the row it currently shows.
     */
    private class ChaseItemViewHolder extends RecyclerView.ViewHolder {
        private View checkFAI;
        private TextView turnNumTv;
        private TextView multipleTv;
        private EditText multipleEt;
        private TextView moneyTv;
        /**
         * Shows at most two decimals and drops trailing zeros, so 2.0 shows as "2" and 1.5 as
         * "1.5".
         */
        private DecimalFormat decimalFormat = new DecimalFormat("#.##");

        public ChaseItemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this::onItemClick);
            itemView.findViewById(R.id.cp_game_official_chase_item_minus_btn)
                    .setOnClickListener(this::minusMultipleClick);
            itemView.findViewById(R.id.cp_game_official_chase_item_plus_btn)
                    .setOnClickListener(this::addMultipleClick);

            checkFAI = itemView.findViewById(R.id.cp_game_official_chase_item_check_fai);
            turnNumTv = itemView.findViewById(R.id.cp_game_official_chase_item_turn_num_tv);
            multipleTv = itemView.findViewById(R.id.cp_game_official_chase_item_multiple_tv);
            multipleEt = itemView.findViewById(R.id.cp_game_official_chase_item_multiple_et);
            moneyTv = itemView.findViewById(R.id.cp_game_official_chase_item_money_tv);

            // Fires both on user typing and on the setText calls in updateMultipleAndMoney.
            // etMultipleClick ignores text that parses to the stored multiple.
            multipleEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    etMultipleClick(s.toString());
                }
            });
        }

        /**
         * Toggles selection but keeps the multiple, so a row that was deselected and then
         * reselected brings back its previous value in the totals.
         */
        private void onItemClick(View v) {
            int idx = getAdapterPosition();

            ChaseItem chaseItem = chaseItemList.get(idx);
            chaseItem.isSelected = !chaseItem.isSelected;

            checkFAI.setVisibility(chaseItem.isSelected ? View.VISIBLE : View.INVISIBLE);
            updateTotalInfo();
        }

        private void bindViewHolder(int position) {
            ChaseItem chaseItem = chaseItemList.get(position);
            checkFAI.setVisibility(chaseItem.isSelected ? View.VISIBLE : View.INVISIBLE);
            turnNumTv.setText(String.format("%s 期", chaseItem.openInfo.turnNum));

            updateMultipleAndMoney(chaseItem);
        }

        private void updateMultipleAndMoney(ChaseItem chaseItem) {
            // A multiple of 0 shows as an empty field rather than "0". The row money is the
            // multiple times oneMultipleMoney, rounded by moneyFix.
            multipleEt.setText(chaseItem.multiple == 0 ? "" : String.valueOf(decimalFormat.format(chaseItem.multiple)));
            moneyTv.setText(String.format(Locale.CHINA, "%s 元", MathUtil.moneyFix(chaseItem.multiple * oneMultipleMoney)));
        }

        /**
         * Decrements only while the multiple is above zero, so a whole-number multiple stops at 0.
         */
        private void minusMultipleClick(View v) {
            int idx = getAdapterPosition();

            ChaseItem chaseItem = chaseItemList.get(idx);
            if (chaseItem.multiple > 0) {
                chaseItem.multiple--;
            }
            updateMultipleAndMoney(chaseItem);
            updateTotalInfo();
        }

        /**
         * No upper bound; each tap adds 1 and then refreshes this row and the totals.
         */
        private void addMultipleClick(View v) {
            int idx = getAdapterPosition();

            ChaseItem chaseItem = chaseItemList.get(idx);
            chaseItem.multiple++;

            updateMultipleAndMoney(chaseItem);
            updateTotalInfo();
        }

        /**
         * Empty or unparseable text is ignored and the previous multiple is kept, so clearing the
         * field does not reset the row to 0. Re-binding a row writes text equal to its stored
         * value, so the equality check skips the update. Only real changes refresh the row money
         * and the totals.
         */
        private void etMultipleClick(String value) {
            int idx = getAdapterPosition();

            ChaseItem chaseItem = chaseItemList.get(idx);
            if (TextUtils.isEmpty(value)) {
                return;
            }

            double parsed;
            try {
                parsed = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return;
            }
            if (parsed != chaseItem.multiple) {
                chaseItem.multiple = parsed;
                moneyTv.setText(String.format(Locale.CHINA, "%s 元", MathUtil.moneyFix(chaseItem.multiple * oneMultipleMoney)));
                updateTotalInfo();
            }
        }
    }

    /**
     * Only switches which form is visible and which tab is selected. Rows already built stay as
     * they are until the create button is pressed again.
     */
    private void tabFbzhClick(View v) {
        fbzhBtn.setSelected(true);
        tbzhBtn.setSelected(false);
        fbzhView.setVisibility(View.VISIBLE);
        tbzhView.setVisibility(View.GONE);
    }

    private void tabTbzhClick(View v) {
        fbzhBtn.setSelected(false);
        tbzhBtn.setSelected(true);
        fbzhView.setVisibility(View.GONE);
        tbzhView.setVisibility(View.VISIBLE);
    }
}
