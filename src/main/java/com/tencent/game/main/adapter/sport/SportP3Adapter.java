/*
 * Builds the row holder for football parlay odds on the same seven-row layout the single-bet
 * adapter uses. The header HTML lists the teams, a Live tag and the kick-off time, and each getL
 * method names the odds field for one cell. Only rows two and three name fields; every cell of row
 * one and of rows four to seven returns null, as does the third cell of row three.
 */
package com.tencent.game.main.adapter.sport;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.game.R;
import com.tencent.game.main.adapter.sport.vh.BaseSportViewHolder;
import com.tencent.game.main.adapter.sport.vh.SportUnifiedViewHolder;
import com.tencent.game.main.bean.sport.FtP3;
import com.tencent.game.util.StringUtil;

/**
 * 足球综合过关：与篮球综合过关一样只开让球（ior_PRH/ior_PRC）和大小（ior_POUH/ior_POUC）。
 */
public class SportP3Adapter extends BaseSportAdapter<FtP3> {

    /**
     * Only compared with "ft_fu_p3" to choose the time format.
     */
    private String playType;

    public SportP3Adapter(String playType) {
        this.playType = playType;
    }

    @Override
    public BaseSportViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates item_sport_r like SportRAdapter, so cell positions line up with the single-bet
        // rows.
        return new SportUnifiedViewHolder<FtP3>(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_r, parent, false)) {
            // Example: teams A and B with runningball true on a tab other than "ft_fu_p3" give A
            // VS B in bold red with a small red Live, a line break, then the kick-off time as
            // HH:mm.
            @Override
            public String mosaicHeadInfo(FtP3 bean) {
                // A null runningball counts as not live.
                String runningBall = bean.runningball != null && bean.runningball ? "Live" : "";
                // Only the early-market type shows the month and day with the time.
                return bean.team_h + "&nbsp;&nbsp;<font color='red'><b> VS </b></font>&nbsp;&nbsp;" + bean.team_c +
                        "<font color='red'><small>" + runningBall + "</small></font>&nbsp;&nbsp;" +
                        "<br/>" +
                        "<font><small>" + StringUtil.getFormatDate(bean.datetime, playType.equals("ft_fu_p3") ?
                        "MM-dd HH:mm" : "HH:mm") + "</small></font>";
            }

            @Override
            public String getL11() {
                // Row one has no field in any of its three cells.
                return null;
            }

            @Override
            public String getL12() {
                return null;
            }

            @Override
            public String getL13() {
                return null;
            }

            @Override
            public String getL21() {
                // Row two takes the ior_PR fields.
                return "ior_PRH";
            }

            @Override
            public String getL22() {
                return "ior_PRH";
            }

            @Override
            public String getL23() {
                return "ior_PRC";
            }

            @Override
            public String getL31() {
                // Row three takes the ior_POU pair; its third cell stays null.
                return "ior_POUH";
            }

            @Override
            public String getL32() {
                return "ior_POUC";
            }

            @Override
            public String getL33() {
                return null;
            }

            @Override
            public String getL41() {
                // Rows four to seven return null in every cell, so no odds field is named for
                // them.
                return null;
            }

            @Override
            public String getL42() {
                return null;
            }

            @Override
            public String getL43() {
                return null;
            }

            @Override
            public String getL51() {
                return null;
            }

            @Override
            public String getL52() {
                return null;
            }

            @Override
            public String getL53() {
                return null;
            }

            @Override
            public String getL61() {
                return null;
            }

            @Override
            public String getL62() {
                return null;
            }

            @Override
            public String getL63() {
                return null;
            }

            @Override
            public String getL71() {
                return null;
            }

            @Override
            public String getL72() {
                return null;
            }

            @Override
            public String getL73() {
                return null;
            }
        };
    }
}
