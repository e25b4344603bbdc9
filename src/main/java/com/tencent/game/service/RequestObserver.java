/*
 * Wraps the app's network calls in static helpers. RxJava helpers run the request on the io
 * scheduler and deliver on the main thread. Along the way they can open and close a
 * LoadDialogFactory dialog, send errors to ErrorUniteHandler, and first hand back a result cached
 * on disk. The many buildRequest and buildRequest2 overloads fill in defaults and pass on to the
 * nine-argument buildRequest or to buildRequest3. OkHttp helpers load verification-code images and
 * store the returned Set-Cookie in UserManager, and other helpers post error logs to a report
 * endpoint. Shared state is the static retryCounter and the cached VariableHolder.IP.
 */
package com.tencent.game.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.common.VariableHolder;
import com.tencent.game.common.implementation.CallbackImpl;
import com.tencent.game.exception.UniteException;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.FileUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestObserver {

    private Gson gson;

    /**
     * Static, so a single count is shared by every buildRequestForVcode load in progress. It
     * counts retries in a row and goes back to zero when a load ends, either with a decoded image
     * or after giving up.
     */
    private static int retryCounter = 0;

    /**
     * Opens the loading dialog before subscribing and closes it on both the success and error
     * paths before handing off. Because map comes after observeOn, mapFunc runs on the main
     * thread, not on the io thread.
     */
    public static <T,R> void buildRequest(Observable<T> observable, onMapNext<R> onNext, map<T,R> mapFunc, Context context, String tip){
        LoadDialogFactory.getInstance().build(context,tip);
        // subscribeOn puts the upstream network work on the io scheduler; observeOn moves
        // everything below it, including the callbacks, to the Android main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(mapFunc::apply)
                .subscribe(result->{
                    LoadDialogFactory.getInstance().destroy(context);
                    onNext.apply(result);
                },throwable -> {
                    LoadDialogFactory.getInstance().destroy(context);
                    ErrorUniteHandler.handler(throwable,context);
                });
    }

    /**
     * Does nothing unless context is an Activity, because UI work from the OkHttp callback thread
     * has to go through runOnUiThread. Sends the session cookie, and on success stores the
     * Set-Cookie header, either appended or as a replacement, then shows the image.
     */
    public static void buildRequestForVcode(Context context, String url, ImageView imageView, boolean isAppand){
        if(context instanceof Activity) {
            OkHttpClient okHttpClient =  App.getSSLOkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.addHeader("Cookie",UserManager.getInstance().getCookie());
            Request request = builder.url(url).build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // retry up to 5 times before giving up
                    if(retryCounter<5) {
                        retryCounter++;
                        // Each retry re-enters this method, so it builds a new request with
                        // whatever cookie is current at that moment. Starting from 0, a load that
                        // keeps failing makes six attempts: the first one plus five retries, with
                        // the counter running from 1 to 5.
                        buildRequestForVcode(context, url, imageView, isAppand);
                    }
                    else{
                        // Resetting here gives the next load the full set of retries; the toast
                        // has to be posted to the UI thread because onFailure runs on an OkHttp
                        // thread.
                        retryCounter = 0;
                        ((Activity) context).runOnUiThread(() -> AppUtil.showShortToast("验证码加载失败"));
                        LoadDialogFactory.getInstance().destroy(context);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Any status other than 200 counts as a failed attempt while retries remain,
                    // using the same counter as onFailure.
                    if (response.code() != 200 && retryCounter < 5) {
                        retryCounter++;
                        // Closing releases this response's connection before the new attempt
                        // starts.
                        response.close();
                        buildRequestForVcode(context, url, imageView, isAppand);
                    } else {
                        retryCounter = 0;
                        // The body stream and the header are read before close, because closing
                        // the response releases the body.
                        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        // OkHttp's header returns only the last Set-Cookie value if several are
                        // sent, or null if there are none.
                        String cookie_text = response.header("Set-Cookie");
                        response.close();
                        // isAppand chooses whether the new cookie is added to the stored one
                        // through appandJsessionId or replaces it through updateCookie.
                        if(isAppand)
                            UserManager.getInstance().appandJsessionId(cookie_text);
                        else
                            UserManager.getInstance().updateCookie(cookie_text);

                        ((Activity) context).runOnUiThread(() -> {
                            imageView.setImageBitmap(bitmap);
                            LoadDialogFactory.getInstance().destroy(context);
                            // Each successful load installs a new tap listener that replaces the
                            // old one. A tap shows the placeholder image at once, opens the dialog
                            // and starts a fresh load.
                            imageView.setOnClickListener(view -> {
                                buildRequestForVcode(context, url, imageView, isAppand);
                                imageView.setImageResource(R.mipmap.valid_holder);
                                LoadDialogFactory.getInstance().build(context, "正在加载验证码", true);
                            });
                        });
                    }
                }
            });
        }
    }

    /**
     * Same image flow as buildRequestForVcode, but it sends the stored verification token as the
     * Cookie header and saves the new value with setVerToken. There is no retry and no status
     * check: one failure shows the toast, and any response body is decoded.
     */
    public static void buildRequestForVcodeToken(Context context, String url, ImageView imageView, boolean isAppand){
        if(context instanceof Activity) {
            OkHttpClient okHttpClient =  App.getSSLOkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.addHeader("Cookie",UserManager.getInstance().getVerToken());
            Request request = builder.url(url).build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ((Activity) context).runOnUiThread(() -> AppUtil.showShortToast("验证码加载失败"));
                    LoadDialogFactory.getInstance().destroy(context);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Bitmap bitmap =BitmapFactory.decodeStream(response.body().byteStream());
                    String cookie_text = response.header("Set-Cookie");
                    response.close();
                    if(isAppand)
                        UserManager.getInstance().appandJsessionId(cookie_text);
                    else
                        UserManager.getInstance().setVerToken(cookie_text);

                    ((Activity)context).runOnUiThread(() -> {
                        imageView.setImageBitmap(bitmap);
                        LoadDialogFactory.getInstance().destroy(context);
                        imageView.setOnClickListener(view -> {
                            buildRequestForVcodeToken(context,url,imageView,isAppand);
                            imageView.setImageResource(R.mipmap.valid_holder);
                            LoadDialogFactory.getInstance().build(context,"正在加载验证码",true);
                        });
                    });
                }
            });
        }
    }

    /**
     * Needs the client IP for the report. If VariableHolder.IP is empty, it asks ConstantManager
     * for it, caches the value and then uploads. If the lookup gives back an empty IP, the log is
     * not sent.
     */
    public static void uploadExceptionLog(String type, String content){
        if(TextUtils.isEmpty(VariableHolder.IP)) {
            ConstantManager.getInstance().getIP(ip -> {
                if (!TextUtils.isEmpty(ip)) {
                    VariableHolder.IP = ip;
                    actionUpload(type, content, new CallbackImpl());
                }
            });
        }
        else actionUpload(type,content,new CallbackImpl());
    }

    /**
     * Same as the overload above, but the caller's OkHttp callback receives the upload's outcome
     * instead of a new CallbackImpl.
     */
    public static void uploadExceptionLog(String type, String content, Callback callback){
        if(TextUtils.isEmpty(VariableHolder.IP)) {
            ConstantManager.getInstance().getIP(ip -> {
                if (!TextUtils.isEmpty(ip)) {
                    VariableHolder.IP = ip;
                    actionUpload(type, content, callback);
                }
            });
        }
        else actionUpload(type,content,callback);
    }

    /**
     * content must not be null, since String.contains throws on null. Content that mentions the
     * report URL itself is dropped so that a failed report cannot lead to another report.
     */
    public static void actionUpload(String type, String content, Callback callback){
        // avoid reporting failures of the report endpoint itself
        if(content.contains(App.getSwitchUrl() + "/api/app/error/reportItf")) return;
        OkHttpClient okHttpClient = App.getSSLOkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        // Sent as URL-encoded form fields; if this method is called directly before the IP has
        // been fetched, ip is sent as whatever VariableHolder.IP holds.
        builder.add("code","sixlpj");
        builder.add("versionCode", AppUtil.getVersionCode()+"");
        builder.add("ip", VariableHolder.IP);
        builder.add("type",type);
        builder.add("content",content);
        FormBody formBody = builder.build();
        // Runs asynchronously; the callback is invoked on an OkHttp thread, not the UI thread.
        okHttpClient.newCall(new Request.Builder().url(App.getSwitchUrl() +"/api/app/error/reportItf").post(formBody).build()).enqueue(callback);
    }

    /**
     * Plain GET with the session cookie. The body is read on the OkHttp thread and given to
     * function on the UI thread, but only when the context is an Activity; otherwise the result is
     * dropped. The status code is not checked, so error bodies are delivered too. errorCallback
     * runs on the OkHttp thread.
     */
    public static void buildRequest(Context activity, String url, Stream.Consumer<String> function, Stream.Consumer<Exception> errorCallback){
        OkHttpClient okHttpClient =  App.getSSLOkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Cookie",UserManager.getInstance().getCookie());
        Request request = builder.url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                errorCallback.accept(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it, so it runs here, off
                // the main thread.
                String content = response.body().string();
                if(activity instanceof Activity){
                    ((Activity) activity).runOnUiThread(() -> function.accept(content));
                }
            }
        });
    }


    /**
     * Delegates to LotteryManager, whose polling requests are the ones stopped.
     */
    public static void stopAllIntervalRequest(){
        LotteryManager.getInstance().stopRequest();
    }


    /**
     * No dialog and no shared error handling: on failure only a log line is written under
     * NET_STATUS, and onNext is never called.
     */
    public static <T, R> void buildRequest(Observable<T> observable, onMapNext<R> onNext, map<T,R> mapFunc){
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(mapFunc::apply)
                .subscribe(onNext::apply,throwable -> {
                    Log.i("NET_STATUS","当前网络质量差");
                });
    }



    /**
     * Only UniteException failures reach ErrorUniteHandler; any other error is silently ignored.
     */
    public static <T> void buildRequest(Observable<T> observable, onNext<T> onNext){
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext::applyNoMap,throwable -> {
                    if(throwable instanceof UniteException)
                        ErrorUniteHandler.handler(throwable);
                });
    }

    /**
     * Every error goes straight to the caller's onThrowable; there is no dialog and no call to
     * ErrorUniteHandler.
     */
    public static <T> void buildRequest(Observable<T> observable, onNext<T> onNext, onThrowable onThrowable){
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext::applyNoMap,throwable -> onThrowable.onError(throwable));
    }

    /**
     * Passes no cache callback, cache name or type, so the nine-argument method skips the cache
     * step and always shows the dialog.
     */
    public static <T> void buildRequest(Observable<T> observable, onNext<T> onNext, onThrowable onThrowable, Context context, String tip){
        buildRequest(observable,onNext,null,onThrowable,context,null,null,tip,true);
    }

    /**
     * Here the boolean decides whether the dialog is shown, and the dialog text is empty.
     */
    public static <T> void buildRequest(Observable<T> observable, onNext<T> onNext, onThrowable onThrowable, Context context, boolean tip){
        buildRequest(observable,onNext,null,onThrowable,context,null,null,"",tip);
    }

    public static <T> void buildRequest(Observable<T> observable, onNext<T> onNext, Context context, String tip){
        buildRequest(observable,onNext,null,null,context,null,null,tip,true);
    }

    public static <T> void buildRequest(Observable<T> observable, onNext<T> onNext, Context context, String tip, boolean isShowDialog){
        buildRequest(observable,onNext,null,null,context,null,null,tip,isShowDialog);
    }

    /**
     * Caching variant: cacheOnNext gets the decoded disk cache before the network call, and
     * cacheName and type must identify it.
     */
    public static <T> void buildRequest(Observable<T> observable, String cacheName, TypeToken<T> type, onNext<T> cacheOnNext, onNext<T> onNext,
                                        onThrowable onThrowable, Context context, String tip){

        buildRequest(observable,onNext,cacheOnNext,onThrowable,context,cacheName,type,tip,true);

    }

    /**
     * When cacheOnNext is set, the cached value is delivered right away on the caller's thread,
     * before subscribing. After that, the network result is delivered and written to the cache
     * only if its JSON differs from the cached text. The dialog is closed on both paths.
     */
    public static <T> void buildRequest(Observable<T> observable, onNext<T> onNext, onNext<T> cacheOnNext,
                                        onThrowable onThrowable, Context context, String cacheName, TypeToken<T> type, String tip, boolean isShowDialog){
        if(isShowDialog) {
            LoadDialogFactory.getInstance().build(context, tip);
        }

        // deliver the cached result first, if any
        String cacheResult = "";
        // cacheName and type must not be null here. Any failure while reading, parsing or in
        // cacheOnNext is caught and printed, so a bad cache only skips this step.
        if(cacheOnNext != null){
            try {
                cacheResult = FileUtil.getCache(context, cacheName, 0);
                if (!TextUtils.isEmpty(cacheResult)) {
                    Type newType = type.getType();
                    T cacheTemp = new Gson().fromJson(cacheResult, newType);
                    cacheOnNext.applyNoMap(cacheTemp);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // An effectively final copy is needed so the lambda below can capture the cache text.
        String finalCacheResult = cacheResult;
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result->{
                    if(isShowDialog) {
                        LoadDialogFactory.getInstance().destroy(context);
                    }
                    if(cacheOnNext != null){
                        try {
                            // only deliver and re-cache when the result differs from the cache
                            if (result != null&&!StringUtil.md5(new Gson().toJson(result)).equals(StringUtil.md5(finalCacheResult))) {
                                // Example: the cache is empty and the result serializes to
                                // {"a":1}. The hashes differ, so onNext runs and that JSON is
                                // saved. A later call with the same result finds equal hashes and
                                // skips onNext, leaving the screen with the data already given to
                                // cacheOnNext.
                                onNext.applyNoMap(result);
                                FileUtil.setCache(new Gson().toJson(result), context, cacheName, 0);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            // Exceptions thrown by onNext are caught and printed here, so they
                            // never reach the error branch below.
                            onNext.applyNoMap(result);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },throwable -> {
                    if(isShowDialog) {
                        LoadDialogFactory.getInstance().destroy(context);
                    }
                    // ErrorUniteHandler always runs first. The caller's onThrowable runs only when
                    // the message is empty or does not contain "html"; for example, a message
                    // holding an HTML page is handled by ErrorUniteHandler alone.
                    ErrorUniteHandler.handler(throwable,context);
                    if(onThrowable!=null&&(TextUtils.isEmpty(throwable.getMessage())||!throwable.getMessage().contains("html"))) onThrowable.onError(throwable);
                });
    }

    /**
     * Dialog on, with useUnionDialog true, and no cache. The last flag is passed down to
     * ErrorUniteHandler as isShowFaildToast.
     */
    public static <T> void buildRequest2(Observable<T> observable, onNext<T> onNext, onThrowable onThrowable, Context context, String tip, boolean isShowFaildToast){
        buildRequest2(observable,onNext,null,onThrowable,context,null,null,tip,true,true,isShowFaildToast);
    }

    public static <T> void buildRequest2(Observable<T> observable, onNext<T> onNext, Context context, String tip, boolean isShowFaildToast){
        buildRequest2(observable,onNext,null,null,context,null,null,tip,true,true, isShowFaildToast);
    }

    /**
     * isShowFaildToast defaults to true through the ten-argument overload.
     */
    public static <T> void buildRequest2(Observable<T> observable, onNext<T> onNext, onThrowable onThrowable, Context context, String tip){
        buildRequest2(observable,onNext,null,onThrowable,context,null,null,tip,true,true);
    }

    public static <T> void buildRequest2(Observable<T> observable, onNext<T> onNext, onNext<T> cacheOnNext, onThrowable onThrowable,
                                        Context context, String cacheName, TypeToken<T> type, String tip, boolean isShowDialog, boolean useUnionDialog){
        buildRequest2(observable,onNext,cacheOnNext,onThrowable,context,cacheName,type,tip,isShowDialog,useUnionDialog, true);
    }

    public static <T> void buildRequest2(Observable<T> observable, onNext<T> onNext, onNext<T> cacheOnNext, onThrowable onThrowable,
                                        Context context, String cacheName, TypeToken<T> type, String tip, boolean isShowDialog, boolean useUnionDialog, boolean isShowFaildToast){

        // Adapts the one-way onThrowable to onThrowable3: it calls onThrowable when one is given
        // and returns isShowFaildToast.
        buildRequest3(observable, onNext, cacheOnNext, throwable -> {
            if(onThrowable != null){
                onThrowable.onError(throwable);
            }
            return isShowFaildToast;
        }, context, cacheName, type, tip, isShowDialog, useUnionDialog, isShowFaildToast);
    }

    /**
     * Short form: dialog shown, union dialog used, failure toast enabled, and no cache.
     */
    public static <T> void buildRequest3(Observable<T> observable, onNext<T> onNext, onThrowable3 onThrowable3, Context context, String tip){
        buildRequest3(observable, onNext, null, onThrowable3, context, null, null, tip, true, true, true);
    }

    /**
     * Same cache-then-network flow as the nine-argument buildRequest, but the dialog is opened
     * with build2 and closed with the useUnionDialog flag. On error the caller's handler runs
     * before ErrorUniteHandler, and isShowFaildToast is passed to it.
     */
    public static <T> void buildRequest3(Observable<T> observable, onNext<T> onNext, onNext<T> cacheOnNext, onThrowable3 onThrowable,
                                         Context context, String cacheName, TypeToken<T> type, String tip, boolean isShowDialog, boolean useUnionDialog, boolean isShowFaildToast){
        if(isShowDialog) {
            LoadDialogFactory.getInstance().build2(context, tip,useUnionDialog,false);
        }

        // deliver the cached result first, if any
        String cacheResult = "";
        if(cacheOnNext != null){
            try {
                cacheResult = FileUtil.getCache(context, cacheName, 0);
                if (!TextUtils.isEmpty(cacheResult)) {
                    Type newType = type.getType();
                    T cacheTemp = new Gson().fromJson(cacheResult, newType);
                    cacheOnNext.applyNoMap(cacheTemp);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        String finalCacheResult = cacheResult;
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result->{
                    if(isShowDialog) {
                        LoadDialogFactory.getInstance().destroy(context,useUnionDialog);
                    }
                    if(cacheOnNext != null){
                        try {
                            // only deliver and re-cache when the result differs from the cache
                            if (result != null&& !StringUtil.md5(new Gson().toJson(result)).equals(StringUtil.md5(finalCacheResult))) {
                                onNext.applyNoMap(result);
                                FileUtil.setCache(new Gson().toJson(result), context, cacheName, 0);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            onNext.applyNoMap(result);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },throwable -> {
                    if(isShowDialog) {
                        LoadDialogFactory.getInstance().destroy(context,useUnionDialog);
                    }
                    // Unlike buildRequest, the caller's handler runs before ErrorUniteHandler,
                    // using the same empty-or-no-"html" message filter.
                    if(onThrowable!=null&&(TextUtils.isEmpty(throwable.getMessage())||!throwable.getMessage().contains("html"))) onThrowable.onError(throwable);
                    ErrorUniteHandler.handler(throwable,context,isShowFaildToast);
                });
    }

    /**
     * Receives the value produced by map in the mapping overloads of buildRequest.
     */
    public interface onMapNext<R>{
        void apply(R result);
    }

    public interface onNext<T>{
        /**
         * May throw a checked exception, which is why the caching builders wrap each call in
         * try/catch.
         */
        void applyNoMap(T result) throws Exception;
    }

    /**
     * Turns the raw emitted value into the type that onMapNext receives; it runs on the main
     * thread.
     */
    public interface map<T, R>{
        R apply(T result);
    }

    /**
     * Error callback for buildRequest and buildRequest2; it is called after the built-in filtering
     * described above.
     */
    public interface onThrowable{
        void onError(Throwable throwable);
    }

    public interface onThrowable3{
        /**
         * Error callback for buildRequest3; buildRequest2 supplies one that returns
         * isShowFaildToast.
         */
        boolean onError(Throwable throwable);
    }
}
