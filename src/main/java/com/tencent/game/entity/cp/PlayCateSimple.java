/*
 * A node is either a leaf built from a name and a baseCode, or a group built from a title flag, a
 * display type and child nodes.
 */
package com.tencent.game.entity.cp;

/**
 * 本地定义的玩法分组：一个分组由若干子玩法（baseCode）合并显示。
 */
public class PlayCateSimple {
    public String name;
    public String baseCode;
    public boolean hideTitle;
    public ShowPlayItemType type;
    public PlayCateSimple[] childPlayCates;

    /**
     * Leaf form: type and childPlayCates both stay null.
     */
    public PlayCateSimple(String name, String baseCode) {
        this.name = name;
        this.baseCode = baseCode;
    }

    /**
     * Defaults type to ShowPlayItemType.NORMAL; baseCode stays null in both group forms.
     */
    public PlayCateSimple(String name, boolean hideTitle, PlayCateSimple[] childPlayCates) {
        this(name, hideTitle, ShowPlayItemType.NORMAL, childPlayCates);
    }

    public PlayCateSimple(String name, boolean hideTitle, ShowPlayItemType type, PlayCateSimple[] childPlayCates) {
        this.name = name;
        this.hideTitle = hideTitle;
        this.type = type;
        this.childPlayCates = childPlayCates;
    }
}
