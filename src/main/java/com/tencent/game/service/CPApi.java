/*
 * Declares the lottery requests as a Retrofit interface. RetrofitFactory.get(CPApi.class) turns it
 * into a working object on the current line. Each method returns an RxJava Observable, and its
 * request runs only when that Observable is subscribed. Reads pass the game id as a query
 * parameter. Bets go out as URL-encoded forms, and a trace goes out as a request body.
 */
package com.tencent.game.service;

import com.tencent.game.entity.cp.CateEntity;
import com.tencent.game.entity.cp.GameOfficialConfig;
import com.tencent.game.entity.cp.GameOpenInfo;
import com.tencent.game.entity.cp.GamePlayInfo;
import com.tencent.game.entity.cp.GamePlaySettingEntity;
import com.tencent.game.entity.cp.LmclInfo;
import com.tencent.game.entity.cp.OpenInfo;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The lottery (cp) part of the game server: play info, draws and bets. Same conventions as Api.
 */
public interface CPApi {

    @GET("api/cp/cates")
    Observable<CateEntity> getCateList();

    @GET("api/cp/playSetting")
    Observable<List<GamePlaySettingEntity>> getGamePlaySetting();

    @GET("api/cp/credit/info")
    Observable<GamePlayInfo> getCreditGameInfo(@Query("gameId") int gameId);

    @GET("api/cp/official/info")
    Observable<GamePlayInfo> getOfficialGameInfo(@Query("gameId") int gameId);

    @GET("api/cp/official/config")
    Observable<GameOfficialConfig> getOfficialGameConfig(@Query("gameId") int gameId);

    /**
     * The Integer lets a caller pass null, and Retrofit then leaves gameId out of the URL instead
     * of sending it.
     */
    @GET("api/cp/openInfo")
    Observable<GameOpenInfo> getOpenInfo(@Query("gameId") Integer gameId);

    @GET("api/cp/issues")
    Observable<List<OpenInfo>> getAllLottery(@Query("gameId") int gameId);

    @GET("api/cp/lmcl")
    Observable<List<LmclInfo>> getLmcl(@Query("gameId") int gameId);

    /**
     * Each map entry becomes one form field, and Retrofit rejects a null key or value in the map.
     */
    @FormUrlEncoded
    @POST("api/cp/credit/bet")
    Observable<String> postCreditBet(@FieldMap Map<String, Object> form);

    @FormUrlEncoded
    @POST("api/cp/official/bet")
    Observable<String> postOfficialBet(@FieldMap Map<String, Object> form);

    /**
     * This request is not form encoded: the whole map is written by the converter factory as the
     * request body.
     */
    @POST("api/cp/official/trace")
    Observable<String> postOfficialTrace(@Body Map<String, Object> body);

    @FormUrlEncoded
    @POST("api/cp/share")
    Observable<String> shareBet(@Field("orderNo") String orderNo);
}
