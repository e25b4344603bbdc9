package com.tencent.game.common.implementation;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A callback that logs the outcome, for requests whose answer nobody waits for; onFinish runs after
 * either outcome.
 */
public class CallbackImpl implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
        Log.i("NET_STATUS", "request failed: " + e.getMessage());
        onFinish(call);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        response.close();
        onFinish(call);
    }

    public void onFinish(Call call) {
    }
}
