/*
 * A process-wide singleton holds a single key-value pair for handing data between pages. setValue
 * clears the map first, so only the latest pair survives. getValue casts without checking, so
 * expecting the wrong type fails at the caller.
 */
package com.tencent.game.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于页面间传递数据，每次 setValue 会清空之前保存的数据
 */
public class DataUtils {
    private Map<String,Object> data = new HashMap<>();

    private DataUtils() {

    }

    private static class Holder {
        private static DataUtils INSTANCE = new DataUtils();
    }

    public static DataUtils getInstance() {
        return Holder.INSTANCE;
    }

    public <T> T getValue(String fieldName){
        if(data!=null && data.size()>0){
            return (T)data.get(fieldName);
        }
        return null;
    }

    public void setValue(String fieldName,Object value){
        if(data == null){
            data = new HashMap<>();
        }else{
            data.clear();
        }
        data.put(fieldName,value);
    }
}
