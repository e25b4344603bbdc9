/*
 * Holds eight values fixed at construction. As a StringUtil.ReplaceAction, each replace call
 * passes them, together with its two strings and int, to
 * OfficialGameService._lambda$makeRandomBetInfo$0 and returns that method's string.
 */
package com.tencent.game.service.cp;

import com.tencent.game.entity.cp.GameOfficialConfig;
import com.tencent.game.util.StringUtil;

import java.util.List;

public final class _$$Lambda$OfficialGameService$lmekFIVD_Ifa96Yczx9VNuWyvAY implements StringUtil.ReplaceAction {
    public final int f$0;
    public final int f$1;
    public final List f$2;
    public final boolean f$3;
    public final int f$4;
    public final boolean f$5;
    public final GameOfficialConfig.OfficialPlayConfig f$6;
    public final boolean f$7;

    public _$$Lambda$OfficialGameService$lmekFIVD_Ifa96Yczx9VNuWyvAY(int n, int n2, List list, boolean bl, int n3, boolean bl2, GameOfficialConfig.OfficialPlayConfig officialPlayConfig, boolean bl3) {
        this.f$0 = n;
        this.f$1 = n2;
        this.f$2 = list;
        this.f$3 = bl;
        this.f$4 = n3;
        this.f$5 = bl2;
        this.f$6 = officialPlayConfig;
        this.f$7 = bl3;
    }

    @Override
    public final String replace(String s, String s2, int n) {
        // The fields go first in order f$0 to f$7, followed by s, s2 and n. This must match that
        // method's parameter order.
        return OfficialGameService._lambda$makeRandomBetInfo$0(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, s, s2, n);
    }
}
