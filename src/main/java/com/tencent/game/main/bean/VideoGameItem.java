/*
 * Serializable game entry made only of public strings: names, platform and game codes, two kind
 * fields and two image names.
 */
package com.tencent.game.main.bean;

import java.io.Serializable;

/**
 * 一个电子/棋牌/捕鱼游戏：所属平台 liveCode、游戏代码 gameType 和图片名
 */
public class VideoGameItem implements Serializable {
    public String chineseName;
    public String displayName;
    public String liveCode;
    public String gameType;
    public String gameKind;
    public String firstKind;
    public String imageName;
    public String h5ImageName;
}
