/*
 * Provides the correct-score row holder for full time and, through the package-level static
 * scoreHolder, for the first half as well. scoreHolder fills a SportUnifiedHPdViewHolder with a
 * match header and maps each grid cell to an odds field name made of a prefix plus a score code,
 * so one method serves both markets. Cells without a score return null.
 */
package com.tencent.game.main.adapter.sport;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.game.R;
import com.tencent.game.main.adapter.sport.vh.BaseSportViewHolder;
import com.tencent.game.main.adapter.sport.vh.SportUnifiedHPdViewHolder;
import com.tencent.game.main.bean.SportEntityBase;
import com.tencent.game.main.bean.sport.FtPD;
import com.tencent.game.util.StringUtil;

/**
 * 足球全场波胆：按比分列出赔率，“其他”为以上比分之外的结果。
 */
public class SportPdAdapter extends BaseSportAdapter<FtPD> {

    /**
     * Passed on to scoreHolder, where it is compared with the early-market type.
     */
    private String playType;

    public SportPdAdapter(String playType) {
        this.playType = playType;
    }

    @Override
    public BaseSportViewHolder onCreateViewHolder(ViewGroup parent) {
        // The full-time prefix "ior_" yields names such as "ior_H2C1"; "ft_fu_pd" is the tab whose
        // time includes the date.
        return scoreHolder(parent, playType, "ft_fu_pd", "ior_");
    }

    /**
     * The cells of the scores: each odd is the field prefix + score ("ior_" full time, "ior_H" first half);
     * earlyType, the early market, shows the day with the time.
     */
    static <T extends SportEntityBase> BaseSportViewHolder scoreHolder(ViewGroup parent, String playType, String earlyType, String prefix) {
        // The anonymous holder captures playType, earlyType and prefix, which are effectively
        // final, so each holder keeps the values it was created with.
        return new SportUnifiedHPdViewHolder<T>(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_pd, parent, false)) {
            @Override
            public String mosaicHeadInfo(T bean) {
                // A null runningball counts as not live.
                String runningBall = bean.runningball != null && bean.runningball ? "Live" : "";
                // Only the early-market type shows the month and day with the time.
                return bean.team_h + "&nbsp;&nbsp;<font color='red'><b> VS </b></font>&nbsp;&nbsp;" + bean.team_c +
                        "<font color='red'><small>" + runningBall + "</small></font>&nbsp;&nbsp;" +
                        "<br/>" +
                        "<font><small>" + StringUtil.getFormatDate(bean.datetime, playType.equals(earlyType) ?
                        "MM-dd HH:mm" : "HH:mm") + "</small></font>";
            }

            // Six rows of four cells: rows one to four list three scores each, rows five and six
            // two each; the fourth cell is prefix + "OVH" in row one and null in every other row,
            // as are the third cells of rows five and six.
            @Override
            public String getL11() {
                // With prefix "ior_H" this becomes "ior_HH1C0".
                return prefix + "H1C0";
            }

            @Override
            public String getL12() {
                return prefix + "H0C1";
            }

            @Override
            public String getL13() {
                return prefix + "H0C0";
            }

            @Override
            public String getL14() {
                // The only non-score field in the grid, built from the same prefix.
                return prefix + "OVH";
            }

            @Override
            public String getL21() {
                return prefix + "H2C0";
            }

            @Override
            public String getL22() {
                return prefix + "H0C2";
            }

            @Override
            public String getL23() {
                return prefix + "H1C1";
            }

            @Override
            public String getL24() {
                return null;
            }

            @Override
            public String getL31() {
                return prefix + "H2C1";
            }

            @Override
            public String getL32() {
                return prefix + "H1C2";
            }

            @Override
            public String getL33() {
                return prefix + "H2C2";
            }

            @Override
            public String getL34() {
                return null;
            }

            @Override
            public String getL41() {
                return prefix + "H3C0";
            }

            @Override
            public String getL42() {
                return prefix + "H0C3";
            }

            @Override
            public String getL43() {
                return prefix + "H3C3";
            }

            @Override
            public String getL44() {
                return null;
            }

            @Override
            public String getL51() {
                // Rows five and six hold two scores each; their remaining cells return null.
                return prefix + "H3C1";
            }

            @Override
            public String getL52() {
                return prefix + "H1C3";
            }

            @Override
            public String getL53() {
                return null;
            }

            @Override
            public String getL54() {
                return null;
            }

            @Override
            public String getL61() {
                return prefix + "H3C2";
            }

            @Override
            public String getL62() {
                return prefix + "H2C3";
            }

            @Override
            public String getL63() {
                return null;
            }

            @Override
            public String getL64() {
                return null;
            }
        };
    }
}
