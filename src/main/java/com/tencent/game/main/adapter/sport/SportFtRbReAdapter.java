package com.tencent.game.main.adapter.sport;

import com.tencent.game.main.bean.sport.FtRbRe;

/**
 * 足球滚球：玩法同单式，标题显示比赛进行时间和当前比分。
 */
public class SportFtRbReAdapter extends SportRAdapter<FtRbRe> {

    public SportFtRbReAdapter(String playType) {
        super(playType);
    }

    @Override
    protected String mosaicHeadInfo(FtRbRe bean) {
        // retimeset is the running clock; the score shows "Vs" until either side has one.
        return "<font color='red'><small>" + (bean.retimeset != null ? bean.retimeset : "") + "</small></font>&nbsp;&nbsp;" +
                bean.team_h + "&nbsp;&nbsp;<font color='red'><b>" +
                ((bean.scoreH == null && bean.scoreC == null) ? "Vs" : bean.scoreH + "&nbsp;-&nbsp;" + bean.scoreC) +
                "</b></font>&nbsp;&nbsp;" + bean.team_c;
    }
}
