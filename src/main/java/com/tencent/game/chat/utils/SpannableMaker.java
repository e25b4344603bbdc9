/*
 * Scans text for bracketed tokens and lays an image span over each one that EmotionData knows,
 * leaving all other text as it is.
 */
package com.tencent.game.chat.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字里的表情名替换成表情图片
 */
public class SpannableMaker {

    /**
     * A token cannot contain brackets, so in "[[微笑]" the match starts at the second bracket.
     */
    private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]]+]");

    /**
     * @param size 表情图片的边长（px）
     */
    public static SpannableString buildEmotionSpannable(Context context, String text, int size) {
        // Null text becomes an empty spannable instead of failing.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = EMOJI.matcher(spannable);
        while (matcher.find()) {
            int resId = EmotionData.getEmojiId(matcher.group());
            // Unknown names such as "[abc]" stay as plain text.
            if (resId == 0) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
