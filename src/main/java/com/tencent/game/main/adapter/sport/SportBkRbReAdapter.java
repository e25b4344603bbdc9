/*
 * Supplies SportBkUnifiedViewHolder rows for BkRbRe basketball items. Each header string carries
 * the remaining time of the current session, the team names and the live score, and the getLxx
 * methods return the odds keys. Unlike SportBkRdapter, the header has no date line and no Live
 * marker.
 */
package com.tencent.game.main.adapter.sport;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.game.R;
import com.tencent.game.main.adapter.sport.vh.BaseSportViewHolder;
import com.tencent.game.main.adapter.sport.vh.SportBkUnifiedViewHolder;
import com.tencent.game.main.bean.sport.BkRbRe;

/**
 * 篮球滚球
 */
public class SportBkRbReAdapter extends BaseSportAdapter<BkRbRe> {

    private String playType ;

    public SportBkRbReAdapter(String playType) {
        this.playType = playType;
    }

    @Override
    public BaseSportViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SportBkUnifiedViewHolder<BkRbRe>(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_bk_rbre, parent, false)) {

            // The remaining-time text comes from the enclosing adapter's getRemainTime, given
            // nowSession and lastTime. It is left empty when nowSession is null, so the red time
            // slot then prints nothing.
            @Override
            public String mosaicHeadInfo(BkRbRe ftRbRe) {
                StringBuilder stringBuilder = new StringBuilder();

                String remainTime = ftRbRe.nowSession == null ? "" : SportBkRbReAdapter.this.getRemainTime(ftRbRe.nowSession, ftRbRe.lastTime);

                // Scores of 88 and 90 render the middle part as "88&nbsp;-&nbsp;90". The "Vs" text
                // is used only when both scores are null.
                stringBuilder.append("<font color='red'>")
                        .append("<small>")
                        .append(remainTime)
                        .append("</small>")
                        .append("</font>")
                        .append("&nbsp;&nbsp;")
                        .append(ftRbRe.team_h)
                        .append("&nbsp;&nbsp;")
                        .append("<font color='red'><b>")
                        .append((ftRbRe.scoreH == null && ftRbRe.scoreC == null) ? "Vs" : ftRbRe.scoreH + "&nbsp;-&nbsp;" + ftRbRe.scoreC)
                        .append("</b></font>")
                        .append("&nbsp;&nbsp;")
                        .append(ftRbRe.team_c);

                return stringBuilder.toString();
            }

            // getL11 and getL12 both return ior_RH and getL13 returns ior_RC. getL21 and getL22
            // return the ior_OUH and ior_OUC pair, and getL23 through getL33 return null.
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
