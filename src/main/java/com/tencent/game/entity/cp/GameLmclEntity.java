/*
 * Holds a gameId and gameName with a list of LmclBean rows, each carrying openValue, repeatCount,
 * name, code and its own gameId.
 */
package com.tencent.game.entity.cp;

import java.util.List;

public class GameLmclEntity {
    private List<LmclBean> lmcl;
    private int gameId;
    private String gameName;
    public static class LmclBean {
        private String openValue;
        /**
         * repeatCount is a string, so ordering or comparing counts needs parsing; comparing the
         * text directly puts "10" before "9".
         */
        private String repeatCount;
        private String name;
        private int gameId;
        private String code;

        public String getOpenValue() {
            return openValue;
        }

        public String getRepeatCount() {
            return repeatCount;
        }

        public String getName() {
            return name;
        }

        public int getGameId() {
            return gameId;
        }

        public String getCode() {
            return code;
        }
    }

    public List<LmclBean> getLmcl() {
        return lmcl;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }
}
