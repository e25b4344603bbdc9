/*
 * Adapts the generic CPService lottery screens to a game with eight ball positions numbered 01 to
 * 20 plus a sum section. It regroups categories into a synthetic "lianmian" tab, builds ball
 * pickers for positional and combination plays, prices them, expands selections into bet rows and
 * undoes picks when a row is removed. Each method first reduces the category code with
 * getPlayBaseCode, handles the combination codes 102101, 102102, 102103, 103101, 103102, 103103,
 * 104101 and 105101 itself, and defers to CPService for the rest. Bet rows keep a weak reference
 * to the picker that produced them so that clearBet can reset its selections later.
 */
package com.tencent.game.service.cp;

import com.tencent.game.entity.cp.BetItemForShow;
import com.tencent.game.entity.cp.Play;
import com.tencent.game.entity.cp.PlayCate;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;
import com.tencent.game.entity.cp.ShowPlayItemMultiple;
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
 * Keeps no fields of its own; it relies on CPService state such as gameId and
 * lmclPlayCodePlayCateCode.
 */
public class GDKLSFService extends CPService {

    public GDKLSFService() {
        // Fills the inherited field with a single-quoted, JSON-like map whose only key,
        // "lianmian", lists the four sub-codes 102 to 105 for each position 101101 to 101108 plus
        // the sum codes 106101 to 106104. These are the same codes that makeLianmianPlayItem and
        // the lianmian branch of getShowPlayMap assemble.
        lmclPlayCodePlayCateCode = "{\n      'lianmian': ['101101102', '101101103', '101101104', '101101105', '101102102', '101102103', '101102104', '101102105', '101103102', '101103103', '101103104', '101103105', '101104102', '101104103', '101104104', '101104105', '101105102', '101105103', '101105104', '101105105', '101106102', '101106103', '101106104', '101106105', '101107102', '101107103', '101107104', '101107105', '101108102', '101108103', '101108104', '101108105', '106101', '106102', '106103', '106104']\n    }";
    }

    @Override
    public List<PlayCate> getShowPlayCateInfo(PlayCate[] allPlayCate) {
        // Drops every category whose base code is "106". Those sum plays are not lost: they
        // reappear inside the lianmian tab through combinePlayItem.
        List<PlayCate> playCateList = Stream.of(allPlayCate).filter(c -> !"106".equals(getPlayBaseCode(c.code))).collect(Collectors.toList());
        // Index 0 makes the synthetic lianmian (两面) tab come first. Its code is not a real play
        // code, so getShowPlayMap must recognise it before calling getPlayBaseCode.
        playCateList.add(0, new PlayCate("lianmian", "两面"));
        return playCateList;
    }

    @Override
    protected ShowPlayItemType getShowPlayItemType(String code) {
        // Only the eight per-position number categories, one per ball, are drawn as BALL; every
        // other code is drawn as NORMAL.
        String baseCode = getPlayBaseCode(code);
        if (ArrayUtil.isContain(new String[]{
                "101101101", "101102101", "101103101", "101104101", "101105101", "101106101", "101107101", "101108101",
        }, baseCode)) {
            return ShowPlayItemType.BALL;
        }
        return ShowPlayItemType.NORMAL;
    }

    /**
     * Merges four per-position categories into one display item. For code "101101" it builds the
     * codes gameId+"101101102" through gameId+"101101105", labelled 单双, 大小, 尾大小 and 合单双. It asks
     * CPService for each one and keeps only element [0] of each result, so every lookup must
     * return at least one item.
     */
    private ShowPlayItem makeLianmianPlayItem(String code, String name, Map<String, Play[]> allPlay) {
        ShowPlayItem lmItem1 = super.getShowPlayMap(new PlayCate(String.format(Locale.CHINA, "%d%s102", gameId, code), String.format("%s单双", name)), allPlay)[0];
        ShowPlayItem lmItem2 = super.getShowPlayMap(new PlayCate(String.format(Locale.CHINA, "%d%s103", gameId, code), String.format("%s大小", name)), allPlay)[0];
        ShowPlayItem lmItem3 = super.getShowPlayMap(new PlayCate(String.format(Locale.CHINA, "%d%s104", gameId, code), String.format("%s尾大小", name)), allPlay)[0];
        ShowPlayItem lmItem4 = super.getShowPlayMap(new PlayCate(String.format(Locale.CHINA, "%d%s105", gameId, code), String.format("%s合单双", name)), allPlay)[0];

        // The first item is reused as the result: its plays become all four groups in order 102,
        // 103, 104, 105, and it is renamed to the plain ball name, for example 第一球.
        lmItem1.showPlays = ArrayUtil.concat(ShowPlay.class, lmItem1.showPlays, lmItem2.showPlays, lmItem3.showPlays, lmItem4.showPlays);
        lmItem1.name = name;

        return lmItem1;
    }

    @Override
    public ShowPlayItem[] getShowPlayMap(PlayCate playCate, Map<String, Play[]> allPlay) {
        // The lianmian code is checked before any base-code reduction. It yields nine items: eight
        // merged ball items, then one sum item that combines the four 106 categories.
        if ("lianmian".equals(playCate.code)) {
            return new ShowPlayItem[]{
                    makeLianmianPlayItem("101101", "第一球", allPlay),
                    makeLianmianPlayItem("101102", "第二球", allPlay),
                    makeLianmianPlayItem("101103", "第三球", allPlay),
                    makeLianmianPlayItem("101104", "第四球", allPlay),
                    makeLianmianPlayItem("101105", "第五球", allPlay),
                    makeLianmianPlayItem("101106", "第六球", allPlay),
                    makeLianmianPlayItem("101107", "第七球", allPlay),
                    makeLianmianPlayItem("101108", "第八球", allPlay),
                    combinePlayItem("总和", new PlayCate[]{
                            new PlayCate(getPlayCode("106101"), "总和单双"),
                            new PlayCate(getPlayCode("106102"), "总和大小"),
                            new PlayCate(getPlayCode("106103"), "总和尾数大小"),
                            new PlayCate(getPlayCode("106104"), "总和龙虎")
                    }, allPlay),
            };
        }

        String baseCode = getPlayBaseCode(playCate.code);
        // Each per-position category is displayed through its "...101" number sub-category rather
        // than through the category code it was given.
        if ("101101".equals(baseCode)) {
            return super.getShowPlayMap(
                    new PlayCate(getPlayCode("101101101"), "第一球码"),
                    allPlay);
        } else if ("101102".equals(baseCode)) {
            return super.getShowPlayMap(
                    new PlayCate(getPlayCode("101102101"), "第二球码"),
                    allPlay);
        } else if ("101103".equals(baseCode)) {
            return super.getShowPlayMap(
                    new PlayCate(getPlayCode("101103101"), "第三球码"),
                    allPlay);

        } else if ("101104".equals(baseCode)) {
            return super.getShowPlayMap(
                    new PlayCate(getPlayCode("101104101"), "第四球码"),
                    allPlay);
        } else if ("101105".equals(baseCode)) {
            return super.getShowPlayMap(
                    new PlayCate(getPlayCode("101105101"), "第五球码"),
                    allPlay);
        } else if ("101106".equals(baseCode)) {
            return super.getShowPlayMap(
                    new PlayCate(getPlayCode("101106101"), "第六球码"),
                    allPlay);
        } else if ("101107".equals(baseCode)) {
            return super.getShowPlayMap(
                    new PlayCate(getPlayCode("101107101"), "第七球码"),
                    allPlay);
        } else if ("101108".equals(baseCode)) {
            return super.getShowPlayMap(
                    new PlayCate(getPlayCode("101108101"), "第八球码"),
                    allPlay);
        } else if (ArrayUtil.isContain(new String[]{
                "102101", "102103",
                "103101", "103103",
                "104101", "105101",
        }, baseCode)) {
            // Plain combination plays show one 20-ball picker without per-ball odds
            // (BALL_NO_ODDS). The plays from allPlay are kept separately as oddPlays, which
            // updateOdds prices and getShowBetList reads from element [0].
            return new ShowPlayItem[]{
                    new ShowPlayItemOddPlay(playCate.name, playCate.code, ShowPlayItemType.BALL_NO_ODDS, makeBallPlayList(), allPlay.get(playCate.code))
            };
        } else if ("102102".equals(baseCode)) {
            // Ordered two-position pick, shown as two rows of 20 balls. The listener below keeps a
            // ball from being chosen in both rows.
            ShowPlayItemMultiple item = new ShowPlayItemMultiple(playCate.code, playCate.name, allPlay.get(playCate.code), ShowPlayItemType.BALL_NO_ODDS, new ShowPlayItemMultiple.LayBall[]{
                    new ShowPlayItemMultiple.LayBall("第一位", makeBallPlayList()),
                    new ShowPlayItemMultiple.LayBall("第二位", makeBallPlayList())
            });

            // a ball picked in one position is disabled in the other
            item.betContentChangeListener = showPlayItemMultiple -> {
                // Both loops run over the same index, so ball i is disabled in row 2 whenever it
                // is picked in row 1, and the reverse. Example: picking 05 in row 1 greys out 05
                // in row 2; unpicking it enables 05 again.
                for (int i = 0; i < showPlayItemMultiple.layBalls[0].plays.length; i++) {
                    showPlayItemMultiple.layBalls[1].plays[i].betEnable = !showPlayItemMultiple.layBalls[0].plays[i].bet;
                }

                for (int i = 0; i < showPlayItemMultiple.layBalls[1].plays.length; i++) {
                    showPlayItemMultiple.layBalls[0].plays[i].betEnable = !showPlayItemMultiple.layBalls[1].plays[i].bet;
                }
            };

            return new ShowPlayItem[]{item};

        } else if ("103102".equals(baseCode)) {
            // Ordered three-position pick with the same rule extended to three rows.
            ShowPlayItemMultiple item = new ShowPlayItemMultiple(playCate.code, playCate.name, allPlay.get(playCate.code), ShowPlayItemType.BALL_NO_ODDS, new ShowPlayItemMultiple.LayBall[]{
                    new ShowPlayItemMultiple.LayBall("第一位", makeBallPlayList()),
                    new ShowPlayItemMultiple.LayBall("第二位", makeBallPlayList()),
                    new ShowPlayItemMultiple.LayBall("第三位", makeBallPlayList())
            });

            // a ball picked in one position stays enabled only where it is picked
            item.betContentChangeListener = showPlayItemMultiple -> {
                // The fixed bound 20 matches the length of makeBallPlayList. If ball i is picked
                // in any row, each row's enable flag becomes its own pick flag, so only the row
                // holding the pick stays enabled. If no row has it picked, all three rows are
                // enabled again.
                for (int i = 0; i < 20; i++) {
                    if (showPlayItemMultiple.layBalls[0].plays[i].bet || showPlayItemMultiple.layBalls[1].plays[i].bet || showPlayItemMultiple.layBalls[2].plays[i].bet) {
                        for (int j = 0; j < 3; j++) {
                            showPlayItemMultiple.layBalls[j].plays[i].betEnable = showPlayItemMultiple.layBalls[j].plays[i].bet;
                        }
                    } else {
                        showPlayItemMultiple.layBalls[0].plays[i].betEnable = true;
                        showPlayItemMultiple.layBalls[1].plays[i].betEnable = true;
                        showPlayItemMultiple.layBalls[2].plays[i].betEnable = true;
                    }
                }
            };

            return new ShowPlayItem[]{item};
        }
        // Any other category takes the generic CPService layout.
        return super.getShowPlayMap(playCate, allPlay);
    }

    /**
     * Returns a new array each time, so each row of a picker holds its own selection state. The
     * balls are labelled 01 to 20 at indexes 0 to 19; clearBet relies on that
     * ball-number-minus-one indexing.
     */
    public ShowPlay[] makeBallPlayList() {
        ShowPlay[] showPlays = new ShowPlay[20];

        for (int i = 1; i < 21; i++) {
            showPlays[i - 1] = new ShowPlay("", String.format(Locale.CHINA, "%02d", i), "");
        }

        return showPlays;
    }

    @Override
    public void updateOdds(ShowPlayItem showPlayItem, double inputRebate, double userRebate) {
        // The branches must match the picker type built in getShowPlayMap: the casts below fail if
        // a category code is routed to the wrong picker class.
        String baseCode = getPlayBaseCode(showPlayItem.code);
        if (ArrayUtil.isContain(new String[]{
                "102101", "102103",
                "103101", "103103",
                "104101", "105101",
        }, baseCode)) {
            // Only the odd plays carry prices here; the ball list itself has none.
            ShowPlay[] showPlays = ((ShowPlayItemOddPlay) showPlayItem).oddPlays;
            for (ShowPlay s : showPlays) {
                s.odds = calculateOdds(s, inputRebate, userRebate);
            }
        } else if ("103102".equals(baseCode)
                || "102102".equals(baseCode)) {
            // The multiple pickers are priced through the plays passed in from allPlay, not
            // through the ball rows.
            ShowPlay[] showPlays = ((ShowPlayItemMultiple) showPlayItem).plays;

            for (ShowPlay s : showPlays) {
                s.odds = calculateOdds(s, inputRebate, userRebate);
            }
        } else {
            super.updateOdds(showPlayItem, inputRebate, userRebate);
        }
    }

    @Override
    public List<BetItemForShow> getShowBetList(ShowPlayItem item) throws BetException {
        String baseCode = getPlayBaseCode(item.code);

        if (ArrayUtil.isContain(new String[]{
                "102101", "102103",
                "103101", "103103",
                "104101", "105101",
        }, baseCode)) {
            // Minimum and maximum pick counts per category: 102101 and 102103 take 2 to 5 balls,
            // 103101 and 103103 take 3 to 8, 104101 takes 4 to 8, and 105101 takes 5 to 8. Any
            // code outside these leaves both at 0.
            int require = 0;
            int max = 0;
            if ("102101".equals(baseCode) || "102103".equals(baseCode)) {
                require = 2;
                max = 5;
            } else if ("103101".equals(baseCode) || "103103".equals(baseCode)) {
                require = 3;
                max = 8;
            } else if ("104101".equals(baseCode)) {
                require = 4;
                max = 8;
            } else if ("105101".equals(baseCode)) {
                require = 5;
                max = 8;
            }

            ShowPlayItemOddPlay layItem = (ShowPlayItemOddPlay) item;

            // Selection is read from the ball rows (showPlays), while the odds come from oddPlays.
            List<String> balls = getSelectedBall(layItem.showPlays);
            if (balls.size() == 0) {
                // Null, rather than an exception, tells the caller that this picker contributes no
                // bets.
                return null;
            }
            if (balls.size() < require) {
                throw new BetException(String.format(Locale.CHINA, "%s 至少需要选择 %d 个号码", item.name, require));
            } else if (balls.size() > max) {
                throw new BetException(String.format(Locale.CHINA, "%s 最多不能超过 %d 个号码", item.name, max));
            }

            // Each group returned by MathUtil.combine, of size require, becomes one bet. Example:
            // picking 01, 02, 03 in 102101 passes the 2-to-5 check, and each group of two becomes
            // a row named like "01,02".
            List<List<String>> betLists = MathUtil.combine(balls, require);
            List<BetItemForShow> list = new ArrayList<>();

            for (List<String> lis : betLists) {
                BetItemForShow betItem = new BetItemForShow();
                betItem.name = StringUtil.join(lis, ",");
                betItem.code = layItem.code;
                // Every generated row shares the odds of the first odd play, and each counts as
                // one bet.
                betItem.odds = layItem.oddPlays[0].odds;
                betItem.betName = String.format(Locale.CHINA, "%s\r\n%s", layItem.name, betItem.name);
                betItem.betCount = 1;
                betItem.playCateName = layItem.name;
                // The weak reference lets clearBet find the picker without keeping it alive. If
                // the picker has been collected, clearing does nothing.
                betItem.forRemoveBetDataRef = new WeakReference<>(layItem);

                list.add(betItem);
            }

            return list;
        } else if ("102102".equals(baseCode)) {
            ShowPlayItemMultiple multipleItem = (ShowPlayItemMultiple) item;

            List<String> balls1 = getSelectedBall(multipleItem.layBalls[0].plays);
            List<String> balls2 = getSelectedBall(multipleItem.layBalls[1].plays);

            // The all-empty case is checked first, so an untouched picker yields null. A
            // half-filled picker raises an error naming the empty position.
            if (balls1.size() == 0 && balls2.size() == 0) {
                return null;
            } else if (balls1.size() == 0) {
                throw new BetException(String.format("%s 第一位必须选择一球", item.name));
            } else if (balls2.size() == 0) {
                throw new BetException(String.format("%s 第二位必须选择一球", item.name));
            } else if (balls1.size() + balls2.size() > 15) {
                throw new BetException(String.format("%s 选球数请勿超过15个", item.name));
            }

            List<BetItemForShow> list = new ArrayList<>();
            // Rows are the cross product of the two positions. Example: 2 balls in position 1 and
            // 3 in position 2 give 6 rows such as "03,07".
            for (String s1 : balls1) {
                for (String s2 : balls2) {
                    BetItemForShow showItem = new BetItemForShow();
                    showItem.name = String.format("%s,%s", s1, s2);
                    showItem.code = multipleItem.code;
                    showItem.odds = multipleItem.plays[0].odds;
                    showItem.betName = String.format(Locale.CHINA, "%s\r\n%s", multipleItem.name, showItem.name);
                    showItem.betCount = 1;
                    showItem.playCateName = multipleItem.name;
                    showItem.forRemoveBetDataRef = new WeakReference<>(multipleItem);
                    list.add(showItem);
                }
            }
            return list;
        } else if ("103102".equals(baseCode)) {
            ShowPlayItemMultiple multipleItem = (ShowPlayItemMultiple) item;

            List<String> balls1 = getSelectedBall(multipleItem.layBalls[0].plays);
            List<String> balls2 = getSelectedBall(multipleItem.layBalls[1].plays);
            List<String> balls3 = getSelectedBall(multipleItem.layBalls[2].plays);

            // Same validation order as the two-position case: all empty returns null, then each
            // position is checked in turn, then the total is capped at 15.
            if (balls1.size() == 0 && balls2.size() == 0 && balls3.size() == 0) {
                return null;
            } else if (balls1.size() == 0) {
                throw new BetException(String.format("%s 第一位必须选择一球", item.name));
            } else if (balls2.size() == 0) {
                throw new BetException(String.format("%s 第二位必须选择一球", item.name));
            } else if (balls3.size() == 0) {
                throw new BetException(String.format("%s 第三位必须选择一球", item.name));
            } else if (balls1.size() + balls2.size() + balls3.size() > 15) {
                throw new BetException(String.format("%s 选球数请勿超过15个", item.name));
            }

            List<BetItemForShow> list = new ArrayList<>();
            // Cross product of three positions. Example: 2 × 2 × 3 picks give 12 rows named
            // "a,b,c".
            for (String s1 : balls1) {
                for (String s2 : balls2) {
                    for (String s3 : balls3) {
                        BetItemForShow showItem = new BetItemForShow();
                        showItem.name = String.format("%s,%s,%s", s1, s2, s3);
                        showItem.code = multipleItem.code;
                        showItem.odds = multipleItem.plays[0].odds;
                        showItem.betName = String.format(Locale.CHINA, "%s\r\n%s", multipleItem.name, showItem.name);
                        showItem.betCount = 1;
                        showItem.playCateName = multipleItem.name;
                        showItem.forRemoveBetDataRef = new WeakReference<>(multipleItem);

                        list.add(showItem);
                    }
                }
            }
            return list;
        }

        return super.getShowBetList(item);
    }

    private List<String> getSelectedBall(ShowPlay[] showPlays) {
        // Keeps array order, so balls come out in ascending order. Each name is normalised to two
        // digits, for example "7" becomes "07", which gives rows the same form as makeBallPlayList
        // labels.
        return Stream.of(showPlays).filter(p -> p.bet).map(p -> String.format(Locale.CHINA, "%02d", Integer.parseInt(p.name))).collect(Collectors.toList());
    }

    @Override
    public void clearBet(BetItemForShow betItem) {
        // Dispatches on the same base codes as getShowBetList, whose row name format is parsed
        // back below.
        String baseCode = getPlayBaseCode(betItem.code);

        if (ArrayUtil.isContain(new String[]{
                "102101", "102103",
                "103101", "103103",
                "104101", "105101",
        }, baseCode)) {
            ShowPlayItemOddPlay layItem = (ShowPlayItemOddPlay) betItem.forRemoveBetDataRef.get();
            if (layItem != null) {
                // The row name is the comma-joined ball list built in getShowBetList, and each
                // number minus one is its index in the ball row. Example: "03,07" unpicks indexes
                // 2 and 6.
                int[] ballIndex = StringUtil.parse2IntArray(betItem.name);
                for (int b : ballIndex) {
                    layItem.showPlays[b - 1].bet = false;
                }
            }
        } else if ("102102".equals(baseCode)) {
            ShowPlayItemMultiple multipleItem = (ShowPlayItemMultiple) betItem.forRemoveBetDataRef.get();
            if (multipleItem != null) {
                int[] ballIndex = StringUtil.parse2IntArray(betItem.name);
                // Element [0] of the parsed name belongs to position 1 and element [1] to position
                // 2, following the order in which the row name was built.
                multipleItem.layBalls[0].plays[ballIndex[0] - 1].bet = false;
                multipleItem.layBalls[1].plays[ballIndex[1] - 1].bet = false;

                // Re-enables each unpicked ball in the other position, undoing what the listener
                // in getShowPlayMap disabled. The listener is not invoked here, so these flags are
                // set directly.
                multipleItem.layBalls[1].plays[ballIndex[0] - 1].betEnable = true;
                multipleItem.layBalls[0].plays[ballIndex[1] - 1].betEnable = true;
            }
        } else if ("103102".equals(baseCode)) {
            ShowPlayItemMultiple multipleItem = (ShowPlayItemMultiple) betItem.forRemoveBetDataRef.get();
            if (multipleItem != null) {
                int[] ballIndex = StringUtil.parse2IntArray(betItem.name);

                // Each parsed ball is unpicked in its own position, then re-enabled in the other
                // two positions, mirroring the three-position listener.
                multipleItem.layBalls[0].plays[ballIndex[0] - 1].bet = false;
                multipleItem.layBalls[1].plays[ballIndex[1] - 1].bet = false;
                multipleItem.layBalls[2].plays[ballIndex[2] - 1].bet = false;

                multipleItem.layBalls[1].plays[ballIndex[0] - 1].betEnable = true;
                multipleItem.layBalls[2].plays[ballIndex[0] - 1].betEnable = true;

                multipleItem.layBalls[0].plays[ballIndex[1] - 1].betEnable = true;
                multipleItem.layBalls[2].plays[ballIndex[1] - 1].betEnable = true;

                multipleItem.layBalls[0].plays[ballIndex[2] - 1].betEnable = true;
                multipleItem.layBalls[1].plays[ballIndex[2] - 1].betEnable = true;
            }
        } else {
            // Bets from other categories are cleared by CPService.
            super.clearBet(betItem);
        }
    }
}
