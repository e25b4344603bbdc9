/*
 * Adapts the shared lottery service for one numbered-ball game by adding a synthetic "lianmian"
 * category and rerouting category codes by their base code. Display building, odds updates,
 * bet-list expansion and bet clearing each branch on the same base-code lists and otherwise defer
 * to CPService. Categories with base codes 103101 to 103105 are pick-N games: a 21-ball board, one
 * shared odds entry, and bets expanded into every combination of the selected balls. Each bet
 * keeps a weak link back to its board, so clearing a bet can unset the chosen balls.
 */
package com.tencent.game.service.cp;

import com.tencent.game.entity.cp.BetItemForShow;
import com.tencent.game.entity.cp.Play;
import com.tencent.game.entity.cp.PlayCate;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;
import com.tencent.game.entity.cp.ShowPlayItemOddPlay;
import com.tencent.game.entity.cp.ShowPlayItemType;
import com.tencent.game.exception.BetException;
import com.tencent.game.util.ArrayUtil;
import com.tencent.game.util.MathUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.stream.Collectors;
import com.tencent.game.util.stream.Stream;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <pre>
 * Description : 广西快乐十分 服务
 */

public class GXKLSFService extends CPService {
    public GXKLSFService() {
        // Inherited field, written as single-quoted JSON-style text, that maps the synthetic
        // "lianmian" key to the category codes it groups; the entries are exactly the codes built
        // by makeLianmianPlayItem and the two totals codes below.
        this.lmclPlayCodePlayCateCode = "" +
                "{\n" +
                "      'lianmian': ['101101102', '101101103', '101101104', '101101105', '101101106', '101101107', '101102102', '101102103', '101102104', '101102105', '101102106', '101102107', '101103102', '101103103', '101103104', '101103105', '101103106', '101103107', '101104102', '101104103', '101104104', '101104105', '101104106', '101104107', '101105102', '101105103', '101105104', '101105105', '101105106', '101105107', '102102', '102103']\n" +
                "    }";
    }

    @Override
    public List<PlayCate> getShowPlayCateInfo(PlayCate[] apiPlayCateInfo) {
        // The synthetic category is inserted at index 0, so it is listed before every category
        // from the API.
        List<PlayCate> result = Stream.of(apiPlayCateInfo).collect(Collectors.toList());
        result.add(0, new PlayCate("lianmian", "两面"));
        return result;
    }

    @Override
    protected ShowPlayItemType getShowPlayItemType(String playCateCode) {
        String code = getPlayBaseCode(playCateCode);
        // These are the first sub-plays of the position categories that getShowPlayMap builds by
        // appending "101", so those sub-plays render as balls.
        if (ArrayUtil.isContain(new String[]{"101101101", "101102101", "101103101", "101104101", "101105101", "102101"}, code)) {
            return ShowPlayItemType.BALL;
        }

        return ShowPlayItemType.NORMAL;
    }

    /**
     * 组合两面玩法
     *
     * @param code   玩法类型码
     * @param name   玩法类型名
     * @param playMap 所有玩法的赔率 key 玩法码 value 赔率
     * @return 展示玩法项
     */
    private ShowPlayItem makeLianmianPlayItem(String code, String name, Map<String, Play[]> playMap) {
        // Each code is gameId followed by the position code and a suffix from 102 to 107. For
        // position 101101 the codes end in 101101102 through 101101107.
        return combinePlayItem(name,
                // 多个玩法类型
                new PlayCate[]{
                        new PlayCate(String.format(Locale.CHINA, "%d%s102", gameId, code), String.format("%s大小", name)),
                        new PlayCate(String.format(Locale.CHINA, "%d%s103", gameId, code), String.format("%s单双", name)),
                        new PlayCate(String.format(Locale.CHINA, "%d%s104", gameId, code), String.format("%s尾大小", name)),
                        new PlayCate(String.format(Locale.CHINA, "%d%s105", gameId, code), String.format("%s合单双", name)),
                        new PlayCate(String.format(Locale.CHINA, "%d%s106", gameId, code), String.format("%s半特", name)),
                        new PlayCate(String.format(Locale.CHINA, "%d%s107", gameId, code), String.format("%s色波", name)),
                }, playMap);
    }

    @Override
    public ShowPlayItem[] getShowPlayMap(PlayCate playCate, Map<String, Play[]> playMap) {
        if ("lianmian".equals(playCate.code)) {
            // Five position rows with six two-sided plays each, then one totals row with two
            // plays.
            return new ShowPlayItem[]{
                    makeLianmianPlayItem("101101", "特码", playMap),
                    makeLianmianPlayItem("101102", "正码一", playMap),
                    makeLianmianPlayItem("101103", "正码二", playMap),
                    makeLianmianPlayItem("101104", "正码三", playMap),
                    makeLianmianPlayItem("101105", "正码四", playMap),

                    // 总和
                    combinePlayItem("总和",
                            new PlayCate[]{
                                    new PlayCate(getPlayCode("102102"), "总和单双"),
                                    new PlayCate(getPlayCode("102103"), "总和大小"),
                            }, playMap)
            };
        }

        String code = getPlayBaseCode(playCate.code);
        if (ArrayUtil.isContain(new String[]{"101101", "101102", "101103", "101104", "101105"}, code)) {
            // Appending "101" turns a position category into its first sub-play. For example, a
            // code ending 101101 becomes one ending 101101101, which getShowPlayItemType marks as
            // BALL.
            return super.getShowPlayMap(new PlayCate(String.format("%s101", playCate.code), playCate.name), playMap); // 重新构造玩法，将其视为普通玩法加载
        }

        if (ArrayUtil.isContain(new String[]{"103101", "103102", "103103", "103104", "103105"}, code)) {
            // The whole category becomes one ball board without per-ball odds; its odds list is
            // whatever playMap holds under the unmodified category code.
            return new ShowPlayItem[]{
                    new ShowPlayItemOddPlay(playCate.name, playCate.code, ShowPlayItemType.BALL_NO_ODDS, makeBallPlayList(), playMap.get(playCate.code)),
            };
        }

        if (ArrayUtil.isContain(new String[]{"104101", "104102", "104103", "104104", "104105"}, code)) {
            // Two sub-plays, with suffixes 101 and 102, are merged into a single row named after
            // the category.
            return new ShowPlayItem[]{
                    combinePlayItem(playCate.name,
                            // 多个玩法类型
                            new PlayCate[]{
                                    new PlayCate(String.format("%s101", playCate.code), String.format("%s四季", playCate.name)),
                                    new PlayCate(String.format("%s102", playCate.code), String.format("%s五行", playCate.name)),
                            }, playMap)
            };
        }

        return super.getShowPlayMap(playCate, playMap);
    }

    @Override
    public void updateOdds(ShowPlayItem showPlayItem, double betRebate, double userRebate) {
        String code = getPlayBaseCode(showPlayItem.code);
        if (ArrayUtil.isContain(new String[]{"103101", "103102", "103103", "103104", "103105"}, code)) {
            // The cast relies on pick-N items having been built as ShowPlayItemOddPlay in
            // getShowPlayMap; only the odds entries are recalculated, not the ball cells.
            for (ShowPlay showPlay : ((ShowPlayItemOddPlay) showPlayItem).oddPlays) {
                showPlay.odds = calculateOdds(showPlay, betRebate, userRebate);
            }
        } else {
            super.updateOdds(showPlayItem, betRebate, userRebate);
        }
    }

    /**
     * 生成 01-21 号球
     *
     * @return 球
     */
    public ShowPlay[] makeBallPlayList() {
        ShowPlay[] result = new ShowPlay[21];
        // Ball i is stored at index i - 1 with a two-digit name, so "01" is at index 0 and "21" at
        // index 20; clearBet depends on this layout.
        for (int i = 1; i < 22; ++i) {
            result[i - 1] = new ShowPlay("", String.format(Locale.CHINA, "%02d", i), "");
        }
        return result;
    }

    @Override
    public List<BetItemForShow> getShowBetList(ShowPlayItem showPlayItem) throws BetException {
        String code = getPlayBaseCode(showPlayItem.code);
        if (ArrayUtil.isContain(new String[]{"103101", "103102", "103103", "103104", "103105"}, code)) {
            // Every pick-N code matches one branch below, so the zero defaults are never used.
            int minCount = 0;
            int maxCount = 0;

            if ("103101".equals(code)) { //任选2-12
                minCount = 2;
                maxCount = 12;
            } else if ("103102".equals(code) || "103103".equals(code)) { //任选3-8
                minCount = 3;
                maxCount = 8;
            } else if ("103104".equals(code)) { //任选4-8
                minCount = 4;
                maxCount = 8;
            } else if ("103105".equals(code)) { //任选5-8
                minCount = 5;
                maxCount = 8;
            }

            ShowPlayItemOddPlay playItem = (ShowPlayItemOddPlay) showPlayItem;
            List<String> selectedArr = getSelectedBall(playItem.showPlays);
            if (selectedArr.size() == 0) {
                // Nothing selected returns null rather than an empty list.
                return null;
            } else if (selectedArr.size() < minCount) {
                throw new BetException(String.format(Locale.CHINA, "%s 至少选择 %d 个号码", playItem.name, minCount));
            } else if (selectedArr.size() > maxCount) {
                throw new BetException(String.format(Locale.CHINA, "%s 不能超过 %d 个号码", playItem.name, maxCount));
            }

            // Every subset of exactly minCount selected balls becomes one bet. For example, with
            // code 103101 and balls 01, 03, 05 and 07 selected, there are C(4,2) = 6 two-ball
            // bets.
            List<List<String>> betItemArr = MathUtil.combine(selectedArr, minCount);

            List<BetItemForShow> result = new ArrayList<>();

            for (List<String> ball : betItemArr) {
                BetItemForShow betItem = new BetItemForShow();
                betItem.name = StringUtil.join(ball, ",");
                betItem.code = playItem.code;
                // All bets share the first odds entry; the boards have no per-ball odds.
                betItem.odds = playItem.oddPlays[0].odds;
                betItem.betName = String.format(Locale.CHINA, "%s\r\n%s", playItem.name, betItem.name);
                betItem.betCount = 1;
                betItem.playCateName = playItem.name;

                // A weak reference lets clearBet reach the board without the bet list keeping the
                // board alive.
                betItem.forRemoveBetDataRef = new WeakReference<>(playItem);

                result.add(betItem);
            }

            return result;
        }

        return super.getShowBetList(showPlayItem);
    }

    /**
     * Returns the names of balls whose bet flag is set, in board order.
     */
    private List<String> getSelectedBall(ShowPlay[] showPlayArr) {
        return Stream.of(showPlayArr).filter(showPlay -> showPlay.bet).map(showPlay -> showPlay.name).collect(Collectors.toList());
    }

    @Override
    public void clearBet(BetItemForShow betItem) {
        String code = getPlayBaseCode(betItem.code);
        if (ArrayUtil.isContain(new String[]{"103101", "103102", "103103", "103104", "103105"}, code)) {
            // If the board has already been collected, the reference returns null and nothing is
            // cleared.
            ShowPlayItemOddPlay showPlayItemOddPlay = (ShowPlayItemOddPlay) betItem.forRemoveBetDataRef.get();
            if (showPlayItemOddPlay != null) {
                // A bet named "01,05" unsets the balls at indices 0 and 4, using the layout from
                // makeBallPlayList.
                for (int index : StringUtil.parse2IntArray(betItem.name)) {
                    showPlayItemOddPlay.showPlays[index - 1].bet = false;
                }
            }
        } else {
            super.clearBet(betItem);
        }
    }
}
