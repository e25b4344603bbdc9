/*
 * Specializes the lottery play service for an 80-ball game whose select plays (base codes 101102
 * to 101106) are shown as an 80-ball picker instead of one entry per play. getShowPlayMap builds
 * these pickers, and for base code 102107 also an auto item that holds the odds of all five select
 * plays. updateOdds refreshes those odds, getShowBetList turns the marked balls into one bet per
 * combination, and clearBet unmarks the balls of a removed bet. Other codes go to CPService.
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BJKL8Service extends CPService {

    /**
     * Picker item for the auto play; playMap is keyed by full play code (gameId plus base code),
     * so the play picked from the ball count can find its odds after display.
     */
    private class ShowPlayItemPlayMap extends ShowPlayItem {
        private Map<String, ShowPlay[]> playMap;

        public ShowPlayItemPlayMap(String name, String code, ShowPlayItemType type, ShowPlay[] showPlays, Map<String, ShowPlay[]> playMap) {
            super(name, code, type, showPlays);
            this.playMap = playMap;
        }
    }

    public BJKL8Service() {
        // Maps cate "102" to its four play codes; findPlayCateByCode parses this on each call to
        // find which cate holds those codes.
        this.lmclPlayCodePlayCateCode = "{\n" +
                "      '102': ['102107', '102108', '102110', '102111']\n" +
                "    }";
    }

    @Override
    public ShowPlayItem[] getShowPlayMap(PlayCate cate, Map<String, Play[]> playMap) {
        String playCode = getPlayBaseCode(cate.code);
        if ("102107".equals(playCode)) {
            // 自动选
            Map<String, ShowPlay[]> _playMap = new HashMap<>();
            // Each of these base codes needs an entry in playMap under its full code, since
            // plays.length is read below.
            String[] selectPlayCodes = {"101102", "101103", "101104", "101105", "101106"};
            Stream.of(selectPlayCodes).forEach(code-> {
                String _playCode = getPlayCode(code);
                Play[] plays = playMap.get(_playCode);
                ShowPlay[] showPlays = new ShowPlay[plays.length];
                for (int i = 0; i < plays.length; i++) {
                    Play play = plays[i];
                    showPlays[i] = new ShowPlay(play, "");
                }
                _playMap.put(_playCode, showPlays);
            });
            // "z" + "hidong" yields the code "zhidong" that getShowBetList and updateOdds check
            // for; the auto picker comes first, then the cate's default item.
            ShowPlayItemPlayMap item =
                    new ShowPlayItemPlayMap("自动", "z" + "hidong", ShowPlayItemType.SMALL_RED_BALL, makeBallPlay(cate.code), _playMap);
            return new ShowPlayItem[] {item, super.getShowPlayMap(cate, playMap)[0]};
        } else if (ArrayUtil.isContain(new String[]{"101102", "101103", "101104", "101105", "101106"}, playCode)) {
            // The balls come from makeBallPlay while the cate's own plays are kept as oddPlays for
            // their odds.
            ShowPlayItemOddPlay item = new ShowPlayItemOddPlay(cate.name, cate.code, ShowPlayItemType.SMALL_RED_BALL, makeBallPlay(cate.code), playMap.get(cate.code));
            return new ShowPlayItem[] {item};
        } else {
            return super.getShowPlayMap(cate, playMap);
        }
    }

    @Override
    public List<BetItemForShow> getShowBetList(ShowPlayItem playItem) throws BetException {
        String playCode = getPlayBaseCode(playItem.code);
        if ("zhidong".equals(playItem.code) ||
                ArrayUtil.isContain(new String[] {"101102", "101103", "101104", "101105", "101106"}, playCode)) {
            // Names of the marked balls, such as "03"; none marked means no bets.
            List<String> ballList = getSelectedPlayName(playItem.showPlays);
            if (ballList.size() == 0) return null;
            String name = playItem.name;
            ShowPlay[] playOdds;
            if ("zhidong".equals(playItem.code)) {
                // The auto item picks the play from the ball count: 3 balls gives select-three
                // (101104), and 5 or more all give select-five.
                if (ballList.size() == 1) {
                    name = "选一";
                    playCode = "101102";
                } else if (ballList.size() == 2) {
                    name = "选二";
                    playCode = "101103";
                } else if (ballList.size() == 3) {
                    name = "选三";
                    playCode = "101104";
                } else if (ballList.size() == 4) {
                    name = "选四";
                    playCode = "101105";
                } else if (ballList.size() >= 5) {
                    name = "选五";
                    playCode = "101106";
                }

                playOdds = ((ShowPlayItemPlayMap) playItem).playMap.get(getPlayCode(playCode));
            } else {
                playOdds = ((ShowPlayItemOddPlay) playItem).oddPlays;
            }
            // Each play takes combinations of minSelect balls from at most maxSelect marked ones;
            // 4 balls under 101103 pass the limit of 15 and pair up 2 at a time.
            int maxSelect = 0, minSelect = 0;
            if ("101102".equals(playCode))           { maxSelect = 20; minSelect = 1;}
            else if ("101103".equals(playCode))     { maxSelect = 15; minSelect = 2;}
            else if ("101104".equals(playCode))     { maxSelect = 10; minSelect = 3;}
            else if ("101105".equals(playCode))     { maxSelect = 9;  minSelect = 4;}
            else if ("101106".equals(playCode))     { maxSelect = 9;  minSelect = 5;}


            if (ballList.size() < minSelect)
                throw new BetException(String.format(Locale.CHINA, "%s选球数不足%d个", name, minSelect));
            if (ballList.size() > maxSelect)
                throw new BetException(String.format(Locale.CHINA, "%s选球数不能超过%d个", name, maxSelect));
            // One bet per combination: 4 balls taken 2 at a time give 6 bets, each named like
            // "01,05".
            List<List<String>> result = MathUtil.combine(ballList, minSelect);
            // All odds of the play are joined with commas and shared by every bet of this pick.
            String oddsStr = StringUtil.join(Stream.of(playOdds).map(play -> play.odds).collect(Collectors.toList()), ",");
            List<BetItemForShow> list = new ArrayList<>();
            for (List<String> ba : result) {
                String nums = StringUtil.join(ba, ",");
                BetItemForShow item = new BetItemForShow();
                item.name = nums;
                item.code = getPlayCode(playCode);
                item.odds = oddsStr;
                item.betName = String.format("%s\r\n%s", name, item.name);
                item.betCount = 1;
                item.playCateName = name;
                // The reference points at the picker item, not a ball, so clearBet here can reach
                // the balls to unmark.
                item.forRemoveBetDataRef = new WeakReference<>(playItem);
                list.add(item);
            }
            return list;
        }
        return super.getShowBetList(playItem);
    }

    @Override
    public void updateOdds(ShowPlayItem showPlayItem, double inputRebate, double userRebate) {
        String playCode = getPlayBaseCode(showPlayItem.code);
        // The ball array carries no odds for these plays; the odds to refresh are in oddPlays.
        if (ArrayUtil.isContain(new String[]{"101102", "101103", "101104", "101105", "101106"}, playCode)) {
            ShowPlayItemOddPlay item = (ShowPlayItemOddPlay) showPlayItem;
            for (ShowPlay cpPlay : item.oddPlays) {
                cpPlay.odds = calculateOdds(cpPlay, inputRebate, userRebate);
            }
        } else if ("zhidong".equals(showPlayItem.code)) {
            ShowPlayItemPlayMap item = (ShowPlayItemPlayMap) showPlayItem;
            // The auto item keeps odds for all five select plays, so each array is refreshed.
            for (String key : item.playMap.keySet()) {
                ShowPlay[] plays = item.playMap.get(key);
                for (ShowPlay cpPlay : plays) {
                    cpPlay.odds = calculateOdds(cpPlay, inputRebate, userRebate);
                }
            }
        } else {
            super.updateOdds(showPlayItem, inputRebate, userRebate);
        }
    }

    /**
     * Labels "01" to "80" put ball n at index n - 1, which clearBet relies on when it parses bet
     * names back into indexes.
     */
    private ShowPlay[] makeBallPlay(String playCode) {
        ShowPlay[] ret = new ShowPlay[80];
        for (int i = 1; i <= 80; i++) {
            ret[i - 1] = new ShowPlay(playCode, String.format(Locale.CHINA, "%02d", i), "");
        }
        return ret;
    }

    private List<String> getSelectedPlayName(ShowPlay[] plays) {
        return Stream.of(plays).filter(play -> play.bet)
                .map(play -> play.name)
                .collect(Collectors.toList());
    }

    @Override
    public void clearBet(BetItemForShow betItem) {
        String playCode = getPlayBaseCode(betItem.code);
        if (ArrayUtil.isContain(new String[]{"101102", "101103", "101104", "101105", "101106"}, playCode)) {
            // Bets from getShowBetList, auto ones included, carry a select play's full code and
            // reference the picker; once it is collected nothing is unmarked.
            ShowPlayItem item = (ShowPlayItem) betItem.forRemoveBetDataRef.get();
            if (item != null) {
                String[] nums = betItem.name.split(",");
                for (String sNum:nums) {
                // A bet named "03,17" unmarks the balls at indexes 2 and 16.
                int num = Integer.parseInt(sNum);
                item.showPlays[num - 1].bet = false;
                }
            }
        }
        // The base clearBet only acts on a ShowPlay referent, so for picker bets it changes
        // nothing.
        super.clearBet(betItem);
    }
}
