package com.tencent.game.exception;

import java.io.IOException;

/**
 * A failure that was already reported where it happened, so the shared handler stays quiet.
 */
public class AlreadyHandledException extends IOException {
}
