/*
 * Reuses SportPdAdapter's correct-score holder with the first-half prefix "ior_H", so the first
 * cell reads "ior_HH1C0", and "ft_fu_hpd" is the tab whose time shows the date.
 */
package com.tencent.game.main.adapter.sport;

import android.view.ViewGroup;

import com.tencent.game.main.adapter.sport.vh.BaseSportViewHolder;
import com.tencent.game.main.bean.sport.FtHpd;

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
        return SportPdAdapter.scoreHolder(parent, playType, "ft_fu_hpd", "ior_H");
    }
}
