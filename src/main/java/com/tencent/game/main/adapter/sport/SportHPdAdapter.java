package com.tencent.game.main.adapter.sport;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.game.R;
import com.tencent.game.main.adapter.sport.vh.BaseSportViewHolder;
import com.tencent.game.main.adapter.sport.vh.SportUnifiedHPdViewHolder;
import com.tencent.game.main.bean.sport.FtHpd;
import com.tencent.game.util.StringUtil;

/**
 * 足球上半场波胆：按上半场比分列出赔率。
 */
public class SportHPdAdapter extends BaseSportAdapter<FtHpd> {

    private String playType;

    public SportHPdAdapter(String playType) {
        this.playType = playType;
    }

    @Override
    public BaseSportViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SportUnifiedHPdViewHolder<FtHpd>(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_pd, parent, false)) {
            @Override
            public String mosaicHeadInfo(FtHpd bean) {
                String runningBall = bean.runningball != null && bean.runningball ? "Live" : "";
                // Only the early-market type shows the month and day with the time.
                return bean.team_h + "&nbsp;&nbsp;<font color='red'><b> VS </b></font>&nbsp;&nbsp;" + bean.team_c +
                        "<font color='red'><small>" + runningBall + "</small></font>&nbsp;&nbsp;" +
                        "<br/>" +
                        "<font><small>" + StringUtil.getFormatDate(bean.datetime, playType.equals("ft_fu_hpd") ?
                        "MM-dd HH:mm" : "HH:mm") + "</small></font>";
            }

            @Override
            public String getL11() {
                return "ior_HH1C0";
            }

            @Override
            public String getL12() {
                return "ior_HH0C1";
            }

            @Override
            public String getL13() {
                return "ior_HH0C0";
            }

            @Override
            public String getL14() {
                return "ior_HOVH";
            }

            @Override
            public String getL21() {
                return "ior_HH2C0";
            }

            @Override
            public String getL22() {
                return "ior_HH0C2";
            }

            @Override
            public String getL23() {
                return "ior_HH1C1";
            }

            @Override
            public String getL24() {
                return null;
            }

            @Override
            public String getL31() {
                return "ior_HH2C1";
            }

            @Override
            public String getL32() {
                return "ior_HH1C2";
            }

            @Override
            public String getL33() {
                return "ior_HH2C2";
            }

            @Override
            public String getL34() {
                return null;
            }

            @Override
            public String getL41() {
                return "ior_HH3C0";
            }

            @Override
            public String getL42() {
                return "ior_HH0C3";
            }

            @Override
            public String getL43() {
                return "ior_HH3C3";
            }

            @Override
            public String getL44() {
                return null;
            }

            @Override
            public String getL51() {
                return "ior_HH3C1";
            }

            @Override
            public String getL52() {
                return "ior_HH1C3";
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
                return "ior_HH3C2";
            }

            @Override
            public String getL62() {
                return "ior_HH2C3";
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
