/*
 * Builds the bottom betting bar for two modes, credit and official, each with its own nested
 * presenter. Both panels share one selected rebate, inputRebate, bounded by userRebate. The seek
 * bar, the plus and minus buttons and the refresh call all change that rebate, then redraw and
 * report it to BottomInputAction. Seek bar progress runs opposite to the rebate: 0 means the full
 * userRebate and 100 means zero. The progress is saved through App.setSeekBarProgress, so a rebate
 * can be rebuilt from it later. initView must run before any show or update method, because those
 * read the child presenters it creates.
 */
package com.tencent.game.cp;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.exception.BetException;
import com.tencent.game.presenter.Presenter;
import com.tencent.game.service.ErrorUniteHandler;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.BroadcastUtil;
import com.tencent.game.util.DebounceClickListener;
import com.tencent.game.util.MathUtil;
import com.tencent.game.util.MoneyTextWatcher;
import com.tencent.game.util.StringUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class GameBottomInputPresenter implements Presenter {
    /**
     * Found in the parent of the view given to initView, not in that view itself, so that view
     * must already be attached to a ViewGroup.
     */
    private FrameLayout dialogContainer;
    private View creditInputLay;
    private View officialInputLay;
    private CreditInputPresenter creditInputPresenter;
    private OfficialInputPresenter officialInputPresenter;

    private BottomInputAction bottomInputAction;
    /**
     * Upper bound for inputRebate; addInputRebate stops at it, and the seek bar maps progress 0 to
     * it.
     */
    private double userRebate = 5;    //用户返点

    /**
     * Zero doubles as "not chosen yet": updateShowRebateUi then rebuilds the value from the saved
     * seek bar progress.
     */
    private double inputRebate = 0;  //滑动条选择出来的返点

    /**
     * Picks which panel's seek bar and label updateShowRebateUi writes to, and which bet path
     * onBetClick takes.
     */
    private boolean isShowCredit = true;


    @Override
    public void onDestroy() {

    }

    /**
     * Formats to one decimal with a US symbol set, so the decimal point is always '.' and
     * Double.parseDouble can read it back. This absorbs drift from repeated 0.1 steps; for
     * example, 0.09999 formats as ".1".
     */
    private DecimalFormat decimalFormat = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US));



    @Override
    public void initView(View view) {
        // Both child presenters are built and bound right away, so creditInputPresenter and
        // officialInputPresenter are non-null once this returns.
        dialogContainer = (FrameLayout) ((ViewGroup)view.getParent()).findViewById(R.id.dialog_hf_container);
        creditInputLay = view.findViewById(R.id.cp_game_bottom_credit_input_lay);
        officialInputLay = view.findViewById(R.id.cp_game_bottom_official_input_lay);


        creditInputPresenter = new CreditInputPresenter();
        creditInputPresenter.initView(creditInputLay);

        officialInputPresenter = new OfficialInputPresenter();
        officialInputPresenter.initView(officialInputLay);
    }



    // 显示信用玩法
    public void showCreditInput() {
        // Makes credit the only visible panel, then syncs its seek bar and label with the shared
        // rebate.
        creditInputLay.setVisibility(View.VISIBLE);
        officialInputLay.setVisibility(View.GONE);
        isShowCredit = true;
        updateShowRebateUi();
    }

    // 更换返点选择的时候调用
    private void updateShowRebateUi() {
        // Both branches fill these from the visible panel, so one rebate value drives whichever
        // panel is shown.
        SeekBar seekBar;
        TextView showRebateTv;
        if (isShowCredit) {
            seekBar = creditInputPresenter.seekBar;
            showRebateTv = creditInputPresenter.showRebateTv;
        } else {
            seekBar = officialInputPresenter.seekBar;
            showRebateTv = officialInputPresenter.rebateTv;
        }

        if (inputRebate == 0) {     //尚未选择返点时按保存的进度换算
            // With userRebate 5 and saved progress 40, this gives 5 × (1 − 0.4) = 3.0.
            inputRebate = Double.parseDouble(MathUtil.doubleTrans(userRebate * (1 - App.getSeekBarProgress() / 100d), 1));
        }

        // setProgress here is not a user change, so neither panel's onProgressChanged writes the
        // rebate back.
        seekBar.setProgress(getSeekBarProgressVal());
        // Saves the progress so the other panel, or a later zero reset, starts from the same
        // point.
        App.setSeekBarProgress(getSeekBarProgressVal());

        String aa = "" + inputRebate;
        Log.e("updateShowRebateUi", aa);
        // Shows the rebate as a percent; 3.0 reads as "3.0%".
        showRebateTv.setText(String.format("%s%%", MathUtil.doubleTrans(inputRebate, 1)));
        if (bottomInputAction != null) {
            // The action may be unset, so the change is only reported when a listener exists.
            bottomInputAction.userInputRebateChange(inputRebate);
        }
    }

    // 显示官方玩法
    public void showOfficialInput() {
        // Mirror of showCreditInput: switches to official mode and syncs the official seek bar and
        // label.
        officialInputLay.setVisibility(View.VISIBLE);
        creditInputLay.setVisibility(View.GONE);
        isShowCredit = false;
        updateShowRebateUi();
    }

    public void setBottomInputAction(BottomInputAction bottomInputAction) {
        this.bottomInputAction = bottomInputAction;
    }

    /**
     * Receives bet, clear and rebate events from both panels.
     */
    public interface BottomInputAction {
        /**
         * 清除临时投注注单
         */
        void clear();

        void userInputRebateChange(double inputRebate);

        void betCredit(String betMoney, double rebate);

        void betOfficial(int multiple, int betModelCode);
    }


    public void updateCreditBetCount(int num) {
        // Writes the credit bet count as HTML, with the number bold and coloured.
        creditInputPresenter.betCountTv.setText(StringUtil.makeHtml(String.format(Locale.CHINA, "共计 <b><font color=\"#ffa305\">%d</font></b> 注", num)));
    }

    public void updateOfficialBetCount(int num) {
        // Stores the count first, because updateOfficialBetInfo multiplies by it when it rebuilds
        // the total.
        officialInputPresenter.betTotalNum = num;
        officialInputPresenter.updateOfficialBetInfo();
    }


    public void updateOfficialOdds(String odds, String canWin) {
        // Only the text before the first comma is shown; "1.98,2.0" shows as "1.98". A string
        // without a comma is shown whole.
        int i = odds.indexOf(",");
        String showOdds = odds;
        if (i > -1) {
            showOdds = odds.substring(0, i);
        }

        // Keeps the winnings text so later summary rebuilds, such as count changes, reuse it.
        officialInputPresenter.canWin = canWin;
        officialInputPresenter.showOddsTv.setText(showOdds);
        officialInputPresenter.updateOfficialBetInfo();
    }

    public void updateOfficialOrderCount(int num) {
        // A count of zero or less hides the badge with INVISIBLE, which keeps its layout space.
        if (num > 0) {
            officialInputPresenter.orderCountTv.setText(String.valueOf(num));
            officialInputPresenter.orderCountTv.setVisibility(View.VISIBLE);
        } else {
            officialInputPresenter.orderCountTv.setVisibility(View.INVISIBLE);
        }
    }

    //获取seekBar进度值
    private int getSeekBarProgressVal() {
        // Inverse of onSeekBarValChange: rebate 3.0 of 5 gives (1 - 0.6) * 100 = 40. The result
        // is rounded, so a double just under a whole number keeps its step.
        return (int) Math.round((1 - inputRebate / userRebate) * 100);
    }


    //点击清除
    private void onClearClick(View view) {
        // Reads bottomInputAction without a null check, so setBottomInputAction must be called
        // before either clear button is tapped.
        bottomInputAction.clear();
    }

    private void onBetClick(View view, boolean isOpen) {
        // isOpen comes from the tapped panel's own isGameOpen flag, which updateGameStatus sets on
        // both panels.
        if (isOpen) {
            if (isShowCredit) {
                // The money text is passed on unparsed; checking it is left to betCredit.
                String betMoney = creditInputPresenter.moneyInputEditText.getText().toString();
                bottomInputAction.betCredit(betMoney, inputRebate);
            } else {
                try {
                    // A missing or invalid multiple throws BetException. ErrorUniteHandler then
                    // handles it, and betOfficial is never called.
                    int multiple = getOfficialMultiple();
                    bottomInputAction.betOfficial(multiple, getOfficialBetModel());
                } catch (BetException e) {
                    ErrorUniteHandler.handler(e);
                }
            }
        }else{
            AppUtil.showShortToast("封盘中不能投注！");
        }
    }

    /**
     * Does not redraw anything; the next updateShowRebateUi or reFreshInputRebate call uses the
     * new bound.
     */
    public void setUserRebate(float userRebate) {
        this.userRebate = userRebate;
    }

    public double getUserRebate() {
        // Returned through the same MathUtil.doubleTrans string round trip used for inputRebate.
        return Double.parseDouble(MathUtil.doubleTrans(userRebate, 1));
    }

    public double getInputRebate() {
        return Double.parseDouble(MathUtil.doubleTrans(inputRebate, 1));
    }

    public int getOfficialBetModel() {
        // The spinner position doubles as the bet model code; updateOfficialBetInfo maps positions
        // 1 and 2 to smaller unit amounts.
        return officialInputPresenter.betModelSpinner.getSelectedItemPosition();
    }

    /**
     * Accepts only digits, so an empty string or a sign throws BetException. "0" passes. A digit
     * string beyond int range throws BetException as well.
     */
    public int getOfficialMultiple() throws BetException {   //获取官方下注倍数
        String text = officialInputPresenter.betMultipleEt.getText().toString();
        if (!text.matches("\\d+")) {
            throw new BetException("请输入下注倍数");
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new BetException("请输入下注倍数");
        }
    }

    /**
     * Binds the credit panel's views and forwards its taps and seek bar moves to the outer
     * presenter's shared rebate logic.
     */
    public class CreditInputPresenter implements Presenter, SeekBar.OnSeekBarChangeListener {
        TextView cp_game_bottom_credit_bet_btn_tv;
        TextView betCountTv;   //共计多少注
        TextView showRebateTv;    // 选择的返点
        EditText moneyInputEditText;   // 每注金额

        SeekBar seekBar;

        /**
         * Starts as open; only updateGameStatus changes it, and onBetClick reads it to block bets.
         */
        private boolean isGameOpen = true;


        @Override
        public void onDestroy() {

        }

        @Override
        public void initView(View view) {
            showRebateTv = view.findViewById(R.id.cp_game_bottom_credit_rebate_show_tv);    // 选择的返点
            cp_game_bottom_credit_bet_btn_tv = view.findViewById(R.id.cp_game_bottom_credit_bet_btn_tv);


            view.findViewById(R.id.cp_game_bottom_credit_clear_btn_tv)
                    .setOnClickListener(v -> {
                        onClearClick(v);
                    });
            cp_game_bottom_credit_bet_btn_tv.setOnClickListener(v -> {
                onBetClick(v,isGameOpen);
            });

            // The plus icon calls minusInputRebate: lowering the rebate raises seek bar progress.
            // DebounceClickListener wraps both taps.
            view.findViewById(R.id.cp_game_bottom_credit_rebate_plus_btn_iv)    // + 号
                    .setOnClickListener(new DebounceClickListener(v -> {
                        minusInputRebate(v);
                    }));

            view.findViewById(R.id.cp_game_bottom_credit_rebate_minus_btn_iv)
                    .setOnClickListener(new DebounceClickListener(v -> {
                        addInputRebate(v);
                    }));
            moneyInputEditText = view.findViewById(R.id.cp_game_bottom_credit_bet_money_et);   // 每注金额
            betCountTv = view.findViewById(R.id.cp_game_bottom_credit_bet_count_tv);   // 共计多少注
            seekBar = view.findViewById(R.id.cp_game_bottom_credit_rebate_seek_bar);
            seekBar.setOnSeekBarChangeListener(this);

            // MoneyTextWatcher is attached to control how the per-bet money is typed.
            moneyInputEditText.addTextChangedListener(new MoneyTextWatcher(moneyInputEditText));

        }



        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Reacts only to drags, so setProgress from updateShowRebateUi does not loop back into
            // the rebate.
            if (fromUser) {
                onSeekBarValChange(progress);
                // Goes through the outer field, which initView set to this same instance.
                creditInputPresenter.showRebateTv.setText(String.format("%s%%", MathUtil.doubleTrans(inputRebate, 1)));
                App.setSeekBarProgress(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
        public void updateGameStatus(boolean gameOpen) {
            isGameOpen = gameOpen;  //是否开盘
        }

    }

    /**
     * Binds the official panel. It keeps its own count and winnings text, and rebuilds the summary
     * line from the multiple, the spinner position and the bet count.
     */
    private class OfficialInputPresenter implements Presenter, SeekBar.OnSeekBarChangeListener {
        private Spinner betModelSpinner;   //投注模式
        private EditText betMultipleEt;   //投注倍数
        private TextView rebateTv;   //选择的返点
        private TextView showOddsTv;  //赔率
        private TextView orderCountTv;  //显示官方玩法注单数量
        private SeekBar seekBar;
        private TextView cp_game_bottom_official_bet_btn;
        private TextView countTv;

        private String canWin;
        /**
         * Set by updateOfficialBetCount and used as the multiplier in the total amount.
         */
        private int betTotalNum;


        private boolean isGameOpen = true;

        public void updateOfficialBetInfo() {
            int index = betModelSpinner.getSelectedItemPosition();
            // The unit amount follows the spinner position: 0 or any other value gives 2, position
            // 1 gives 0.2 and position 2 gives 0.02.
            float amount = 2;
            if (index == 1) {
                amount = 0.2f;
            } else if (index == 2) {
                amount = 0.02f;
            }

            String text = betMultipleEt.getText().toString();
            int money;
            try {
                // Empty, signed or out-of-range text counts as a multiple of 0, so the total shows
                // zero instead of throwing.
                money = (text.matches("\\d+")) ? Integer.parseInt(text) : 0;
            } catch (NumberFormatException e) {
                money = 0;
            }
            // Example: multiple 5, position 1 and 3 bets give 5 × 0.2 × 3 ≈ 3.0. This is float
            // arithmetic, formatted by MathUtil.moneyFix.
            float sumMoney = money * amount * betTotalNum;

            CharSequence message = StringUtil.makeHtml(String.format(Locale.CHINA, "共计 <b><font color=\"#ffa305\">%d</font></b> 注<br/>共 <b><font color=\"#ffa305\">%s</font></b> 元,  可赢 <b><font color=\"#ffa305\">%s</font></b> 元", betTotalNum, MathUtil.moneyFix(sumMoney), canWin));
            countTv.setText(message);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Same drag-only rule as the credit panel, but writes to this panel's rebate label.
            if (fromUser) {
                GameBottomInputPresenter.this.onSeekBarValChange(progress);
                rebateTv.setText(String.format("%s%%", MathUtil.doubleTrans(inputRebate, 1)));
                App.setSeekBarProgress(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        private int getProgress() {
            return seekBar.getProgress();
        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void initView(View view) {
            seekBar = view.findViewById(R.id.cp_game_bottom_official_input_rebate_sb);
            seekBar.setOnSeekBarChangeListener(this);
            betModelSpinner = view.findViewById(R.id.cp_game_bottom_official_input_model_sp);
            betModelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Any model change sends a local broadcast with this action string instead of
                    // calling bottomInputAction.
                    BroadcastUtil.localSend(parent.getContext(), "com.tencent.game.cp.game.official_bet_content_change");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            betMultipleEt = view.findViewById(R.id.cp_game_bottom_official_input_multiple_et);
            betMultipleEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each multiple edit reports the current, rounded rebate. bottomInputAction is
                    // read without a null check, so it must be set before the user types.
                    bottomInputAction.userInputRebateChange(GameBottomInputPresenter.this.getInputRebate());
                }
            });
            rebateTv = view.findViewById(R.id.cp_game_bottom_official_input_rebate_tv);
            showOddsTv = view.findViewById(R.id.cp_game_bottom_official_input_odds_tv);
            countTv = view.findViewById(R.id.cp_game_bottom_official_input_count_tv);
            orderCountTv = view.findViewById(R.id.cp_game_bottom_official_input_order_count_tv);



            cp_game_bottom_official_bet_btn = view.findViewById(R.id.cp_game_bottom_official_bet_btn);
            view.findViewById(R.id.cp_game_bottom_official_clear_btn)
                    .setOnClickListener(v -> {
                        onClearClick(v);
                    });
            cp_game_bottom_official_bet_btn.setOnClickListener(v -> {
                GameBottomInputPresenter.this.onBetClick(v,isGameOpen);
            });
                    // 官方输入返点
                    view.findViewById(R.id.cp_game_bottom_official_input_minus_rebate_iv)
                    .setOnClickListener(v -> {
                        // As on the credit panel, the minus icon raises the rebate and the plus
                        // icon lowers it.
                        addInputRebate(v);
                    });
            view.findViewById(R.id.cp_game_bottom_official_input_plus_rebate_iv)
                    .setOnClickListener(v -> {
                        minusInputRebate(v);
                    });

// refresh progress
            seekBar.setProgress(App.getSeekBarProgress());


        }
        public void updateGameStatus(boolean gameOpen) {
            // Kept per panel; the outer updateGameStatus sets both panels together.
            isGameOpen = gameOpen;    //是否开盘
        }


    }


    // + 号
    private void minusInputRebate(View v) {
        String p2 = "" + this.inputRebate;
        Log.e("inputRebate2", p2);
        // Compares the rounded value, so drift just above zero still counts as zero. For example,
        // 0.1 minus 0.1 may leave a tiny remainder, which ".0" formats as 0.
        if (Double.parseDouble(decimalFormat.format(inputRebate)) <= 0) {
            return;
        }
        // Example: 3.0 becomes 2.9, and updateShowRebateUi moves the seek bar to progress 42 when
        // userRebate is 5.
        inputRebate -= 0.1d;
        updateShowRebateUi();
    }

    private void addInputRebate(View v) {
        // Stops once the rounded rebate reaches userRebate. With a bound of 5, a value of 4.95
        // formats as 5.0 and is not raised further.
        if (Double.parseDouble(decimalFormat.format(inputRebate)) >= userRebate) {
            return;
        }
        String a = "" + this.inputRebate;
        Log.e("inputRebate1", a);
        inputRebate += 0.1d;
        updateShowRebateUi();
    }

    //滑动返点条
    private void onSeekBarValChange(int progress) {
        // Progress 40 with userRebate 5 gives 3.0; progress 0 gives the full bound.
        inputRebate = userRebate * (1 - progress / 100d);
        // Passes through MathUtil.doubleTrans and is parsed back, so the stored rebate matches the
        // displayed one.
        inputRebate = Double.parseDouble(MathUtil.doubleTrans(inputRebate, 1));

        String p1 = "" + this.inputRebate;
        Log.e("inputRebate", p1);

        if (bottomInputAction != null) {
            bottomInputAction.userInputRebateChange(inputRebate);
        }
    }


    void setCreditUserRebateInputVisibility(boolean v) {
        // Hides the seek bar's parent layout, so the surrounding rebate row goes with it.
        // INVISIBLE keeps its space.
        ViewGroup seekBarLay = (ViewGroup) creditInputPresenter.seekBar.getParent();
        seekBarLay.setVisibility(v ? View.VISIBLE : View.INVISIBLE);
    }

    public void updateGameStatus(boolean gameOpen) {
        officialInputPresenter.updateGameStatus(gameOpen);
        creditInputPresenter.updateGameStatus(gameOpen);


    }

    // 重置返点并刷新显示
    public void reFreshInputRebate() {
        // Zero makes updateShowRebateUi rebuild the rebate from the saved progress and the current
        // userRebate, which picks up a new bound.
        inputRebate = 0;
        updateShowRebateUi();
    }

    public void clearBetMoney() {
        // Clearing the field also runs its MoneyTextWatcher.
        creditInputPresenter.moneyInputEditText.setText("");
    }

}
