/*
 * Immutable holder for one search content string, returned by getContent.
 */
package com.tencent.game.rxevent;

public class SearchVideoGameEvent {

    private String content;
    public SearchVideoGameEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
