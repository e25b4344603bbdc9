/*
 * cur and pre use the cp package's OpenInfo, not this package's.
 */
package com.tencent.game.entity;

public class OpenInfoDetail {
    public com.tencent.game.entity.cp.OpenInfo cur;
    public com.tencent.game.entity.cp.OpenInfo pre;
}
