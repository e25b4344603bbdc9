/*
 * Builds the bet layout for a ten-position game and adds two merged categories, zhenghe and
 * yidaoshi, in front of those from the base class. For these two codes, getShowPlayMap walks a
 * static PlayCateSimple table and, for each entry, asks the base class for one item per child
 * code, joins their plays into one item and gives it the entry's type, name and title flag. Other
 * category codes pass straight to the base class. getShowPlayItemType marks eleven base codes
 * ending in 101 as PK10 ball items.
 */
package com.tencent.game.service.cp;

import com.tencent.game.entity.cp.Play;
import com.tencent.game.entity.cp.PlayCate;
import com.tencent.game.entity.cp.PlayCateSimple;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;
import com.tencent.game.entity.cp.ShowPlayItemType;
import com.tencent.game.util.ArrayUtil;
import com.tencent.game.util.stream.Stream;

import java.util.List;
import java.util.Map;

public class PK10Service extends CPService {
    public PK10Service() {
        // Lists 25 base codes under zhenghe, three per position for 102 to 106 and two per
        // position for 107 to 111, plus two codes under the 101 key.
        this.lmclPlayCodePlayCateCode = "{\n" +
                "      'zhenghe': [\n" +
                "        '102102', '102103', '102104',\n" +
                "        '103102', '103103', '103104',\n" +
                "        '104102', '104103', '104104',\n" +
                "        '105102', '105103', '105104',\n" +
                "        '106102', '106103', '106104',\n" +
                "        '107102', '107103', '108102',\n" +
                "        '108103', '109102', '109103',\n" +
                "        '110102', '110103', '111102', '111103'\n" +
                "      ],\n" +
                "      '101': ['101102', '101103']\n" +
                "    }";
    }

    /**
     * Eleven base codes, 101101 through 111101, the first child of each of the eleven groups 101
     * to 111.
     */
    private static final String[] colorBallBaseCode = new String[]{
            "101101", "102101", "103101", "104101", "105101",
            "106101", "107101", "108101", "109101", "110101", "111101",
    };


    @Override
    public List<PlayCate> getShowPlayCateInfo(PlayCate[] apiPlayCateInfo) {
        // Each add at index 0 pushes earlier entries right, so the final order is zhenghe,
        // yidaoshi, then the base categories.
        List<PlayCate> showPlayCateInfo = super.getShowPlayCateInfo(apiPlayCateInfo);
        showPlayCateInfo.add(0, new PlayCate("yidaoshi", "1-10名"));
        showPlayCateInfo.add(0, new PlayCate("zhenghe", "整合"));
        return showPlayCateInfo;
    }

    @Override
    public ShowPlayItem[] getShowPlayMap(PlayCate playCate, Map<String, Play[]> playMap) {
        return makeShowPlayMap(playCate, playMap);
    }

    private ShowPlayItem[] makeShowPlayMap(PlayCate playCate, Map<String, Play[]> playMap) {
        ShowPlayItem[] items;
        // For the two merged codes an empty array sized to the table is allocated and filled
        // below; for any other code the base result is returned unchanged.
        if ("zhenghe".equals(playCate.code)) {
            items = new ShowPlayItem[zhenghe.length];
        } else if ("yidaoshi".equals(playCate.code)) {
            items = new ShowPlayItem[yidaoshi.length];
        } else {
            items = super.getShowPlayMap(playCate, playMap);
        }
        // For any code other than zhenghe this picks yidaoshi, but the value is used only inside
        // the next branch, where the code is one of the two.
        PlayCateSimple[] simples = "zhenghe".equals(playCate.code) ? zhenghe : yidaoshi;
        if ("zhenghe".equals(playCate.code) || "yidaoshi".equals(playCate.code)) {
            // A separate local is needed because items is assigned in several branches and so
            // cannot be captured by the lambda.
            ShowPlayItem[] out = items;
            // Merge the plays of all child categories into one item per entry
            Stream.of(simples).forEach((s, i) -> {
                // A one-element array lets the inner lambda replace the item it is building.
                final ShowPlayItem[] holder = new ShowPlayItem[1];
                holder[0] = null;
                Stream.of(s.childPlayCates).forEach(t -> {
                    // The full code is gameId followed by the base code; e.g. gameId 50 with
                    // 102101 gives "50102101".
                    String code = String.format("%d%s", gameId, t.baseCode);
                    if (holder[0] == null) {
                        // The first child supplies the item; each later child adds its showPlays
                        // to the end. For example, zhenghe's second entry joins 102102, 102103 and
                        // 102104 into one item.
                        holder[0] = PK10Service.super.getShowPlayMap(new PlayCate(code, s.name), playMap)[0];
                    } else {
                        ShowPlayItem item = PK10Service.super.getShowPlayMap(new PlayCate(code, s.name), playMap)[0];
                        holder[0].showPlays = ArrayUtil.concat(
                                ShowPlay.class, new ShowPlay[][]{holder[0].showPlays, item.showPlays}
                        );
                    }
                });
                // Type, name and title flag are set only after merging, so they replace whatever
                // the base class gave the first child's item. Every entry needs at least one
                // child, or holder[0] is still null here.
                holder[0].type = s.type;
                holder[0].name = s.name;
                holder[0].hideTitle = s.hideTitle;
                out[i] = holder[0];
            });
        }
        return items;
    }

    @Override
    protected ShowPlayItemType getShowPlayItemType(String code) {
        // Matches on the base code only; e.g. a code whose base is 105101 becomes PK10_BALL, while
        // 105102 goes to the base class.
        if (ArrayUtil.isContain(colorBallBaseCode, getPlayBaseCode(code))) {
            return ShowPlayItemType.PK10_BALL;
        }
        return super.getShowPlayItemType(code);
    }


    /**
     * Ten entries, one per position 102101 to 111101, each with a single child shown as a PK10
     * ball item with its title visible.
     */
    private static final PlayCateSimple[] yidaoshi = new PlayCateSimple[]{
            new PlayCateSimple("冠军", false, ShowPlayItemType.PK10_BALL,
                    new PlayCateSimple[]{
                            new PlayCateSimple("冠军", "102101")
                    }),
            new PlayCateSimple("亚军", false, ShowPlayItemType.PK10_BALL,
                    new PlayCateSimple[]{
                            new PlayCateSimple("亚军", "103101")
                    }),
            new PlayCateSimple("第三名", false, ShowPlayItemType.PK10_BALL,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第三名", "104101")
                    }),
            new PlayCateSimple("第四名", false, ShowPlayItemType.PK10_BALL,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第四名", "105101")
                    }),
            new PlayCateSimple("第五名", false, ShowPlayItemType.PK10_BALL,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第五名", "106101")
                    }),
            new PlayCateSimple("第六名", false, ShowPlayItemType.PK10_BALL,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第六名", "107101")
                    }),
            new PlayCateSimple("第七名", false, ShowPlayItemType.PK10_BALL,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第七名", "108101")
                    }),
            new PlayCateSimple("第八名", false, ShowPlayItemType.PK10_BALL,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第八名", "109101")
                    }),
            new PlayCateSimple("第九名", false, ShowPlayItemType.PK10_BALL,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第九名", "110101")
                    }),
            new PlayCateSimple("第十名", false, ShowPlayItemType.PK10_BALL,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第十名", "111101")
                    }),
    };
    /**
     * Twenty entries in pairs for positions 102 to 111: a titled ball item, then an untitled item
     * that joins 单双, 大小 and 龙虎 for 102 to 106, or only 单双 and 大小 for 107 to 111. These codes match
     * the zhenghe list in the constructor.
     */
    private static final PlayCateSimple[] zhenghe = new PlayCateSimple[]{
            new PlayCateSimple("冠军", false, ShowPlayItemType.PK10_BALL,
                    new PlayCateSimple[]{
                            new PlayCateSimple("冠军", "102101")
                    }),
            new PlayCateSimple("冠军", true,
                    new PlayCateSimple[]{
                            new PlayCateSimple("冠军单双", "102102"),
                            new PlayCateSimple("冠军大小", "102103"),
                            new PlayCateSimple("冠军龙虎", "102104")
                    }),
            new PlayCateSimple("亚军", false, ShowPlayItemType.PK10_BALL,
                    new PlayCateSimple[]{
                            new PlayCateSimple("亚军", "103101")
                    }),
            new PlayCateSimple("亚军", true,
                    new PlayCateSimple[]{
                            new PlayCateSimple("亚军单双", "103102"),
                            new PlayCateSimple("亚军大小", "103103"),
                            new PlayCateSimple("亚军龙虎", "103104")
                    }),
            new PlayCateSimple("第三名", false, ShowPlayItemType.PK10_BALL,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第三名", "104101")
                    }),
            new PlayCateSimple("第三名", true,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第三名单双", "104102"),
                            new PlayCateSimple("第三名大小", "104103"),
                            new PlayCateSimple("第三名龙虎", "104104")
                    }),
            new PlayCateSimple("第四名", false, ShowPlayItemType.PK10_BALL,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第四名", "105101")
                    }),
            new PlayCateSimple("第四名", true,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第四名单双", "105102"),
                            new PlayCateSimple("第四名大小", "105103"),
                            new PlayCateSimple("第四名龙虎", "105104")
                    }),
            new PlayCateSimple("第五名", false, ShowPlayItemType.PK10_BALL,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第五名", "106101")
                    }),
            new PlayCateSimple("第五名", true,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第五名单双", "106102"),
                            new PlayCateSimple("第五名大小", "106103"),
                            new PlayCateSimple("第五名龙虎", "106104")
                    }),
            new PlayCateSimple("第六名", false, ShowPlayItemType.PK10_BALL,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第六名", "107101")
                    }),
            new PlayCateSimple("第六名", true,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第六名单双", "107102"),
                            new PlayCateSimple("第六名大小", "107103")
                    }),
            new PlayCateSimple("第七名", false, ShowPlayItemType.PK10_BALL,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第七名", "108101")
                    }),
            new PlayCateSimple("第七名", true,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第七名单双", "108102"),
                            new PlayCateSimple("第七名大小", "108103")
                    }),
            new PlayCateSimple("第八名", false, ShowPlayItemType.PK10_BALL,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第八名", "109101")
                    }),
            new PlayCateSimple("第八名", true,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第八名单双", "109102"),
                            new PlayCateSimple("第八名大小", "109103")
                    }),
            new PlayCateSimple("第九名", false, ShowPlayItemType.PK10_BALL,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第九名", "110101")
                    }),
            new PlayCateSimple("第九名", true,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第九名单双", "110102"),
                            new PlayCateSimple("第九名大小", "110103")
                    }),
            new PlayCateSimple("第十名", false, ShowPlayItemType.PK10_BALL,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第十名", "111101")
                    }),
            new PlayCateSimple("第十名", true,
                    new PlayCateSimple[]{
                            new PlayCateSimple("第十名单双", "111102"),
                            new PlayCateSimple("第十名大小", "111103")
                    }),
    };
}
