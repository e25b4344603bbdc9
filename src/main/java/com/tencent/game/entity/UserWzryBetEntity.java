/*
 * Read-only bet record with a league, order id, creation date, round, two team names (teamH and
 * teamC), money, canWin, odds, a competition type, title, bet data, competitionTeam, strong,
 * status and result.
 */
package com.tencent.game.entity;

public class UserWzryBetEntity {
    private String league;
    private String orderId;
    private String createDate;
    private int round;
    private String teamH;
    private String teamC;
    /**
     * money, canWin and odds are doubles, so sums or comparisons over them carry floating-point
     * rounding; status and result, by contrast, are strings.
     */
    private double money;
    private double canWin;
    private double odds;
    /**
     * round and competitionType are primitive ints, so they read 0 when absent.
     */
    private int competitionType;
    private String title;
    private String betData;
    private String competitionTeam;
    private String strong;
    private String status;
    private String result;

    public String getLeague() {
        return league;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getRound() {
        return round;
    }

    public String getTeamH() {
        return teamH;
    }

    public String getTeamC() {
        return teamC;
    }

    public double getMoney() {
        return money;
    }

    public double getCanWin() {
        return canWin;
    }

    public double getOdds() {
        return odds;
    }

    public int getCompetitionType() {
        return competitionType;
    }

    public String getTitle() {
        return title;
    }

    public String getBetData() {
        return betData;
    }

    public String getCompetitionTeam() {
        return competitionTeam;
    }

    public String getStrong() {
        return strong;
    }

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}
