/*
 * Holds one round of a match between two teams, with the H and C prefixes and suffixes marking the
 * two sides throughout. It stores each side's score, kills, assists and towers, plus the team for
 * each first event (first blood, first tower, first big and small dragon), the winner, the
 * duration and an int avaiable flag.
 */
package com.tencent.game.entity;

public class QueryMatchData {
    private int matchId;
    private int round;
    /**
     * Scores and per-side statistics are Strings, not numbers, so comparing or summing them needs
     * parsing first.
     */
    private String scoreH;
    /**
     * avaiable is an int, so it reads 0 when unset.
     */
    private int avaiable;
    private String teamH;
    private String scoreC;
    private String winTeam;
    private String firstBloodTeam;
    private String firstBigDragonTeam;
    private String firstArriveKillNum;
    private String teamC;
    private String firstSmallDragonTeam;
    private String firstTowerTeam;
    private String duration;
    private String hAssists;
    private String hKillers;
    private String hTowers;
    private String cKillers;
    private String cAssists;
    private String cTowers;

    public int getMatchId() {
        return matchId;
    }

    public int getRound() {
        return round;
    }

    public String getScoreH() {
        return scoreH;
    }

    public int getAvaiable() {
        return avaiable;
    }

    public String getTeamH() {
        return teamH;
    }

    public String getScoreC() {
        return scoreC;
    }

    public String getWinTeam() {
        return winTeam;
    }

    public String getFirstBloodTeam() {
        return firstBloodTeam;
    }

    public String getFirstBigDragonTeam() {
        return firstBigDragonTeam;
    }

    public String getFirstArriveKillNum() {
        return firstArriveKillNum;
    }

    public String getTeamC() {
        return teamC;
    }

    public String getFirstSmallDragonTeam() {
        return firstSmallDragonTeam;
    }

    public String getFirstTowerTeam() {
        return firstTowerTeam;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * The getters for the h and c fields keep the lowercase prefix, as in gethAssists and
     * getcKillers, so callers must use these exact method names.
     */
    public String gethAssists() {
        return hAssists;
    }

    public String gethKillers() {
        return hKillers;
    }

    public String gethTowers() {
        return hTowers;
    }

    public String getcKillers() {
        return cKillers;
    }

    public String getcAssists() {
        return cAssists;
    }

    public String getcTowers() {
        return cTowers;
    }
}
