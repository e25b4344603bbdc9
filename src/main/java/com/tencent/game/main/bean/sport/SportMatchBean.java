/*
 * Holds a match list response whose list stays untyped until getList converts it into entries of a
 * chosen SportEntityBase subclass; it also carries a control flag, disallowed ids and bet limits.
 */
package com.tencent.game.main.bean.sport;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.game.main.bean.SportEntityBase;
import com.tencent.game.util.L;

import java.util.ArrayList;
import java.util.List;

public class SportMatchBean {

    public boolean ctrlStatus;

    public List<Long> noAllowBetIds;

    public Object list;

    /**
     * Both limits stay -1 unless the parsed response sets them.
     */
    public double max = -1 ; //允许下注最大金额
    public double min = -1; // 允许下注最小金额
    /**
     * 将 list 转换为指定类型的赛事列表，失败时返回 null
     */
    public  <T extends SportEntityBase> ArrayList<T> getList(Class<T > clazz){
        try {
            GsonBuilder builder = new GsonBuilder();
            builder.disableHtmlEscaping();
            Gson gson = builder.create();
            // list is written back to JSON, with HTML escaping off so < and & stay literal in the
            // log, then read as JsonObjects, and each one is mapped to clazz.
            String json = gson.toJson(list);

            L.i(json);

            // A null list serialises to "null", parses to null and throws in the loop; any error,
            // including a list that isn't an array, ends in the catch and returns null.
            ArrayList<JsonObject> jsonObjectArrayList = gson.fromJson(json, new TypeToken<ArrayList<JsonObject>>() {
            }.getType());

            ArrayList<T> ts = new ArrayList<>();
            for (JsonObject jsonObject : jsonObjectArrayList) {
                ts.add(new Gson().fromJson(jsonObject,clazz));
            }
            return ts;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
