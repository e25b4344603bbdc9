/*
 * Two parallel arrays pair each bracketed name with a drawable id by index. getEmojiList builds
 * Emoji entries in array order, and getEmojiId searches the names one by one.
 */
package com.tencent.game.chat.utils;

import com.tencent.game.R;
import com.tencent.game.chat.entity.Emoji;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天表情：文字里的名字（如 "[微笑]"）与表情图片的对应
 */
public class EmotionData {

    /**
     * NAMES and IDS must keep the same length and order; entry i of one belongs to entry i of the
     * other.
     */
    private static final String[] NAMES = {"[微笑]", "[大笑]", "[害羞]", "[流泪]", "[生气]", "[惊讶]",
            "[得意]", "[睡觉]", "[再见]", "[强]", "[弱]", "[玫瑰]"};

    private static final int[] IDS = {R.mipmap.emoji_01, R.mipmap.emoji_02, R.mipmap.emoji_03, R.mipmap.emoji_04,
            R.mipmap.emoji_05, R.mipmap.emoji_06, R.mipmap.emoji_07, R.mipmap.emoji_08, R.mipmap.emoji_09,
            R.mipmap.emoji_10, R.mipmap.emoji_11, R.mipmap.emoji_12};

    public static List<Emoji> getEmojiList() {
        List<Emoji> list = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            list.add(new Emoji(IDS[i], NAMES[i]));
        }
        return list;
    }

    /**
     * 按名字找表情图片，没有时返回 0
     */
    public static int getEmojiId(String name) {
        // The match is exact and includes the brackets, so "微笑" without them returns 0.
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return IDS[i];
            }
        }
        // 0 means "no image"; SpannableMaker skips such tokens.
        return 0;
    }
}
