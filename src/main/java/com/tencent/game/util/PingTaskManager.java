/*
 * Chooses which server domain the app talks to. newPingTask splits a semicolon-separated domain
 * list, probes the entries in random order on a background thread, stores the chosen one with
 * App.setBaseUrl, and on the main thread hands the original bean to the caller, falling back to a
 * cached base URL or a network-check dialog when nothing is chosen. getFastestChatUrl probes
 * several domains in parallel and reports the first to answer. The single shared instance also
 * keeps the network-check dialog so it is created at most once.
 */
package com.tencent.game.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.tencent.game.App;
import com.tencent.game.entity.AppAdminBean;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.util.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;

public class PingTaskManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile PingTaskManager sInstance;

    public static PingTaskManager getInstance() {
        if (sInstance == null) {
            synchronized (PingTaskManager.class) {
                if (sInstance == null) {
                    sInstance = new PingTaskManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Blocking, so call it off the main thread. Only a 2xx code counts as reachable, and any
     * IOException gives false. The connect and read steps each have a 3 s limit.
     */
    private boolean hasUrlConnected(String urlStr) {

        HttpURLConnection urlc = null;
        try {
            URL url = new URL(urlStr);
            urlc = (HttpURLConnection) url.openConnection();
            urlc.setRequestProperty("User-Agent", "Test");
            urlc.setRequestProperty("Connection", "close");
            urlc.setConnectTimeout(3000);
            urlc.setReadTimeout(3000);
            urlc.connect();
            int code = urlc.getResponseCode();
            boolean reachable = code >= 200 && code <= 299;
            Log.d("PingTask", "hasUrlConnected - url: " + urlStr + ", code: " + code);
            return reachable;
        } catch (IOException e) {
            Log.e("PingTask", "Error checking internet connection", e);
            Log.e("PingTask", "hasServerConnected: false");
        } finally {
            if (urlc != null) {
                urlc.disconnect();
            }
        }
        return false;
    }


    public void newPingTask(AppAdminBean data, Context mContext, Stream.Consumer<AppAdminBean> result) {
        // TextUtils.isEmpty also catches null, so both a null and an empty domain end here with
        // NullPointerException before any work is scheduled.
        if (TextUtils.isEmpty(data.domain)) {
            throw new NullPointerException("domain is null when ping.");
        }
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(
                Observable.just(data.domain)
                        .subscribeOn(Schedulers.newThread())
                        .map(urlStr -> {
                            List<String> urlList = new ArrayList<>();
                            // Example: "x/ ; y" splits into "x/ " and " y", which become "x" and
                            // "y" after trimming and removing one trailing slash, so the probe
                            // paths can be appended with a leading slash.
                            if (urlStr.contains(";")) {
                                Collections.addAll(urlList, urlStr.split(";"));
                            } else {
                                urlList.add(urlStr);
                            }
                            List<String> trimList = new ArrayList<>();
                            for (String s : urlList) {
                                String trim = s.trim();
                                if (trim.endsWith("/")) {
                                    trim = trim.substring(0, trim.length() - 1);
                                }
                                trimList.add(trim);
                            }
                            return trimList;
                        })
                        .flatMap(new Function<List<String>, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(List<String> list) {
                                // Shuffling makes the probe order, and so the default, random on
                                // each call; the first entry is stored as base URL at once so a
                                // default exists before any probe returns. A domain of ";" splits
                                // to an empty list, get(0) then throws, and onErrorReturn turns
                                // that into an empty result.
                                Collections.shuffle(list);
                                //默认选一个结果出来
                                String retUrl = list.get(0);
                                App.setBaseUrl(retUrl);

                                for (String checkUrl : list) {
                                    Log.d("PingTask", "checkUrl1: " + checkUrl);
                                    // First pass: a plain HttpURLConnection probe of the menu
                                    // file, where any 2xx answer wins.
                                    boolean ret = hasUrlConnected(checkUrl + "/views/app_menu.json");
                                    if (ret) {
                                        return Observable.just(checkUrl);
                                    }
                                }

                                // Second pass, reached only when no domain passed the first: an
                                // OkHttp request with caching disabled, where only code 200 with a
                                // body wins and other codes move on to the next domain.
                                for (String checkUrl : list) {
                                    Log.d("PingTask", "checkUrl2: " + checkUrl);
                                    String urlStr = checkUrl + "/views/app_menu.json";
                                    CacheControl cacheControl = new CacheControl.Builder().noCache().noStore().noTransform().build();
                                    Request request = new Request.Builder()
                                            .cacheControl(cacheControl)
                                            .url(urlStr)
                                            .get().build();
                                    // Any exception from this call ends the whole second pass at
                                    // once and returns the default retUrl without trying the
                                    // remaining domains.
                                    try (Response response = App.getHttpClientForPingTask().newCall(request).execute()) {
                                        int code = response.code();
                                        if (code == 200) {
                                            if (response.body() != null) {
                                                return Observable.just(checkUrl);
                                            }
                                            continue;
                                        }
                                    } catch (Exception e) {
                                        //请求失败，就返回retUrl
                                        return Observable.just(retUrl);
                                    }
                                }
                                // Reached when every domain failed both passes without an
                                // exception; the default picked before probing is returned.
                                return Observable.just(retUrl);
                            }
                        })
                        .onErrorReturn(throwable -> {
                            // Errors anywhere upstream become an empty string, which the
                            // subscriber treats as no domain chosen.
                            Log.e("PingTask", "ERROR: throwable - " + throwable.getMessage());
                            return "";
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            // Placed after observeOn, so the loading dialog is removed on the main
                            // thread after success or error alike.
                            LoadDialogFactory.getInstance().destroy(mContext);
                        })
                        .subscribe(s -> {
                            Log.d("PingTask", "choose domain: " + s);
                            // A non-empty result overrides the default set during probing; on
                            // empty, a base URL cached by ConstantManager is used, and only if
                            // that is also empty is the network-check dialog requested, in which
                            // case the callback is not called.
                            if (!TextUtils.isEmpty(s)) {
                                App.setBaseUrl(s);
                                result.accept(data);
                                return;
                            } else {
                                String cachePath = ConstantManager.getInstance().getBaseUrl(mContext);
                                if (!TextUtils.isEmpty(cachePath)) {
                                    App.setBaseUrl(cachePath);
                                    result.accept(data);
                                } else {
                                    netCheck(mContext);
                                }
                            }
                            disposable.dispose();
                        }));

    }

    /**
     * Held on the singleton so repeated failures reuse one dialog instead of building another.
     */
    private AlertDialog mNetCheckDialog;

    private void netCheck(Context mContext) {
        // Builds the dialog only the first time; later calls leave the existing one untouched.
        if (mNetCheckDialog == null) mNetCheckDialog = new LBDialog.GoToNetCheckDialog(mContext).create();
    }

    /**
     * Result of one probe in getFastestChatUrl: the domain and its elapsed milliseconds, where 0
     * marks a failed request.
     */
    private class PingBean implements Serializable {
        private String domain;
        private long time;

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public PingBean(String domain, long time) {
            this.domain = domain;
            this.time = time;
        }
    }

    /**
     * Reports at most one domain to the consumer, the first to complete its request as seen on the
     * main thread; if every request fails, the consumer is never called.
     */
    public void getFastestChatUrl(List<String> spareDomainList, Stream.Consumer<String> consumer) {
        Observable.fromIterable(spareDomainList)
                .subscribeOn(Schedulers.newThread()) // 子线程执行 UrlPing
                .flatMap(o -> {
                    String url = o.toString();
                    // The clock starts when the inner observable is built on its own new thread,
                    // so requests run in parallel, flatMap emits them in finishing order, and the
                    // time covers thread start-up as well as the request; any completed response
                    // counts, whatever its status code.
                    long currentTimeMillis = System.currentTimeMillis();
                    return Observable.just(url)
                            .subscribeOn(Schedulers.newThread())
                            .map(s -> {
                                String urlStr = url + "/image/empty.png";
                                Request request = new Request.Builder()
                                        .url(urlStr)
                                        .get().build();
                                try (Response response = App.getSSLOkHttpClient().newCall(request).execute()) {
                                    return  new PingBean(url, System.currentTimeMillis() - currentTimeMillis);
                                } catch (Exception e) {
                                    // A failed request is recorded with time 0 so the observer can
                                    // skip it.
                                    return  new PingBean(url, 0);
                                }
                            });
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PingBean>() {
                    private PingBean mPingBean;
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PingBean bean) {

                        // mPingBean latches the first successful result; later arrivals and
                        // failures with time 0 are ignored.
                        if (mPingBean == null && bean.getTime() != 0) {
                            mPingBean = bean;
                            consumer.accept(bean.getDomain());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
