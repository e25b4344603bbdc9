package com.tencent.game.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.game.entity.AppAdminBean;
import com.tencent.game.service.CacheManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Copies of beans, beans as request parameters, and the line config to start with when the cloud
 * can't be reached.
 */
public class BeanUtil {
    private static final Gson GSON = new Gson();

    /**
     * The config used when the cloud config can't be loaded: the configured server as the only line.
     */
    public static AppAdminBean autoGeneral() {
        AppAdminBean bean = new AppAdminBean();
        bean.domain = CacheManager.GZ;
        return bean;
    }

    @SuppressWarnings("unchecked")
    public static <T> T copyObject(T source) {
        return source == null ? null : (T) GSON.fromJson(GSON.toJson(source), source.getClass());
    }

    /** The bean's non-null fields as form parameters, by their JSON names. */
    public static Map<String, String> objectToMap(Object bean) {
        return objectToMap(null, bean);
    }

    /** The same, with each name under the prefix: "prefix.name". */
    public static Map<String, String> objectToMap(String prefix, Object bean) {
        Map<String, String> map = new LinkedHashMap<>();
        JsonObject json = GSON.toJsonTree(bean).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonNull()) {
                continue;
            }
            String name = prefix == null ? entry.getKey() : prefix + "." + entry.getKey();
            map.put(name, value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }
}
