/*
 * Immutable pairing of an int image resource id with the text code that stands for the emoji
 * inside message text.
 */
package com.tencent.game.chat.entity;

/**
 * 一个小表情：图片资源与文字代码（如 [微笑]）
 */
public class Emoji {
    private final int id;
    private final String name;

    public Emoji(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
