/*
 * Base service that turns a lottery's play categories and plays into display items, recomputes
 * their odds from rebates, collects marked plays into bet items and converts each bet into a post
 * item. Play codes are the gameId digits followed by a base code; getPlayCode and getPlayBaseCode
 * convert between them, and subclasses branch on base codes. Bet items keep a weak reference back
 * to what was marked, so clearBet can unmark it later. gameId comes from setGameId; while it is 0,
 * getPlayBaseCode just drops two leading characters.
 */
package com.tencent.game.service.cp;

import com.google.gson.Gson;
import com.tencent.game.entity.cp.BetItemForPost;
import com.tencent.game.entity.cp.BetItemForShow;
import com.tencent.game.entity.cp.Play;
import com.tencent.game.entity.cp.PlayCate;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;
import com.tencent.game.entity.cp.ShowPlayItemType;
import com.tencent.game.exception.BetException;
import com.tencent.game.util.ArrayUtil;
import com.tencent.game.util.MathUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.stream.Collectors;
import com.tencent.game.util.stream.Stream;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CPService {

    /**
     * Static, so shared by every instance; findPlayCateByCode overwrites it from the calling
     * instance's JSON.
     */
    private static HashMap<String, List<String>> lmclPlayCodePlayCateCodeMap = new HashMap<>(); //笼统的连码，由lmclPlayCodePlayCateCode解析得到

    //彩票类型id
    protected int gameId;
    protected boolean lhcTmb;

    //具体的彩种在构造器里设置，解析到lmclPlayCodePlayCateCodeMap对象
    protected String lmclPlayCodePlayCateCode; //連碼类型
    /**
     * Cate codes listed here get showOdds false in getShowPlayMap; empty unless a subclass fills
     * it.
     */
    protected List<String> hideOddsInPlayItemCateCodes = new ArrayList<>();

    public List<PlayCate> getShowPlayCateInfo(PlayCate[] playCates) {
        //所有cp均显示全部盘口列表
        return Stream.of(playCates).collect(Collectors.toList());
    }

    //不同游戏的连码playcode不同，导致无法从原生playcate里面找到连码对应的cateplay赔率信息。
    public PlayCate findPlayCateByCode(String code, List<PlayCate> userBetPlayCate) {
        // Gson builds a map whose keys are cate codes and whose values are lists of play codes.
        lmclPlayCodePlayCateCodeMap = new Gson().fromJson(lmclPlayCodePlayCateCode, lmclPlayCodePlayCateCodeMap.getClass()); //每次调用时重新解析
        code = getPlayBaseCode(code);
        for (Map.Entry<String, List<String>> item : lmclPlayCodePlayCateCodeMap.entrySet()) {
            List<String> playCodes = item.getValue();
            for (String playCode : playCodes) {
                // A substring match, so the base code matches any listed code containing it; the
                // first user cate whose code or base code equals the entry's key is returned, and
                // null if none match.
                if (playCode.indexOf(code) > -1) { //code在具体的cate code数据
                    for (PlayCate cate : userBetPlayCate) {
                        if (cate.code.equals(item.getKey())//cate码在現有的玩法里面
                                || getPlayBaseCode(cate.code).equals(item.getKey())) {
                            return cate;
                        }
                    }
                }
            }
        }
        return null;
    }

    public ShowPlayItem[] getShowPlayMap(PlayCate playCate, Map<String, Play[]> apiPlayMap) {
        ShowPlayItemType type = getShowPlayItemType(playCate.code);
        boolean showOdds = !hideOddsInPlayItemCateCodes.contains(playCate.code);
        // Null when the cate has no plays, so callers must check.
        ShowPlayItem item = _defaultShowPlayMap(playCate, apiPlayMap, type, showOdds);
        return item == null ? null : new ShowPlayItem[] {item};
    }

    protected String calculateOdds(ShowPlay showPlay, double userInputRebate, double userRebate) {
        // Linear between minOdds and maxOdds: minOdds 1.9, maxOdds 2.0, rebate 0.05, userRebate 5
        // and input 0 give 1.9 + 0.1 / 0.05 * 5 / 100 = 2.0, and an input equal to userRebate
        // gives minOdds.
        double odds = showPlay.minOdds + (showPlay.maxOdds - showPlay.minOdds) / showPlay.rebate * (userRebate - userInputRebate) / 100;
        return MathUtil.oddFix(odds);
    }

    public void updateOdds(ShowPlayItem showPlayItem, double userInputRebate, double userRebate) {
        if (showPlayItem.showPlays != null) {
            Stream.of(showPlayItem.showPlays).forEach(v -> v.odds = calculateOdds(v, userInputRebate,  userRebate));
        }
    }

    public List<BetItemForShow> getShowBetList(ShowPlayItem playItem) throws BetException {
        // Null when there is nothing to read, an empty list when no play is marked.
        if (playItem == null || playItem.showPlays == null) return null;
        List<BetItemForShow> list = new ArrayList<>();
        Stream.of(playItem.showPlays).forEach(play -> {
            if (play.bet) {
                BetItemForShow item = new BetItemForShow();
                item.code = play.code;
                item.betName = String.format("%s %s", play.cateName, play.value);
                item.value = play.value;
                item.betMoney = null;
                item.betCount = 1;
                item.odds = play.odds;
                item.playCateName = play.cateName;
                // Weak reference to the marked play, so clearBet can reset its bet flag.
                item.forRemoveBetDataRef = new WeakReference<>(play);
                list.add(item);
            }
        });
        return list;
    }

    /**
     * 取得要下注的具体内容
     * @return 只含一个下注项的数组
     */
    public BetItemForPost[] getPostBetItem(BetItemForShow showItem, double rebate) {
        // betMoney must be a number string; its decimal places decide the unit below.
        double betMoney = Double.parseDouble(showItem.betMoney);
        String betInfo = showItem.value != null ? showItem.value : showItem.name;

        String originMultiple;

        BetItemForPost item = new BetItemForPost();

        //元角分
        int lianmoni = showItem.betMoney.substring(showItem.betMoney.indexOf('.') + 1).length();
        if(showItem.betMoney.indexOf('.') < 0){
            lianmoni = 0;
        }
        // Amounts become whole multiples of a smaller unit: "2.5" is 25 x 0.1 with odds divided by
        // 10, "1.25" is 125 x 0.01 with odds divided by 100, and "3" is 3 x 1. More than two
        // decimals take the last branch, yet betModel keeps that digit count.
        if(lianmoni == 1){
            originMultiple = String.valueOf(MathUtil.moneyFix(betMoney * 10));
            item.money = 0.1;
            item.odds = creatOdds(showItem.odds, 1);
        }else if(lianmoni == 2){
            item.money = 0.01;
            originMultiple = String.valueOf(MathUtil.moneyFix(betMoney * 100));
            item.odds = creatOdds(showItem.odds, 2);
        }else {
            originMultiple = String.valueOf((MathUtil.moneyFix(betMoney)));
            item.money = 1;
            item.odds = creatOdds(showItem.odds, 0);
        }

        //处理倍数后面的几位零
        originMultiple = StringUtil.subZeroAndDot(originMultiple);

        item.multiple = originMultiple;
        item.code = showItem.code;
        item.betInfo = betInfo;
        item.rebate = rebate;
        item.betModel = lianmoni; //元角分
        item.totalNums = 1;
        // Rebuilt from multiple and unit, so 25 x 0.1 gives 2.5.
        item.totalMoney = MathUtil.moneyFix(Double.parseDouble(item.multiple) * item.money);
        item.cateName = showItem.playCateName;

        return new BetItemForPost[] {item};
    }

    //适应款式小数点改变导致的赔率改变，对赔率进行除法
    private String creatOdds(String odds, int money) {
        String[] oddsarr ;
        // Odds may be a single value or a comma list, such as the joined odds BJKL8Service puts on
        // select-play bets.
        if(odds.contains(",")){
            oddsarr = odds.split(",");
        }else{
            oddsarr = new String[1];
            oddsarr[0] = odds;
        }
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < oddsarr.length; i++){
            // Unit 0 copies each value with a trailing comma that is stripped below; units 1 and 2
            // divide each value by 10 or 100 as a float, so "1.98,2.1" with unit 1 gives oddFix of
            // 0.198 and 0.21. Any other unit gives an empty string.
            if(money == 0){
                sb.append(oddsarr[i]);
                sb.append(",");
            }else if(money == 1){
                String tempOdds = odds.split(",")[i];
                sb.append(MathUtil.oddFix(Float.parseFloat(tempOdds) / 10));
                if (i != oddsarr.length - 1) sb.append(",");
            }else if(money == 2){
                String tempOdds = odds.split(",")[i];
                sb.append(MathUtil.oddFix(Float.parseFloat(tempOdds) / 100));
                if (i != oddsarr.length - 1) sb.append(",");
            }
        }
        //赔率连在一起的情况下最后有个逗号，需要删掉
        if(sb.toString().endsWith(",")){
            return sb.toString().substring(0,sb.toString().length() - 1);
        }else{
            return sb.toString();
        }
    }

    /**
     * Subclasses override this to choose how a cate is drawn; the base gives NORMAL.
     */
    protected ShowPlayItemType getShowPlayItemType(String playCode){
        return ShowPlayItemType.NORMAL;
    }

    private ShowPlayItem _defaultShowPlayMap(PlayCate playCate, Map<String, Play[]> apiPlayMap, ShowPlayItemType type, boolean showOdds) {
        // Plays are looked up by the cate's full code.
        Play[] plays = apiPlayMap.get(playCate.code);
        //无法找到cate对应的玩法，跳过不显示
        if (plays == null || plays.length <= 0) return null;
        ShowPlayItem item = new ShowPlayItem();
        item.name = playCate.name;
        item.code = playCate.code;
        item.type = type;
        item.showOdds = showOdds;
        item.showPlays = new ShowPlay[plays.length];
        for (int i = 0; i < plays.length; i++) {
            Play play = plays[i];
            item.showPlays[i] = new ShowPlay(play, playCate.name);
        }
        return item;
    }

    public void clearBet(BetItemForShow betItem) {
        if (betItem.forRemoveBetDataRef != null) {
            Object o = betItem.forRemoveBetDataRef.get();
            // Only a still-reachable ShowPlay is unmarked; other referents, such as BJKL8Service
            // picker items, are left alone.
            if (o != null && o instanceof ShowPlay) {
                ((ShowPlay) o).bet = false;
            }
        }
    }

    /**
     * 获得当前gameId的游戏的玩法代码
     * @param playBaseCode 玩法基础代码
     * @return 玩法代码
     */
    //具体玩法的代码 gameid + 玩法id
    protected String getPlayCode(String playBaseCode) {
        // gameId 65 and "101102" give "65101102".
        return String.format("%d%s", gameId, playBaseCode);
    }

    protected String getPlayBaseCode(String playCode) {
        // With gameId 65, "65101102" loses "65"; a code not starting with the gameId, or any code
        // while gameId is 0, loses its first two characters, so "12101102" also gives "101102".
        if (!(gameId != 0 && playCode.startsWith(String.valueOf(gameId)))) {
            return playCode.substring(2);
        } else {
            return playCode.substring(String.valueOf(gameId).length());
        }
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setLhcTmb(boolean lhcTmb) {
        this.lhcTmb = lhcTmb;
    }

    /**
     * 把多个playcate的显示数据合并成一个，玩法依次拼接在第一个后面。
     * @param nameTitle 合并后的名称
     * @param playCate 要合并的playcate
     * @param apiPlayMap 玩法数据
     * @return 合并后的显示项
     */
    protected ShowPlayItem combinePlayItem(String nameTitle, PlayCate[] playCate, Map<String, Play[]> apiPlayMap) {
        // A null from map drops that item, so a cate without plays is skipped.
        List<ShowPlayItem> list = Stream.of(playCate)
                .map(pc -> {
                    ShowPlayItem[] items = getShowPlayMap(pc, apiPlayMap);
                    return items == null ? null : items[0];
                })
                .collect(Collectors.toList());

        // The first item is changed in place and returned, so at least one cate must have plays.
        ShowPlayItem result = list.get(0);

        // Each later item's plays are appended after the first's: cates with 10, 12 and 8 plays
        // give one item of 30 plays named nameTitle.
        int count = list.size();
        for (int i = 1; i < count; i++) {
            result.showPlays = ArrayUtil.concat(ShowPlay.class, new ShowPlay[][] {result.showPlays, list.get(i).showPlays});
        }
        result.name = nameTitle;
        return result;
    }

}
