/*
 * Adds a combined "zhenghe" category to the shared lottery display logic. getShowPlayCateInfo puts
 * that category first and drops the category coded gameId + "110". getShowPlayMap builds the
 * combined category from the fixed zhenghe groups, asking the inherited getShowPlayMap for each
 * child code and merging the results; every other category goes straight to the inherited logic.
 * gameId must already be set, because both methods build codes from it.
 */
package com.tencent.game.service.cp;

import com.tencent.game.entity.cp.Play;
import com.tencent.game.entity.cp.PlayCate;
import com.tencent.game.entity.cp.PlayCateSimple;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;
import com.tencent.game.entity.cp.ShowPlayItemType;
import com.tencent.game.util.ArrayUtil;
import com.tencent.game.util.stream.Collectors;
import com.tencent.game.util.stream.Stream;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SSCService extends CPService {

    /**
     * Six-digit base codes whose play items are shown as BALL by getShowPlayItemType; each digit
     * position's 定位 code is among them.
     */
    private static final String[] ballTypePlayCateCodes = new String[] {
            "101101", "101102", "101103", "101104",
            "102101", "103101", "104101", "105101", "106101"
    };

    public SSCService ()
    {
        // Inherited setting with single-quoted, JSON-like text mapping the key 'zhenghe' to 18
        // base codes: the 单双, 大小 and 质合 codes of the five positions plus the three 110 codes, but
        // none of the 定位 codes.
        lmclPlayCodePlayCateCode =   "{\n" +
                "      'zhenghe': ['102102', '102103', '102104', '103102', '103103', '103104', '104102', '104103', '104104', '105102', '105103', '105104', '106102', '106103', '106104', '110101', '110102', '110103']\n" +
                "    }" ;
    }

    /**
     * Eleven display groups for the zhenghe category, in display order. Each position appears
     * twice: first its single 定位 code, then its three attribute codes. getShowPlayMap copies each
     * group's name and hideTitle onto the item it builds.
     */
    private static final PlayCateSimple[] zhenghe = new PlayCateSimple[] {
            new PlayCateSimple("万位", false, new PlayCateSimple[] { new PlayCateSimple("万定位", "102101") }),
            new PlayCateSimple("万位", true, new PlayCateSimple[] { new PlayCateSimple("万单双", "102102"), new PlayCateSimple("万大小", "102103"), new PlayCateSimple("万质合", "102104") }),
            new PlayCateSimple("千位", false, new PlayCateSimple[] { new PlayCateSimple("千定位", "103101") }),
            new PlayCateSimple("千位", true, new PlayCateSimple[] { new PlayCateSimple("千单双", "103102"), new PlayCateSimple("千大小", "103103"), new PlayCateSimple("千质合", "103104") }),
            new PlayCateSimple("百位", false, new PlayCateSimple[] { new PlayCateSimple("百定位", "104101") }),
            new PlayCateSimple("百位", true, new PlayCateSimple[] { new PlayCateSimple("百单双", "104102"), new PlayCateSimple("百大小", "104103"), new PlayCateSimple("百质合", "104104") }),
            new PlayCateSimple("十位", false, new PlayCateSimple[] { new PlayCateSimple("十定位", "105101") }),
            new PlayCateSimple("十位", true, new PlayCateSimple[] { new PlayCateSimple("十单双", "105102"), new PlayCateSimple("十大小", "105103"), new PlayCateSimple("十质合", "105104") }),
            new PlayCateSimple("个位", false, new PlayCateSimple[] { new PlayCateSimple("个定位", "106101") }),
            new PlayCateSimple("个位", true, new PlayCateSimple[] { new PlayCateSimple("个单双", "106102"), new PlayCateSimple("个大小", "106103"), new PlayCateSimple("个质合", "106104") }),
            new PlayCateSimple("总和、龙虎", false, new PlayCateSimple[] { new PlayCateSimple("总和单双", "110101"), new PlayCateSimple("总和大小", "110102"), new PlayCateSimple("龙1vs虎5", "110103") }),
    };

    @Override
    protected ShowPlayItemType getShowPlayItemType(String playCateCode)
    {
        // The lookup compares against ballTypePlayCateCodes, so the value from getPlayBaseCode
        // must have the same six-digit form as those entries.
        String playCateBaseCode = getPlayBaseCode(playCateCode);
        if (Stream.of(ballTypePlayCateCodes).filter(pc -> pc.equals(playCateBaseCode)).findFirst() != null)
            return ShowPlayItemType.BALL;

        return ShowPlayItemType.NORMAL;
    }

    @Override
    public ShowPlayItem[] getShowPlayMap(PlayCate playCate, Map<String, Play[]> playMap)
    {
        if ("zhenghe".equals(playCate.code))
        {
            PlayCateSimple[] simpleArray = SSCService.zhenghe;
            ShowPlayItem[] si = new ShowPlayItem[simpleArray.length];
             // The index i places each group's item at the same position in si, so the result
             // keeps the order of the zhenghe array.
             Stream.of(simpleArray).forEach ((pcs, i) ->
             {
                 // A one-element array lets the lambda below replace the item, which a plain local
                 // variable captured by a lambda could not.
                 ShowPlayItem[] showPlay = new ShowPlayItem[] { null };
                 Stream.of(pcs.childPlayCates).forEach (pcs2 -> {
                    // The full code is the game id followed by the base code; gameId 1 with
                    // "102102" gives "1102102".
                    String code = String.format(Locale.CHINA, "%d%s", gameId, pcs2.baseCode);
                    if (showPlay[0] == null)
                    {
                        // Only the first item from the inherited result is kept for each child
                        // code.
                        showPlay[0] = super.getShowPlayMap(new PlayCate(code, pcs.name), playMap)[0];
                    } else {
                        ShowPlayItem sp = super.getShowPlayMap(new PlayCate(code, pcs.name), playMap)[0];
                        // Later children append their plays to the first child's item, so the "万位"
                        // attribute group ends up with the 单双, 大小 and 质合 plays in that order.
                        showPlay[0].showPlays = ArrayUtil.concat(ShowPlay.class, new ShowPlay[][] { showPlay[0].showPlays, sp.showPlays });
                    }
                 });

                 // Name and flag are set after merging, replacing whatever the inherited call set
                 // on the first child's item.
                 showPlay[0].name = pcs.name;
                 showPlay[0].hideTitle = pcs.hideTitle;
                 si[i] = showPlay[0];
             });

            return si;
        } else {
            return super.getShowPlayMap(playCate, playMap) ;
        }
    }

    @Override
    public List <PlayCate> getShowPlayCateInfo (PlayCate[] apiPCI)
    {
        // For gameId 5 this is "5110". Its plays, 110101 to 110103, are already shown in the last
        // zhenghe group, so the category is filtered out here.
        final String lhcPCC = String.format("%s110", gameId);
        List <PlayCate> r = Stream.of(apiPCI)
                .filter( pg -> ! lhcPCC.equals(pg.code))
                .collect(Collectors.toList());

        // Index 0 makes the combined category the first one listed.
        r.add(0, new PlayCate("zhenghe", "整合"));

        return r;
    }
}
