package com.tencent.game.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide values: this device's address as the server sees it, and the round trips of the
 * requests made so far in ms (the line check reports them).
 */
public class VariableHolder {
    public static String IP = "";
    public static List<Long> httpLogList = new ArrayList<>();
}
