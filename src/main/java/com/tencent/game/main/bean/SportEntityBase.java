/*
 * Base for sport match entries: public feed fields plus list-state flags, with getValue reading
 * one field by name as text through reflection.
 */
package com.tencent.game.main.bean;

import java.lang.reflect.Field;

public class SportEntityBase {
    public Long gid;
    public String league;
    public String team_h;
    public String team_c;
    public String datetime;
    public Long gnum_h;
    public Long gnum_c;
    public Boolean strong;

    public Boolean runningball;
    public int redcard_c;
    public int redcard_h;
    public String LastUpdate;//最后更新时间
    public int resourceId;

    public Integer SortOrder;
    public Integer EntityStatus;

    public boolean isChuan = false;
    public boolean isShow;
    public boolean isDistinct;
    public boolean isSelect = false;

    public String checkBetType;

    /**
     * A null value, an unknown name and an access error all return "", so callers can't tell them
     * apart; otherwise toString is used, e.g. a Long 12 gives "12". The field is not made
     * accessible, so only public fields can be read.
     */
    public String getValue(String fieldName) {
        try {
            Field field = getClass().getDeclaredField(fieldName);

            Object object = field.get(this);
            return object != null ? object.toString() : "";
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
