/*
 * Adapter for one family of sport games whose rows use the unified T layout, built on
 * BaseSportAdapter. Each created holder is an anonymous SportUnifiedTViewHolder that builds the
 * HTML match header and returns four fixed keys, one for each odds cell.
 */
package com.tencent.game.main.adapter.sport;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.game.R;
import com.tencent.game.main.adapter.sport.vh.BaseSportViewHolder;
import com.tencent.game.main.adapter.sport.vh.SportUnifiedTViewHolder;
import com.tencent.game.main.bean.sport.FtT;
import com.tencent.game.util.StringUtil;

public class SportTAdapter extends BaseSportAdapter<FtT> {

    /**
     * Play-type code given at construction; it only chooses the date format in the header, so it
     * must not be null.
     */
    private String playType;

    public SportTAdapter(String playType) {
        this.playType = playType;
    }

    @Override
    public BaseSportViewHolder onCreateViewHolder(ViewGroup parent) {

        return new SportUnifiedTViewHolder<FtT>(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_t, parent, false)) {
            @Override
            public String mosaicHeadInfo(FtT ftT) {
                // 滚球状态
                String runningBall = ftT.runningball != null && ftT.runningball ? "Live" : "";
                // Header: home team, a red bold "VS", away team, a small red "Live" when
                // runningball is TRUE (null counts as false), then on a new line the kick-off
                // time, with month-day added only for play type "ft_fu_t".
                return ftT.team_h + "&nbsp;&nbsp;<font color='red'><b> VS </b></font>&nbsp;&nbsp;" + ftT.team_c + "</b></font>" +
                        "<font color='red'><small>" + runningBall + "</small></font>&nbsp;&nbsp;" +
                        "<br/>" +
                        "<font><small>" + StringUtil.getFormatDate(ftT.datetime, playType.equals("ft_fu_t") ?
                        "MM-dd HH:mm" : "HH:mm") + "</small></font>";
            }

            @Override
            public String getL11() {
                // The four getL keys are fixed for this adapter; the holder gets one key per cell
                // from these overrides.
                return "ior_T01";
            }

            @Override
            public String getL12() {
                return "ior_T23";
            }

            @Override
            public String getL13() {
                return "ior_T46";
            }

            @Override
            public String getL14() {
                return "ior_OVER";
            }
        };
    }
}
