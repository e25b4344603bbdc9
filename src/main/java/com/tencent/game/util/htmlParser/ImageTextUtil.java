/*
 * Renders an HTML string into a TextView. It parses the HTML into spans, trims trailing newlines
 * and routes URL clicks through Router via LinkMovementMethodExt. It then rebuilds the span set so
 * only URL, style, foreground colour and image spans survive. setImageText calls getUrlDrawable
 * once per image span to reload each image through URLImageParser.
 */
package com.tencent.game.util.htmlParser;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.tencent.game.service.Router;
import com.tencent.game.util.URLImageParser;

import java.util.Objects;

/**
 * @desc tag标签解析处理
 */
public class ImageTextUtil {

    /**
     * Creates a new URLImageParser bound to this view on every call and returns whatever drawable
     * it gives for the source.
     */
    public static Drawable getUrlDrawable(String source, TextView mTextView) {
        return new URLImageParser(mTextView.getContext(), mTextView).getDrawable(source);
    }

    public static void setImageText(TextView tv, String htmlString) {
        Spanned htmlSpan;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the compact mode is used; older releases only offer the single-argument
            // parser.
            htmlSpan = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT);
        } else {
            htmlSpan = Html.fromHtml(htmlString);
        }
        // Drops trailing newlines one character at a time, e.g. text ending "a\n\n" becomes "a"
        // after two passes; subSequence of a Spanned keeps the spans in range.
        while (htmlSpan.toString().endsWith("\n")) {
            htmlSpan = (Spanned) htmlSpan.subSequence(0, htmlSpan.length() - 1);
        }
        tv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        tv.setTextIsSelectable(true);
        tv.setText(htmlSpan);
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        final SpanClickListener spanClickListener =  (type, url) -> {
            if (type == LinkMovementMethodExt.CLICKABLE_SPAN_URL){
                Router.startActivity(tv.getContext(), url);
            }
        };
        // This replaces the scrolling method set just above; only clicks the listener receives as
        // CLICKABLE_SPAN_URL open a page through Router, and other click types do nothing here.
        tv.setMovementMethod(new LinkMovementMethodExt(spanClickListener));
        CharSequence text = tv.getText();
        // The span rebuild runs only when the view holds Spannable text; otherwise the parsed text
        // stays as set above.
        if (text instanceof Spannable) {
            int end1 = text.length();
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urls = sp.getSpans(0, end1, URLSpan.class);
            ImageSpan[] imageSpans = sp.getSpans(0, end1, ImageSpan.class);
            StyleSpan[] styleSpans = sp.getSpans(0, end1, StyleSpan.class);
            ForegroundColorSpan[] colorSpans = sp.getSpans(0, end1, ForegroundColorSpan.class);
            // 去掉背景色
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            // clearSpans empties the copy, and only the four kinds collected above are put back at
            // their original ranges, so every other span kind from the HTML is lost.
            spannableStringBuilder.clearSpans();
            for (URLSpan url : urls) {
                spannableStringBuilder.setSpan(url, sp.getSpanStart(url),
                        sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for (StyleSpan styleSpan : styleSpans) {
                spannableStringBuilder.setSpan(styleSpan, sp.getSpanStart(styleSpan),
                        sp.getSpanEnd(styleSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for (ForegroundColorSpan colorSpan : colorSpans) {
                spannableStringBuilder.setSpan(colorSpan, sp.getSpanStart(colorSpan),
                        sp.getSpanEnd(colorSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for (ImageSpan imageSpan : imageSpans) {
                // Each image becomes a new ImageSpan with a drawable from getUrlDrawable;
                // requireNonNull throws if the parsed image had no source.
                Drawable drawable = getUrlDrawable(imageSpan.getSource(), tv);
                spannableStringBuilder.setSpan(new ImageSpan(drawable, Objects.requireNonNull(imageSpan.getSource())), sp.getSpanStart(imageSpan),
                        sp.getSpanEnd(imageSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // This second setText replaces the earlier text, so the rebuilt spans are what the
            // view finally shows.
            tv.setText(spannableStringBuilder);
        }
    }
}
