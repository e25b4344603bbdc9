/*
 * Retrofit declarations for listing a user's bank accounts, adding, editing and deleting one,
 * making one the default, and fetching a rate. The writes post form-encoded maps whose keys the
 * caller chooses. Each call returns an Observable that sends the request when it is subscribed to.
 */
package com.tencent.game.service;

import com.tencent.game.entity.UserBank;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The user's bank cards and digital wallets on the game server. Same conventions as Api.
 */
public interface UserBankApi {

    /**
     * bankType goes out as a query parameter. Retrofit leaves the parameter out when it is null,
     * so no filter is sent.
     */
    @GET("api/bank/list")
    Observable<List<UserBank>> getUserBankList(@Query("bankType") String bankType);

    @FormUrlEncoded
    @POST("api/bank/add")
    Observable<Object> addUserBank(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("api/bank/edit")
    Observable<Object> editUserBank(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("api/bank/delete")
    Observable<Object> deleteUserBank(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("api/bank/default")
    Observable<Object> defaultUserBank(@FieldMap Map<String, Object> fields);

    /**
     * The body is read as a bare number for the given type.
     */
    @GET("api/bank/rate")
    Observable<Double> getRate(@Query("type") String type);
}
