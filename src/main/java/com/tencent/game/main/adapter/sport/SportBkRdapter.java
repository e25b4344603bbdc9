/*
 * Supplies SportBkUnifiedViewHolder rows for BkRbRe basketball items, using the same layout as the
 * in-play adapter. The header adds the retimeset text, the score or "Vs", a Live marker and a date
 * line to the team names. playType selects the date format, and getL31 and getL32 return keys as
 * well as the first two rows.
 */
package com.tencent.game.main.adapter.sport;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.game.R;
import com.tencent.game.main.adapter.sport.vh.BaseSportViewHolder;
import com.tencent.game.main.adapter.sport.vh.SportBkUnifiedViewHolder;
import com.tencent.game.main.bean.sport.BkRbRe;
import com.tencent.game.util.StringUtil;

/**
 * 篮球统一Adapter
 */
public class SportBkRdapter extends BaseSportAdapter<BkRbRe> {

    private String playType ;

    /**
     * playType must be non-null, because mosaicHeadInfo compares it with equals.
     */
    public SportBkRdapter(String playType) {
        this.playType = playType;
    }

    @Override
    public BaseSportViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SportBkUnifiedViewHolder<BkRbRe>(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_bk_rbre, parent, false)) {

            @Override
            public String mosaicHeadInfo(BkRbRe ftRbRe) {
                // The final line shows datetime as "MM-dd HH:mm" only when playType is exactly
                // "bk_fu_all", and as "HH:mm" for every other play type.
                StringBuilder stringBuilder = new StringBuilder();

                // Live appears only when runningball is true; null counts as false.
                String live = ftRbRe.runningball != null && ftRbRe.runningball ? "Live" : "";

                // retimeset is printed as given and falls back to an empty string when null.
                // Unlike SportBkRbReAdapter, no remaining time is computed here.
                stringBuilder.append("<font color='red'>")
                        .append("<small>")
                        .append(ftRbRe.retimeset != null ? ftRbRe.retimeset : "")
                        .append("</small>")
                        .append("</font>")
                        .append("&nbsp;&nbsp;")
                        .append(ftRbRe.team_h)
                        .append("&nbsp;&nbsp;")
                        .append("<font color='red'><b>")
                        .append((ftRbRe.scoreH == null && ftRbRe.scoreC == null) ? "Vs" : ftRbRe.scoreH + "&nbsp;-&nbsp;" + ftRbRe.scoreC)
                        .append("</b></font>")
                        .append("&nbsp;&nbsp;")
                        .append(ftRbRe.team_c)
                        .append("<font color='red'><small>")
                        .append(live)
                        .append("</small></font>")
                        .append("&nbsp;&nbsp;")
                        .append("<br/>")
                        .append("<font>")
                        .append("<small>")
                        .append(StringUtil.getFormatDate(ftRbRe.datetime, playType.equals("bk_fu_all") ? "MM-dd HH:mm" : "HH:mm"))
                        .append("</small>")
                        .append("</font>");

                return stringBuilder.toString();
            }

            // The first two rows of keys match SportBkRbReAdapter, with getL11 and getL12 both
            // returning ior_RH.
            @Override
            public String getL11() {
                return "ior_RH";
            }

            @Override
            public String getL12() {
                return "ior_RH";
            }

            @Override
            public String getL13() {
                return "ior_RC";
            }

            @Override
            public String getL21() {
                return "ior_OUH";
            }

            @Override
            public String getL22() {
                return "ior_OUC";
            }

            @Override
            public String getL23() {
                return null;
            }

            // Unlike the other two basketball adapters here, getL31 and getL32 return keys
            // (ior_EOO and ior_EOE), while getL23 and getL33 stay null.
            @Override
            public String getL31() {
                return "ior_EOO";
            }

            @Override
            public String getL32() {
                return "ior_EOE";
            }

            @Override
            public String getL33() {
                return null;
            }
        };
    }
}
