package com.tencent.game.service.cp;

import com.tencent.game.entity.cp.Play;
import com.tencent.game.entity.cp.PlayCate;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;
import com.tencent.game.entity.cp.ShowPlayItemType;

import java.util.Map;

/**
 * 七星彩（"qxc"）服务：每个位置的 0 到 9 号码按号码球显示，其余玩法（大小单双等）按普通选项显示。
 */
public class QXCService extends CPService {

    @Override
    public ShowPlayItem[] getShowPlayMap(PlayCate playCate, Map<String, Play[]> apiPlayMap) {
        ShowPlayItem[] items = super.getShowPlayMap(playCate, apiPlayMap);
        if (items != null) {
            for (ShowPlayItem item : items) {
                if (isAllSingleDigit(item.showPlays)) {
                    item.type = ShowPlayItemType.BALL;
                }
            }
        }
        return items;
    }

    private static boolean isAllSingleDigit(ShowPlay[] showPlays) {
        if (showPlays == null || showPlays.length == 0) {
            return false;
        }
        for (ShowPlay showPlay : showPlays) {
            if (showPlay.name == null || !showPlay.name.matches("[0-9]")) {
                return false;
            }
        }
        return true;
    }
}
