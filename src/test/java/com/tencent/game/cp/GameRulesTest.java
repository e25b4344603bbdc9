package com.tencent.game.cp;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.tencent.game.entity.cp.BetItemForPost;
import com.tencent.game.entity.cp.BetItemForShow;
import com.tencent.game.entity.cp.GameOfficialConfig;
import com.tencent.game.entity.cp.OfficialBetContent;
import com.tencent.game.entity.cp.PlayCate;
import com.tencent.game.service.cp.CPService;
import com.tencent.game.service.cp.OfficialGameService;
import com.tencent.game.service.cp.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The rules the lottery jobs rest on: how a credit amount is posted, how official notes are counted, the SSC layout. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    private static BetItemForPost post(String money) {
        BetItemForShow show = new BetItemForShow();
        show.code = "1102101003";
        show.value = "3";
        show.odds = "9.8";
        show.betMoney = money;
        return new CPService().getPostBetItem(show, 0)[0];
    }

    /** A credit amount goes as a multiple of 1 yuan, 1 jiao or 1 fen, by its decimals, with the odds of that unit. */
    @Test
    public void creditAmountPostsInTheUnitOfItsDecimals() {
        BetItemForPost yuan = post("12");
        assertEquals(1, yuan.money, 0);
        assertEquals("12", yuan.multiple);
        assertEquals("9.8", yuan.odds);
        BetItemForPost jiao = post("12.5");
        assertEquals(0.1, jiao.money, 0);
        assertEquals("125", jiao.multiple);
        assertEquals(0.98, Double.parseDouble(jiao.odds), 1e-6);
        assertEquals(12.5, Double.parseDouble(jiao.totalMoney), 1e-6);
        BetItemForPost fen = post("0.25");
        assertEquals(0.01, fen.money, 0);
        assertEquals("25", fen.multiple);
        assertEquals(2, fen.betModel);
        assertEquals(0.098, Double.parseDouble(fen.odds), 1e-6);
    }

    private static OfficialBetContent resolve(String betInfo, String poschoose, int posLen) throws Exception {
        GameOfficialConfig.OfficialPlayConfig config = new GameOfficialConfig.OfficialPlayConfig();
        config.tpl = "num1";
        config.algorithm = (JsonArray) JsonParser.parseString("[\"R1\", 1]");
        OfficialBetContent content = new OfficialBetContent(betInfo);
        content.poschoose = poschoose;
        content.posLen = posLen;
        OfficialGameService.getInstance().algorithmResolve(content, config, 1);
        return content;
    }

    /** R1 counts a note per pick of one row, multiplies the rows, and the chosen positions by C(n, posLen). */
    @Test
    public void officialNotesMultiplyRowsAndPositions() throws Exception {
        OfficialBetContent oneRow = resolve("3,5", null, 0);
        assertEquals(2, oneRow.totalNums);
        assertEquals("3|5", oneRow.betInfo);
        assertEquals(6, resolve("1,2|3,4,5", null, 0).totalNums);
        assertEquals(6, resolve("3,5", "0,1,3", 2).totalNums);
    }

    /** SSC credit shows the merged 整合 first and leaves out its own sum and dragon-tiger cate (gameId + "110"). */
    @Test
    public void sscCreditLayoutPutsZhengheFirst() {
        CPService ssc = ServiceFactory.get("ssc", 1, false, null);
        List<PlayCate> shown = ssc.getShowPlayCateInfo(new PlayCate[]{new PlayCate("1102", "万位"), new PlayCate("1110", "总和、龙虎")});
        assertEquals(2, shown.size());
        assertEquals("zhenghe", shown.get(0).code);
        assertEquals("1102", shown.get(1).code);
    }
}
