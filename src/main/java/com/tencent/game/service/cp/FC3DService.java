/*
 * Adapts the generic lottery-play service to the three-digit game, choosing behaviour by the base
 * code of each play category. getShowPlayMap builds the selectable items, either plain
 * ShowPlayItem lists or ShowPlayItemMultiple rows of digit balls, and the UI toggles their
 * ShowPlay.bet flags. getShowBetList reads those flags back into BetItemForShow entries, and
 * updateOdds recalculates odds for the multi-row layouts. Each bet keeps a weak reference to the
 * item it came from, so that clearBet can reset the flags later. The casts and positional layBalls
 * indexing in the later methods assume the item was built by getShowPlayMap for the same base
 * code; unhandled codes fall through to CPService.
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
import com.tencent.game.util.ArrayUtil;
import com.tencent.game.util.MathUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.stream.Collectors;
import com.tencent.game.util.stream.Stream;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 3D 彩种服务
 */
public class FC3DService extends CPService {

    /**
     * Fills the inherited lmclPlayCodePlayCateCode field with a single-quoted, JSON-style map from
     * play codes 101, 104 and 105 to their lists of play-category codes.
     */
    public FC3DService() {
        this.lmclPlayCodePlayCateCode = "{\n" +
                "      '101': ['101102102', '101102103', '101102104', '101103102', '101103103', '101103104', '101104102', '101104103', '101104104'],\n" +
                "      '104': ['104102', '104103'],\n" +
                "      '105': ['105102', '105103']\n" +
                "    }";
    }

    @Override
    protected ShowPlayItemType getShowPlayItemType(String playCateCode) {
        String baseCode = getPlayBaseCode(playCateCode);
        // Base codes 104101, 105101 and 106 are forced to plain ball rendering; every other code
        // keeps the parent's choice.
        if ("104101".equals(baseCode) || "105101".equals(baseCode) || "106".equals(baseCode)) {
            return ShowPlayItemType.BALL;
        }
        return super.getShowPlayItemType(playCateCode);
    }

    @Override
    public ShowPlayItem[] getShowPlayMap(PlayCate playCate, Map<String, Play[]> rawPlaysMapInPlayCate) {
        String baseCode = getPlayBaseCode(playCate.code);
        // The 101101 category is rebuilt under the code returned by getPlayCode("101101101"), with
        // its title taken from the first raw play of that code. The map must hold a non-empty
        // array there, or the lookup fails with a NullPointerException or an index error.
        if ("101101".equals(baseCode)) {
            String playCateCode = getPlayCode("101101101");
            String playCateName = rawPlaysMapInPlayCate.get(playCateCode)[0].cateName;
            ShowPlayItem[] showPlayItems = super.getShowPlayMap(new PlayCate(playCateCode, playCateName), rawPlaysMapInPlayCate);
            // Only the first returned item is switched to BALL, so any further items keep the type
            // the parent gave them.
            showPlayItems[0].type = ShowPlayItemType.BALL;
            return showPlayItems;
        } else if (ArrayUtil.isContain(new String[]{"101102", "101103", "101104"}, baseCode)) {
            // 子玩法 101 单独成组，102、103、104 合并为一组
            String playCateCode = String.format("%s101", playCate.code);
            String playCateName = rawPlaysMapInPlayCate.get(playCateCode)[0].cateName;
            // Suffix 101 becomes its own ball-style item and is returned first.
            ShowPlayItem[] hezhiItems = super.getShowPlayMap(new PlayCate(playCateCode, playCateName), rawPlaysMapInPlayCate);
            hezhiItems[0].type = ShowPlayItemType.BALL;
            playCateCode = String.format("%s102", playCate.code);
            playCateName = rawPlaysMapInPlayCate.get(playCateCode)[0].cateName;
            // The first item of suffix 102 is the container, and the plays of 103 and then 104 are
            // appended to it in that order. The result therefore always has exactly two items.
            ShowPlayItem groupThreeItem = super.getShowPlayMap(new PlayCate(playCateCode, playCateName), rawPlaysMapInPlayCate)[0];
            // The merged group is shown without its own title, since it holds the plays of three
            // categories.
            groupThreeItem.hideTitle = true;
            playCateCode = String.format("%s103", playCate.code);
            playCateName = rawPlaysMapInPlayCate.get(playCateCode)[0].cateName;
            groupThreeItem.showPlays = ArrayUtil.concat(ShowPlay.class, new ShowPlay[][]{groupThreeItem.showPlays, super.getShowPlayMap(new PlayCate(playCateCode, playCateName), rawPlaysMapInPlayCate)[0].showPlays});
            playCateCode = String.format("%s104", playCate.code);
            playCateName = rawPlaysMapInPlayCate.get(playCateCode)[0].cateName;
            groupThreeItem.showPlays = ArrayUtil.concat(ShowPlay.class, new ShowPlay[][]{groupThreeItem.showPlays, super.getShowPlayMap(new PlayCate(playCateCode, playCateName), rawPlaysMapInPlayCate)[0].showPlays});
            return new ShowPlayItem[]{hezhiItems[0], groupThreeItem};
        } else if ("102102".equals(baseCode)) {
            // 百位、拾位
            return new ShowPlayItem[]{
                    new ShowPlayItemMultiple(playCate.code, playCate.name, rawPlaysMapInPlayCate.get(playCate.code), ShowPlayItemType.BALL_NO_ODDS, new ShowPlayItemMultiple.LayBall[]{
                            new ShowPlayItemMultiple.LayBall("百", makeNumberPlayList()),
                            new ShowPlayItemMultiple.LayBall("拾", makeNumberPlayList())
                    })
            };
        } else if ("102103".equals(baseCode)) {
            // 百位、个位
            return new ShowPlayItem[]{
                    new ShowPlayItemMultiple(playCate.code, playCate.name, rawPlaysMapInPlayCate.get(playCate.code), ShowPlayItemType.BALL_NO_ODDS, new ShowPlayItemMultiple.LayBall[]{
                            new ShowPlayItemMultiple.LayBall("百", makeNumberPlayList()),
                            new ShowPlayItemMultiple.LayBall("个", makeNumberPlayList())
                    })
            };
        } else if ("102104".equals(baseCode)) {
            // 拾位、个位
            return new ShowPlayItem[]{
                    new ShowPlayItemMultiple(playCate.code, playCate.name, rawPlaysMapInPlayCate.get(playCate.code), ShowPlayItemType.BALL_NO_ODDS, new ShowPlayItemMultiple.LayBall[]{
                            new ShowPlayItemMultiple.LayBall("拾", makeNumberPlayList()),
                            new ShowPlayItemMultiple.LayBall("个", makeNumberPlayList())
                    })
            };
        } else if ("103104".equals(baseCode)) {
            // 百拾个定位
            return new ShowPlayItem[]{
                    new ShowPlayItemMultiple(playCate.code, playCate.name, rawPlaysMapInPlayCate.get(playCate.code), ShowPlayItemType.BALL_NO_ODDS, new ShowPlayItemMultiple.LayBall[]{
                            new ShowPlayItemMultiple.LayBall("百", makeNumberPlayList()),
                            new ShowPlayItemMultiple.LayBall("拾", makeNumberPlayList()),
                            new ShowPlayItemMultiple.LayBall("个", makeNumberPlayList())
                    })
            };
        } else if ("103102".equals(baseCode) || "103103".equals(baseCode)) {
            // Group-three and group-six categories show ten balls, 0 to 9. Each ball copies the
            // first raw play, so all ten share its odds, and is then renamed to its digit.
            Play[] orgPlays = rawPlaysMapInPlayCate.get(playCate.code);
            ShowPlayItem item = new ShowPlayItem();
            item.code = playCate.code;
            item.name = playCate.name;
            item.type = ShowPlayItemType.BALL_NO_ODDS;
            item.showOdds = true;
            item.showPlays = new ShowPlay[10];
            for (int i = 0; i < 10; i++) {
                ShowPlay play = new ShowPlay(orgPlays[0], playCate.name);
                play.name = String.valueOf(i);
                play.value = play.name;
                item.showPlays[i] = play;
            }
            return new ShowPlayItem[]{item};
        }
        return super.getShowPlayMap(playCate, rawPlaysMapInPlayCate);
    }

    @Override
    public List<BetItemForShow> getShowBetList(ShowPlayItem showPlayItem) throws BetException {
        String baseCode = getPlayBaseCode(showPlayItem.code);
        // Every pairing of a picked first-row digit with a picked second-row digit becomes a
        // separate one-count bet named like "3,7". Two picks in the first row and three in the
        // second give six bets. The method returns null only when both rows are empty; if a single
        // row is empty, the loops yield an empty list instead.
        if (ArrayUtil.isContain(new String[]{"102102", "102103", "102104"}, baseCode)) {
            // 两位定位，每种组合一注
            ShowPlayItemMultiple item = (ShowPlayItemMultiple) showPlayItem;
            List<String> ball1Numbers = getSelectedPlayName(item.layBalls[0].plays);
            List<String> ball2Numbers = getSelectedPlayName(item.layBalls[1].plays);
            if (ball1Numbers.size() == 0 && ball2Numbers.size() == 0) {
                return null;
            }
            List<BetItemForShow> list = new ArrayList<>();
            for (String num1 : ball1Numbers) {
                for (String num2 : ball2Numbers) {
                    BetItemForShow betItemForShow = new BetItemForShow();
                    betItemForShow.name = String.format("%s,%s", num1, num2);
                    betItemForShow.code = item.code;
                    // Odds come from item.plays, the raw plays that updateOdds rewrites, because
                    // the digit balls carry no odds of their own.
                    betItemForShow.odds = item.plays[0].odds;
                    betItemForShow.betName = String.format("%s %s", item.name, betItemForShow.name);
                    betItemForShow.betCount = 1;
                    betItemForShow.playCateName = item.name;
                    betItemForShow.forRemoveBetDataRef = new WeakReference<>(item);
                    list.add(betItemForShow);
                }
            }
            return list;
        } else if ("103102".equals(baseCode)) {
            // 组选三
            List<String> numbers = getSelectedPlayName(showPlayItem.showPlays);
            // Null signals that nothing is selected; a selection that is present but too small is
            // rejected with an exception instead.
            if (numbers.size() == 0) {
                return null;
            }
            if (numbers.size() < 5) {
                throw new BetException("组选三最少选择五位号码");
            }
            // The whole selection is a single bet. Its odds are the first ball's listed odds
            // divided by MathUtil.cNxN(n, 2), where n is the number of picked digits, and the
            // quotient is then passed through MathUtil.oddFix. Odds text that is not numeric makes
            // Float.parseFloat throw.
            String odds = MathUtil.oddFix(Float.parseFloat(showPlayItem.showPlays[0].odds) / MathUtil.cNxN(numbers.size(), 2));
            BetItemForShow betItemForShow = new BetItemForShow();
            betItemForShow.name = StringUtil.join(numbers, ",");
            betItemForShow.code = showPlayItem.code;
            betItemForShow.odds = odds;
            // The bet name puts the category name and the comma-joined digits on separate lines.
            betItemForShow.betName = String.format("%s\r\n%s", showPlayItem.name, betItemForShow.name);
            betItemForShow.betCount = 1;
            betItemForShow.playCateName = showPlayItem.name;
            betItemForShow.forRemoveBetDataRef = new WeakReference<>(showPlayItem);
            List<BetItemForShow> list = new ArrayList<>();
            list.add(betItemForShow);
            return list;
        } else if ("103103".equals(baseCode)) {
            // 组选六
            List<String> numbers = getSelectedPlayName(showPlayItem.showPlays);
            if (numbers.size() == 0) {
                return null;
            }
            // Group six accepts five to eight digits; group three above has a minimum but no
            // maximum.
            if (numbers.size() < 5) {
                throw new BetException("组选六玩法选球数不能少于 5 位!");
            }
            if (numbers.size() > 8) {
                throw new BetException("组选六玩法选球数不能超过 8 位!");
            }
            // Same single-bet scheme as group three, but the divisor is MathUtil.cNxN(n, 3).
            String odds = MathUtil.oddFix(Float.parseFloat(showPlayItem.showPlays[0].odds) / MathUtil.cNxN(numbers.size(), 3));
            BetItemForShow betItemForShow = new BetItemForShow();
            betItemForShow.name = StringUtil.join(numbers, ",");
            betItemForShow.code = showPlayItem.code;
            betItemForShow.odds = odds;
            betItemForShow.betName = String.format("%s\r\n%s", showPlayItem.name, betItemForShow.name);
            betItemForShow.betCount = 1;
            betItemForShow.playCateName = showPlayItem.name;
            betItemForShow.forRemoveBetDataRef = new WeakReference<>(showPlayItem);
            List<BetItemForShow> list = new ArrayList<>();
            list.add(betItemForShow);
            return list;
        } else if ("103104".equals(baseCode)) {
            // 百拾个定位
            ShowPlayItemMultiple item = (ShowPlayItemMultiple) showPlayItem;
            // The three rows map to hundreds, tens and units, in the order getShowPlayMap created
            // them.
            List<String> ball1Numbers = getSelectedPlayName(item.layBalls[0].plays);
            List<String> ball2Numbers = getSelectedPlayName(item.layBalls[1].plays);
            List<String> ball3Numbers = getSelectedPlayName(item.layBalls[2].plays);
            // An empty selection returns null, but a partial one throws and names the first empty
            // row, checked hundreds, then tens, then units.
            if (ball1Numbers.size() == 0 && ball2Numbers.size() == 0 && ball3Numbers.size() == 0) {
                return null;
            }
            if (ball1Numbers.size() == 0) {
                throw new BetException("百拾个定位百位至少选择一位号码");
            }
            if (ball2Numbers.size() == 0) {
                throw new BetException("百拾个定位拾位至少选择一位号码");
            }
            if (ball3Numbers.size() == 0) {
                throw new BetException("百拾个定位个位至少选择一位号码");
            }
            List<BetItemForShow> list = new ArrayList<>();
            // Builds the full product of picks, so two, two and three picks give twelve one-count
            // bets named like "1,4,9".
            for (String num1 : ball1Numbers) {
                for (String num2 : ball2Numbers) {
                    for (String num3 : ball3Numbers) {
                        BetItemForShow betItemForShow = new BetItemForShow();
                        betItemForShow.name = String.format("%s,%s,%s", num1, num2, num3);
                        betItemForShow.code = item.code;
                        betItemForShow.odds = item.plays[0].odds;
                        betItemForShow.betName = String.format("%s %s", item.name, betItemForShow.name);
                        betItemForShow.betCount = 1;
                        betItemForShow.playCateName = item.name;
                        betItemForShow.forRemoveBetDataRef = new WeakReference<>(item);
                        list.add(betItemForShow);
                    }
                }
            }
            return list;
        }
        return super.getShowBetList(showPlayItem);
    }

    @Override
    public void updateOdds(ShowPlayItem item, double highestRebate, double userRebate) {
        String baseCode = getPlayBaseCode(item.code);
        // Multi-row items price their raw plays rather than their digit balls, which is where
        // getShowBetList later reads the odds.
        if (ArrayUtil.isContain(new String[]{"102102", "102103", "102104", "103104"}, baseCode)) {
            Stream.of(((ShowPlayItemMultiple) item).plays).forEach(play -> play.odds = calculateOdds(play, highestRebate, userRebate));
        } else {
            super.updateOdds(item, highestRebate, userRebate);
        }
    }

    @Override
    public void clearBet(BetItemForShow betItem) {
        String baseCode = getPlayBaseCode(betItem.code);
        // Works only while the source item is still reachable; once the weak reference is cleared,
        // the call does nothing.
        if (ArrayUtil.isContain(new String[]{"102102", "102103", "102104"}, baseCode)) {
            // 两位定位
            ShowPlayItemMultiple item = (ShowPlayItemMultiple) betItem.forRemoveBetDataRef.get();
            if (item != null) {
                // Reads the digits at positions 0 and 2 of a name like "3,7". This relies on the
                // single-digit "d,d" format from getShowBetList and on digit i sitting at index i
                // in each row.
                int ball1ID = Integer.parseInt(betItem.name.substring(0, 1));
                int ball2ID = Integer.parseInt(betItem.name.substring(2, 3));
                item.layBalls[0].plays[ball1ID].bet = false;
                item.layBalls[1].plays[ball2ID].bet = false;
            }
        } else if ("103104".equals(baseCode)) {
            // 百拾个定位
            ShowPlayItemMultiple item = (ShowPlayItemMultiple) betItem.forRemoveBetDataRef.get();
            if (item != null) {
                // Reads the three-digit name "d,d,d" at positions 0, 2 and 4, and clears one ball
                // in each row.
                int ball1ID = Integer.parseInt(betItem.name.substring(0, 1));
                int ball2ID = Integer.parseInt(betItem.name.substring(2, 3));
                int ball3ID = Integer.parseInt(betItem.name.substring(4, 5));
                item.layBalls[0].plays[ball1ID].bet = false;
                item.layBalls[1].plays[ball2ID].bet = false;
                item.layBalls[2].plays[ball3ID].bet = false;
            }
        } else if ("103102".equals(baseCode) || "103103".equals(baseCode)) {
            // 组选三、组选六
            ShowPlayItem item = (ShowPlayItem) betItem.forRemoveBetDataRef.get();
            if (item != null) {
                // A group bet stands for the whole selection, so every ball of the item is
                // unmarked.
                for (ShowPlay play : item.showPlays) {
                    play.bet = false;
                }
            }
        } else {
            super.clearBet(betItem);
        }
    }

    /**
     * Returns the names of the balls whose bet flag is set, in array order; the result is empty
     * when nothing is selected.
     */
    private List<String> getSelectedPlayName(ShowPlay[] arr) {
        List<String> list = Stream.of(arr)
                .filter(play -> play.bet)
                .map(play -> play.name)
                .collect(Collectors.toList());
        return list;
    }

    /**
     * List overload of the same filter, for callers holding plays in a list.
     */
    private List<String> getSelectedPlayName(List<ShowPlay> arr) {
        List<String> list = Stream.of(arr)
                .filter(play -> play.bet)
                .map(play -> play.name)
                .collect(Collectors.toList());
        return list;
    }

    /**
     * Ten balls named 0 to 9, where the index equals the digit. clearBet relies on this order when
     * it parses a digit from a bet name.
     */
    private ShowPlay[] makeNumberPlayList() {
        return new ShowPlay[]{
                new ShowPlay("", "0", ""),
                new ShowPlay("", "1", ""),
                new ShowPlay("", "2", ""),
                new ShowPlay("", "3", ""),
                new ShowPlay("", "4", ""),
                new ShowPlay("", "5", ""),
                new ShowPlay("", "6", ""),
                new ShowPlay("", "7", ""),
                new ShowPlay("", "8", ""),
                new ShowPlay("", "9", ""),
        };
    }
}
