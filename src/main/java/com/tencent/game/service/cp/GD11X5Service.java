/*
 * Builds the betting screens and bet lists for an eleven-ball, five-position lottery, and defers
 * to CPService for any play it does not handle itself. getShowPlayCateInfo replaces the
 * per-position categories with two synthetic ones, "zhenghe" and "danhao". getShowPlayMap then
 * turns each category into display items, including a tabbed "lianma" item and a multi-column
 * "zhixuan" item whose callbacks keep the ball enable flags consistent. updateOdds fills each
 * tab's comma-joined odds string, which getShowBetList later copies into every bet it expands from
 * the selected balls. clearBet uses the weak reference stored on each bet to reach the same ball
 * arrays and undo that bet's selection.
 */
package com.tencent.game.service.cp;

import com.tencent.game.entity.cp.BetItemForShow;
import com.tencent.game.entity.cp.Play;
import com.tencent.game.entity.cp.PlayCate;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;
import com.tencent.game.entity.cp.ShowPlayItemTab;
import com.tencent.game.entity.cp.ShowPlayItemTabMultiple;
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

public class GD11X5Service extends CPService {

    public GD11X5Service() {
        super();

        // Under the zhenghe key, lists every play base code that the 两面 view combines: the size
        // and odd/even plays of balls one to five, plus 109101–109104. These are exactly the codes
        // getShowPlayMap groups for "zhenghe", so the two must be edited together.
        this.lmclPlayCodePlayCateCode = "{\n" +
                "      'zhenghe': ['101102', '101103', '102102', '102103', '103102', '103103', '104102', '104103', '105102', '105103', '109101', '109102', '109103', '109104']\n" +
                "    }";
    }

    @Override
    public List<PlayCate> getShowPlayCateInfo(PlayCate[] playCateInfo) {
        // Drops each category whose base code is one of the listed ones, because their plays
        // reappear inside the synthetic 两面 and 单号 categories. Example: input categories 101, 107,
        // 108, 109 end up as zhenghe, danhao, 107, 108.
        List<PlayCate> listPlayCateInfo = Stream.of(playCateInfo)
                .filter(item -> {
                    String baseCode = getPlayBaseCode(item.code);
                    return !ArrayUtil.isContain(new String[]{
                            // 第一球到第五球、一中一，合并到 两面 和 单号 中展示
                            "101", "102", "103", "104", "105", "106",
                            // 总和、龙虎，合并到 两面 中展示
                            "109"
                    }, baseCode);
                })
                .collect(Collectors.toList());

        // 自定义排序，两面 第一，单号 第二
        listPlayCateInfo.add(0, new PlayCate("zhenghe", "两面"));
        // Inserting at index 0 and then 1 puts 两面 first and 单号 second, ahead of whatever
        // categories survived the filter.
        listPlayCateInfo.add(1, new PlayCate("danhao", "单号"));

        return listPlayCateInfo;
    }

    @Override
    protected ShowPlayItemType getShowPlayItemType(String code) {
        // Single-number plays for balls one to five and 一中一 are drawn as ball buttons; every other
        // code keeps the type the base class picks.
        String baseCode = getPlayBaseCode(code);
        if (ArrayUtil.isContain(new String[] {
                "101101", "106101", "102101", "103101", "104101", "105101"
        }, baseCode)) {
            return ShowPlayItemType.BALL;
        }

        return super.getShowPlayItemType(code);
    }

    @Override
    public ShowPlayItem[] getShowPlayMap(PlayCate mCurrentPlayCate, Map<String, Play[]> playsMap) {
        // The six-digit base code drives most branches below, while the two synthetic categories
        // are matched on their raw code because getShowPlayCateInfo creates them with no base
        // code.
        String baseCode = getPlayBaseCode(mCurrentPlayCate.code);

        if ("zhenghe".equals(mCurrentPlayCate.code)) {
            // Each combinePlayItem call merges several plays under one heading, giving one item
            // for sum/dragon-tiger and one per ball for size and odd/even.
            ShowPlayItem[] showPlayItems = new ShowPlayItem[] {
                    combinePlayItem("总和、龙虎", new PlayCate[] {
                            new PlayCate(getPlayCode("109101"), "总和单双"),
                            new PlayCate(getPlayCode("109102"), "总和大小"),
                            new PlayCate(getPlayCode("109103"), "总和尾大小"),
                            new PlayCate(getPlayCode("109104"), "龙虎")
                    }, playsMap),
                    combinePlayItem("第一球", new PlayCate[] {
                            new PlayCate(getPlayCode("101102"), "第一球大小"),
                            new PlayCate(getPlayCode("101103"), "第一球单双")
                    }, playsMap),
                    combinePlayItem("第二球", new PlayCate[] {
                            new PlayCate(getPlayCode("102102"), "第二球大小"),
                            new PlayCate(getPlayCode("102103"), "第二球单双")
                    }, playsMap),
                    combinePlayItem("第三球", new PlayCate[] {
                            new PlayCate(getPlayCode("103102"), "第三球大小"),
                            new PlayCate(getPlayCode("103103"), "第三球单双")
                    }, playsMap),
                    combinePlayItem("第四球", new PlayCate[] {
                            new PlayCate(getPlayCode("104102"), "第四球大小"),
                            new PlayCate(getPlayCode("104103"), "第四球单双")
                    }, playsMap),
                    combinePlayItem("第五球", new PlayCate[] {
                            new PlayCate(getPlayCode("105102"), "第五球大小"),
                            new PlayCate(getPlayCode("105103"), "第五球单双")
                    }, playsMap)
            };

            return showPlayItems;
        } else if ("danhao".equals(mCurrentPlayCate.code)) {
            // Takes only the first item the base class builds for each single-number play, so 单号
            // shows one section per play in this fixed order.
            ShowPlayItem[] showPlayItems = new ShowPlayItem[] {
                    super.getShowPlayMap(new PlayCate(getPlayCode("106101"), "一中一"), playsMap)[0],
                    super.getShowPlayMap(new PlayCate(getPlayCode("101101"), "第一球"), playsMap)[0],
                    super.getShowPlayMap(new PlayCate(getPlayCode("102101"), "第二球"), playsMap)[0],
                    super.getShowPlayMap(new PlayCate(getPlayCode("103101"), "第三球"), playsMap)[0],
                    super.getShowPlayMap(new PlayCate(getPlayCode("104101"), "第四球"), playsMap)[0],
                    super.getShowPlayMap(new PlayCate(getPlayCode("105101"), "第五球"), playsMap)[0],
            };

            return showPlayItems;

        } else if ("107101".equals(baseCode)) {
            // The 连码 category is keyed on its first play, 107101, and shows all nine any-pick and
            // group plays as tabs over a single 11-ball list. The callback runs with the whole tab
            // item, so the limit it applies depends on tabIndex.
            ShowPlayItemTab showPlayItem = new ShowPlayItemTab("连码", "lianma",
                    // tabs
                    new ShowPlayItemTab.Tab[] {
                            // 任二中二
                            new ShowPlayItemTab.Tab("任选二中二", playsMap.get(getPlayCode("107101")), true),
                            // 任三中三
                            new ShowPlayItemTab.Tab("任选三中三", playsMap.get(getPlayCode("107102")), true),
                            // 任四中四
                            new ShowPlayItemTab.Tab("任选四中四", playsMap.get(getPlayCode("107103")), true),
                            // 任五中五
                            new ShowPlayItemTab.Tab("任选五中五", playsMap.get(getPlayCode("107105")), true),
                            // 任六中五
                            new ShowPlayItemTab.Tab("任选六中五", playsMap.get(getPlayCode("107106")), true),
                            // 任七中五
                            new ShowPlayItemTab.Tab("任选七中五", playsMap.get(getPlayCode("107107")), true),
                            // 任八中五
                            new ShowPlayItemTab.Tab("任选八中五", playsMap.get(getPlayCode("107108")), true),
                            // 前二组选
                            new ShowPlayItemTab.Tab("前二组选", playsMap.get(getPlayCode("107109")), true),
                            //前三组选
                            new ShowPlayItemTab.Tab("前三组选", playsMap.get(getPlayCode("107110")), true),
                    },
                    // balls
                    makeBallPlayList(),
                    // content item type
                    ShowPlayItemType.BALL,
                    false,
                    tab -> {
                        // 不同玩法最多可选的球数量
                        int maxUserCount;
                        // Tab order matches the Tab array above, so case n sets the limit for the
                        // nth tab. These maxima must stay equal to the upper bounds in
                        // getShowBetList, or the screen will allow more balls than the bet check
                        // accepts.
                        switch (tab.tabIndex) {
                            case 0:
                                // 任选二中二最多可以选11个球
                                maxUserCount = 11;
                                break;
                            case 1:
                                // 任选三中三最多可以选10个球
                                maxUserCount = 10;
                                break;
                            case 2:
                                // 任选四中四最多可以选9个球
                            case 3:
                                // 任选五中五最多可以选9个球
                                maxUserCount = 9;
                                break;
                            case 4:
                                // 任选六中五最多可以选9个球
                                maxUserCount = 9;
                                break;
                            case 5:
                                // 任选七中五最多可以选10个球
                                maxUserCount = 10;
                                break;
                            case 6:
                                // 任选八中五最多可以选10个球
                                maxUserCount = 10;
                                break;
                            case 7:
                                // 前二组选最多可以选11个球
                                maxUserCount = 11;
                                break;
                            case 8:
                                // 前三组选最多可以选10个球
                                maxUserCount = 10;
                                break;
                            default:
                                maxUserCount = 11;
                                break;
                        }

                        // 根据已经选中和配置的最多可以选择的球数计算剩余可选的球
                        boolean enable = Stream.of(tab.plays)
                                .filter(item -> item.bet).count() < maxUserCount;
                        // Only unselected balls are switched, so a ball already picked stays
                        // clickable and can be deselected. Example: on tab 2 (limit 9) with nine
                        // balls picked, 9 < 9 is false, so the remaining two balls are disabled.
                        Stream.of(tab.plays).filter(item -> !item.bet).forEach(item -> item.betEnable = enable);
                    });

            return new ShowPlayItem[] { showPlayItem };
        } else if ("108101".equals(baseCode)) {
            // The 直选 category is keyed on 107's sibling 108101 and shows 前二直选 and 前三直选 as tabs.
            // Each tab has one fresh 11-ball column per position, so selections in different
            // columns never share ShowPlay objects.
            ShowPlayItemTabMultiple showPlayItem = new ShowPlayItemTabMultiple("直选", "zhixuan",
                    // tabs
                    new ShowPlayItemTabMultiple.Tab[] {
                            // 前二直选
                            new ShowPlayItemTabMultiple.Tab("前二直选", true, playsMap.get(getPlayCode("108101")), new ShowPlayItemTabMultiple.LayBall[] {
                                    new ShowPlayItemTabMultiple.LayBall("第一球", makeBallPlayList()),
                                    new ShowPlayItemTabMultiple.LayBall("第二球", makeBallPlayList())
                            }),
                            // 前三直选
                            new ShowPlayItemTabMultiple.Tab("前三直选", true, playsMap.get(getPlayCode("108102")), new ShowPlayItemTabMultiple.LayBall[] {
                                    new ShowPlayItemTabMultiple.LayBall("第一球", makeBallPlayList()),
                                    new ShowPlayItemTabMultiple.LayBall("第二球", makeBallPlayList()),
                                    new ShowPlayItemTabMultiple.LayBall("第三球", makeBallPlayList())
                            })
                    },
                    // content item type
                    ShowPlayItemType.BALL,
                    false,
                    tab -> {
                        // Only the active tab's columns are rechecked; the other tab's flags stay
                        // as they were until it becomes active.
                        ShowPlayItemTabMultiple.LayBall[] ballItems = tab.tabs[tab.tabIndex].layBalls;
                        // 前二直选和前三直选不同列的同一个球不能同时选中，所以需要对除当前选中的数字以外的数字进行判断
                        for (int i = 0; i < ballItems.length; i++) {
                            ShowPlay[] ballItem = ballItems[i].plays;
                            for (int j = 0; j < ballItem.length; j++) {
                                // 如果当前数字已经选中，就不需要计算其他列的数字
                                if (!ballItem[j].bet) {
                                    // 判断除当前列以外其他所有的列是否有选择单前数字，
                                    // 如果有，就设置为不可选
                                    boolean enable = true;
                                    for (int k = 0; k < ballItems.length; k++) {
                                        if (k == i) {
                                            continue;
                                        }
                                        // Index j is the same ball in every column because each
                                        // column comes from makeBallPlayList. Example: in 前二直选,
                                        // picking ball 3 in column one sets column two's
                                        // plays[2].betEnable to false.
                                        if (ballItems[k].plays[j].bet) {
                                            enable = false;
                                            break;
                                        }
                                    }
                                    ballItem[j].betEnable = enable;
                                }
                            }
                        }
                    });

            return new ShowPlayItem[] { showPlayItem };
        } else if (ArrayUtil.isContain(new String[]{
                // 用tab的方式展示玩法时，子玩法不需要单独展示
                "107102", "107103", "107104", "107105", "107106", "107107", "107108",
                "107109", "107110", "108102"}, baseCode)) {
            // These plays are already shown as tabs inside the 连码 or 直选 item, so returning null
            // keeps them from appearing a second time as separate items.
            return null;
        }

        return super.getShowPlayMap(mCurrentPlayCate, playsMap);
    }

    @Override
    public void updateOdds(ShowPlayItem showPlayItem, double playBackRate, double minPlayBackRate) {
        // The code field selects the concrete subclass, so each cast matches the item built by
        // getShowPlayMap with that code.
        if ("lianma".equals(showPlayItem.code)) {
            ShowPlayItemTab showPlayItemTab = (ShowPlayItemTab) showPlayItem;
            // Every play of every tab is repriced first; the second pass then joins each tab's
            // odds in play order into one comma-separated string.
            Stream.of(showPlayItemTab.tabs)
                    .forEach(tab -> {
                        Stream.of(tab.play)
                                .forEach(play -> {
                                    play.odds = calculateOdds(play, playBackRate, minPlayBackRate);
                                });
                    });
            Stream.of(showPlayItemTab.tabs)
                    .forEach(tab -> {
                        // tab.odds is the string that getShowBetList copies unchanged into each
                        // bet created from this tab.
                        tab.odds = StringUtil.join(Stream.of(tab.play)
                                        .map(item -> item.odds).collect(Collectors.toList()), ",");
                    });
        } else if ("zhixuan".equals(showPlayItem.code)) {
            ShowPlayItemTabMultiple showPlayItemTab = (ShowPlayItemTabMultiple) showPlayItem;
            Stream.of(showPlayItemTab.tabs)
                    .forEach(tab -> {
                        Stream.of(tab.play)
                                .forEach(play -> {
                                    play.odds = calculateOdds(play, playBackRate, minPlayBackRate);
                                });
                    });
            Stream.of(showPlayItemTab.tabs)
                    .forEach(tab -> {
                        tab.odds = StringUtil.join(Stream.of(tab.play)
                                .map(item -> item.odds).collect(Collectors.toList()), ",");
                    });
        } else {
            // Items that are not tabbed are priced by the base class.
            super.updateOdds(showPlayItem, playBackRate, minPlayBackRate);
        }
    }

    /**
     * Returns 11 new plays whose names are "1" to "11", with ball n at index n-1. clearBet and the
     * cross-column check both depend on this layout, and a fresh array per call keeps columns and
     * items independent.
     */
    public ShowPlay[] makeBallPlayList() {
        ShowPlay[] ballList = new ShowPlay[11];
        for (int i = 1; i < 12; i++) {
            ShowPlay play = new ShowPlay(
                    "",
                    String.valueOf(i),
                    "");
            ballList[i - 1] = play;
        }

        return ballList;
    }

    @Override
    public List<BetItemForShow> getShowBetList(ShowPlayItem itemForShow) throws BetException {
        if ("lianma".equals(itemForShow.code)) {
            // Index 0 holds the minimum and index 1 the maximum ball count, as strings parsed just
            // below.
            String[] maxMinCount;
            ShowPlayItemTab showPlayItemTab = (ShowPlayItemTab) itemForShow;
            String playCode;
            // 当前玩法中可以选择最小和最大球个数
            // 任选二中二：[ 2, 11]
            // 任选三中三：[ 3, 10]
            // 任选四中四：[ 4,  9]
            // 任选五中五：[ 5,  9]
            // 任选六中五：[ 6,  9]
            // 任选七中五：[ 7, 10]
            // 任选八中五：[ 8, 10]
            // 前二组选：[ 2, 11]
            // 前三组选：[ 3, 10]
            switch (showPlayItemTab.tabIndex) {
                case 0:
                    playCode = getPlayCode("107101");
                    maxMinCount = new String[] {"2", "11"};
                    break;
                case 1:
                    playCode = getPlayCode("107102");
                    maxMinCount = new String[] {"3", "10"};
                    break;
                case 2:
                    playCode = getPlayCode("107103");
                    maxMinCount = new String[] {"4", "9"};
                    break;
                case 3:
                    playCode = getPlayCode("107105");
                    maxMinCount = new String[] {"5", "9"};
                    break;
                case 4:
                    playCode = getPlayCode("107106");
                    maxMinCount = new String[] {"6", "9"};
                    break;
                case 5:
                    playCode = getPlayCode("107107");
                    maxMinCount = new String[] {"7", "10"};
                    break;
                case 6:
                    playCode = getPlayCode("107108");
                    maxMinCount = new String[] {"8", "10"};
                    break;
                case 7:
                    playCode = getPlayCode("107109");
                    maxMinCount = new String[] {"2", "11"};
                    break;
                case 8:
                    playCode = getPlayCode("107110");
                    maxMinCount = new String[] {"3", "10"};
                    break;
                default:
                    playCode = null;
                    maxMinCount = new String[] {"0", "11"};
                    break;
            }

            // For 连码 every tab reads the same shared ball array, so the active tab's rules apply
            // to whatever is currently selected.
            List<String> userInputBalls = getSelectedBall(showPlayItemTab.plays);
            if (userInputBalls.size() == 0) {
                // Having no balls selected is not an error; null tells the caller there is nothing
                // to bet for this item.
                return null;
            }

            String playCateName = showPlayItemTab.tabs[showPlayItemTab.tabIndex].name;
            int maxBallCount = Integer.parseInt(maxMinCount[1]);
            int minBallCount = Integer.parseInt(maxMinCount[0]);
            // Example: on 任选三中三 with two balls picked, 2 < 3, so the exception reports that at
            // least 3 numbers must be chosen.
            if (userInputBalls.size() < minBallCount) {
                throw new BetException(String.format(Locale.CHINA, "%s 最少要选择 %d 个号码", playCateName, minBallCount));
            }
            if (userInputBalls.size() > maxBallCount) {
                throw new BetException(String.format(Locale.CHINA, "%s 最多只能选择 %d 个号码", playCateName, maxBallCount));
            }

            String odds = showPlayItemTab.tabs[showPlayItemTab.tabIndex].odds;
            // The selection is split into groups of exactly the minimum size, and each list
            // returned becomes one single-count bet with the tab's shared odds.
            List<List<String>> combineList = MathUtil.combine(userInputBalls, minBallCount);

            List<BetItemForShow> result = new ArrayList<>();
            for (List<String> item : combineList) {
                BetItemForShow betItem = new BetItemForShow();
                betItem.betCount = 1;
                betItem.code = playCode;
                betItem.name = StringUtil.join(item, ",");
                betItem.odds = odds;
                betItem.betName = String.format(Locale.CHINA, "%s\r\n%s", playCateName, betItem.name);
                betItem.playCateName = playCateName;
                // The weak reference points at the shared ball array, so clearBet can clear these
                // balls later without keeping the array alive on its own.
                betItem.forRemoveBetDataRef = new WeakReference<Object>(showPlayItemTab.plays);
                result.add(betItem);
            }

            return result;
        } else if ("zhixuan".equals(itemForShow.code)) {
            ShowPlayItemTabMultiple showPlayItemTab = (ShowPlayItemTabMultiple) itemForShow;
            ShowPlayItemTabMultiple.Tab tabMulti = showPlayItemTab.tabs[showPlayItemTab.tabIndex];
            // Index 0 is 前二直选 with two columns; every other index is treated as 前三直选 with three.
            if (showPlayItemTab.tabIndex == 0) {
                // 前二直选
                List<String> ball1 = getSelectedBall(tabMulti.layBalls[0].plays);
                List<String> ball2 = getSelectedBall(tabMulti.layBalls[1].plays);
                // All columns empty means nothing to bet and returns null; only a partly filled
                // selection is an error, and it names the first empty column.
                if (ball1.size() == 0 && ball2.size() == 0) {
                    return null;
                }

                if (ball1.size() == 0) {
                    throw new BetException(String.format("%s 第一球至少需要选择一个号码", tabMulti.name));
                } else if (ball2.size() == 0) {
                    throw new BetException(String.format("%s 第二球至少需要选择一个号码", tabMulti.name));
                }

                List<BetItemForShow> betList = new ArrayList<>();
                // Every pair from the two columns is one bet. Example: column one holds 01 and 02
                // and column two holds 05, giving the bets "01,05" and "02,05".
                for (String i : ball1) {
                    for (String j : ball2) {
                        BetItemForShow betItem = new BetItemForShow();
                        betItem.betCount = 1;
                        betItem.code = getPlayCode("108101");
                        betItem.name = String.format("%s,%s", i, j);
                        betItem.odds = tabMulti.odds;
                        betItem.betName = String.format(Locale.CHINA, "%s\r\n%s", tabMulti.name, betItem.name);
                        betItem.playCateName = tabMulti.name;
                        // The reference holds the tab rather than a ball array, because clearBet
                        // has to reach every column of that tab.
                        betItem.forRemoveBetDataRef = new WeakReference<Object>(tabMulti);
                        betList.add(betItem);
                    }
                }

                return betList;
            } else {
                // 前三直选
                List<String> ball1 = getSelectedBall(tabMulti.layBalls[0].plays);
                List<String> ball2 = getSelectedBall(tabMulti.layBalls[1].plays);
                List<String> ball3 = getSelectedBall(tabMulti.layBalls[2].plays);
                // Same rule as the two-column case: null when all three columns are empty, an
                // exception naming the first empty column otherwise.
                if (ball1.size() == 0 && ball2.size() == 0 && ball3.size() == 0) {
                    return null;
                }

                if (ball1.size() == 0) {
                    throw new BetException(String.format("%s 第一球至少需要选择一个号码", tabMulti.name));
                } else if (ball2.size() == 0) {
                    throw new BetException(String.format("%s 第二球至少需要选择一个号码", tabMulti.name));
                } else if (ball3.size() == 0) {
                    throw new BetException(String.format("%s 第三球至少需要选择一个号码", tabMulti.name));
                }

                List<BetItemForShow> betList = new ArrayList<>();
                // Builds the full cross product, so the number of bets is the product of the three
                // column sizes, e.g. 2 × 2 × 1 = 4.
                for (String i : ball1) {
                    for (String j : ball2) {
                        for (String k : ball3) {
                            BetItemForShow betItem = new BetItemForShow();
                            betItem.betCount = 1;
                            betItem.code = getPlayCode("108102");
                            betItem.name = String.format("%s,%s,%s", i, j, k);
                            betItem.odds = tabMulti.odds;
                            betItem.betName = String.format(Locale.CHINA, "%s\r\n%s", tabMulti.name, betItem.name);
                            betItem.playCateName = tabMulti.name;
                            betItem.forRemoveBetDataRef = new WeakReference<Object>(tabMulti);
                            betList.add(betItem);
                        }
                    }
                }

                return betList;
            }
        }

        return super.getShowBetList(itemForShow);
    }

    @Override
    public void clearBet(BetItemForShow betItem) {
        // The bet's play code decides which structure its weak reference holds: a Tab for the two
        // 直选 plays, a ShowPlay array for the 连码 plays.
        String playBaseCode = getPlayBaseCode(betItem.code);

        if ("108101".equals(playBaseCode)) {
            // 前二直选
            ShowPlayItemTabMultiple.Tab tab = (ShowPlayItemTabMultiple.Tab) betItem.forRemoveBetDataRef.get();
            // The referent may already have been collected, in which case there is no screen state
            // left to reset.
            if (tab != null) {
                // Each number in the bet name minus one is the ball's index, matching
                // makeBallPlayList. Example: "03,07" clears column one's plays[2] and column two's
                // plays[6], and re-enables ball 3 in column two and ball 7 in column one, which
                // the cross-column check had disabled.
                int[] intArray = StringUtil.parse2IntArray(betItem.name);
                tab.layBalls[0].plays[intArray[0] - 1].bet = false;
                tab.layBalls[1].plays[intArray[0] - 1].betEnable = true;

                tab.layBalls[0].plays[intArray[1] - 1].betEnable = true;
                tab.layBalls[1].plays[intArray[1] - 1].bet = false;
            }
        } else if ("108102".equals(playBaseCode)) {
            // 前三直选
            ShowPlayItemTabMultiple.Tab tab = (ShowPlayItemTabMultiple.Tab) betItem.forRemoveBetDataRef.get();
            if (tab != null) {
                // Each position's number is deselected in its own column and re-enabled in the
                // other two columns, undoing the exclusivity applied by the 直选 callback.
                int[] intArray = StringUtil.parse2IntArray(betItem.name);
                tab.layBalls[0].plays[intArray[0] - 1].bet = false;
                tab.layBalls[1].plays[intArray[0] - 1].betEnable = true;
                tab.layBalls[2].plays[intArray[0] - 1].betEnable = true;

                tab.layBalls[0].plays[intArray[1] - 1].betEnable = true;
                tab.layBalls[1].plays[intArray[1] - 1].bet = false;
                tab.layBalls[2].plays[intArray[1] - 1].betEnable = true;

                tab.layBalls[0].plays[intArray[2] - 1].betEnable = true;
                tab.layBalls[1].plays[intArray[2] - 1].betEnable = true;
                tab.layBalls[2].plays[intArray[2] - 1].bet = false;
            }
        } else if (ArrayUtil.isContain(new String[]{
                "107101", "107102", "107103", "107105", "107106", "107107", "107108",
                "107109", "107110"}, playBaseCode)) {
            // Every ball in the bet is deselected, and then all balls are re-enabled, since the
            // selected count has dropped and the per-tab limit check runs again on the next
            // update.
            ShowPlay[] plays = (ShowPlay[]) betItem.forRemoveBetDataRef.get();
            if (plays != null) {
                int[] intArray = StringUtil.parse2IntArray(betItem.name);
                for (int item : intArray) {
                    plays[item - 1].bet = false;
                }
                for (ShowPlay item : plays) {
                    item.betEnable = true;
                }
            }
        } else {
            super.clearBet(betItem);
        }
    }

    /**
     * Returns the selected balls in array order, so in ascending ball order, formatted as two
     * digits. Example: names "5" and "11" become "05" and "11", which is the form used in bet
     * names.
     */
    private List<String> getSelectedBall(ShowPlay[] allPlays) {
        return Stream.of(allPlays)
                .filter(item -> item.bet)
                .map(item -> String.format(Locale.CHINA, "%02d", Integer.parseInt(item.name)))
                .collect(Collectors.toList());
    }
}
