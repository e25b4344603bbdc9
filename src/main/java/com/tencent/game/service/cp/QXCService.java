package com.tencent.game.service.cp;

/**
 * 七星彩（"qxc"）服务：每个位置的 0 到 9 号码按号码球显示，其余玩法（大小单双等）按普通选项显示，同定位彩（DWCService）。
 */
public class QXCService extends DWCService {
}
