package com.tencent.game.rxevent;

/**
 * Event: a trial user was registered.
 */
public class TraiUserEvent {
}
