package com.tencent.game.rxevent;

/**
 * Event: the chat guide is to be shown.
 */
public class ShowChatGuideEvent {
}
