package com.tencent.game.main.bean;

import java.lang.reflect.Field;

/**
 * 一场赛果的公共部分；isShow 与 random 只在列表中使用，random 把同名联赛的相邻一组结果归到一个表头下
 */
public class SportResultEntityBase {
    public String league;
    public String team_h;
    public String team_c;
    public String game_date;

    public boolean isShow;
    public String random;

    /**
     * Reads a public field declared on the runtime class by name, as text. A null value, a missing
     * field or an access failure give "".
     */
    public String getValue(String fieldName) {
        try {
            Field field = getClass().getDeclaredField(fieldName);
            Object object = field.get(this);
            return object != null ? object.toString() : "";
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return "";
    }
}
