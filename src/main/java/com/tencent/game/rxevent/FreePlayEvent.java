package com.tencent.game.rxevent;

/**
 * Event: the user asked for a trial (free play) account.
 */
public class FreePlayEvent {
}
