package com.tencent.game.cp.official;

import com.tencent.game.entity.cp.GameOfficialConfig;
import com.tencent.game.entity.cp.OfficialBetContent;

import java.util.Map;

/**
 * An official play's template view: shows the play's numbers and reads the picked bet from them.
 */
public interface ITpl {

    void init(GameOfficialConfig.OfficialPlayConfig config, int openNumberLen, String rule);

    OfficialBetContent getBetContent();

    void clearBetContent();

    void setBetContent(OfficialBetContent betContent, String oddsType);

    void updateShowOdds(Map<String, String> oddsMap);
}
