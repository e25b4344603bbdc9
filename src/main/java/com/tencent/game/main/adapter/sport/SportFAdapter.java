/*
 * Builds the row holder for the football half-time/full-time market: an anonymous
 * SportUnifiedFViewHolder supplies the HTML match header and names, slot by slot, the odds field
 * each cell of the row shows. Nine slots carry field names and the tenth, getL25, returns null.
 * The play type given at construction only changes how the kick-off time is formatted.
 */
package com.tencent.game.main.adapter.sport;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.game.R;
import com.tencent.game.main.adapter.sport.vh.BaseSportViewHolder;
import com.tencent.game.main.adapter.sport.vh.SportUnifiedFViewHolder;
import com.tencent.game.main.bean.sport.FtF;
import com.tencent.game.util.StringUtil;

/**
 * 足球半场/全场：九种半场与全场结果组合的赔率。
 */
public class SportFAdapter extends BaseSportAdapter<FtF> {

    /**
     * Play type code of the current market tab; it is only compared with "ft_fu_f" when the header
     * is built.
     */
    private String playType;

    public SportFAdapter(String playType) {
        this.playType = playType;
    }

    @Override
    public BaseSportViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SportUnifiedFViewHolder<FtF>(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_f, parent, false)) {
            @Override
            public String mosaicHeadInfo(FtF bean) {
                // Null-safe: a null runningball Boolean counts as not live, so no Live tag is
                // added.
                String runningBall = bean.runningball != null && bean.runningball ? "Live" : "";
                // Only the early-market type shows the month and day with the time.
                return bean.team_h + "&nbsp;&nbsp;<font color='red'><b> VS </b></font>&nbsp;&nbsp;" + bean.team_c +
                        "<font color='red'><small>" + runningBall + "</small></font>&nbsp;&nbsp;" +
                        "<br/>" +
                        "<font><small>" + StringUtil.getFormatDate(bean.datetime, playType.equals("ft_fu_f") ?
                        "MM-dd HH:mm" : "HH:mm") + "</small></font>";
            }

            @Override
            public String getL11() {
                // Slots run through the suffix pairs after "ior_F" in the order HH, HN, HC, NH, NN
                // on the first row and NC, CH, CN, CC on the second.
                return "ior_FHH";
            }

            @Override
            public String getL12() {
                return "ior_FHN";
            }

            @Override
            public String getL13() {
                return "ior_FHC";
            }

            @Override
            public String getL14() {
                return "ior_FNH";
            }

            @Override
            public String getL15() {
                return "ior_FNN";
            }

            @Override
            public String getL21() {
                return "ior_FNC";
            }

            @Override
            public String getL22() {
                return "ior_FCH";
            }

            @Override
            public String getL23() {
                return "ior_FCN";
            }

            @Override
            public String getL24() {
                return "ior_FCC";
            }

            @Override
            public String getL25() {
                // The second row has a fifth slot with no field; null marks it.
                return null;
            }
        };
    }
}
