/*
 * Fetches a line config by key from the cloud host, decrypts it and parses it into an
 * AppAdminBean. loadConfig runs the blocking fetch on an RxJava io thread and hands the bean or
 * the failure to the caller's callbacks on the main thread. The single shared instance keeps no
 * state between calls.
 */
package com.tencent.game.service;

import android.content.Context;

import com.google.gson.Gson;
import com.tencent.game.App;
import com.tencent.game.entity.AppAdminBean;
import com.tencent.game.util.AesUtils;
import com.tencent.game.util.stream.Stream;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the line config (AppAdminBean: the lines, the show flag, the version) that the cloud host
 * CacheManager.GZ keeps under the app's code. The file is AES-encoded (AesUtils) JSON.
 */
public class ConfigLoader {

    private static final ConfigLoader instance = new ConfigLoader();

    private ConfigLoader() {
    }

    public static ConfigLoader getInstance() {
        return instance;
    }

    /**
     * The key is appended as it is, without encoding, so key "abc" gives CacheManager.GZ +
     * "/config/abc".
     */
    public static String configUrl(String key) {
        return CacheManager.GZ + "/config/" + key;
    }

    /**
     * Both callbacks run on the main thread; either may be null.
     */
    public void loadConfig(Context context, String key, Stream.Consumer<AppAdminBean> consumer,
                           Stream.Consumer<Throwable> throwableConsumer) {
        // Any exception from fetch reaches the error callback. This includes a null bean from
        // Gson, which RxJava 2 turns into a NullPointerException. With a null throwableConsumer
        // the error is dropped in the lambda instead of being thrown.
        Observable.fromCallable(() -> fetch(key))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    if (consumer != null) {
                        consumer.accept(config);
                    }
                }, throwable -> {
                    if (throwableConsumer != null) {
                        throwableConsumer.accept(throwable);
                    }
                });
    }

    private AppAdminBean fetch(String key) throws IOException {
        Request request = new Request.Builder().url(configUrl(key)).get().build();
        // Try-with-resources closes the response on every path, including both thrown
        // IOExceptions.
        try (Response response = App.getSSLOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("config " + key + ": HTTP " + response.code());
            }
            // The body is trimmed first, so surrounding whitespace or a trailing newline does not
            // reach AesUtils.decrypt.
            String json = AesUtils.decrypt(response.body().string().trim());
            if (json == null) {
                throw new IOException("config " + key + ": not readable");
            }
            return new Gson().fromJson(json, AppAdminBean.class);
        }
    }
}
