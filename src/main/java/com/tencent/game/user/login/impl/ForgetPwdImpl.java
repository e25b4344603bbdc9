/*
 * Presenter for a password-recovery screen. refreshValidCode fetches a code image over OkHttp with
 * the stored cookie, saves the returned Set-Cookie, decodes the body and delivers the bitmap to
 * the view on the main thread. userFindPwdSave checks the account, the withdrawal password and the
 * code, then submits them through the shared Retrofit request helper. vcodeCall holds the latest
 * in-flight image request, and compositeDisposable holds every main-thread delivery; onDestroy
 * cancels and disposes both, so it must be the last call made on this presenter.
 */
package com.tencent.game.user.login.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.tencent.game.App;
import com.tencent.game.service.Api;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.login.contract.ForgetPwdContract;
import com.tencent.game.util.AppUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ForgetPwdImpl implements ForgetPwdContract.Presenter{

    private ForgetPwdContract.View mView;
    private CompositeDisposable compositeDisposable;
    /**
     * Overwritten by each refresh, so only the most recent image request can be cancelled.
     */
    private Call vcodeCall;
    public ForgetPwdImpl(ForgetPwdContract.View mView){
        this.mView = mView;
        compositeDisposable = new CompositeDisposable();
    }


    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        // dispose, unlike clear, also disposes anything added later. A pending image delivery is
        // dropped, so setVcode is not called after destroy.
        if (vcodeCall != null) {
            vcodeCall.cancel();
        }
        compositeDisposable.dispose() ;
    }

    @Override
    public void refreshValidCode() {
        // Opened before the request; the failure path below closes it through the same context.
        LoadDialogFactory.getInstance().build(mView.getMainContext(),"正在加载验证码",true);
        OkHttpClient client = App.getSSLOkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Cookie",UserManager.getInstance().getCookie());
        // The millisecond timestamp makes each request URL different, so a repeat refresh is not
        // answered from a cache with the old image.
        Request request = builder.url(App.getBaseUrl()+"/v/vCode?t="+System.currentTimeMillis()).build();
        vcodeCall = client.newCall(request);
        vcodeCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, which is why both paths move to the
                // main thread before touching the UI.
                e.printStackTrace();
                // Closes the loading dialog and says so on the main thread; after onDestroy the
                // disposed set drops it.
                compositeDisposable.add(Observable.just(e).observeOn(AndroidSchedulers.mainThread()).subscribe(error -> {
                    LoadDialogFactory.getInstance().destroy(mView.getMainContext());
                    AppUtil.showShortToast("验证码加载失败");
                }));
            }

            @Override
            public void onResponse(Call call, Response response){
                // OkHttp returns null when the header is absent, and that value is passed on to
                // updateCookie unchecked.
                String sessionId = response.header("Set-Cookie");
                UserManager.getInstance().updateCookie(sessionId);
                final Bitmap bitmap;
                // decodeStream gives null for data it cannot decode; the finally block closes the
                // body even if decoding throws.
                try {
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                } finally {
                    response.body().close();
                }
                compositeDisposable.add(Observable.create(new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                        // With a null bitmap the stream completes without an item, so setVcode is
                        // not called and the view keeps its current image.
                        if(bitmap!=null){
                            e.onNext(bitmap);
                        }
                        e.onComplete() ;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        mView.setVcode(bitmap);
                    }
                }));
            }
        });
    }

    @Override
    public void userFindPwdSave(String userAccount, String cashPassword, String yzmNum) {
        // The checks run in this order and stop at the first empty field, so only one toast
        // appears; isEmpty is true for both null and "".
        if (TextUtils.isEmpty(userAccount)) {
            AppUtil.showShortToast("请输入账号！");
            return;
        }
        if (TextUtils.isEmpty(cashPassword)) {
            AppUtil.showShortToast("请输入取款密码！");
            return;
        }
        if (TextUtils.isEmpty(yzmNum)) {
            AppUtil.showShortToast("请输入验证码！");
            return;
        }

        // On success the helper shows a toast and finishes the screen; the context and the loading
        // text are passed to it for its own dialog.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).savePwd(userAccount, cashPassword, yzmNum), new RequestObserver.onNext<String>() {
            @Override
            public void applyNoMap(String result) {
                ToastUtils.showShortToast(mView.getMainContext(), "申请提交成功，请在24小时内联系客服修改密码");
                mView.finish();

            }
        }, (e) -> {
            // After any request error the view is asked for a new code, because the old one is not
            // reused for the next attempt.
            mView.refreshCode();
        }, mView.getMainContext(), "加载中...");

    }
}
