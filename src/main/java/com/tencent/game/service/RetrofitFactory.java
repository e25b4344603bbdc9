package com.tencent.game.service;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.game.App;
import com.tencent.game.exception.UniteException;
import com.tencent.game.service.sconverter.SConvertFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit services on the chosen line (App.getBaseUrl()). The services are kept until the
 * line changes; then they are built again on the new one.
 */
public class RetrofitFactory {

    private static final Pattern YBCSID = Pattern.compile("ybcsid=([^;]*)");

    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static String servicesBaseUrl;
    private static Retrofit retrofit;
    private static SConvertFactory convertFactory;
    /** The client session id that the server hands out in a "ybcsid" cookie; the chat sends it too. */
    private static volatile String ybcsid = "";

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> service) {
        String baseUrl = App.getBaseUrl();
        if (retrofit == null || !TextUtils.equals(baseUrl, servicesBaseUrl)) {
            services.clear();
            servicesBaseUrl = baseUrl;
            retrofit = build(baseUrl);
        }
        Object api = services.get(service);
        if (api == null) {
            api = retrofit.create(service);
            services.put(service, api);
        }
        return (T) api;
    }

    public static Gson buildGson() {
        return new GsonBuilder().setLenient().create();
    }

    public static String getYbcsid() {
        return ybcsid;
    }

    private static Retrofit build(String baseUrl) {
        convertFactory = new SConvertFactory(buildGson());
        OkHttpClient client = App.getSSLOkHttpClient().newBuilder()
                .addInterceptor(RetrofitFactory::intercept)
                .build();
        return new Retrofit.Builder()
                .baseUrl(toBaseUrl(baseUrl))
                .client(client)
                .addConverterFactory(convertFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** Retrofit wants a base URL that ends with "/"; with no line chosen yet the requests fail to connect. */
    private static String toBaseUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return "http://localhost/";
        }
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /**
     * Sends the session cookie, keeps the ybcsid that the server sets, and turns an error answer
     * ({"code": ..., "msg": ...} with a non-2xx status) into a UniteException. An answer without a
     * code gets "api" and the status, e.g. "api404".
     */
    private static Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request.Builder builder = chain.request().newBuilder();
        String cookie = UserManager.getInstance().getCookie();
        if (!TextUtils.isEmpty(ybcsid)) {
            cookie = TextUtils.isEmpty(cookie) ? "ybcsid=" + ybcsid : cookie + ";ybcsid=" + ybcsid;
        }
        if (!TextUtils.isEmpty(cookie)) {
            builder.header("Cookie", cookie);
        }
        Request request = builder.build();
        convertFactory.setUrl(request.url().toString());
        Response response = chain.proceed(request);
        for (String setCookie : response.headers("Set-Cookie")) {
            Matcher m = YBCSID.matcher(setCookie);
            if (m.find()) {
                ybcsid = m.group(1);
            }
            // a session that the server opens by cookie (the trial users): the token is kept
            if (setCookie.startsWith("token=")) {
                UserManager.getInstance().updateCookie(setCookie.split(";")[0] + ";");
            }
        }
        if (!response.isSuccessful()) {
            String body = response.body() == null ? "" : response.body().string();
            response.close();
            String code = "api" + response.code();
            String msg = body;
            try {
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                if (json.has("code")) {
                    code = json.get("code").getAsString();
                }
                if (json.has("msg")) {
                    msg = json.get("msg").getAsString();
                }
            } catch (Exception ignored) {
                // not JSON: an HTML error page keeps its text as the message
            }
            throw new UniteException(code, msg);
        }
        return response;
    }
}
