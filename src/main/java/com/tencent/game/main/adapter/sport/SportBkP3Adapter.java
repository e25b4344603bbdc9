/*
 * Supplies SportBkUnifiedViewHolder rows for BtP3 basketball items. Each row's header is a markup
 * string built from the two team names, a red "Vs", an optional Live marker and the formatted
 * match time. The getLxx methods return the odds keys for the row, and playType affects only the
 * date format.
 */
package com.tencent.game.main.adapter.sport;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.game.R;
import com.tencent.game.main.adapter.sport.vh.BaseSportViewHolder;
import com.tencent.game.main.adapter.sport.vh.SportBkUnifiedViewHolder;
import com.tencent.game.main.bean.sport.BtP3;
import com.tencent.game.util.StringUtil;

public class SportBkP3Adapter extends BaseSportAdapter<BtP3> {

    private String playType ;

    /**
     * playType must be non-null, because mosaicHeadInfo calls equals on it.
     */
    public SportBkP3Adapter(String playType) {
        this.playType = playType;
    }

    @Override
    public BaseSportViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SportBkUnifiedViewHolder<BtP3>(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_bk_rbre, parent, false)) {

            // The result uses font tags, <br/> and &nbsp; entities, so it displays as laid out
            // only when the string is parsed as HTML.
            @Override
            public String mosaicHeadInfo(BtP3 btP3) {
                StringBuilder stringBuilder = new StringBuilder();

                // Live appears only when runningball is true; null or false gives an empty marker.
                String live = btP3.runningball != null && btP3.runningball ? "Live" : "";

                // The time line uses "MM-dd HH:mm" only when playType is exactly "bk_fu_p3", and
                // "HH:mm" for every other play type.
                stringBuilder.append(btP3.team_h)
                        .append("&nbsp;&nbsp;")
                        .append("<font color='red'><b>")
                        .append("Vs ")
                        .append("</b></font>")
                        .append("&nbsp;&nbsp;")
                        .append(btP3.team_c)
                        .append("<small>")
                        .append("<font color='red'><small> ")
                        .append(live)
                        .append("</small></font>")
                        .append("&nbsp;&nbsp;")
                        .append("<br/>")
                        .append("<font>")
                        .append("<small>")
                        .append("<br>")
                        .append(StringUtil.getFormatDate(btP3.datetime, playType.equals("bk_fu_p3") ? "MM-dd HH:mm" : "HH:mm"))
                        .append("</small>");

                return stringBuilder.toString();
            }

            // Only getL11 to getL22 return keys, and getL11 and getL12 share ior_PRH. getL23
            // through getL33 all return null.
            @Override
            public String getL11() {
                return "ior_PRH";
            }

            @Override
            public String getL12() {
                return "ior_PRH";
            }

            @Override
            public String getL13() {
                return "ior_PRC";
            }

            @Override
            public String getL21() {
                return "ior_POUH";
            }

            @Override
            public String getL22() {
                return "ior_POUC";
            }

            @Override
            public String getL23() {
                return null;
            }

            @Override
            public String getL31() {
                return null;
            }

            @Override
            public String getL32() {
                return null;
            }

            @Override
            public String getL33() {
                return null;
            }
        };
    }
}
