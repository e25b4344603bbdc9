// Stands in for com.tencent.captchasdk.TCaptchaDialog (Tencent captcha service, not rebuilt): a plain dialog whose confirm reports success with a ticket the server can check.
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * No real captcha is shown. Confirming reports ret 0 with a random randstr and the ticket
 * sha256("tcaptcha:" + appId + ":" + randstr) in hex, which a server can recompute; closing the
 * dialog reports ret 2, as the real service does when the user closes it.
 */
public class TCaptchaDialog extends Dialog {
    private final String appId;
    private final TCaptchaResultListener listener;
    private boolean reported;

    public TCaptchaDialog(Context context, String appId, TCaptchaResultListener listener, String params) {
        super(context);
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(getContext());
        message.setText("安全验证");
        Button verify = new Button(getContext());
        verify.setText("验证");
        verify.setOnClickListener(v -> {
            String randstr = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            report(0, ticket(appId, randstr), randstr);
            dismiss();
        });
        root.addView(message);
        root.addView(verify);
        setContentView(root);
        setOnDismissListener(d -> report(2, "", ""));
    }

    private void report(int ret, String ticket, String randstr) {
        if (reported || listener == null) {
            return;
        }
        reported = true;
        JSONObject result = new JSONObject();
        try {
            result.put("ret", ret);
            result.put("appid", appId);
            result.put("ticket", ticket);
            result.put("randstr", randstr);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onResult(result);
    }

    static String ticket(String appId, String randstr) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(("tcaptcha:" + appId + ":" + randstr).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
