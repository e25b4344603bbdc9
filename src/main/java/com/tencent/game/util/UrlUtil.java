/*
 * Prefixes App.getBaseUrl() to a non-empty URL that does not start with "http", so "/a.png"
 * becomes the base URL plus "/a.png" while http and https URLs pass unchanged.
 */
package com.tencent.game.util;

import com.tencent.game.App;

public class UrlUtil {

    public static String fixBaseUrl(String url) {
        return (!StringUtil.isEmpty(url) && !url.startsWith("http") ? String.format("%s%s", App.getBaseUrl(), url) : url);
    }
}
