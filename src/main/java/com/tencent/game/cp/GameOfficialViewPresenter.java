/*
 * Drives the betting panel for one play: it adds a shake button to a LinearLayout container, swaps
 * in one template view per chosen play category, and turns the template's selection into priced
 * bet records. setData must supply the config and play map, and initView the container, before
 * loadPlayCate fills currentPlayCate, currentPlayConfig and tpl, which most later methods read.
 * Selection changes flow from the template through onBetContentChange into preparedBetContent.
 * makeBetContent then splits it into one or more bets, and getCanWinMoney uses it to estimate
 * profit. Odds are derived per Play from a min–max range scaled by the rebate the user gives up,
 * then divided by 10 or 100 for the smaller money models.
 */
package com.tencent.game.cp;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.game.R;
import com.tencent.game.cp.contract.GameContract;
import com.tencent.game.cp.official.ITpl;
import com.tencent.game.cp.official.TplDefault;
import com.tencent.game.cp.official.TplHeZhi1;
import com.tencent.game.cp.official.TplNum1;
import com.tencent.game.cp.official.TplNum2;
import com.tencent.game.cp.official.TplNum3;
import com.tencent.game.cp.official.TplNum4;
import com.tencent.game.cp.official.TplNum5;
import com.tencent.game.cp.official.TplNum6;
import com.tencent.game.cp.official.TplNum7;
import com.tencent.game.entity.cp.GameOfficialConfig;
import com.tencent.game.entity.cp.OfficialBetContent;
import com.tencent.game.entity.cp.Play;
import com.tencent.game.entity.cp.PlayCate;
import com.tencent.game.exception.BetException;
import com.tencent.game.presenter.Presenter;
import com.tencent.game.service.CpOfficialSensorEventListener;
import com.tencent.game.service.ErrorUniteHandler;
import com.tencent.game.service.cp.OfficialGameService;
import com.tencent.game.util.BeanUtil;
import com.tencent.game.util.BroadcastUtil;
import com.tencent.game.util.GsonUtil;
import com.tencent.game.util.MathUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.util.stream.Stream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameOfficialViewPresenter implements Presenter {

    /**
     * View contract; here it only supplies the optional sound effect played on a shake.
     */
    private GameContract.View mView;
    private Context context;
    /**
     * Child 0 is the shake button added by initView and child 1 is the current template view;
     * loadPlayCate relies on this order when it removes index 1.
     */
    private LinearLayout mContainer;

    private GameOfficialConfig gameOfficialConfig;                                // 游戏配置
    /**
     * Keyed by play category code; the order of each Play array fixes the order of the
     * comma-joined odds built by getOdds.
     */
    private Map<String, Play[]> playMap;
    private PlayCate currentPlayCate;
    private GameOfficialConfig.OfficialPlayConfig currentPlayConfig;
    private ITpl tpl; // 当前玩法模板View
    private ImageView yaoyiyaoIv;
    private Vibrator mVibrator;

    /**
     * Selection last read from the template by onBetContentChange; makeBetContent writes its
     * shared fields in place before copying it into the returned bets.
     */
    private OfficialBetContent preparedBetContent;


    public GameOfficialViewPresenter(GameContract.View view) {
        this.mView = view;
    }

    @Override
    public void initView(View v) {
        // The passed view must be a LinearLayout; adding the shake button first keeps it at index
        // 0 for the rest of the panel's life.
        mContainer = (LinearLayout) v;
        context = v.getContext();
        yaoyiyaoIv = new ImageView(context);
        yaoyiyaoIv.setAdjustViewBounds(true);
        yaoyiyaoIv.setImageResource(R.drawable.yaoyiyao);
        // The same handler runs for a tap and, through performClick in accelerometerBet, for a
        // shake, so both share one random-fill path.
        yaoyiyaoIv.setOnClickListener(this::makeRandomBetBetClick);
        int padding = (int) ViewUtil.dp2px(context, 5);
        yaoyiyaoIv.setPadding(0,padding,0,padding);
        // Fixed width of 120 dp converted to pixels, height wraps the image.
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams((int) ViewUtil.dp2px(context, 120), LinearLayout.LayoutParams.WRAP_CONTENT);
        mContainer.addView(yaoyiyaoIv, lParams);
    }

    // 摇一摇
    SensorManager manager;
    /**
     * Both sensor fields being null means nothing is registered; unRegisterSensor resets both, so
     * a later registerSensor registers again.
     */
    CpOfficialSensorEventListener listener;
    public void registerSensor() {
        //1.获取系统传感器服务
        if (manager == null && listener == null) {//防止多次注册
            manager = (SensorManager) mContainer.getContext().getSystemService(Context.SENSOR_SERVICE);
            //2.创建一个SensorEventListener，监听加速度的变化
            listener = new CpOfficialSensorEventListener(o -> accelerometerBet());
            //3.为系统的加速度传感器注册监听器
            manager.registerListener(listener, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager
                .SENSOR_DELAY_NORMAL);
            // The vibrator is fetched only here, and accelerometerBet uses it, so a shake bet
            // needs registerSensor to have run at least once.
            mVibrator = (Vibrator) mContainer.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    /**
     * 注销传感器
     */
    public void unRegisterSensor() {
        if (manager != null && listener != null) {
            // Only the accelerometer listener is removed; mVibrator is kept for a later
            // registration.
            manager.unregisterListener(listener, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
            manager = null;
            listener = null;
        }
    }

    /**
     * 清除当前模板中已选的投注项
     */
    public void clearTplBetContent() {
        if (tpl != null) {
            tpl.clearBetContent();
        }
    }

    /**
     * Sensor callback: vibrates for 300 ms, plays the shake sound when the view provides one, then
     * clicks the shake button so the random bet is built by makeRandomBetBetClick.
     */
    public void accelerometerBet() {
        mVibrator.vibrate(300);
        if (mView.getSoundEffect() != null) {
            mView.getSoundEffect().playYaoYiYao();
        }
        yaoyiyaoIv.performClick();
    }

    // 摇一摇触发随机投注
    private void makeRandomBetBetClick(View v) {
        // The template is cleared before generation, so on a BetException the selection stays
        // empty and the error goes to the shared handler.
        try {
            if (tpl != null){
                tpl.clearBetContent();
                // Needs loadPlayCate to have set currentPlayConfig; the generated content is then
                // shown in the template using the play's format.
                OfficialBetContent betContent = OfficialGameService.getInstance().makeRandomBetContent(currentPlayConfig, gameOfficialConfig.numberLen);
                tpl.setBetContent(betContent,currentPlayConfig.format);
                // Local broadcast that the selection changed; makeBetContent sends the same action
                // after it clears the template.
                BroadcastUtil.localSend(mContainer.getContext(), "com.tencent.game.cp.game.official_bet_content_change");
            }
        } catch (BetException e) {
            ErrorUniteHandler.handler(e);
        }

    }

    /**
     * 根据情况，随机投注一个订单: 摇一摇、遗漏分析随机一注
     */
    public OfficialBetContent makeOneRandomOrder(int betModel, int multiple, double userRebate, double inputRebate) {

        // Builds a standalone random bet without touching the template or preparedBetContent.
        // Example: betModel 1, multiple 3 and a generated totalNums of 4 give totalMoney 0.2 × 4 ×
        // 3 = 2.4. The rebate is stored as given, while makeBetContent rounds it to one decimal.
        // Returns null after a BetException.
        try {
            OfficialBetContent content = OfficialGameService.getInstance().makeRandomBetContent(currentPlayConfig, gameOfficialConfig.numberLen);
            content.code = currentPlayCate.code;
            content.cateName = currentPlayCate.name;
            content.betModel = betModel;
            content.money = getMoneyByModel(betModel);
            content.multiple = multiple;
            content.odds = getOdds(userRebate, inputRebate, betModel);
            content.rebate = inputRebate;
            content.totalMoney = Double.parseDouble(MathUtil.moneyFix(content.money * content.totalNums * multiple));
            return content;
        } catch (BetException e) {
            ErrorUniteHandler.handler(e);
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // After this call mContainer is null, so methods that reach it, such as loadPlayCate or
        // makeBetContent, can no longer be used.
        yaoyiyaoIv = null;
        mContainer.removeAllViews();
        mContainer = null;
        context = null;
    }

    /**
     * Must run before loadPlayCate and the odds methods, which read both the config map and
     * playMap.
     */
    public void setData(GameOfficialConfig config, Map<String, Play[]> playMap) {
        this.gameOfficialConfig = config;
        this.playMap = playMap;
    }

    /**
     * 根据模板生成对应的游戏View
     */
    private View createGameView(String tpl) {
        // Three template names inflate layouts, without attaching them so loadPlayCate can add
        // them with its own params; the others build view classes. num3, num5-1 and num3-1 share
        // TplNum3, and any unknown name falls back to TplDefault. loadPlayCate casts the result to
        // ITpl, so every layout root must implement it.
        LayoutInflater inflater = LayoutInflater.from(mContainer.getContext());
        switch (tpl) {
            case "danshi1":
                return inflater.inflate(R.layout.cp_game_official_tpl_danshi_1, mContainer, false);
            case "danshi2":
                return inflater.inflate(R.layout.cp_game_official_tpl_danshi_2, mContainer, false);
            case "renxuan1":
                return inflater.inflate(R.layout.cp_game_official_tpl_renxuan_1, mContainer, false);
            case "hezhi1":
                TplHeZhi1 tplHeZhi1 = new TplHeZhi1(mContainer.getContext());
                return tplHeZhi1;
            case "hezhi2":
                return inflater.inflate(R.layout.cp_game_official_tpl_hezhi_2, mContainer, false);
            case "num1":
                return new TplNum1(mContainer.getContext());
            case "num2":
                return new TplNum2(mContainer.getContext());
            case "num3":
            case "num5-1":
            case "num3-1":
                return new TplNum3(mContainer.getContext());
            case "num4":
                return new TplNum4(mContainer.getContext());
            case "num5":
                return new TplNum5(mContainer.getContext());
            case "num6":
                return new TplNum6(mContainer.getContext());
            case "num7":
                return new TplNum7(mContainer.getContext());
            default:
                return new TplDefault(mContainer.getContext());
        }
    }

    public void loadPlayCate(PlayCate playCate) {
        // Drops the previous template at index 1 and leaves the shake button at index 0.
        if (mContainer.getChildCount() > 1) {
            mContainer.removeViewAt(1);
        }
        this.currentPlayCate = playCate; // 设置当前玩法
        // A configuration entry must exist for the category code, since its format and tpl are
        // read right after.
        this.currentPlayConfig = gameOfficialConfig.configMap.get(playCate.code); // 设置当前玩法配置
        // The shake button shows only when the play has a format string, which the random path
        // passes to setBetContent.
        if (StringUtil.isEmpty(currentPlayConfig.format)) {
            yaoyiyaoIv.setVisibility(View.GONE);
        } else {
            yaoyiyaoIv.setVisibility(View.VISIBLE);
        }
        View v = createGameView(currentPlayConfig.tpl);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContainer.addView(v, lParams);
        tpl = (ITpl) v;
        // The template is set up with the play config, the number length and the input hint from
        // the game config.
        tpl.init(currentPlayConfig, gameOfficialConfig.numberLen, gameOfficialConfig.inputTip);
    }

    public void hide() {
         mContainer.setVisibility(View.GONE);
    }

    public void show(){
        mContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 用户选择投注号码发生变化事件
     */
    public void onBetContentChange() {
        // Selection events before the first loadPlayCate are ignored.
        if(tpl == null) return;
        preparedBetContent = tpl.getBetContent(); // 获取当前选中的所有投注项
        try {
            // Resolves the selection against the play's algorithm; a failure only prints the stack
            // trace and keeps the content as returned by the template.
            OfficialGameService.getInstance().algorithmResolve(preparedBetContent, currentPlayConfig, gameOfficialConfig.numberLen);
        } catch (BetException e) {
            e.printStackTrace();
        }
    }

    // 获取准备好的betcontent
    public OfficialBetContent getPreparedBetContent() {
        return preparedBetContent;
    }

    /**
     * Returns null when nothing is prepared or fewer than one note is selected. Otherwise it fills
     * the shared fields and splits the selection by one of three rules: draw options, position
     * combinations for R6/R7, or the even split for hezhi2, renxuan1 and danshi2.
     */
    public List<OfficialBetContent> makeBetContent(int betModel, int multiple, double userRebate, double inputRebate) {
        if (preparedBetContent == null || preparedBetContent.totalNums < 1) {
            return null;
        }
        float moneyUnit = getMoneyByModel(betModel);
        preparedBetContent.code = currentPlayCate.code;
        preparedBetContent.cateName = currentPlayCate.name;
        preparedBetContent.betModel = betModel;
        preparedBetContent.money = moneyUnit;
        preparedBetContent.multiple = multiple;
        // Rebate is rounded to one decimal before it is stored.
        preparedBetContent.rebate = Double.parseDouble(MathUtil.doubleTrans(inputRebate, 1));
        preparedBetContent.totalMoney = Double.parseDouble(MathUtil.moneyFix(moneyUnit * multiple * preparedBetContent.totalNums));
        preparedBetContent.odds = getOdds(userRebate, inputRebate, betModel);
        String algorithm = OfficialGameService.getInstance().getAlgorithmName(currentPlayConfig);
        List<OfficialBetContent> ret = new ArrayList<>();
        // One bet per comma-separated option, each with its own odds from the value map and a
        // count of 1. Example: betInfo "A,B", model 0 and multiple 5 give two bets of totalMoney
        // 10 each.
        if (preparedBetContent.isIncludeDraw) { // 投注项包含开和
            Map<String, String> oddsValue = getOddsWithValue(userRebate, inputRebate, betModel);
            String[] includeDrawOptions = StringUtil.split(preparedBetContent.betInfo, ",");
            double totalMoney = Double.parseDouble(MathUtil.moneyFix(preparedBetContent.money * multiple));
            for (String includeDrawOption : includeDrawOptions) {
                OfficialBetContent drawContent = BeanUtil.copyObject(preparedBetContent);
                drawContent.betInfo = includeDrawOption;
                drawContent.odds = oddsValue.get(includeDrawOption);
                drawContent.totalNums = 1;
                drawContent.totalMoney = totalMoney;

                ret.add(drawContent);
            }
        } else if (!"hezhi2".equals(currentPlayConfig.tpl) &&
                !"renxuan1".equals(currentPlayConfig.tpl) &&
                !"danshi2".equals(currentPlayConfig.tpl)) { // 普通玩法,直接新增一注
            // R6 takes chosen positions one at a time; R7 takes combinations whose size comes from
            // the second algorithm entry.
            if ("R6".equals(algorithm) || "R7".equals(algorithm)) { // 按位置组合拆分成多注
                String[] posChooseValArr = StringUtil.split(preparedBetContent.poschoose, ","); // 获取选中位置，如 0,1,2,3,4
                String[] betInfoArr = StringUtil.split(preparedBetContent.betInfo, "|");
                String[] subNames = GsonUtil.jsonArray2StringArray(currentPlayConfig.sub.get(0)); // 获取位置定义，如 ["万位","千位","百位","十位","个位"]

                // 生成位置组合
                List<List<String>> combineRet = MathUtil.combine(posChooseValArr, "R7".equals(algorithm) ? currentPlayConfig.algorithm.get(1).getAsInt() : 1);
                for (List<String> arr : combineRet) {
                    List<String> posNames = new ArrayList<>();
                    List<String> newBetInfo = new ArrayList<>();
                    for (String i : arr) {
                        int j = Integer.parseInt(i);
                        // k is the index of the position within the chosen list and picks the
                        // matching betInfo segment; binarySearch needs poschoose in ascending
                        // string order.
                        int k = Arrays.binarySearch(posChooseValArr, i, String::compareTo);
                        posNames.add(subNames[j]);
                        newBetInfo.add(betInfoArr[k]);
                    }

                    // 算注数
                    int totalNums = 1;
                    for (String s : newBetInfo) {
                        totalNums *= StringUtil.split(s, ",").length;
                    }

                    OfficialBetContent contentR6 = BeanUtil.copyObject(preparedBetContent);
                    contentR6.betInfo = StringUtil.join(newBetInfo, "|");
                    contentR6.totalMoney = Double.parseDouble(MathUtil.moneyFix(preparedBetContent.money * totalNums * preparedBetContent.multiple));
                    contentR6.totalNums = totalNums;
                    contentR6.poschoose = StringUtil.join(arr, ",");
                    contentR6.poschooseName = StringUtil.join(posNames, ",");

                    ret.add(contentR6);
                }
            } else {
                // Any other play becomes a single copy of the prepared content.
                ret.add(BeanUtil.copyObject(preparedBetContent));
            }
        } else { // 和值、任选、单式 M选N的情况下，按位置组合拆分
            // The combination size comes from posLen for renxuan1, the first algorithm entry for
            // danshi2, and the second for hezhi2. Names come from posNames, or from the first sub
            // entry for danshi2.
            String[] posChooseOptions = StringUtil.split(preparedBetContent.poschoose, ","); // 位置选中数组
            List<List<String>> combineRet = null;
            String[] chooses = null;
            if ("renxuan1".equals(currentPlayConfig.tpl)) {
                int m = currentPlayConfig.posLen;
                combineRet = MathUtil.combine(posChooseOptions, m);
                chooses = currentPlayConfig.posNames;
            } else if ("danshi2".equals(currentPlayConfig.tpl)) {
                int m = currentPlayConfig.algorithm.get(0).getAsInt();
                combineRet = MathUtil.combine(posChooseOptions, m);
                chooses = GsonUtil.jsonArray2StringArray(currentPlayConfig.sub.get(0));
            } else {
                int m = currentPlayConfig.algorithm.get(1).getAsInt();
                combineRet = MathUtil.combine(posChooseOptions, m);
                chooses = currentPlayConfig.posNames;
            }
            for (List<String> arr : combineRet) {
                List<String> posNames = new ArrayList<>();
                for (String i : arr) {
                    posNames.add(chooses[Integer.parseInt(i)]);
                }

                OfficialBetContent contentR3M2 = BeanUtil.copyObject(preparedBetContent);

                // Money and notes are shared evenly across combinations, with integer division for
                // notes. Example: 40 notes and 80 over positions 0,1,2,3 taken 3 at a time give 4
                // bets of 10 notes and 20 each.
                contentR3M2.totalMoney = Double.parseDouble(MathUtil.moneyFix(preparedBetContent.totalMoney / combineRet.size()));
                contentR3M2.totalNums = preparedBetContent.totalNums / combineRet.size();
                contentR3M2.poschoose = StringUtil.join(arr, ",");
                contentR3M2.poschooseName = StringUtil.join(posNames, ",");

                ret.add(contentR3M2);
            }
        }
        // The template is cleared and the change broadcast only when a list is returned.
        tpl.clearBetContent();
        BroadcastUtil.localSend(mContainer.getContext(), "com.tencent.game.cp.game.official_bet_content_change");
        return ret;
    }

    /**
     * 用户返水比发生变化
     */
    public void onUserInputRebateChange(double userRebate, double inputRebate, int betModel) {
        // Ignored until a template is loaded; otherwise the template receives a value-to-odds map
        // for display.
        if (tpl == null) {
            return;
        }
        Map<String, String> oddsWithValue = getOddsWithValue(userRebate, inputRebate, betModel);
        tpl.updateShowOdds(oddsWithValue);
    }

    /**
     * @param userRebate  用户返点
     * @param inputRebate 用户输入的返点
     */
    public void getCanWinMoney(int betModel, int multiple, String inputOdds, double userRebate, double inputRebate, Stream.Consumer<String> cconsumCanWin, Stream.Consumer<Double> consumeOdds) {
        // Reports "0" and zero odds when there is no odds text or no loaded play; the same happens
        // below when no notes are prepared.
        if (StringUtil.isEmpty(inputOdds) ||
                currentPlayConfig == null ||
                currentPlayCate == null) {
            cconsumCanWin.accept("0");
            consumeOdds.accept(0D);
            return;
        }

        // Same unit per model as getMoneyByModel: 2, 0.2 or 0.02.
        float moneyUnit = 2;
        if (betModel == 1) {
            moneyUnit = 0.2f;
        } else if (betModel == 2) {
            moneyUnit = 0.02f;
        }
        int totalNums = preparedBetContent != null ? preparedBetContent.totalNums : 0;
        if (totalNums <= 0) {
            cconsumCanWin.accept("0");
            consumeOdds.accept(0D);
            return;
        }

        // Total stake, subtracted from the win at the end.
        double allBetMoney = moneyUnit * multiple * totalNums;
        double winMoney;
        double winOdds;
        // The algorithm name is read as the first entry of the play's algorithm array.
        String algorithm = currentPlayConfig.algorithm.get(0).getAsString();
        int index;
        // R6 uses the first odds once per betInfo segment. Example: odds "9.8,9.7", betInfo
        // "1|2|3", multiple 2 and model 0 give a win of 58.8; with 3 notes the stake is 12, so the
        // profit is 46.8.
        if ("R6".equals(algorithm)) { // R6 取第一个
            index = inputOdds.indexOf(",");
            winOdds = Double.parseDouble(index > -1 ? inputOdds.substring(0, index) : inputOdds);
            winMoney = StringUtil.split(preparedBetContent.betInfo, "|").length * winOdds * multiple;
        } else {
            // For these two category codes, all listed odds are parsed; the maximum is used when
            // betInfo contains either character, otherwise the minimum.
            if (currentPlayCate.code.equals("923104101101") || currentPlayCate.code.equals("923104101102")) { // 包含中或和取最大值，否则取最小值
                List<Double> allOdds = new ArrayList<>();
                String[] odds = inputOdds.split(",");
                for (String odd : odds) {
                    allOdds.add(Double.parseDouble(odd));
                }
                if(preparedBetContent.betInfo.contains("中") || preparedBetContent.betInfo.contains("和")){
                    winOdds = Collections.max(allOdds);
                }else{
                    winOdds = Collections.min(allOdds);
                }

            } else if ("R10".equals(algorithm) || "R11".equals(algorithm) || currentPlayConfig.tpl.equals("num3") || currentPlayConfig.tpl.equals("num3-1") || currentPlayConfig.tpl.equals("num7")) {  //  取最大的值
                String[] betInfo = preparedBetContent.betInfo.split(",");
                double odd;
                List<Double> allOdds = new ArrayList<>();
                Map<String, String> oddsValue = getOddsWithValue(userRebate, inputRebate, betModel);
                for (String s : betInfo) {
                    odd = Double.parseDouble(oddsValue.get(s));
                    allOdds.add(odd);
                }
                winOdds = Collections.max(allOdds);
            } else {  // 其它取第一个
                index = inputOdds.indexOf(",");
                winOdds = Double.parseDouble(index > -1 ? inputOdds.substring(0, index) : inputOdds);
            }
            // Outside R6 the win counts one winning note at the chosen odds times the multiple.
            winMoney = winOdds * multiple;
        }

        // Profit is the win minus the stake and can be negative.
        cconsumCanWin.accept(MathUtil.moneyFix((winMoney - allBetMoney)));
        consumeOdds.accept(winOdds);
    }

    /**
     * 获取当前赔率数组
     *
     * @return 1990,900,100,321,123...
     */
    public String getOdds(double userRebate, double inputRebate, int betModel) {
        // Empty string when no category is loaded.
        if (currentPlayCate == null) {
            return "";
        }
        List<String> rReplaceList = new ArrayList<>();

        for (Play play : playMap.get(currentPlayCate.code)) {
            double minOdds = play.minOdds;
            double maxOdds = play.maxOdds;
            double rebate = play.rebate;
            // Odds grow from min toward max with the rebate given up. Example: min 1900, max 1990,
            // play rebate 9, userRebate 9 and inputRebate 0 give 1900 + 90 / 9 × 9 / 100 = 1900.9,
            // and model 1 then divides this to 190.09.
            double odds = minOdds + (maxOdds - minOdds) / rebate * (userRebate - inputRebate) / 100;
            Log.e("odds",odds + "--" + play.minOdds + "--" + (play.maxOdds - play.minOdds) + "--" + play.rebate * (userRebate - inputRebate) + "--");
            if (betModel == 1) {
                odds = odds / 10;
            } else if (betModel == 2) {
                odds = odds / 100;
            }
            // Each value is formatted by oddFix and kept in playMap order for the join.
            rReplaceList.add(MathUtil.oddFix(odds));
        }


        return StringUtil.join(rReplaceList, ",");
    }

    /**
     * 得到赔率和值匹配的map
     */
    public Map<String, String> getOddsWithValue(double userRebate, double inputRebate, int betModel) {
        if (currentPlayCate == null) {
            return new HashMap<>();
        }
        Map<String, String> ret = new HashMap<>();
        for (Play play : playMap.get(currentPlayCate.code)) {
            double odds = play.minOdds + (play.maxOdds - play.minOdds) / play.rebate * (userRebate - inputRebate) / 100;
            if (betModel == 1) {
                odds = odds / 10;
            } else if (betModel == 2) {
                odds = odds / 100;
            }
            ret.put(play.value, MathUtil.oddFix(odds));
        }
        return ret;
    }


    /**
     * Model 1 maps to 0.2 and model 2 to 0.02; model 0 and any other value map to 2.
     */
    private float getMoneyByModel(int betModel) {
        float moneyUnit = 2; // 元
        if (betModel == 1) {
            moneyUnit = 0.2f; // 角
        } else if (betModel == 2) {
            moneyUnit = 0.02f; // 分
        }
        return moneyUnit;
    }
}
