/*
 * Turns a finger lift on a TextView into a lookup of the character under it. A URLSpan there goes
 * to the listener with its URL; failing that, an ImageSpan goes with its source. Only when neither
 * span is found does LinkMovementMethod handle the event.
 */
package com.tencent.game.util.htmlParser;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Hands taps on links and images of a text to a listener instead of opening them.
 */
public class LinkMovementMethodExt extends LinkMovementMethod {
    /**
     * Type codes passed as the first argument of SpanClickListener.onClick.
     */
    public static final int CLICKABLE_SPAN_URL = 1;
    public static final int CLICKABLE_SPAN_IMAGE = 2;

    private final SpanClickListener listener;

    public LinkMovementMethodExt(SpanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only ACTION_UP is examined, so a tap is reported once, on lift; down and move events
        // keep the base behaviour.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        // Moves the touch point into layout coordinates by removing padding and adding scroll, so
        // it matches positions in getLayout().
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        // Finds the line under y, then the character offset nearest x on that line.
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        URLSpan[] urls = buffer.getSpans(offset, offset, URLSpan.class);
        // A URL span wins over an image span at the same offset, and only the first span found is
        // used.
        if (urls.length > 0) {
            listener.onClick(CLICKABLE_SPAN_URL, urls[0].getURL());
            return true;
        }
        ImageSpan[] images = buffer.getSpans(offset, offset, ImageSpan.class);
        if (images.length > 0) {
            listener.onClick(CLICKABLE_SPAN_IMAGE, images[0].getSource());
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
