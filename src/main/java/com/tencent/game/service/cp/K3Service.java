/*
 * Adapts the shared lottery service for the dice games so that one synthetic category groups all
 * their plays. The category-list override discards the API list and returns only that category.
 * When it is requested, each sub-category is loaded through CPService, renamed or given a hidden
 * title, and then reordered. Any other category code goes straight to the base implementation.
 */
package com.tencent.game.service.cp;

import com.tencent.game.entity.cp.Play;
import com.tencent.game.entity.cp.PlayCate;
import com.tencent.game.entity.cp.ShowPlayItem;
import com.tencent.game.entity.cp.ShowPlayItemType;
import com.tencent.game.util.ArrayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * Description : 快3 类游戏 服务
 */

public class K3Service extends CPService {
    public K3Service() {
        // Inherited field mapping the synthetic "dxtb" key to the two codes combined into the
        // totals row.
        this.lmclPlayCodePlayCateCode = "" +
                "{\n" +
                "      'dxtb': ['106', '108']\n" +
                "    }";
    }

    @Override
    public List<PlayCate> getShowPlayCateInfo(PlayCate[] apiPlayCateInfo) {
        // The API categories are ignored; only the synthetic one is shown.
        List<PlayCate> result = new ArrayList<>();
        result.add(new PlayCate("dxtb", "大小骰宝"));

        return result;
    }

    @Override
    protected ShowPlayItemType getShowPlayItemType(String playCateCode) {
        String code = getPlayBaseCode(playCateCode);
        // Base codes 101, 102, 104 and 105 render with one dice layout, and 106 and 108 with
        // another.
        if (ArrayUtil.isContain(new String[]{"101", "102", "104", "105"}, code)) {
            return ShowPlayItemType.K3_SZ;
        }

        if (ArrayUtil.isContain(new String[]{"106", "108"}, code)) {
            return ShowPlayItemType.K3_FZ;
        }

        return ShowPlayItemType.NORMAL;
    }

    @Override
    public ShowPlayItem[] getShowPlayMap(PlayCate playCate, Map<String, Play[]> playMap) {
        if ("dxtb".equals(playCate.code)) {
            // Each base call is assumed to return at least one item; only the first is used.
            ShowPlayItem point = super.getShowPlayMap(new PlayCate(getPlayCode("103"), "点数"), playMap)[0];
            point.hideTitle = true;

            ShowPlayItem threeBall = super.getShowPlayMap(new PlayCate(getPlayCode("101"), "三军"), playMap)[0];
            threeBall.name = "三军";

            // The title starts empty and is set afterwards, so the two combined plays are built
            // without a row title.
            ShowPlayItem totalPointPlayItem = combinePlayItem(
                    "",
                    new PlayCate[]{
                            new PlayCate(getPlayCode("106"), "大小"),
                            new PlayCate(getPlayCode("108"), "单双"),
                    },
                    playMap
            );

            totalPointPlayItem.name = "点数";

            ShowPlayItem sameNum = super.getShowPlayMap(new PlayCate(getPlayCode("102"), "围骰"), playMap)[0];
            sameNum.name = "围骰/全骰";

            ShowPlayItem hexNum = super.getShowPlayMap(new PlayCate(getPlayCode("107"), "全骰"), playMap)[0];
            hexNum.hideTitle = true;

            ShowPlayItem twins = super.getShowPlayMap(new PlayCate(getPlayCode("104"), "长牌"), playMap)[0];
            ShowPlayItem diffNum = super.getShowPlayMap(new PlayCate(getPlayCode("105"), "短牌"), playMap)[0];


            // The totals row comes first, even though it was built after the points and three-dice
            // items.
            return new ShowPlayItem[]{
                    totalPointPlayItem,
                    point,
                    threeBall,
                    sameNum,
                    hexNum,
                    twins,
                    diffNum
            };
        }

        return super.getShowPlayMap(playCate, playMap);
    }
}
