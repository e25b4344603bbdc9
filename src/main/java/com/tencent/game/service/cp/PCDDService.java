/*
 * Builds the bet layout for the single xy28 category and adds a three-position pick for base code
 * 104. getShowPlayMap returns four items in display order: a merged item from nine 101xxx
 * categories, the base-built 102 and 103 items, and a multi-row 104 item. updateOdds,
 * getShowBetList and clearBet each check whether the item's base code is 104; the first two handle
 * only that case themselves and otherwise defer to CPService, while clearBet always calls it
 * afterwards. For 104, each chosen triple becomes one bet line, and clearing a line parses its
 * name back into ball indexes.
 */
package com.tencent.game.service.cp;

import com.tencent.game.entity.cp.BetItemForShow;
import com.tencent.game.entity.cp.Play;
import com.tencent.game.entity.cp.PlayCate;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;
import com.tencent.game.entity.cp.ShowPlayItemMultiple;
import com.tencent.game.entity.cp.ShowPlayItemType;
import com.tencent.game.exception.BetException;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.stream.Collectors;
import com.tencent.game.util.stream.Stream;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PCDDService extends CPService {
    public PCDDService() {
        // Replaces the inherited string with one that lists base codes 101101 and 101102 under the
        // xy28 key.
        this.lmclPlayCodePlayCateCode = "{\n" +
                "      'xy28': ['101101', '101102']\n" +
                "    }";
    }

    @Override
    public List<PlayCate> getShowPlayCateInfo(PlayCate[] apiPlayCateInfo) {
        List<PlayCate> showPlayCateInfo = new ArrayList<>();
        PlayCate xy28 = new PlayCate("xy28", "幸运28");
        showPlayCateInfo.add(xy28);
        return showPlayCateInfo;
    }

    @Override
    protected ShowPlayItemType getShowPlayItemType(String code) {
        return super.getShowPlayItemType(code);
    }


    @Override
    public ShowPlayItem[] getShowPlayMap(PlayCate playCate, Map<String, Play[]> playMap) {
        if ("xy28".equals(playCate.code)) {
            // Takes the first item the base class builds for 103 and retypes it so it renders as
            // PCDD balls instead of the inherited type.
            ShowPlayItem tm = super.getShowPlayMap(new PlayCate(getPlayCode("103"), "特码"), playMap)[0];
            tm.type = ShowPlayItemType.PCDD_BALL;

            // The item's own plays come from playMap and carry the odds, while the three rows get
            // separate 28-ball arrays so no ShowPlay is shared between rows.
            ShowPlayItemMultiple tmsb = new ShowPlayItemMultiple(getPlayCode("104"), "特码三包", playMap.get(getPlayCode("104")),
                    ShowPlayItemType.PCDD_BALL_NO_ODDS, new ShowPlayItemMultiple.LayBall[]{
                    new ShowPlayItemMultiple.LayBall("第一位", makeBallPlayList()),
                    new ShowPlayItemMultiple.LayBall("第二位", makeBallPlayList()),
                    new ShowPlayItemMultiple.LayBall("第三位", makeBallPlayList())
            });
            // A number picked in one position can't be picked in the other two
            tmsb.betContentChangeListener = changed -> {
                // For each ball 0 to 27: if any row has it picked, only the rows that picked it
                // stay enabled; e.g. picking ball 5 in row two disables ball 5 in rows one and
                // three, and unpicking it re-enables all three.
                for (int i = 0; i < 28; i++) {
                    if (changed.layBalls[0].plays[i].bet || changed.layBalls[1].plays[i].bet
                            || changed.layBalls[2].plays[i].bet) {
                        for (int k = 0; k < 3; k++) {
                            changed.layBalls[k].plays[i].betEnable = changed.layBalls[k].plays[i].bet;
                        }
                    } else {
                        changed.layBalls[0].plays[i].betEnable = true;
                        changed.layBalls[1].plays[i].betEnable = true;
                        changed.layBalls[2].plays[i].betEnable = true;
                    }
                }
            };
            // Array order is the display order; 101106 is listed after 101109, so this list, not
            // the code order, decides where it appears.
            return new ShowPlayItem[]{
                    combinePlayItem("混合", new PlayCate[]{
                            new PlayCate(getPlayCode("101101"), "大小"),
                            new PlayCate(getPlayCode("101102"), "单双"),
                            new PlayCate(getPlayCode("101103"), "大单"),
                            new PlayCate(getPlayCode("101104"), "小单"),
                            new PlayCate(getPlayCode("101105"), "极大"),
                            new PlayCate(getPlayCode("101107"), "极小"),
                            new PlayCate(getPlayCode("101108"), "小双"),
                            new PlayCate(getPlayCode("101109"), "大双"),
                            new PlayCate(getPlayCode("101106"), "豹子"),
                    }, playMap),
                    super.getShowPlayMap(new PlayCate(getPlayCode("102"), "波色"), playMap)[0],
                    tm,
                    tmsb
            };
        }
        // Every category other than xy28 gets the base layout unchanged.
        return super.getShowPlayMap(playCate, playMap);
    }

    /**
     * Ball names are "0" to "27", equal to their index; getSelectedBall returns these names and
     * clearBet parses them back into indexes, so the two must stay in step.
     */
    public ShowPlay[] makeBallPlayList() {
        ShowPlay[] plays = new ShowPlay[28];
        for (int i = 0; i < 28; i++) {
            plays[i] = new ShowPlay("", String.valueOf(i), "");
        }
        return plays;
    }


    @Override
    public void updateOdds(ShowPlayItem showPlayItem, double inputRebate, double userRebate) {
        // For 104 only the playMap-backed plays get odds; the lay balls have no odds and are left
        // untouched.
        if ("104".equals(getPlayBaseCode(showPlayItem.code))) {
            ShowPlayItemMultiple dev = (ShowPlayItemMultiple) showPlayItem;
            for (ShowPlay play : dev.plays) {
                play.odds = calculateOdds(play, inputRebate, userRebate);
            }
        } else {
            super.updateOdds(showPlayItem, inputRebate, userRebate);
        }
    }


    @Override
    public List<BetItemForShow> getShowBetList(ShowPlayItem playItem) throws BetException {
        // Returns null, not an empty list, when no row has a pick, and throws naming the first
        // empty row when only some rows have picks.
        if ("104".equals(getPlayBaseCode(playItem.code))) {
            ShowPlayItemMultiple dev = (ShowPlayItemMultiple) playItem;
            List<String> first = getSelectedBall(dev.layBalls[0].plays);
            List<String> second = getSelectedBall(dev.layBalls[1].plays);
            List<String> third = getSelectedBall(dev.layBalls[2].plays);
            if (first.size() == 0 && second.size() == 0 && third.size() == 0) {
                return null;
            } else if (first.size() == 0) {
                throw new BetException("第一位请至少选择一个球");
            } else if (second.size() == 0) {
                throw new BetException("第二位请至少选择一个球");
            } else if (third.size() == 0) {
                throw new BetException("第三位请至少选择一个球");
            }

            // Builds the full product of the three rows; e.g. picks {0,1} × {5} × {7,8,9} give
            // 2·1·3 = 6 lines such as "0,5,7", each with betCount 1.
            List<BetItemForShow> showBetItems = new ArrayList<>();
            for (String first1 : first) {
                for (String second1 : second) {
                    for (String third1 : third) {
                        BetItemForShow viewItem = new BetItemForShow();
                        viewItem.name = String.format("%s,%s,%s", first1, second1, third1);
                        viewItem.code = dev.code;
                        // Every combination takes the odds of the first play in dev.plays, so all
                        // lines share one price.
                        viewItem.odds = dev.plays[0].odds;
                        // betName puts the category name and the triple on two lines separated by
                        // CRLF.
                        viewItem.betName = String.format(Locale.CHINA, "%s\r\n%s", dev.name, viewItem.name);
                        viewItem.betCount = 1;
                        viewItem.playCateName = dev.name;
                        // The weak reference lets clearBet reach the item later without keeping it
                        // alive; if it has been collected, clearBet skips the ball reset.
                        viewItem.forRemoveBetDataRef = new WeakReference<>(dev);
                        showBetItems.add(viewItem);
                    }
                }
            }
            return showBetItems;


        } else {
            return super.getShowBetList(playItem);
        }
    }

    /**
     * Returns the names of the balls whose bet flag is set, in row order.
     */
    private List<String> getSelectedBall(ShowPlay[] showPlays) {
        return Stream.of(showPlays).filter(t -> t.bet).map(t -> t.name).collect(Collectors.toList());
    }


    @Override
    public void clearBet(BetItemForShow betItem) {
        if ("104".equals(getPlayBaseCode(betItem.code))) {
            ShowPlayItemMultiple dev = (ShowPlayItemMultiple) betItem.forRemoveBetDataRef.get();
            if (dev != null) {
                int[] parseIDStr = StringUtil.parse2IntArray(betItem.name);
                dev.layBalls[0].plays[parseIDStr[0]].bet = false;
                dev.layBalls[1].plays[parseIDStr[1]].bet = false;
                dev.layBalls[2].plays[parseIDStr[2]].bet = false;
            }
        }
        super.clearBet(betItem);
    }
}
