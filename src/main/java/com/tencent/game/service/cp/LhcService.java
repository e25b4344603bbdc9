/*
 * Customises the parent CPService for one game family: it decides which play categories appear,
 * expands each category into ShowPlayItem arrays, adjusts odds and turns the user's selected plays
 * into BetItemForShow entries. getShowPlayCateInfo builds the category list. getShowPlayMap
 * expands each entry, merging sub-categories through makeTMZMShowPlayMap or building tabbed items
 * whose selectable plays come from makePlayList, makeSXPlayList or makeWeiPlayList. updateOdds
 * then refreshes odds, and getShowBetList reads the bet flags and the active tabIndex. The tab
 * order built in getShowPlayMap must match the tabIndex switch cases in getShowBetList. setLhcInfo
 * must run before any xp, hx or lw item is built, because those lists read SXS_N and WEI.
 */
package com.tencent.game.service.cp;

import com.tencent.game.entity.cp.BetItemForShow;
import com.tencent.game.entity.cp.Play;
import com.tencent.game.entity.cp.PlayCate;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;
import com.tencent.game.entity.cp.ShowPlayItemTab;
import com.tencent.game.entity.cp.ShowPlayItemType;
import com.tencent.game.entity.cp.ShowPlayWithDesc;
import com.tencent.game.exception.BetException;
import com.tencent.game.util.ArrayUtil;
import com.tencent.game.util.MathUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.stream.Collectors;
import com.tencent.game.util.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Play codes are resolved through the inherited getPlayCode and getPlayBaseCode. Anything not
 * handled here falls through to the parent implementation.
 */
public class LhcService extends CPService {
  /**
   * Twelve labels used as play names for the xp and hx items; position i is paired with row i of
   * SXS_N, so SXS_N needs at least twelve rows.
   */
  private static final String[] SX = {"鼠","牛","虎","兔","龙","蛇","马","羊","猴","鸡","狗","猪"};
  /**
   * getShowPlayItemType compares base codes against this list; a match renders as LHC_BALL and
   * anything else as NORMAL.
   */
  private static final String[] ballTypeBaseCode = new String[]{"200100", "200102", "200101001", "200110001", "200103005", "200104005","200105005","200106005","200107005","200108005"};
  /**
   * Null until setLhcInfo is called; each row is joined into the description of the zodiac play at
   * the same index.
   */
  private String[][] SXS_N;
  /**
   * Null until setLhcInfo is called; its row count fixes how many lw plays are built, and each row
   * becomes one description.
   */
  private String[][] WEI;

  public LhcService() {
    super();
    // Fills the inherited lmclPlayCodePlayCateCode with a single-quoted, JSON-like map from group
    // keys ('tm', 'ztm', '202') to lists of play codes.
    lmclPlayCodePlayCateCode = "{\n" +
        "      'tm': ['200101002', '200101003', '200101004', '200101006'],\n" +
        "      'ztm': [\n" +
        "        '200103001', '200103002', '200103004',\n" +
        "        '200104001', '200104002', '200104004',\n" +
        "        '200105001', '200105002', '200105004',\n" +
        "        '200106001', '200106002', '200106004',\n" +
        "        '200107001', '200107002', '200107004',\n" +
        "        '200108001', '200108002', '200108004'\n" +
        "      ],\n" +
        "      '202': ['202104']\n" +
        "    }";
  }

  /**
   * Stores the table references as given; both are read lazily each time an xp, hx or lw item is
   * built.
   */
  public void setLhcInfo(String[][] SXS_N, String[][] WEI, String[] SXS) {
    this.SXS_N = SXS_N;
    this.WEI = WEI;
  }

  @Override
  public List<PlayCate> getShowPlayCateInfo(PlayCate[] apiPlayCateInfo) {
    // The categories whose codes resolve from base codes "208" and "200" are dropped, because
    // their plays are shown again under the custom zxbz/zxzy tabs and the tm/tmb/zm/ztm groups
    // below.
    String betPlayCode208 = getPlayCode("208");
    String betPlayCode200 = getPlayCode("200");

    List<PlayCate> showPlayCates = Stream.of(apiPlayCateInfo)
        .filter(playCate -> !betPlayCode208.equals(playCate.code))
        .filter(playCate -> !betPlayCode200.equals(playCate.code))
        .collect(Collectors.toList());

    // Appended after the remaining API categories, so they always come last.
    showPlayCates.add(new PlayCate("zxbz", "自选不中"));
    showPlayCates.add(new PlayCate("zxzy", "自选中一"));

    List<PlayCate> lmCates = new ArrayList<>();
    lmCates.add(new PlayCate("tm", "特码"));

    // Game ids 70, 151 and 202 always get the tmb entry; other games get it only when the
    // inherited lhcTmb flag is true.
    if (gameId == 70 || gameId == 151 || gameId == 202) {
      lmCates.add(new PlayCate("tmb", "特码B"));
    } else if(lhcTmb) {
      lmCates.add(new PlayCate("tmb", "特码B"));
    }

    lmCates.add(new PlayCate("zm", "正码"));
    lmCates.add(new PlayCate("ztm", "正特码"));


    // Inserting at index 0 puts the custom group first. For example, API categories [A, <200
    // code>, B] without tmb become [tm, zm, ztm, A, B, zxbz, zxzy].
    showPlayCates.addAll(0, lmCates);

    return showPlayCates;
  }

  /**
   * Uses the first sub-category's item as a base and appends the showPlays of every later
   * sub-category to it, then relabels it "<parentName>整合" with a hidden title. Returns two items:
   * the parent code's own item, then the merged one. It calls super.getShowPlayMap directly, so
   * the parent lookup is used and this class's dispatch below is not re-entered.
   */
  private ShowPlayItem[] makeTMZMShowPlayMap(String parentCode, String parentName, final Map<String, Play[]> playMap, final PlayCate[] lmPlayCates) {
    final ShowPlayItem parentShowPlayItemTab = super.getShowPlayMap(lmPlayCates[0], playMap)[0];

    Stream.of(lmPlayCates).skip(1).forEach(playCate -> {
      ShowPlayItem showPlayMap = super.getShowPlayMap(playCate, playMap)[0];
      // ArrayUtil.concat builds a new ShowPlay array from the accumulated plays plus the next
      // sub-category's plays.
      parentShowPlayItemTab.showPlays = ArrayUtil.concat(ShowPlay.class, parentShowPlayItemTab.showPlays, showPlayMap.showPlays);
    });
    parentShowPlayItemTab.name = String.format("%s整合", parentName);
    parentShowPlayItemTab.hideTitle = true;
    return new ShowPlayItem[]{super.getShowPlayMap(new PlayCate(parentCode, parentName), playMap)[0], parentShowPlayItemTab};
  }

  @Override
  public ShowPlayItem[] getShowPlayMap(PlayCate playCate, final Map<String, Play[]> playMap) {
    String playBaseCode = getPlayBaseCode(playCate.code);
    // Returns null rather than an empty array, so callers must tolerate a null result; the tm
    // group below shows these plays instead.
    if ("200101".equals(playBaseCode)) {
      return null;
    } else if ("zm".equals(playCate.code)) {
      return super.getShowPlayMap(new PlayCate(getPlayCode("200102"), "正码"), playMap);
    } else if ("ztm".equals(playCate.code)) {
      // Each of the six codes passes back through this method, so when its base code resolves to
      // 200103–200108 it yields the two-item array from the matching branch. The results are
      // stored as pairs: [parent1, merged1, parent2, merged2, …], twelve entries in all.
      final String[] zqmCodes = new String[]{"200103", "200104", "200105", "200106", "200107", "200108"};
      final ShowPlayItem[] ztms = new ShowPlayItem[zqmCodes.length * 2];
      Stream.of(zqmCodes).forEach((String zqmCode, int index) -> {
        ztms[index * 2] = getShowPlayMap(new PlayCate(getPlayCode(zqmCode), ""), playMap)[0];
        ztms[index * 2 + 1] = getShowPlayMap(new PlayCate(getPlayCode(zqmCode), ""), playMap)[1];
      });
      return ztms;
    } else if ("tm".equals(playCate.code)) {
      // Builds the parent item from 200101001 and merges seven sub-categories into it, including
      // the two 200109 codes, into one combined item.
      return makeTMZMShowPlayMap(getPlayCode("200101001"), "特码", playMap, new PlayCate[]{
          new PlayCate(getPlayCode("200101002"), "特码单双"),
          new PlayCate(getPlayCode("200101003"), "特码大小"),
          new PlayCate(getPlayCode("200101004"), "特码合码单双"),
          new PlayCate(getPlayCode("200101005"), "特码色波"),
          new PlayCate(getPlayCode("200101006"), "特码合码大小"),
          new PlayCate(getPlayCode("200109001"), "半波单双"),
          new PlayCate(getPlayCode("200109002"), "半波大小"),
      });
    } else if ("tmb".equals(playCate.code)) {
      return super.getShowPlayMap(new PlayCate(getPlayCode("200110001"), "特码B"), playMap);
    } else if ("200103".equals(playBaseCode)) {
      // Same shape is repeated for 200103 through 200108: a parent from the …005 code, plus four
      // sub-categories …001–…004 merged.
      return makeTMZMShowPlayMap(getPlayCode("200103005"), "正码一", playMap, new PlayCate[]{
          new PlayCate(getPlayCode("200103001"), "正码1单双"),
          new PlayCate(getPlayCode("200103002"), "正码1大小"),
          new PlayCate(getPlayCode("200103003"), "正码1色波"),
          new PlayCate(getPlayCode("200103004"), "正码1合单双"),
      });
    } else if ("200104".equals(playBaseCode)) {
      return makeTMZMShowPlayMap(getPlayCode("200104005"), "正码二", playMap, new PlayCate[]{
          new PlayCate(getPlayCode("200104001"), "正码2单双"),
          new PlayCate(getPlayCode("200104002"), "正码2大小"),
          new PlayCate(getPlayCode("200104003"), "正码2色波"),
          new PlayCate(getPlayCode("200104004"), "正码2合单双"),
      });
    } else if ("200105".equals(playBaseCode)) {
      return makeTMZMShowPlayMap(getPlayCode("200105005"), "正码三", playMap, new PlayCate[]{
          new PlayCate(getPlayCode("200105001"), "正码3单双"),
          new PlayCate(getPlayCode("200105002"), "正码3大小"),
          new PlayCate(getPlayCode("200105003"), "正码3色波"),
          new PlayCate(getPlayCode("200105004"), "正码3合单双"),
      });
    } else if ("200106".equals(playBaseCode)) {
      return makeTMZMShowPlayMap(getPlayCode("200106005"), "正码四", playMap, new PlayCate[]{
          new PlayCate(getPlayCode("200106001"), "正码4单双"),
          new PlayCate(getPlayCode("200106002"), "正码4大小"),
          new PlayCate(getPlayCode("200106003"), "正码4色波"),
          new PlayCate(getPlayCode("200106004"), "正码4合单双"),
      });
    } else if ("200107".equals(playBaseCode)) {
      return makeTMZMShowPlayMap(getPlayCode("200107005"), "正码五", playMap, new PlayCate[]{
          new PlayCate(getPlayCode("200107001"), "正码5单双"),
          new PlayCate(getPlayCode("200107002"), "正码5大小"),
          new PlayCate(getPlayCode("200107003"), "正码5色波"),
          new PlayCate(getPlayCode("200107004"), "正码5合单双"),
      });
    } else if ("200108".equals(playBaseCode)) {
      return makeTMZMShowPlayMap(getPlayCode("200108005"), "正码六", playMap, new PlayCate[]{
          new PlayCate(getPlayCode("200108001"), "正码6单双"),
          new PlayCate(getPlayCode("200108002"), "正码6大小"),
          new PlayCate(getPlayCode("200108003"), "正码6色波"),
          new PlayCate(getPlayCode("200108004"), "正码6合单双"),
      });
    } else if ("207101".equals(playBaseCode)) {
      // The six tabs are listed in the same order as switch cases 0–5 of the lm branch in
      // getShowBetList, so reordering them changes which code and count a tabIndex selects. The
      // selectable plays are the 49 ball plays.
      return new ShowPlayItem[]{
          new ShowPlayItemTab("连码", "lm", new ShowPlayItemTab.Tab[]{
              new ShowPlayItemTab.Tab("四全中", playMap.get(getPlayCode("207101")), true),
              new ShowPlayItemTab.Tab("三全中", playMap.get(getPlayCode("207102")), true),
              new ShowPlayItemTab.Tab("三中二", playMap.get(getPlayCode("207103")), true),
              new ShowPlayItemTab.Tab("二全中", playMap.get(getPlayCode("207105")), true),
              new ShowPlayItemTab.Tab("二中特", playMap.get(getPlayCode("207106")), true),
              new ShowPlayItemTab.Tab("特串", playMap.get(getPlayCode("207107")), true),
          }, makePlayList(playCate.code), ShowPlayItemType.LHC_BALL)
      };
    } else if ("204101".equals(playBaseCode)) {
      // Tab order matches xp cases 0–3 in getShowBetList (groups of 2 to 5); the selectable plays
      // are the twelve zodiac labels.
      return new ShowPlayItem[]{
          new ShowPlayItemTab("连肖", "xp", new ShowPlayItemTab.Tab[]{
              new ShowPlayItemTab.Tab("二肖碰", playMap.get(getPlayCode("204101")), false),
              new ShowPlayItemTab.Tab("三肖碰", playMap.get(getPlayCode("204102")), false),
              new ShowPlayItemTab.Tab("四肖碰", playMap.get(getPlayCode("204103")), false),
              new ShowPlayItemTab.Tab("五肖碰", playMap.get(getPlayCode("204104")), false),
          }, makeSXPlayList(playCate.code), ShowPlayItemType.TEXT_DESC, true)
      };
    } else if ("205101".equals(playBaseCode)) {
      // Tab order matches lw cases 0–3 in getShowBetList; the selectable plays come from the WEI
      // rows.
      return new ShowPlayItem[]{
          new ShowPlayItemTab("连尾", "lw", new ShowPlayItemTab.Tab[]{
              new ShowPlayItemTab.Tab("二连尾", playMap.get(getPlayCode("205101")), false),
              new ShowPlayItemTab.Tab("三连尾", playMap.get(getPlayCode("205102")), false),
              new ShowPlayItemTab.Tab("四连尾", playMap.get(getPlayCode("205103")), false),
              new ShowPlayItemTab.Tab("五连尾", playMap.get(getPlayCode("205104")), false),
          }, makeWeiPlayList(playCate.code), ShowPlayItemType.TEXT_DESC)
      };
    } else if ("206101".equals(playBaseCode)) {
      // Exactly two tabs: updateOdds and getShowBetList treat tabIndex 0 as 206101 and any other
      // index as 206102, and address tabs[0] and tabs[1] directly.
      return new ShowPlayItem[]{
          new ShowPlayItemTab("合肖", "hx", new ShowPlayItemTab.Tab[]{
              new ShowPlayItemTab.Tab("中", playMap.get(getPlayCode("206101")), true),
              new ShowPlayItemTab.Tab("不中", playMap.get(getPlayCode("206102")), true)
          }, makeSXPlayList(playCate.code), ShowPlayItemType.TEXT_DESC, false)
      };
    } else if ("zxbz".equals(playCate.code)) {
      // Eight tabs in the order of zxbz cases 0–7, each with its own minimum and maximum selection
      // count.
      return new ShowPlayItem[]{
          new ShowPlayItemTab("自选不中", "zxbz", new ShowPlayItemTab.Tab[]{
              new ShowPlayItemTab.Tab("五不中", playMap.get(getPlayCode("208105")), true),
              new ShowPlayItemTab.Tab("六不中", playMap.get(getPlayCode("208106")), true),
              new ShowPlayItemTab.Tab("七不中", playMap.get(getPlayCode("208107")), true),
              new ShowPlayItemTab.Tab("八不中", playMap.get(getPlayCode("208108")), true),
              new ShowPlayItemTab.Tab("九不中", playMap.get(getPlayCode("208109")), true),
              new ShowPlayItemTab.Tab("十不中", playMap.get(getPlayCode("208110")), true),
              new ShowPlayItemTab.Tab("十一不中", playMap.get(getPlayCode("208111")), true),
              new ShowPlayItemTab.Tab("十二不中", playMap.get(getPlayCode("208112")), true),
          }, makePlayList(playCate.code), ShowPlayItemType.LHC_BALL)
      };
    } else if ("zxzy".equals(playCate.code)) {
      // Four tabs in the order of zxzy cases 0–3 (minimum 3 to 6 selections).
      return new ShowPlayItem[]{
          new ShowPlayItemTab("自选中一", "zxzy", new ShowPlayItemTab.Tab[]{
              new ShowPlayItemTab.Tab("三中一", playMap.get(getPlayCode("208101")), true),
              new ShowPlayItemTab.Tab("四中一", playMap.get(getPlayCode("208102")), true),
              new ShowPlayItemTab.Tab("五中一", playMap.get(getPlayCode("208103")), true),
              new ShowPlayItemTab.Tab("六中一", playMap.get(getPlayCode("208104")), true),
          }, makePlayList(playCate.code), ShowPlayItemType.LHC_BALL)
      };
    } else if (ArrayUtil.isContain(new String[]{"207102", "207103", "207105", "207106", "207107", "206102", "205102", "205103", "205104", "204102", "204103", "204104"}, playBaseCode)) {
      return null;
    } else {
      return super.getShowPlayMap(playCate, playMap);
    }
  }

  /**
   * Builds 49 plays with two-digit values "01" to "49"; for example, i = 7 gives "07". Every play
   * gets the same playCode and "0" as its third argument.
   */
  private ShowPlay[] makePlayList(String playCode) {
    ShowPlay[] showPlays = new ShowPlay[49];
    for (int i = 1; i < 50; i++) {
      showPlays[i - 1] = new ShowPlay(playCode, String.format(Locale.CHINA, "%02d", i), "0");
    }
    return showPlays;
  }

  private ShowPlay[] makeSXPlayList(String playCode) {
    ShowPlay[] sxPlays = new ShowPlay[SX.length];

    for (int i = 0; i < SX.length; i++) {
      // The description is that zodiac's SXS_N row joined with commas; an SXS_N shorter than SX
      // throws ArrayIndexOutOfBoundsException here.
      sxPlays[i] = new ShowPlayWithDesc(playCode, SX[i], "0", StringUtil.join(SXS_N[i], ","));
    }
    return sxPlays;
  }

  private ShowPlay[] makeWeiPlayList(String playCode) {
    ShowPlay[] sxPlays = new ShowPlay[WEI.length];

    for (int i = 0; i < WEI.length; i++) {
      // The play value is the row index as text ("0", "1", …), not a label, and the description is
      // that WEI row joined with commas.
      sxPlays[i] = new ShowPlayWithDesc(playCode, String.valueOf(i), "0", StringUtil.join(WEI[i], ","));
    }
    return sxPlays;
  }

  @Override
  protected ShowPlayItemType getShowPlayItemType(String code) {
    String baseCode = getPlayBaseCode(code);
    // The lookup works on the base code, so every full code that shares one of the listed base
    // codes gets the ball style.
    return ArrayUtil.isContain(ballTypeBaseCode, baseCode) ? ShowPlayItemType.LHC_BALL : ShowPlayItemType.NORMAL;
  }

  @Override
  public void updateOdds(ShowPlayItem showPlayItem, double rebate, double userRebate) {
    // Tabbed items are recomputed play by play across every tab, not just the active one, so
    // switching tabs needs no further refresh.
    if (ArrayUtil.isContain(new String[]{"zxbz", "zxzy", "zx", "lm", "xp", "lw", "hx"}, showPlayItem.code)) {
      final ShowPlayItemTab tab = (ShowPlayItemTab) showPlayItem;

      Stream.of(tab.tabs).forEach(t -> {
        Stream.of(t.play).forEach(play -> play.odds = calculateOdds(play, rebate, userRebate));
      });

      // For these three codes each tab also shows one comma-joined string of its plays' odds, in
      // play order.
      if (ArrayUtil.isContain(new String[]{"zxbz", "zxzy", "lm"}, showPlayItem.code)) {
        Stream.of(tab.tabs).forEach(t -> {
          t.odds = StringUtil.join(Stream.of(t.play)
              .map(play -> play.odds).collect(Collectors.toList()), ",");
        });
      }
      if ("hx".equals(showPlayItem.code)) {
        // For hx the tab odds come from the bet preview itself (the sum-over-count-squared formula
        // in getShowBetList). "-" is shown when nothing is selected, and the inactive tab is
        // blanked.
        try {
          List<BetItemForShow> betItems = getShowBetList(showPlayItem);
          if (betItems!=null && betItems.size() > 0) {
            tab.tabs[tab.tabIndex].odds = betItems.get(0).odds;
          } else {
            tab.tabs[tab.tabIndex].odds = "-";
          }
          if (tab.tabIndex == 0) {
            tab.tabs[1].odds = "";
          } else {
            tab.tabs[0].odds = "";
          }
        } catch (BetException e) {
          // selection is not a valid bet yet, odds stay as they are
        }
      }
    } else {
      super.updateOdds(showPlayItem, rebate, userRebate);
    }
  }

  @Override
  protected String calculateOdds(ShowPlay play, double rebate, double userRebate) {
    String playCode = play.code;
    // The 200110001 (tmb) plays ignore rebate and userRebate and just format maxOdds; everything
    // else uses the parent's calculation.
    if ("200110001".equals(getPlayBaseCode(playCode))) {
      return MathUtil.oddFix(play.maxOdds);
    } else {
      return super.calculateOdds(play, rebate, userRebate);
    }
  }

  @Override
  public List<BetItemForShow> getShowBetList(ShowPlayItem showPlayItem) throws BetException {
    int betCount;
    BetItemForShow betItemForShow;
    String name;
    String displayName;
    String betPlayCode = null;
    int betNumCountLimit = 0;
    if ("xp".equals(showPlayItem.code)) {
      final ShowPlayItemTab tab = (ShowPlayItemTab) showPlayItem;
      // Selected plays are read from the item's plays array in display order, so the groups keep
      // that order.
      List<String> numbers = getSelectedPlayName(tab.plays);
      if (numbers.size() == 0) {
        return null;
      }

      switch (tab.tabIndex) {
        case 0:
          betNumCountLimit = 2;
          betPlayCode = getPlayCode("204101");
          name = "二肖碰";
          break;
        case 1:
          betNumCountLimit = 3;
          betPlayCode = getPlayCode("204102");
          name = "三肖碰";
          break;
        case 2:
          betNumCountLimit = 4;
          betPlayCode = getPlayCode("204103");
          name = "四肖碰";
          break;
        case 3:
          betNumCountLimit = 5;
          betPlayCode = getPlayCode("204104");
          name = "五肖碰";
          break;
        default:
          throw new BetException("unkwon bet index");
      }

      // Fewer selections than the group size is rejected with a message naming the play and the
      // required count.
      if (numbers.size() < betNumCountLimit) {
        throw new BetException(String.format(Locale.CHINA, "%s请至少选择“%d”个生肖", name, betNumCountLimit));
      }
      List<List<String>> combine = MathUtil.combine(numbers, betNumCountLimit);
      List<BetItemForShow> betItemForShows = new ArrayList<>();
      for (List<String> betNumber : combine) {
        betItemForShow = new BetItemForShow();
        displayName = betItemForShow.name = StringUtil.join(betNumber, ",");
        betItemForShow.code = betPlayCode;
        // Starting at 1000.0 caps the result: a group's odds are the lowest odds among its
        // members, or 1000 if all are higher. For example, members at 2.1 and 1.9 give 1.9.
        double minOdds = 1000.0;
        for (String number : betNumber) {
          // Each selected name is matched against play.value in the active tab's plays.
          ShowPlay showPlay = Stream.of(tab.tabs[tab.tabIndex].play).filter(play -> number.equals(play.value)).findFirst();
          minOdds = Math.min(Double.parseDouble(showPlay.odds), minOdds);
        }
        betItemForShow.odds = MathUtil.oddFix(minOdds);
        betItemForShow.betName = String.format("%s %s", name, displayName);
        betItemForShow.betCount = 1;
        betItemForShow.playCateName = name;
        betItemForShows.add(betItemForShow);
      }
      return betItemForShows;
    } else if ("lw".equals(showPlayItem.code)) {
      final ShowPlayItemTab tab = (ShowPlayItemTab) showPlayItem;
      List<String> numbers = getSelectedPlayName(tab.plays);
      if (numbers.size() == 0) {
        return null;
      }

      switch (tab.tabIndex) {
        case 0:
          betNumCountLimit = 2;
          betPlayCode = getPlayCode("205101");
          name = "二连尾";
          break;
        case 1:
          betNumCountLimit = 3;
          betPlayCode = getPlayCode("205102");
          name = "三连尾";
          break;
        case 2:
          betNumCountLimit = 4;
          betPlayCode = getPlayCode("205103");
          name = "四连尾";
          break;
        case 3:
          betNumCountLimit = 5;
          betPlayCode = getPlayCode("205104");
          name = "五连尾";
          break;
        default:
          throw new BetException("unknown bet index");
      }

      if (numbers.size() < betNumCountLimit) {
        throw new BetException(String.format(Locale.CHINA, "%s请至少选择“%d”个号码", name, betNumCountLimit));
      }
      List<List<String>> combine = MathUtil.combine(numbers, betNumCountLimit);
      List<BetItemForShow> betItemForShows = new ArrayList<>();
      for (List<String> betNumber : combine) {
        // Unlike xp, lw takes the highest odds among the group's members; for example, 2.1 and 1.9
        // give 2.1.
        betCount = 1;
        Double maxOdds = Stream.of(tab.tabs[tab.tabIndex].play)
            .filter(play -> betNumber.contains(play.value))
            .mapToDouble(playItem -> Double.parseDouble(playItem.odds)).max();

        betItemForShow = new BetItemForShow();
        displayName = betItemForShow.name = StringUtil.join(betNumber, ",");
        betItemForShow.code = betPlayCode;
        betItemForShow.odds = MathUtil.oddFix(maxOdds);
        betItemForShow.betName = String.format("%s %s", name, displayName);
        betItemForShow.betCount = betCount;
        betItemForShow.playCateName = name;
        betItemForShows.add(betItemForShow);
      }
      return betItemForShows;
    } else if ("hx".equals(showPlayItem.code)) {
      final ShowPlayItemTab tab = (ShowPlayItemTab) showPlayItem;
      List<String> numbers = getSelectedPlayName(tab.plays);
      int numbersSize = numbers.size();

      if (numbersSize == 0) {
        return null;
      } else if (numbersSize > 11) {
        throw new BetException("最多选择11位");
      }

      betCount = 1;
      String tabName;
      double hxZhong = 0;
      double hxBuZhong = 0;
      String hxOdds = "";
      if (tab.tabIndex == 0) {
        betPlayCode = getPlayCode("206101");

        tabName = "合肖中";
        // Sums the odds of the selected plays in tab 0, then divides by the count twice, which
        // gives sum / n². For example, three picks at 6.0 give 18 / 3 / 3 = 2.0.
        hxZhong = Stream.of(numbers).map(s -> {
          ShowPlay showPlay = Stream.of(tab.tabs[0].play).filter(play -> s.equals(play.value)).findFirst();
          return showPlay.odds;
        }).mapToDouble(Double::parseDouble).sum();
        hxZhong /= numbersSize;
        hxZhong /= numbersSize;
        hxOdds = MathUtil.oddFix(hxZhong);
      } else {
        betPlayCode = getPlayCode("206102");

        tabName = "合肖不中";
        // Subtracts the selected plays' odds from the total of all tab-1 plays, leaving the
        // unselected sum, and divides that by 12 - n twice. For example, twelve plays at 1.2 with
        // four picked give 9.6 / 8 / 8 = 0.15.
        hxBuZhong = Stream.of(tab.tabs[1].play).mapToDouble(play -> Double.parseDouble(play.odds)).sum() - Stream.of(numbers).map(s -> {
          ShowPlay showPlay = Stream.of(tab.tabs[1].play).filter(play -> s.equals(play.value)).findFirst();
          return showPlay.odds;
        }).mapToDouble(Double::parseDouble).sum();
        hxBuZhong /= (12 - numbersSize);
        hxBuZhong /= (12 - numbersSize);
        hxOdds = MathUtil.oddFix(hxBuZhong);
      }

      betItemForShow = new BetItemForShow();
      betItemForShow.name = StringUtil.join(numbers, ",");
      betItemForShow.code = betPlayCode;
      betItemForShow.playCateName = tabName;
      betItemForShow.odds = hxOdds;
      betItemForShow.betName = String.format("%s %s", tabName, betItemForShow.name);
      betItemForShow.betCount = betCount;
      List<BetItemForShow> betItemForShows = new ArrayList<>();
      // The whole hx selection becomes one bet with betCount 1, unlike the grouped codes.
      betItemForShows.add(betItemForShow);
      return betItemForShows;
    } else if ("lm".equals(showPlayItem.code)) {
      final ShowPlayItemTab tab = (ShowPlayItemTab) showPlayItem;
      List<String> numbers = getSelectedPlayName(tab.plays);
      if (numbers.size() == 0) {
        return null;
      }
      // An unknown tabIndex leaves the minimum at 0 and the name null instead of throwing, as xp
      // and lw do.
      switch (tab.tabIndex) {
        case 0:
          betNumCountLimit = 4;
          betPlayCode = getPlayCode("207101");
          name = "四全中";
          break;
        case 1:
          betNumCountLimit = 3;
          betPlayCode = getPlayCode("207102");
          name = "三全中";
          break;
        case 2:
          betNumCountLimit = 3;
          betPlayCode = getPlayCode("207103");
          name = "三中二";
          break;
        case 3:
          betNumCountLimit = 2;
          betPlayCode = getPlayCode("207105");
          name = "二全中";
          break;
        case 4:
          betNumCountLimit = 2;
          betPlayCode = getPlayCode("207106");
          name = "二中特";
          break;
        case 5:
          betNumCountLimit = 2;
          betPlayCode = getPlayCode("207107");
          name = "特串";
          break;
        default:
          betNumCountLimit = 0;
          betPlayCode = null;
          name = null;
          break;
      }

      if (numbers.size() < betNumCountLimit) {
        throw new BetException(String.format(Locale.CHINA, "%s 请至少选择 %d 个号码", name, betNumCountLimit));
      } else if (numbers.size() > 8) {
        throw new BetException(String.format(Locale.CHINA, "%s 请最多选择 8 个号码", name));
      }

      List<List<String>> combine = MathUtil.combine(numbers, betNumCountLimit);
      List<BetItemForShow> betItemForShows = new ArrayList<>();
      for (List<String> betNumber : combine) {
        betCount = 1;
        // Each group carries the full comma-joined odds list of the active tab, so every bet in
        // this list has the same odds string.
        List<String> zqmOdds = Stream.of(tab.tabs[tab.tabIndex].play).map(playItem -> playItem.odds).collect(Collectors.toList());

        betItemForShow = new BetItemForShow();
        displayName = betItemForShow.name = StringUtil.join(betNumber, ",");
        betItemForShow.code = betPlayCode;
        betItemForShow.odds = StringUtil.join(zqmOdds, ",");
        betItemForShow.betName = String.format("%s %s", name, displayName);
        betItemForShow.betCount = betCount;
        betItemForShow.playCateName = name;
        betItemForShows.add(betItemForShow);
      }
      return betItemForShows;
    } else if ("zxbz".equals(showPlayItem.code)) {
      final ShowPlayItemTab tab = (ShowPlayItemTab) showPlayItem;
      List<String> numbers = getSelectedPlayName(tab.plays);
      if (numbers.size() == 0) {
        return null;
      }
      // Each case sets a per-tab ceiling; for example, 五不中 accepts 5 to 8 numbers and 十二不中 accepts
      // 12 to 14.
      int betNumDipLimit = 0;
      switch (tab.tabIndex) {
        case 0:
          betNumCountLimit = 5;
          betPlayCode = getPlayCode("208105");
          name = "五不中";
          betNumDipLimit = 8;
          break;
        case 1:
          betNumCountLimit = 6;
          betPlayCode = getPlayCode("208106");
          name = "六不中";
          betNumDipLimit = 9;
          break;
        case 2:
          betNumCountLimit = 7;
          betPlayCode = getPlayCode("208107");
          name = "七不中";
          betNumDipLimit = 9;
          break;
        case 3:
          betNumCountLimit = 8;
          betPlayCode = getPlayCode("208108");
          name = "八不中";
          betNumDipLimit = 10;
          break;
        case 4:
          betNumCountLimit = 9;
          betPlayCode = getPlayCode("208109");
          name = "九不中";
          betNumDipLimit = 11;
          break;
        case 5:
          betNumCountLimit = 10;
          betPlayCode = getPlayCode("208110");
          name = "十不中";
          betNumDipLimit = 12;
          break;
        case 6:
          betNumCountLimit = 11;
          betPlayCode = getPlayCode("208111");
          name = "十一不中";
          betNumDipLimit = 13;
          break;
        case 7:
          betNumCountLimit = 12;
          betPlayCode = getPlayCode("208112");
          name = "十二不中";
          betNumDipLimit = 14;
          break;
        default:
          betNumCountLimit = 0;
          betPlayCode = null;
          name = null;
          betNumDipLimit = 0;
          break;
      }

      if (numbers.size() < betNumCountLimit) {
        throw new BetException(String.format(Locale.CHINA, "%s 请至少选择 %d 个号码", name, betNumCountLimit));
      } else if (numbers.size() > betNumDipLimit) {
        throw new BetException(String.format(Locale.CHINA, "%s 请最多选择 %d 个号码", name, betNumDipLimit));
      }
      List<List<String>> combine = MathUtil.combine(numbers, betNumCountLimit);
      List<BetItemForShow> betItemForShows = new ArrayList<>();
      for (List<String> betNumber : combine) {
        betCount = 1;

        betItemForShow = new BetItemForShow();
        displayName = betItemForShow.name = StringUtil.join(betNumber, ",");
        betItemForShow.code = betPlayCode;
        // All groups take the odds of the active tab's first play, so the tab must hold at least
        // one play.
        betItemForShow.odds = tab.tabs[tab.tabIndex].play[0].odds;
        betItemForShow.betName = String.format("%s %s", name, displayName);
        betItemForShow.betCount = betCount;
        betItemForShow.playCateName = name;
        betItemForShows.add(betItemForShow);
      }
      return betItemForShows;
    } else if ("zxzy".equals(showPlayItem.code)) {
      final ShowPlayItemTab tab = (ShowPlayItemTab) showPlayItem;
      List<String> numbers = getSelectedPlayName(tab.plays);
      if (numbers.size() == 0) {
        return null;
      }
      switch (tab.tabIndex) {
        case 0:
          betNumCountLimit = 3;
          betPlayCode = getPlayCode("208101");
          name = "三中一";
          break;
        case 1:
          betNumCountLimit = 4;
          betPlayCode = getPlayCode("208102");
          name = "四中一";
          break;
        case 2:
          betNumCountLimit = 5;
          betPlayCode = getPlayCode("208103");
          name = "五中一";
          break;
        case 3:
          betNumCountLimit = 6;
          betPlayCode = getPlayCode("208104");
          name = "六中一";
          break;
        default:
          betNumCountLimit = 0;
          betPlayCode = null;
          name = null;
          break;
      }

      if (numbers.size() < betNumCountLimit) {
        throw new BetException(String.format(Locale.CHINA, "%s 请至少选择 %d 个号码", name, betNumCountLimit));
      } else if (numbers.size() > 8) {
        throw new BetException(String.format(Locale.CHINA, "%s 请最多选择 8 个号码", name));
      }
      List<List<String>> combine = MathUtil.combine(numbers, betNumCountLimit);
      List<BetItemForShow> betItemForShows = new ArrayList<>();
      for (List<String> betNumber : combine) {
        betCount = 1;

        betItemForShow = new BetItemForShow();
        displayName = betItemForShow.name = StringUtil.join(betNumber, ",");
        betItemForShow.code = betPlayCode;
        betItemForShow.odds = tab.tabs[tab.tabIndex].play[0].odds;
        betItemForShow.betName = String.format("%s %s", name, displayName);
        betItemForShow.betCount = betCount;
        betItemForShow.playCateName = name;
        betItemForShows.add(betItemForShow);
      }
      return betItemForShows;
    } else {
      return super.getShowBetList(showPlayItem);
    }
  }

  /**
   * Keeps only plays whose bet flag is set and returns their names; an empty result is what makes
   * the callers return null.
   */
  private List<String> getSelectedPlayName(ShowPlay[] plays) {
    return Stream.of(plays).filter(play -> play.bet).map(play -> play.name).collect(Collectors.toList());
  }
}
