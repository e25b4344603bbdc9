/*
 * Public-field display row; forRemoveBetDataRef holds its target weakly, so get() may return null
 * once that object is collected.
 */
package com.tencent.game.entity.cp;

import java.lang.ref.WeakReference;

/**
 * 信用玩法投注列表中的一项
 */
public class BetItemForShow {
    public String code;
    public String name;
    public String value;
    public String betName;
    public String betMoney;
    public int betCount;
    public String odds;
    public String canWin;
    public String playCateName;
    public WeakReference<Object> forRemoveBetDataRef;
}
