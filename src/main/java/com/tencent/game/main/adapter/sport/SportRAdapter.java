/*
 * Builds the row holder for football single-bet markets, generic over the bean type so the same
 * cell mapping works with other entities. The anonymous holder asks the adapter's overridable
 * mosaicHeadInfo for its header HTML, so a subclass can change only the header. Each getL method
 * names the odds field shown in one cell of a seven-row, three-column grid, with null for cells
 * left without a field.
 */
package com.tencent.game.main.adapter.sport;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.game.R;
import com.tencent.game.main.adapter.sport.vh.BaseSportViewHolder;
import com.tencent.game.main.adapter.sport.vh.SportUnifiedViewHolder;
import com.tencent.game.main.bean.SportEntityBase;
import com.tencent.game.util.StringUtil;

/**
 * 足球单式：独赢、让球、大小、单双及上半场各玩法。滚球（SportFtRbReAdapter）玩法相同，只换标题。
 */
public class SportRAdapter<T extends SportEntityBase> extends BaseSportAdapter<T> {

    /**
     * Only compared with "ft_fu_r" when the header is built.
     */
    private String playType;

    public SportRAdapter(String playType) {
        this.playType = playType;
    }

    /**
     * 标题：主客队、Live 标记和开赛时间，只有早盘带月日。
     */
    protected String mosaicHeadInfo(T bean) {
        // A null runningball is treated as not live.
        String runningBall = bean.runningball != null && bean.runningball ? "Live" : "";
        // Example: on the "ft_fu_r" tab the second line formats the kick-off time with "MM-dd
        // HH:mm", giving month, day, hours and minutes; on any other tab it uses "HH:mm" and shows
        // only hours and minutes.
        return bean.team_h + "&nbsp;&nbsp;<font color='red'><b> VS </b></font>&nbsp;&nbsp;" + bean.team_c +
                "<font color='red'><small>" + runningBall + "</small></font>&nbsp;&nbsp;" +
                "<br/>" +
                "<font><small>" + StringUtil.getFormatDate(bean.datetime, playType.equals("ft_fu_r") ?
                "MM-dd HH:mm" : "HH:mm") + "</small></font>";
    }

    @Override
    public BaseSportViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SportUnifiedViewHolder<T>(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_r, parent, false)) {
            @Override
            public String mosaicHeadInfo(T bean) {
                // Delegates to the adapter's method instead of building the header here, so an
                // override in a subclass takes effect for every row.
                return SportRAdapter.this.mosaicHeadInfo(bean);
            }

            @Override
            public String getL11() {
                // Rows one to four use fields starting ior_M, ior_R, ior_OU and ior_EO; rows five
                // to seven repeat M, R and OU with an H inserted after "ior_".
                return "ior_MH";
            }

            @Override
            public String getL12() {
                return "ior_MN";
            }

            @Override
            public String getL13() {
                return "ior_MC";
            }

            @Override
            public String getL21() {
                return "ior_RH";
            }

            @Override
            public String getL22() {
                return "ior_RH";
            }

            @Override
            public String getL23() {
                return "ior_RC";
            }

            @Override
            public String getL31() {
                return "ior_OUH";
            }

            @Override
            public String getL32() {
                return "ior_OUC";
            }

            @Override
            public String getL33() {
                // Rows three, four and seven name only two fields, so their third cell is null.
                return null;
            }

            @Override
            public String getL41() {
                return "ior_EOO";
            }

            @Override
            public String getL42() {
                return "ior_EOE";
            }

            @Override
            public String getL43() {
                return null;
            }

            @Override
            public String getL51() {
                return "ior_HMH";
            }

            @Override
            public String getL52() {
                return "ior_HMN";
            }

            @Override
            public String getL53() {
                return "ior_HMC";
            }

            @Override
            public String getL61() {
                return "ior_HRH";
            }

            @Override
            public String getL62() {
                return "ior_HRH";
            }

            @Override
            public String getL63() {
                return "ior_HRC";
            }

            @Override
            public String getL71() {
                return "ior_HOUH";
            }

            @Override
            public String getL72() {
                return "ior_HOUC";
            }

            @Override
            public String getL73() {
                return null;
            }
        };
    }
}
