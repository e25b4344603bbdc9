// Stands in for com.tencent.captchasdk.TCaptchaResultListener (Tencent captcha service): the captcha's result as JSON (ret, ticket, randstr).
package com.tencent.captchasdk;

import org.json.JSONObject;

public interface TCaptchaResultListener {
    void onResult(JSONObject jsonObject);
}
