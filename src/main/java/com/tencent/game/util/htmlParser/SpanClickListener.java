package com.tencent.game.util.htmlParser;

/**
 * Told which kind of span was tapped, and its link.
 */
public interface SpanClickListener {
    void onClick(int type, String url);
}
