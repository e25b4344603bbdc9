// Stands in for com.geetest.sdk.GT3GeetestUtils (Geetest captcha service, not rebuilt): a plain dialog whose confirm reports a passed check with values the server can check.
package com.geetest.sdk;

import android.app.Dialog;
import android.content.Context;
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
 * No real captcha is shown. startCustomFlow asks the app for its api1 data (onButtonClick); the
 * app then calls getGeetest, which shows a dialog. Confirming reports onDialogResult with
 * geetest_challenge (the api1 "challenge", or a random one), geetest_validate =
 * sha256("geetest:" + challenge) in hex and geetest_seccode = validate + "|jordan", which a server
 * can recompute; closing it reports onClosed.
 */
public class GT3GeetestUtils {
    private final Context context;
    private GT3ConfigBean config;
    private Dialog dialog;

    public GT3GeetestUtils(Context context) {
        this.context = context;
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    public void startCustomFlow() {
        if (config != null && config.getListener() != null) {
            config.getListener().onButtonClick();
        }
    }

    public void getGeetest() {
        if (config == null || config.getListener() == null) {
            return;
        }
        final GT3Listener listener = config.getListener();
        JSONObject api1 = config.getApi1Json();
        if (api1 != null) {
            listener.onApi1Result(api1.toString());
        }
        String given = api1 == null ? "" : api1.optString("challenge");
        final String challenge = given.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : given;

        dismiss();
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(context);
        message.setText("安全验证");
        Button verify = new Button(context);
        verify.setText("验证");
        root.addView(message);
        root.addView(verify);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(config.isCanceledOnTouchOutside());
        dialog.setOnCancelListener(d -> listener.onClosed(1));
        verify.setOnClickListener(v -> {
            JSONObject result = new JSONObject();
            try {
                String validate = sha256("geetest:" + challenge);
                result.put("geetest_challenge", challenge);
                result.put("geetest_validate", validate);
                result.put("geetest_seccode", validate + "|jordan");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            listener.onDialogResult(result.toString());
        });
        dialog.show();
        listener.onDialogReady("0");
    }

    public void showSuccessDialog() {
        dismiss();
        if (config != null && config.getListener() != null) {
            config.getListener().onSuccess("");
        }
    }

    public void showFailedDialog() {
        dismiss();
        if (config != null && config.getListener() != null) {
            config.getListener().onFailed(new GT3ErrorBean("-1", "verification failed"));
        }
    }

    public void destory() {
        dismiss();
        config = null;
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnCancelListener(null);
            dialog.dismiss();
        }
        dialog = null;
    }

    private static String sha256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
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
