/*
 * Declares the server endpoints as a Retrofit interface, with one method per request, grouped by
 * area. Each method returns an RxJava Observable that sends nothing until it is subscribed, and
 * sends the request again for every further subscription. GET methods put their arguments in the
 * query string, and @FormUrlEncoded POSTs send theirs as form fields. The few @Body, @FieldMap and
 * @Multipart methods hand whole objects, maps or parts to Retrofit. Boxed or object arguments can
 * be null, which drops that @Query or @Field from the request, while primitive arguments are
 * always sent.
 */
package com.tencent.game.service;

import com.tencent.game.chat.entity.ChatEmotionsEntity;
import com.tencent.game.chat.entity.ChatFloatJson;
import com.tencent.game.chat.entity.ChatImageInfo;
import com.tencent.game.chat.entity.ChatInitEntity;
import com.tencent.game.chat.entity.ChatMenuEntity;
import com.tencent.game.chat.entity.HeelBet;
import com.tencent.game.chat.entity.LeadBoardEntity;
import com.tencent.game.chat.entity.RedPacketEntity;
import com.tencent.game.entity.ActivityRecord;
import com.tencent.game.entity.AllFirstKind;
import com.tencent.game.entity.AllLiveGamesEntity;
import com.tencent.game.entity.AllNotice;
import com.tencent.game.entity.AppDpData;
import com.tencent.game.entity.AppHengfuJson;
import com.tencent.game.entity.AppIndexSlider;
import com.tencent.game.entity.AppMenuEntity;
import com.tencent.game.entity.ApplyActivityResult;
import com.tencent.game.entity.BaseMsgBean;
import com.tencent.game.entity.Categories;
import com.tencent.game.entity.CheckInEntity;
import com.tencent.game.entity.Config;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.GameBottomItem;
import com.tencent.game.entity.GameCenterNavEntity;
import com.tencent.game.entity.GrowthConfigs;
import com.tencent.game.entity.GrowthListEntity;
import com.tencent.game.entity.HistoryDayReport;
import com.tencent.game.entity.IPLocationVerifyConfig;
import com.tencent.game.entity.ImmediateMessage;
import com.tencent.game.entity.IndexFlexJson;
import com.tencent.game.entity.InterestHistory;
import com.tencent.game.entity.LhcAlertJson;
import com.tencent.game.entity.LiveGameFirstKindBean;
import com.tencent.game.entity.MyActivityMoneyEntity;
import com.tencent.game.entity.Notice;
import com.tencent.game.entity.OnlineCountEntity;
import com.tencent.game.entity.PageData;
import com.tencent.game.entity.PrmtRecordEntity;
import com.tencent.game.entity.PushMessage;
import com.tencent.game.entity.PwdVerifyEntity;
import com.tencent.game.entity.QueryDiscountType;
import com.tencent.game.entity.QueryMatchDataJson;
import com.tencent.game.entity.QueryMyActivityQuaEntity;
import com.tencent.game.entity.RechargeOrder;
import com.tencent.game.entity.SportBetOrders;
import com.tencent.game.entity.SpreadInfo;
import com.tencent.game.entity.SpreadType;
import com.tencent.game.entity.SystemConfig;
import com.tencent.game.entity.TransListBean;
import com.tencent.game.entity.TrendEntity;
import com.tencent.game.entity.UserBetRealEntity;
import com.tencent.game.entity.UserBetRep;
import com.tencent.game.entity.UserBetType;
import com.tencent.game.entity.UserBill;
import com.tencent.game.entity.UserCenter;
import com.tencent.game.entity.UserInfo;
import com.tencent.game.entity.UserInfoLimit;
import com.tencent.game.entity.UserInfoRep;
import com.tencent.game.entity.UserInfoV0;
import com.tencent.game.entity.UserToken;
import com.tencent.game.entity.UserWithDrawData;
import com.tencent.game.entity.UserWithdrawLimit;
import com.tencent.game.entity.UserWzryBetEntity;
import com.tencent.game.entity.WzryResult;
import com.tencent.game.entity.YhApplicationEntity;
import com.tencent.game.entity.YuEBaoInfoEntity;
import com.tencent.game.entity.cp.GameLmclEntity;
import com.tencent.game.entity.cp.LmclRankEntity;
import com.tencent.game.entity.cp.Lottery;
import com.tencent.game.entity.limit.LoginLimit;
import com.tencent.game.entity.limit.RegisterLimit;
import com.tencent.game.entity.pay.BasePayEntity;
import com.tencent.game.entity.pay.PayAccountVO;
import com.tencent.game.entity.pay.PayType;
import com.tencent.game.entity.pay.RechargeConfig;
import com.tencent.game.entity.pay.RechargeableCard;
import com.tencent.game.entity.pay.TpPayChannelVO;
import com.tencent.game.entity.trophy.TrophyEntity;
import com.tencent.game.main.bean.DoGetLuckMoney;
import com.tencent.game.main.bean.DrawRedEnvelope;
import com.tencent.game.main.bean.GameLobbyBean;
import com.tencent.game.main.bean.GameLobbyBean3;
import com.tencent.game.main.bean.IPInfo;
import com.tencent.game.main.bean.LiveGame;
import com.tencent.game.main.bean.LoanRecordBean;
import com.tencent.game.main.bean.LuckyMoneyGetResultBean;
import com.tencent.game.main.bean.NoticeWinMessage;
import com.tencent.game.main.bean.QueryWeekActivityQualificationBean;
import com.tencent.game.main.bean.RedEnvelopeInfo;
import com.tencent.game.main.bean.RedEnvelopeType;
import com.tencent.game.main.bean.RedPackageNotice;
import com.tencent.game.main.bean.VideoGameBean;
import com.tencent.game.main.bean.WelfareDetailEntity;
import com.tencent.game.main.bean.sport.BetSaveRespInfo;
import com.tencent.game.main.bean.sport.SportMatchBean;
import com.tencent.game.main.bean.sport.SportsBetConfigs;
import com.tencent.game.main.bean.sport.wzry.EsportsCompetition;
import com.tencent.game.main.bean.sport.wzry.EsportsMatch;
import com.tencent.game.main.bean.sport.wzry.WzryResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The game server's main API. Paths are relative to the chosen line (App.getBaseUrl()).
 * A success answers 200 with the entity as JSON (or plain text where the type is String); a failure
 * answers a non-2xx status with {"code": ..., "msg": ...}, which RetrofitFactory turns into a
 * UniteException. The session travels in the Cookie header (token=...).
 */
public interface Api {

    // ---- app: site configuration, notices, menus (the start syncs these) ----
    @GET("api/app/webSystemConfig") Observable<SystemConfig> getWebSystemConfig();
    /**
     * Parsed into a single AllNotice object, unlike the message listings below, which return
     * List<Notice>.
     */
    @GET("api/app/notice") Observable<AllNotice> getNotice();
    /**
     * Arrives as text, so any structure inside it is left for the caller to parse.
     */
    @GET("api/app/allOpenInfo") Observable<String> getAllOpenInfo();
    /**
     * A JSON array of arrays maps to String[][], with one inner array per row as sent; the rows
     * need not share a length.
     */
    @GET("api/app/lhcSx") Observable<String[][]> getLHC_SX();
    @GET("api/app/mobileHead") Observable<String> getMobileHeadInfo();
    /**
     * Overload of the call above that takes a full address. An absolute URL replaces the base URL
     * entirely, while a relative one is still resolved against it.
     */
    @GET Observable<String> getMobileHeadInfo(@Url String url);
    @GET("api/app/appMenu") Observable<List<AppMenuEntity>> getAppMenu();
    @GET("api/app/registerLimit") Observable<RegisterLimit> getRegisterLimt();
    @GET("api/app/loginLimit") Observable<LoginLimit> getLoginLimt();
    @GET("api/app/indexFlex") Observable<IndexFlexJson> getIndexFlex();
    @GET("api/app/dp") Observable<AppDpData> getAppDp();
    @GET("api/app/hengFu") Observable<AppHengfuJson> getAppHengFu();
    @GET("api/app/slideHtml") Observable<String> getHomeSlideHtml();
    /**
     * Despite the Html in its name, this returns a parsed list of slider entries, while slideHtml
     * above returns text.
     */
    @GET("api/app/slide") Observable<List<AppIndexSlider>> getAppSlideHtml();
    @GET("api/app/config") Observable<Config> getConfig();
    @GET("api/app/baseMsg") Observable<BaseMsgBean> baseMsg();
    @GET("api/app/ip") Observable<IPInfo> getIP();
    @GET("api/app/lhcAlert") Observable<List<LhcAlertJson>> getLhcAlertTitle();
    @GET("api/app/onlineCount") Observable<OnlineCountEntity> getOnlineCount();
    @GET("api/app/winMessage") Observable<List<NoticeWinMessage>> getNoticeWinMessage();
    @GET("api/app/userCenter") Observable<UserCenter> getUserCenter();
    @GET("api/app/growthConfigs") Observable<GrowthConfigs> getGrowthConfigs();
    @GET("api/app/chatFloat") Observable<ChatFloatJson> getChatFloat();
    @GET("api/app/ipLocationVerifyConfig") Observable<IPLocationVerifyConfig> getIPLocationVerifyConfig();
    /**
     * Only the given address decides where this goes, so it can reach a host other than the
     * current base URL; the answer comes back as text.
     */
    @GET Observable<String> netTest(@Url String url);

    // ---- games: lottery list, draws, trends ----
    @GET("api/game/list") Observable<List<Game>> getGameList();
    @GET("api/game/openTime") Observable<String> getConfigOpenTime();
    /**
     * A JSON object read as Map<String, String>. The keys are whatever the server sends, and
     * looking up an absent key returns null.
     */
    @GET("api/game/openTimeHead") Observable<Map<String, String>> getConfigOpenTime2();
    /**
     * Shares its element type with lotteryList below but takes a full address instead of a game
     * code.
     */
    @GET Observable<List<TrendEntity>> getLotteryList(@Url String url);
    @GET("api/game/numTrend") Observable<TrophyEntity> numTrend(@Query("gameCode") String gameCode);
    @GET("api/game/lotteryList") Observable<List<TrendEntity>> lotteryList(@Query("gameCode") String gameCode);
    /**
     * gameId is a primitive int, so it is always sent; 0 goes out as gameId=0 rather than being
     * left out.
     */
    @GET("api/game/luzhi") Observable<List<GameBottomItem>> luzhi(@Query("gameId") int gameId);
    @GET("api/game/lmclRank") Observable<List<LmclRankEntity>> getLmclRank();
    /**
     * All ids travel in one gameIds value exactly as the caller joined them; Retrofit neither
     * splits nor joins this string.
     */
    @GET("api/game/gameLmcl") Observable<List<GameLmclEntity>> getGameLmcl(@Query("gameIds") String gameIds);
    @GET("api/game/favoriteLmcl") Observable<List<String>> getUserFavoriteLmclGameIds();
    @GET("api/game/rules") Observable<List<Categories>> getLotteryRules(@Query("gameId") int gameId, @Query("credit") int credit);
    /**
     * A List field repeats its key once per element, so [3, 7] sends gameIds=3&gameIds=7. An empty
     * list sends no gameIds at all, and null elements are skipped.
     */
    @FormUrlEncoded @POST("api/game/favoriteLmcl") Observable<String> saveFavoriteLmclGameIds(@Field("gameIds") List<String> gameIds);

    // ---- user: login, register, session, profile ----
    @FormUrlEncoded @POST("api/user/login") Observable<UserToken> singin(@Field("account") String account, @Field("password") String password, @Field("did") String did, @Field("validCode") String validCode, @Field("ticket") String ticket, @Field("randstr") String randstr, @Field("geetest_challenge") String challenge, @Field("geetest_validate") String validate, @Field("geetest_seccode") String seccode);
    /**
     * Sends the phone and SMS code as form fields and returns the same UserToken type as the other
     * login methods.
     */
    @FormUrlEncoded @POST("api/user/phoneLogin") Observable<UserToken> phoneLogin(@Field("phone") String phone, @Field("smsCode") String smsCode);
    @FormUrlEncoded @POST("api/user/fvLogin") Observable<UserToken> fvLogin(@Field("fv") String fv);
    /**
     * The entity becomes the request body through Retrofit's converter; a null entity fails the
     * call instead of sending an empty body.
     */
    @POST("api/user/initPwd") Observable<UserToken> initPwd(@Body PwdVerifyEntity entity);
    /**
     * With no parameters, this POST carries an empty body.
     */
    @POST("api/user/logout") Observable<String> logout();
    @POST("api/user/registerTest") Observable<String> registerTest();
    /**
     * Returns a UserInfo, whereas register returns a UserToken and registerTest returns plain
     * text.
     */
    @FormUrlEncoded @POST("api/user/registerTrail") Observable<UserInfo> registerTrailUser(@Field("password") String password, @Field("code") String code);
    /**
     * Each map entry becomes one form field. A null key or value fails the request, so optional
     * fields must be left out of the map rather than set to null.
     */
    @FormUrlEncoded @POST("api/user/register") Observable<UserToken> register(@FieldMap Map<String, String> fields);
    @GET("api/user/regVerifyType") Observable<String> getRegVerify(@Query("os") String os);
    @FormUrlEncoded @POST("api/user/registerSms") Observable<String> getRegisterSMSCode(@Field("phone") String phone);
    /**
     * The whole map is serialized as the request body by the converter, not sent as form fields.
     */
    @POST("api/user/deviceId") Observable<String> getDeviceId(@Body Map<Object, Object> deviceInfo);
    @GET("api/user/errorCount") Observable<String> checkoutErrorCount(@Query("type") int type);
    /**
     * account, os and phone drop out when null. isLogin is a primitive boolean and always goes as
     * true or false.
     */
    @GET("api/user/verifyType") Observable<String> getLoginVerify(@Query("account") String account, @Query("type") int type, @Query("os") String os, @Query("phone") String phone, @Query("isLogin") boolean isLogin);
    /**
     * Builds exactly the same request as getLoginVerify; only the method name differs, so any
     * change to the path or parameter list must be made to both.
     */
    @GET("api/user/verifyType") Observable<String> getChangeLoginPhoneVerify(@Query("account") String account, @Query("type") int type, @Query("os") String os, @Query("phone") String phone, @Query("isLogin") boolean isLogin);
    /**
     * Any verification field passed as null is left out of the form, so callers send just the
     * values their verification step produced.
     */
    @FormUrlEncoded @POST("api/user/loginSms") Observable<String> getLoginPhoneCode(@Field("phone") String phone, @Field("validCode") String validCode, @Field("ticket") String ticket, @Field("randstr") String randstr, @Field("geetest_challenge") String challenge, @Field("geetest_validate") String validate, @Field("geetest_seccode") String seccode);
    @FormUrlEncoded @POST("api/user/phoneSms") Observable<String> getUpdateSMSCode(@Field("phone") String phone, @Field("validCode") String validCode, @Field("ticket") String ticket, @Field("randstr") String randstr, @Field("geetest_challenge") String challenge, @Field("geetest_validate") String validate, @Field("geetest_seccode") String seccode);
    /**
     * Takes os and the three geetest values, but none of the other verification fields that the
     * loginSms and phoneSms calls accept.
     */
    @FormUrlEncoded @POST("api/user/infoSms") Observable<String> getUserInfoSmsCode(@Field("phone") String phone, @Field("os") String os, @Field("geetest_challenge") String challenge, @Field("geetest_validate") String validate, @Field("geetest_seccode") String seccode);
    /**
     * Map values are turned into text with toString, so an Integer 3 becomes 3 and a Boolean true
     * becomes true; null keys or values fail the request.
     */
    @FormUrlEncoded @POST("api/user/verifyIpLocation") Observable<String> verifyIpLocationFields(@FieldMap Map<String, Object> fields);
    @FormUrlEncoded @POST("api/user/forgetPwd") Observable<String> savePwd(@Field("account") String account, @Field("cashPassword") String cashPassword, @Field("validCode") String validCode);
    @FormUrlEncoded @POST("api/user/forceUpdatePwd") Observable<String> getForceUpdatePassword(@Field("password") String password);
    @FormUrlEncoded @POST("api/user/updatePwd") Observable<String> updatePassword(@Field("password") String password, @Field("newPassword") String newPassword);
    @FormUrlEncoded @POST("api/user/updateFundPwd") Observable<String> updateFundPwd(@Field("cashPassword") String cashPassword, @Field("newCashPassword") String newCashPassword);
    @FormUrlEncoded @POST("api/user/bindPhone") Observable<String> updateLoginPhone(@Field("phone") String phone, @Field("smsCode") String smsCode);
    @FormUrlEncoded @POST("api/user/unbindPhone") Observable<String> releaseLoginPhone(@Field("phone") String phone, @Field("smsCode") String smsCode);
    @GET("api/user/info") Observable<UserInfoV0> getUserInfo();
    /**
     * A JSON object read as Map<String, Double>. A key the server omits reads as null, so check it
     * before unboxing to double.
     */
    @GET("api/user/money") Observable<Map<String, Double>> getUserMoney();
    @GET("api/user/infoLimit") Observable<UserInfoLimit> getUserInfoLimit();
    /**
     * Values are typed Object, so their Java types depend on the converter, and callers must check
     * them before casting.
     */
    @GET("api/user/overview") Observable<Map<String, Object>> getUserOverview(@Query("userId") String userId, @Query("type") String type);
    @FormUrlEncoded @POST("api/user/modify") Observable<String> modifyUserInfo(@FieldMap Map<String, String> fields);
    /**
     * The body is read as a JSON boolean rather than as text.
     */
    @GET("api/user/checkUnique") Observable<Boolean> checkUnique(@Query("account") String account, @Query("type") int type);
    @GET("api/user/checkIn") Observable<CheckInEntity> getCheckIn();
    /**
     * page and rows are strings here, and any of the four arguments passed as null is dropped from
     * the query.
     */
    @GET("api/user/growthList") Observable<GrowthListEntity> getGrowthList(@Query("page") String page, @Query("rows") String rows, @Query("startDate") String startDate, @Query("endDate") String endDate);
    @FormUrlEncoded @POST("api/user/transferMode") Observable<String> setUserTransfer(@Field("status") int status);

    // ---- messages ----
    @GET("api/message/notices") Observable<List<Notice>> queryNoticeAll();
    @GET("api/message/loginNotices") Observable<List<Notice>> queryNoticeList();
    @GET("api/message/push") Observable<List<PushMessage>> queryPushMessageAll();
    /**
     * userId goes in the query string; the read marker below sends the same id as a form field.
     */
    @GET("api/message/immediate") Observable<List<ImmediateMessage>> queryImmediateMessage(@Query("userId") String userId);
    @FormUrlEncoded @POST("api/message/immediate/read") Observable<String> updateMessageStatus(@Field("userId") String userId);
    @FormUrlEncoded @POST("api/message/read") Observable<String> modifyReadStatus(@Field("id") String id);
    @FormUrlEncoded @POST("api/message/push/remove") Observable<String> removePushMessage(@Field("id") String id);

    // ---- bets and records ----
    @GET("api/bet/today") Observable<PageData<UserBetRep>> cpTodayList(@Query("page") String page, @Query("rows") String rows, @Query("gameId") Integer gameId, @Query("model") Integer model, @Query("status") Integer status, @Query("account") String account, @Query("result") Integer result);
    /**
     * page and rows are strings here, unlike the int pages of the money listings. Every argument
     * may be null, so page 1 and rows 20 with nothing else sends just page=1&rows=20.
     */
    @GET("api/bet/byAgent") Observable<PageData<UserBetRep>> queryByAgent(@Query("page") String page, @Query("rows") String rows, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("gameId") Integer gameId, @Query("model") Integer model, @Query("status") Integer status, @Query("account") String account);
    /**
     * isAgent is a primitive boolean, so the query always holds isAgent=true or isAgent=false,
     * while the other filters drop out when null.
     */
    @GET("api/bet/trace") Observable<PageData<UserBetRep>> queryTrace(@Query("page") String page, @Query("rows") String rows, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("isAgent") boolean isAgent, @Query("gameId") Integer gameId, @Query("status") Integer status, @Query("account") String account);
    /**
     * Takes only a start date; unlike byAgent and trace, there is no endDate parameter.
     */
    @GET("api/bet/history") Observable<PageData<UserBetRep>> getHistoryList(@Query("page") String page, @Query("rows") String rows, @Query("gameId") Integer gameId, @Query("model") Integer model, @Query("startDate") String startDate, @Query("account") String account);
    @GET("api/bet/dayReport") Observable<List<HistoryDayReport>> getHistoryDayReport();
    @GET("api/bet/gameReport") Observable<List<UserBetType>> getGameReportList(@Query("gameCodes") String gameCodes, @Query("startDate") String startDate, @Query("endDate") String endDate);
    @FormUrlEncoded @POST("api/bet/cancel") Observable<String> cancelOrder(@Field("orderNo") String orderNo);
    /**
     * The HeelBet object is serialized as the body; a null object fails the call.
     */
    @POST("api/bet/heel") Observable<String> heelBet(@Body HeelBet heelBet);
    /**
     * gameId is a string here, though the other game filters are numeric; type is an int and is
     * always sent.
     */
    @GET("api/bet/real") Observable<PageData<UserBetRealEntity>> br(@Query("page") String page, @Query("rows") String rows, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("gameId") String gameId, @Query("type") int type, @Query("firstKind") String firstKind);

    // ---- live, chess and electronic games ----
    @GET("api/live/games") Observable<List<AllLiveGamesEntity>> getLiveGames(@Query("all") boolean all);
    @GET("api/live/firstKinds") Observable<List<AllFirstKind>> queryAllFirstKind();
    @GET("api/live/firstKind") Observable<List<LiveGameFirstKindBean>> getLiveGameFirstKind();
    @GET("api/live/cms") Observable<List<LiveGame>> getLiveGameList();
    @GET("api/live/lobby") Observable<List<GameLobbyBean>> getAppGamesLobby();
    @GET("api/live/lobby3") Observable<List<GameLobbyBean3>> getAppGamesLobby3();
    @GET("api/live/gameCenterNav") Observable<List<GameCenterNavEntity>> getGameCenterNav();
    /**
     * liveCode may be null; page, rows and isHot are ints and are always present.
     */
    @GET("api/live/qst") Observable<VideoGameBean> getQst(@Query("liveCode") String liveCode, @Query("page") int page, @Query("rows") int rows, @Query("isHot") int isHot);
    /**
     * Same path as getQst, plus firstKind. Called with a null firstKind, it builds exactly the
     * request getQst would.
     */
    @GET("api/live/qst") Observable<VideoGameBean> getQstWithKind(@Query("firstKind") String firstKind, @Query("liveCode") String liveCode, @Query("page") int page, @Query("rows") int rows, @Query("isHot") int isHot);
    @GET("api/live/qstRecord") Observable<VideoGameBean> getGameTypeQst(@Query("page") int page, @Query("rows") int rows, @Query("liveCode") String liveCode);
    /**
     * Takes a full address and parses the answer as the same VideoGameBean that the qst calls
     * return.
     */
    @GET Observable<VideoGameBean> getVideoGameList(@Url String url);
    @GET("api/live/balance") Observable<String> getBalance(@Query("liveCode") String liveCode);
    @FormUrlEncoded @POST("api/live/freeTransfer") Observable<String> freeTransfer(@Field("liveCode") String liveCode);
    /**
     * money is sent as the caller's text with no formatting, and from and to are likewise passed
     * through unchanged.
     */
    @FormUrlEncoded @POST("api/live/transfer") Observable<String> getTransfer(@Field("from") String from, @Field("to") String to, @Field("money") String money);
    /**
     * A POST with no parameters, so it sends an empty body.
     */
    @POST("api/live/reclaim") Observable<String> getReclaimLiveAmount();
    /**
     * validCode drops out when null; isMobile is always sent as true or false.
     */
    @GET("api/live/freePlay") Observable<String> getFreePlay(@Query("liveCode") String liveCode, @Query("gameType") String gameType, @Query("isMobile") boolean isMobile, @Query("validCode") String validCode);
    @GET("api/live/maintenance") Observable<String> getMaintenanceTime();

    // ---- money: recharge, withdraw, bills ----
    @GET("api/money/payTypes") Observable<List<PayType>> getPayTypes();
    @GET("api/money/payAccounts") Observable<List<PayAccountVO>> getPayAccounts(@Query("payType") String payType);
    @GET("api/money/tpPayChannels") Observable<List<TpPayChannelVO>> getTpPayChannels(@Query("payType") String payType, @Query("client") String client);
    @GET("api/money/morePay") Observable<List<BasePayEntity>> getWebMoreRechange();
    /**
     * type is an int and is always sent; payType and id are left out when null.
     */
    @GET("api/money/rechargeConfig") Observable<RechargeConfig> getRechargeConfig(@Query("type") int type, @Query("payType") String payType, @Query("id") String id);
    @FormUrlEncoded @POST("api/money/transfer") Observable<String> transfer(@FieldMap Map<String, String> order);
    /**
     * money is a double, so Retrofit's default toString conversion sends 100 as 100.0 and 0.1 as
     * 0.1. bankCode and validCode drop out when null.
     */
    @FormUrlEncoded @POST("api/money/onlinePay") Observable<String> onlinePay(@Field("id") String id, @Field("bankCode") String bankCode, @Field("money") double money, @Field("validCode") String validCode);
    @GET("api/money/rechargeableCard") Observable<RechargeableCard> rechargeableCard();
    @FormUrlEncoded @POST("api/money/cardPay") Observable<String> rechargeCardPay(@Field("cardNo") String cardNo, @Field("sign") String sign);
    /**
     * page and rows are ints here, so both are always sent; queryKey is boxed and can be null to
     * leave it out.
     */
    @GET("api/money/rechargeOrders") Observable<PageData<RechargeOrder>> personalRechargeOrder(@Query("page") int page, @Query("rows") int rows, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("tradeType") String tradeType, @Query("queryKey") Integer queryKey);
    @GET("api/money/discountTypes") Observable<List<QueryDiscountType>> queryDiscountTypeList();
    /**
     * tranType and orderId are optional filters that drop out of the query when null.
     */
    @GET("api/money/bills") Observable<PageData<UserBill>> queryPageBill(@Query("page") int page, @Query("rows") int rows, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("tranType") Integer tranType, @Query("orderId") String orderId);
    @GET("api/money/transTypes") Observable<List<TransListBean>> getTransList();
    @GET("api/money/withdrawLimit") Observable<UserWithdrawLimit> getUserWithdrawLimit();
    /**
     * Read as an untyped map. Value types depend on the converter, so callers check them before
     * casting.
     */
    @GET("api/money/withdrawValid") Observable<Map<String, Object>> validWithDrawqueryAll();
    @GET("api/money/withdrawIndex") Observable<Map<String, Object>> queryOutMoenyIndex();
    /**
     * Form values are converted with toString, so an Integer or Double in the map shows up in its
     * string form.
     */
    @FormUrlEncoded @POST("api/money/withdraw") Observable<String> userWithdraw(@FieldMap Map<String, Object> fields);
    /**
     * Returns UserWithDrawData rather than the PageData wrapper used by bills and recharge orders.
     */
    @GET("api/money/withdraws") Observable<UserWithDrawData> queryPage(@Query("page") int page, @Query("rows") int rows, @Query("startTime") String startTime, @Query("endTime") String endTime);
    @FormUrlEncoded @POST("api/money/unbindBank") Observable<String> releaseBindBankCard(@Field("cashPassword") String cashPassword);
    @GET("api/money/yuebao") Observable<YuEBaoInfoEntity> getYuBaoInfo();
    @GET("api/money/yuebao/history") Observable<InterestHistory> getInterestHistory();
    /**
     * money goes out as the given text; this interface does no number check.
     */
    @FormUrlEncoded @POST("api/money/yuebao/in") Observable<String> yuEBaoTransferIn(@Field("money") String money);
    @FormUrlEncoded @POST("api/money/yuebao/out") Observable<String> yuEBaoTransferOut(@Field("money") String money);
    /**
     * LoanOrRepayFragmentVM sends the trimmed text the user typed, not the double it parsed, so
     * 0500 arrives as 0500.
     */
    @FormUrlEncoded @POST("api/money/loan") Observable<String> loan(@Field("money") String money);
    /**
     * Same form as loan; the view model picks one of the two by the fragment's isLoan flag.
     */
    @FormUrlEncoded @POST("api/money/repay") Observable<String> repay(@Field("money") String money);
    /**
     * Loaded by the repay side of LoanOrRepayFragmentVM in its constructor and handed straight to
     * the record adapter.
     */
    @GET("api/money/loans") Observable<List<LoanRecordBean>> getLoanRecords();

    // ---- agent ----
    @GET("api/agent/subUsers") Observable<PageData<UserInfoRep>> querySubUsers(@Query("page") int page, @Query("rows") int rows, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("moneyFrom") Double moneyFrom, @Query("moneyTo") Double moneyTo, @Query("subAccount") String subAccount, @Query("account") String account);
    @GET("api/agent/rebateRange") Observable<List<String>> getRebateRange(@Query("userId") String userId);
    @GET("api/agent/subRebateRange") Observable<List<String>> getDlSubRebateRange();
    /**
     * rebate is a float sent through Float.toString, so 0.5f goes as 0.5 and 2f as 2.0.
     */
    @FormUrlEncoded @POST("api/agent/rebate") Observable<String> updateRebate(@Field("userId") String userId, @Field("rebate") float rebate);
    @FormUrlEncoded @POST("api/agent/addUser") Observable<String> agentAddUser(@FieldMap Map<String, String> fields);
    @GET("api/agent/description") Observable<String> getAgentDelaer();
    @GET("api/agent/spreadTypes") Observable<List<SpreadType>> getSpreadTypes();
    @GET("api/agent/spreads") Observable<PageData<SpreadInfo>> querySpread(@Query("page") int page, @Query("rows") int rows);
    /**
     * The four numbers are primitives and are always sent; externalUrl and code drop out when
     * null.
     */
    @FormUrlEncoded @POST("api/agent/spread/create") Observable<String> createByAgentId(@Field("spreadType") int spreadType, @Field("userType") int userType, @Field("externalUrl") String externalUrl, @Field("type") int type, @Field("code") String code, @Field("rebate") float rebate);
    /**
     * id comes from its own field and the rest from the map. An id entry inside the map is added
     * as a second id field, not as a replacement.
     */
    @FormUrlEncoded @POST("api/agent/spread/update") Observable<String> updateByAgentId(@Field("id") String id, @FieldMap Map<String, String> fields);
    @FormUrlEncoded @POST("api/agent/spread/remove") Observable<String> removeByAgentId(@Field("id") String id);

    // ---- promotions and red envelopes ----
    @GET("api/activity/yh") Observable<YhApplicationEntity> getYhApplication();
    /**
     * Returns a parsed ApplyActivityResult, unlike most form POSTs here, which return text.
     */
    @FormUrlEncoded @POST("api/activity/apply") Observable<ApplyActivityResult> applyActivity(@Field("id") String id);
    @GET("api/activity/prmtRecord") Observable<PrmtRecordEntity> queryPrmtRecord(@Query("startDate") String startDate, @Query("endDate") String endDate);
    /**
     * id is an int here, while applyActivity takes it as a string.
     */
    @GET("api/activity/record") Observable<ActivityRecord> getActivityRecord(@Query("id") int id);
    @GET("api/activity/myQualification") Observable<QueryMyActivityQuaEntity> queryMyActivityQualification(@Query("subAccount") String subAccount, @Query("startDate") String startDate, @Query("endDate") String endDate);
    @GET("api/activity/myLottery") Observable<QueryMyActivityQuaEntity> queryMyActivityLottery(@Query("subAccount") String subAccount, @Query("startDate") String startDate, @Query("endDate") String endDate);
    @GET("api/activity/myWelfare") Observable<MyActivityMoneyEntity> queryMyWelfareDetailList(@Query("subAccount") String subAccount, @Query("startDate") String startDate, @Query("endDate") String endDate);
    @GET("api/redEnvelope/type") Observable<RedEnvelopeType> getRedEnvelopeType();
    @GET("api/redEnvelope/info") Observable<RedEnvelopeInfo> getRedEnvelopeInfoNew();
    @GET("api/redEnvelope/notice") Observable<RedPackageNotice> app_RedPackageNotice();
    @GET("api/redEnvelope/welfare") Observable<List<WelfareDetailEntity>> queryUnrealWelfareDetailList();
    @GET("api/redEnvelope/weekQualification") Observable<QueryWeekActivityQualificationBean> queryWeekActivityQualification(@Query("userId") String userId);
    /**
     * This POST and the draw call below take no arguments, so they send empty bodies.
     */
    @POST("api/redEnvelope/get") Observable<LuckyMoneyGetResultBean> getRedEnvelope();
    @POST("api/redEnvelope/draw") Observable<DrawRedEnvelope> drawRedEnvelope();
    /**
     * Sends the DoGetLuckMoney bean as the body through the converter.
     */
    @POST("api/redEnvelope/weekend") Observable<LuckyMoneyGetResultBean> getWeekendRedEnvelope(@Body DoGetLuckMoney bean);

    // ---- chat ----
    @GET("api/chat/init") Observable<ChatInitEntity> initChat(@Query("type") String type);
    @GET("api/chat/menus") Observable<List<ChatMenuEntity>> getChatMenuList();
    @GET("api/chat/gif") Observable<ChatEmotionsEntity> getChatGif(@Query("keyword") String keyword);
    @GET("api/chat/redPacket") Observable<RedPacketEntity> getChatRedPacket(@Query("id") String id);
    /**
     * roomId and type are boxed and drop out when null, unlike the primitive roomId of leadBoard
     * and the moderation calls.
     */
    @GET("api/chat/topResults") Observable<List<Lottery>> getTopResults(@Query("roomId") Integer roomId, @Query("type") Integer type);
    @GET("api/chat/leadBoard") Observable<List<LeadBoardEntity>> queryLeadBoard(@Query("roomId") int roomId);
    @GET("api/chat/user") Observable<ChatInitEntity.UserInfoBean> userGet(@Query("uid") String uid, @Query("roomId") int roomId);
    /**
     * roomId and mid are primitives and are always sent, with mid as the long's full decimal text;
     * uid drops out when null. The three calls after the next one use the same fields.
     */
    @FormUrlEncoded @POST("api/chat/removeMessage") Observable<String> removeMessage(@Field("roomId") int roomId, @Field("mid") long mid, @Field("uid") String uid);
    @FormUrlEncoded @POST("api/chat/removeAll") Observable<String> removeAllMessage(@Field("roomId") int roomId, @Field("type") int type);
    @FormUrlEncoded @POST("api/chat/banImg") Observable<String> banImg(@Field("roomId") int roomId, @Field("mid") long mid, @Field("uid") String uid);
    @FormUrlEncoded @POST("api/chat/speak") Observable<String> speak(@Field("roomId") int roomId, @Field("mid") long mid, @Field("uid") String uid);
    @FormUrlEncoded @POST("api/chat/kick") Observable<String> kick(@Field("roomId") int roomId, @Field("mid") long mid, @Field("uid") String uid);
    /**
     * Multipart upload to the full address given by url. The prebuilt file part goes in the body,
     * while key, width and height ride in the query string.
     */
    @Multipart @POST Observable<ChatImageInfo> uploadChatImage(@Url String url, @Part MultipartBody.Part file, @Query("key") String key, @Query("width") int width, @Query("height") int height);
    @FormUrlEncoded @POST("api/chat/user/update") Observable<String> updateChatUser(@Field("nickName") String nickName, @Field("avatar") String avatar);

    // ---- sport and e-sport ----
    @GET("api/sport/onOff") Observable<String> getSportOnOff();
    @GET("api/sport/betConfig") Observable<SportsBetConfigs> getSportBetConfig();
    @GET("api/sport/msg") Observable<String> getSportsMsg();
    /**
     * POST overload of getMatch: the map is the converted body sent to api/sport/odds, and the
     * reply is parsed as SportMatchBean. The GET overload below is chosen by its argument list.
     */
    @POST("api/sport/odds") Observable<SportMatchBean> getMatch(@Body Map<String, Object> body);
    /**
     * This overload fetches api/sport/matches and returns the answer as text. page is an int and
     * is always sent; the other filters drop out when null.
     */
    @GET("api/sport/matches") Observable<String> getMatch(@Query("type") String type, @Query("page") int page, @Query("league") String league, @Query("selection") String selection, @Query("date") String date, @Query("team") String team);
    @GET("api/sport/results") Observable<String> loadResult(@Query("type") String type, @Query("date") String date);
    /**
     * The params map becomes the body through the converter, not form fields, and the reply is
     * parsed as BetSaveRespInfo.
     */
    @POST("api/sport/bet") Observable<BetSaveRespInfo> sportBet(@Body Map<String, Object> params);
    /**
     * model is a string here, while the lottery bet listings take model as an Integer; status and
     * timeType drop out when null.
     */
    @GET("api/sport/orders") Observable<SportBetOrders> querySportAllBet(@Query("page") int page, @Query("rows") int rows, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("model") String model, @Query("status") Integer status, @Query("timeType") Integer timeType);
    @GET("api/esport/status") Observable<String> getWzryOpenStatus();
    @GET("api/esport/matches") Observable<PageData<EsportsMatch>> getEsportMatch();
    @GET("api/esport/competitions") Observable<List<EsportsCompetition>> queryMatchCompetition(@Query("matchId") long matchId);
    /**
     * start and end are strings passed through as given.
     */
    @GET("api/esport/matchPage") Observable<WzryResult> queryMatchPage(@Query("start") String start, @Query("end") String end);
    @GET("api/esport/matchResult") Observable<QueryMatchDataJson> queryMatchResult(@Query("matchTypeId") int matchTypeId);
    /**
     * Same body style as sportBet, with the reply parsed as WzryResponse.
     */
    @POST("api/esport/bet") Observable<WzryResponse> wzryBet(@Body Map<String, Object> params);
    /**
     * page and rows are strings here, as in the lottery bet listings.
     */
    @GET("api/esport/orders") Observable<PageData<UserWzryBetEntity>> queryOrderPage(@Query("page") String page, @Query("rows") String rows, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("status") Integer status, @Query("timeType") Integer timeType);
}
