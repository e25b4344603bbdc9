/*
 * Both map values are arrays, so a key yields PlayCate[] or Play[], not a list.
 */
package com.tencent.game.entity.cp;

import java.util.List;
import java.util.Map;

/**
 * 彩种玩法信息：玩法分类树和各分类下的玩法，六合彩另带生肖、尾数数据
 */
public class GamePlayInfo {
    public Map<String, PlayCate[]> playCateMap;
    public Map<String, Play[]> playMap;
    public String[][] SXS_N;
    public String[][] WEI;
    public String[] SXS;
    public Map<String, PlayCate> plyCateByCodeMap;
}
