/*
 * Static helpers that test which primitive kind a Gson JsonElement holds and convert a JSON array
 * into a String array.
 */
package com.tencent.game.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public class GsonUtil {

    public static boolean isStringJsonElement(JsonElement jsonElement) {
        return jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isString();
    }

    public static boolean isNumberJsonElement(JsonElement jsonElement) {
        return jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isNumber();
    }

    public static boolean isBooleanJsonElement(JsonElement jsonElement) {
        return jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isBoolean();
    }

    public static String[] jsonArray2StringArray(JsonElement json) {
        // Anything that is not an array, including an object or a primitive, yields an empty array
        // rather than null.
        if (!json.isJsonArray()) {
            return new String[0];
        }
        JsonArray jsonArray = json.getAsJsonArray();
        String[] string = new String[jsonArray.size()];
        for (int i = 0; i < string.length; i++) {
            // Numbers and booleans become their text, but a JSON null or an object element makes
            // getAsString throw, which aborts the whole conversion.
            string[i] = jsonArray.get(i).getAsString();
        }
        return string;
    }
}
