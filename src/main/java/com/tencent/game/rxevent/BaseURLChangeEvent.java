package com.tencent.game.rxevent;

/**
 * Event: another line (base URL) was chosen.
 */
public class BaseURLChangeEvent {
}
