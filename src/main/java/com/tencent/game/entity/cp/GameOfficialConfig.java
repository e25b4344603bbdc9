/*
 * Public-field config whose per-play entries keep sub and algorithm as raw Gson JsonArray values,
 * left for callers to walk element by element.
 */
package com.tencent.game.entity.cp;

import com.google.gson.JsonArray;

import java.util.Map;

/**
 * 官方玩法配置：每个玩法代码对应一个 OfficialPlayConfig
 */
public class GameOfficialConfig {
    public String defaultPlayCode;
    public int numberLen;
    public String inputTip;
    public Map<String, OfficialPlayConfig> configMap;

    public static class OfficialPlayConfig {
        public String tpl;
        public JsonArray sub;
        public JsonArray algorithm;
        public String format;
        public int count;
        public int posLen;
        /**
         * posNames is an array separate from posLen, and nothing here ties its length to posLen.
         */
        public String[] posNames;
        public boolean isGroupInput;
    }
}
