/*
 * Central singleton that caches configuration and lookup data for the app and hands it to callers
 * through consumer callbacks. Most getters share one shape: if the in-memory field is already
 * filled, the consumer gets it straight away; otherwise a request is built with RequestObserver,
 * and the response is stored in the field and then passed on, so delivery can be synchronous or
 * deferred. Several flags and URLs are pulled out of a cached head-content string with regular
 * expressions rather than a JSON parser. That string is loaded from the "initialization.data"
 * cache through ConstantData. Small persistent flags and the base URL live in SharedPreferences.
 * mBetType gathers bet-category labels across calls such as getIsDp and getWzryStatus.
 */
package com.tencent.game.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.chat.entity.ChatEmotionsEntity;
import com.tencent.game.chat.entity.ChatFloatJson;
import com.tencent.game.chat.entity.ChatInitEntity;
import com.tencent.game.entity.AllFirstKind;
import com.tencent.game.entity.AllLiveGamesEntity;
import com.tencent.game.entity.AppDpData;
import com.tencent.game.entity.AppHengfuJson;
import com.tencent.game.entity.AppIndexSlider;
import com.tencent.game.entity.AppMenuEntity;
import com.tencent.game.entity.BannerEntity;
import com.tencent.game.entity.Config;
import com.tencent.game.entity.ConstantData;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.GrowthConfigs;
import com.tencent.game.entity.IndexFlexJson;
import com.tencent.game.entity.LhcAlertJson;
import com.tencent.game.entity.LotteryType;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.entity.SystemConfig;
import com.tencent.game.entity.UserCenter;
import com.tencent.game.entity.UserCenterMenuBean;
import com.tencent.game.entity.UserWithdrawLimit;
import com.tencent.game.entity.cp.CPTypeList;
import com.tencent.game.entity.cp.CateEntity;
import com.tencent.game.entity.cp.GameOpenInfo;
import com.tencent.game.entity.cp.GamePlaySettingEntity;
import com.tencent.game.entity.limit.LoginLimit;
import com.tencent.game.entity.limit.RegisterLimit;
import com.tencent.game.exception.UniteException;
import com.tencent.game.main.bean.IPInfo;
import com.tencent.game.main.bean.SetList;
import com.tencent.game.main.bean.sport.SportsBetConfigs;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.Api;
import com.tencent.game.service.CPApi;
import com.tencent.game.service.CacheManager;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.service.LotteryManager;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserManager;
import com.tencent.game.util.stream.Stream;

import io.reactivex.Flowable;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Obtained only through getInstance, so every field below is process-wide state shared by all
 * screens.
 */
public class ConstantManager {

    /**
     * Provider-code groups: each array holds short platform codes, and some codes (for example
     * "mg", "ag", "ky") appear in more than one group.
     */
    public static String[] live = {"ag", "bbin", "lmg", "og", "dg", "mg", "ds"};
    public static String[] sport = {"hgSport", "im", "sb", "m8"};
    public static String[] electronic = {"cq9", "mg", "ptNew", "jdb", "hb", "pg", "ag", "bbin", "pt2", "gg", "kg", "ky", "mgp", "drs", "qg", "va", "fg", "yl", "as", "bb"};
    public static String[] chess = {"dfw", "ky", "nw", "qly", "lucky", "wz", "as", "fg", "kx", "gm", "kgqp", "ybqp", "ks"};
    public static String[] oneRecyclerView = {"fish", "hot", "live", "sports"};//只有一个GridView显示
    public static String[] twoRecyclerView = {"chess", "ele", "lottery"};//有两个GridView显示
    public static String[] noRecyclerView = {"wzGlory"};//没有显示GridView显示
    public static String[] vr = {"vr"};
    /**
     * Nine three-digit ascending runs; "890" is included, so the run wraps from 9 back to 0.
     */
    public static String[] ContinuousNumber = {"012","123","234","345","456","567","678","789","890"};
    /**
     * All ten three-digit strings made of one repeated digit, "000" through "999".
     */
    public static String[] RepeatingNumber = {"000","111","222","333","444","555","666","777","888","999"};
    /**
     * Cached live-game list for getAllLiveGames; it is reused only while non-empty, so an empty
     * response triggers a new request on the next call.
     */
    private List<AllLiveGamesEntity> mAllLiveGamesEntityList;
    private List<AllFirstKind> mLiveGameKindBeanList;
    private List<CPTypeList> mCpTypeLists;
    private List<CPTypeList> mSpCpTypeLists;
    private String mOnlineServerUrl;
    private String mPromotionsUrl;
    private String mLogoSrc;
    private String mTitleBackground;
    private String mMobileIncludeHeadContent;
    private List<BannerEntity> mSliderUrls;
    private List<AppIndexSlider> mSliderUrls2;
    /**
     * Together with the two arrays below, this splits every ball "01" to "49" exactly once: green
     * 16, blue 16, red 17. Entries are zero-padded strings, so a lookup must use "05", not "5".
     */
    public final String[] lhcGreenBall = new String[]{"05", "06", "11", "16", "17", "21", "22", "27", "28", "32", "33", "38", "39", "43", "44", "49"};
    public final String[] lhcBlueBall = new String[]{"03", "04", "09", "10", "14", "15", "20", "25", "26", "31", "36", "37", "41", "42", "47", "48"};
    public final String[] lhcRedBall = new String[]{"01", "02", "07", "08", "12", "13", "18", "19", "23", "24", "29", "30", "34", "35", "40", "45", "46"};
    /**
     * Cache file key under which getSliderHtml stores the parsed banner list as JSON.
     */
    public final String BANNERURLS = "bannerentitys";
    /**
     * Cache file key for the list used by getAppIndexSlider, kept apart from BANNERURLS so the two
     * slider formats never overwrite each other.
     */
    public static String BANNERURLS2 = "bannerentitys2";
    public static long YKID = -99999;
    private List<String> mHrefList;
    private ConstantData mConstantData;
    private IndexFlexJson mIndexFlexJson;
    private GrowthConfigs mGrowthConfigs;
    /**
     * Boxed on purpose: null means "not resolved yet", which getIsDp and getWzryStatus test before
     * they parse or request; isShowChat is set only by getMenuConfig.
     */
    private Boolean isDp, isWzry, isShowChat;
    /**
     * Null until setHaveOfficialPlay is called; while null, isHaveOfficialPlay recomputes its
     * answer from LotteryManager on every call.
     */
    private Boolean isHaveOfficialPlay;
    /**
     * Filled lazily by getLhx_Sx, from the in-memory ConstantData or else from the cached
     * initialization file.
     */
    private String[][] mLhx_Sx = null;
    private List<AppMenuEntity> mAppMenuEntityList = null;
    /**
     * Filled by getRedPacket from the head content; isShowFloatRedPacket has no initializer, so it
     * is false until the first parse.
     */
    private boolean isShowRedPacket = false, isShowFloatRedPacket;
    /**
     * mRedPacketPath keeps its last value when a later parse finds no path, while mRedHref is
     * reset to null in that case.
     */
    private String mRedPacketPath = "", mRedHref = "";
    private String mBaseUrl;
    /**
     * Display name to platform code, filled by getBetTypes and used by getLiveCode as a fallback
     * after the kind list.
     */
    private Map<String, String> mLiveCodesMap = new HashMap<>();
    private Gson mGson = new Gson();
    private boolean isShowLhc = false;
    /**
     * Code to entity index built once by getGameTypeForLocal; after it is non-empty, later game
     * lists no longer change it.
     */
    private Map<String, AllLiveGamesEntity> mGameMap = new HashMap<>();

    private SportsBetConfigs mSportBetConfig;
    private LoginLimit mLoginLimit;
    private RegisterLimit mRegisterLimit;

    private List<Game> mGameList;
    private List<GamePlaySettingEntity> mGamePlaySettingEntityList;
    private static ConstantManager sInstance;

    private UserWithdrawLimit mUserWithdrawLimit;
    private ChatInitEntity mChatInitEntity;
    private List<LhcAlertJson> mLhcAlertUrl;
    private List<AllLiveGamesEntity> mCreditConversionallLiveGamesEntityList;

    /**
     * Lottery category list built once by getCateList; later calls get this same list whatever
     * addAllItem they pass.
     */
    private List<LotteryType> mCpTypeList = new ArrayList<>();

    private AppHengfuJson mAppHengfuJson;
    private List<AppDpData.DpDataItem> dpLiveItems = new ArrayList<>();
    private List<AppDpData.DpDataItem> dpSportItems = new ArrayList<>();
    private List<AppDpData.DpDataItem> dpGamingItems = new ArrayList<>();
    private List<AppDpData.DpDataItem> dpCPItems = new ArrayList<>();

    private ChatFloatJson mChatFloatJson;
    /**
     * Guards getSystemConfig; the lock covers only the cache check and the dispatch of the
     * request, not the later response callback.
     */
    private static final Object LOCK = new Object();

    /**
     * Stores the key together with the current time so that getImageKey can judge its age; commit
     * writes to disk synchronously.
     */
    public void setImageKey(String key) {
        Context context = App.getContext();
        SharedPreferences sp = context.getSharedPreferences("chatImageKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("imageKey", key);
        edit.putLong("imageKeyTime", System.currentTimeMillis());
        edit.commit();
    }

    /**
     * Calls the consumer synchronously and only once, with the saved key if it was stored within
     * the last 50 whole minutes, otherwise with null.
     */
    public void getImageKey(Stream.Consumer<String> consumer) {
        Context context = App.getContext();
        SharedPreferences sp = context.getSharedPreferences("chatImageKey", Context.MODE_PRIVATE);
        long current = System.currentTimeMillis();
        long imageKeyTime = sp.getLong("imageKeyTime", -1);
        // The age is truncated to whole minutes, so 3,059,999 ms gives 50 and passes, while
        // 3,060,000 ms gives 51 and yields null. A missing timestamp (-1) also yields null.
        if (imageKeyTime > 0 && (current - imageKeyTime) / (60 * 1000) <= 50) {
            String imageKey = sp.getString("imageKey", null);
            consumer.accept(imageKey);
        } else {
            consumer.accept(null);
        }

    }

    /**
     * Field initializers, including mBetType declared further down, run in textual order before
     * this body, so mBetType is already non-null here. Seeding it with the lottery label puts that
     * label first in every bet-type list.
     */
    private ConstantManager() {
        mLiveCodesMap = new HashMap<>();
        mGson = new Gson();
        isShowLhc = false;
        mGameMap = new HashMap<>();

        mCpTypeList = new ArrayList<>();
        dpLiveItems = new ArrayList<>();
        dpSportItems = new ArrayList<>();
        dpGamingItems = new ArrayList<>();
        dpCPItems = new ArrayList<>();
        isWzry = null;
        mLhx_Sx = null;
        mAppMenuEntityList = null;
        isShowRedPacket = false;
        mRedPacketPath = "";
        mRedHref = "";
        mBetType.add("彩票");
    }

    /**
     * Double-checked creation: the unsynchronized null test skips the lock once an instance
     * exists, and the inner test stops two racing threads from both constructing one.
     */
    public static ConstantManager getInstance() {
        if (sInstance == null) {
            synchronized (ConstantManager.class) {
                if (sInstance == null) {
                    sInstance = new ConstantManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * 获取启动页红包位置
     * @param context               ..
     * @param consumerDp            Dp启动页是否显示
     * @param consumerRy            Ry浮动是否显示
     * @param consumer              图片地址
     * @param consumerRedHref       推广链接地址
     */
    public void getRedPacket(Context context, final Stream.Consumer<Boolean> consumerDp, final Stream.Consumer<Boolean> consumerRy, final Stream.Consumer<String> consumer, final Stream.Consumer<String> consumerRedHref) {
        // Passes fresh = false, so head content that is already in memory is reused and not
        // reloaded from the cache file.
        getRedPacket(context, consumerDp, consumerRy, consumer, consumerRedHref, false);
    }

    /**
     * With fresh = true, ConstantData is re-read from the cache file before parsing. Every
     * non-null consumer is then called once, in order: start-page flag, float flag, image URL,
     * link.
     */
    public void getRedPacket(Context context, final Stream.Consumer<Boolean> consumerDp, final Stream.Consumer<Boolean> consumerRy, final Stream.Consumer<String> consumer, final Stream.Consumer<String> consumerRedHref, boolean fresh) {

        getMobileIncludeHeadContent(context, headInfo -> {
            // Single quotes are turned into double quotes first, so every check below accepts
            // either quote style.
            if (headInfo == null) {
                headInfo = "";
            }
            headInfo = headInfo.replace("'", "\"");
            // These checks need the exact text with no space after the colon, which holds because
            // spaces were removed when the content was stored.
            isShowRedPacket = headInfo.contains("isShowRedPacket\":true");
            isShowFloatRedPacket = headInfo.contains("isShowFloatRedPacket\":true");

            // The ":*" allows any number of colons, including none, between key and value. For
            // example {'redPacketPath':'/img/r.png'} becomes base URL + "/img/r.png" after the
            // quote swap.
            Pattern p = Pattern.compile("\"redPacketPath\":*\"(.*?)\"");
            Matcher m = p.matcher(headInfo);
            if (m.find()) {
                mRedPacketPath = App.getBaseUrl() + m.group(1);
            }

            // Normalises the link. An empty value gives null, "promo" becomes "/promo", "#/promo"
            // and "/promo" stay as they are, and any value containing "http:" or "https:" is kept
            // whole.
            Pattern redUr = Pattern.compile("\"isRedHref\":*\"(.*?)\"");
            Matcher redUrMatcher = redUr.matcher(headInfo);
            if (redUrMatcher.find()) {
                if (!redUrMatcher.group(1).contains("http:") && !redUrMatcher.group(1).contains("https:")) {
                    if (TextUtils.isEmpty(redUrMatcher.group(1))) {
                        mRedHref = null;
                    } else {
                        String s = redUrMatcher.group(1);
                        if (!s.startsWith("/") && !s.startsWith("#")) {
                            s = "/" + s;
                        }
                        mRedHref = s;
                    }
                } else {
                    mRedHref = redUrMatcher.group(1);
                }
            } else {
                // No isRedHref key at all also clears the link, so a stale link from an earlier
                // parse is not reused.
                mRedHref = null;
            }


            if (consumerDp != null) {
                consumerDp.accept(isShowRedPacket);
            }
            if (consumerRy != null) {
                consumerRy.accept(isShowFloatRedPacket);
            }
            if (consumer != null) {
                consumer.accept(mRedPacketPath);
            }
            if (consumerRedHref != null) {
                consumerRedHref.accept(mRedHref);
            }

        }, fresh);
    }

    public void getForgetPasswordTip(Context context, final Stream.Consumer<String> consumerFpt) {
        // Unlike getRedPacket, single quotes are not converted here, so only a double-quoted
        // forgetPasswordTip key matches; a missing key or null content yields "".
        getMobileIncludeHeadContent(context, s -> {
            Pattern p = Pattern.compile("\"forgetPasswordTip\":*\"(.*?)\"");
            String content = "";
            Matcher m = p.matcher(s == null ? "" : s);
            if (m.find()) {
                content = m.group(1);
            }

            consumerFpt.accept(content);

        });
    }


    /**
     * 随机抽取数组中的一个元素 ;分割
     */
    public String getRandomUrl(String url) {
        // Picks one entry at random when the string holds several ";"-separated entries. For
        // "a;b;c" each entry has a one-in-three chance. Java's split drops trailing empty parts,
        // so "a;" splits into one part and comes back unchanged. A null url throws inside the try
        // and null is returned.
        try {
            String[] split = url.split(";");
            if (split.length == 1) {
                return url;
            }
            Random rd = new Random();
            url = split[rd.nextInt(split.length)];
        } catch (Exception e) {
        }
        return url;
    }

    public void getLogo(Context context, Stream.Consumer<List<String>> consumer) {
        // Delivers a list of at most two URLs, logo first and title background second. Each is
        // URL-decoded and prefixed with App.getBaseUrl(), and each is also kept in its field for
        // getTitleImgUrls.
        getMobileIncludeHeadContent(context, headInfo -> {
            List<String> templist = new ArrayList<>();
            // Without head content the consumer gets an empty list and neither field is touched.
            if (headInfo == null) {
                consumer.accept(templist);
                return;
            }
            Pattern p = Pattern.compile("\"appLogo\":*\"(.*?)\"");
            Matcher m = p.matcher(headInfo);
            if (m.find()) {
                try {
                    mLogoSrc = App.getBaseUrl() + URLDecoder.decode((m.group(1)), "utf-8");
                    templist.add(mLogoSrc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Matches CSS of the form background:url('...') with single quotes, since this method
            // does not swap quotes. A decode failure skips only that entry.
            p = Pattern.compile("background:url\\(\\'(.*?)\\'\\)");
            m = p.matcher(headInfo);
            if (m.find()) {
                try {
                    mTitleBackground = App.getBaseUrl() + URLDecoder.decode((m.group(1)), "utf-8");
                    templist.add(mTitleBackground);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            consumer.accept(templist);
        });
    }

    public void getChatRoomHref(Context context, Stream.Consumer<String> consumer) {
        // Returns "" when the key is absent or there is no head content; the value is passed on
        // without adding the base URL.
        getMobileIncludeHeadContent(context, s -> {
            Pattern p = Pattern.compile("\"chatRoomHref\":*\"(.*?)\"");
            String content = "";
            Matcher m = p.matcher(s == null ? "" : s);
            if (m.find()) {
                try {
                    content = m.group(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            consumer.accept(content);
        });
    }

    //获取移动端插入头部的文本内容
    private void getMobileIncludeHeadContent(Context context, Stream.Consumer<String> consumer) {
        // Convenience form that reuses head content already in memory instead of forcing a reload.
        getMobileIncludeHeadContent(context, consumer, false);
    }

    /**
     * Removes every plain space (not tabs or newlines) so the exact-substring checks such as
     * "isDP\":true" match. Null or empty input is ignored and the previous content kept.
     */
    public void setMobileHeadInfo(String value){
       if (!TextUtils.isEmpty(value)) {
           mMobileIncludeHeadContent = value.replace(" ","");
       }
    }

    /**
     * Runs synchronously and calls the consumer exactly once. The value may be null when neither
     * memory nor the cached ConstantData has head HTML.
     */
    private void getMobileIncludeHeadContent(Context context, Stream.Consumer<String> consumer, boolean fresh) {

        if (TextUtils.isEmpty(mMobileIncludeHeadContent) || fresh) {
            // ConstantData is reloaded from the cache file when missing or when fresh is set;
            // otherwise the copy already in memory supplies headHtml.
            if (mConstantData == null || fresh) {
                String initCache = FileUtil.getCache(context, "initialization.data", 0);
                mConstantData = mGson.fromJson(initCache, ConstantData.class);
            }
            // An empty headHtml leaves the previous content in place, so a forced refresh never
            // blanks content that was read earlier.
            if (mConstantData != null && !TextUtils.isEmpty(mConstantData.headHtml)) {
                mMobileIncludeHeadContent = mConstantData.headHtml.replace(" ","");
            }
        }
        consumer.accept(mMobileIncludeHeadContent);
    }

    /**
     * Reads SharedPreferences on every call until setBaseUrl sets the field, because the stored
     * value is not copied into mBaseUrl here; the default is "".
     */
    public String getBaseUrl(Context context) {
        if (TextUtils.isEmpty(mBaseUrl)) {
            SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
            return sp.getString("base_url", "");
        } else {
            return mBaseUrl;
        }
    }

    /**
     * The field is set even to an empty value, but only a non-empty URL is persisted. After an
     * empty call, getBaseUrl falls back to the previously stored URL.
     */
    public void setBaseUrl(Context context, String baseUrl) {
        mBaseUrl = baseUrl;
        if (!TextUtils.isEmpty(baseUrl)) {
            SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
            sp.edit().putString("base_url", mBaseUrl).commit();
        }
    }


    /**
     * Always two elements, logo then background. Either may be null until getLogo (or getIsDp for
     * the logo) has found it.
     */
    public List<String> getTitleImgUrls() {
        return new ArrayList<>(Arrays.asList(mLogoSrc, mTitleBackground));
    }

    public void getMenuConfig(Context context, final Stream.Consumer<Boolean> consumerDp, final Stream.Consumer<Boolean> consumerChat) {
        // Re-evaluates both flags on every call, unlike getIsDp which resolves once. Both
        // consumers are required, since they are invoked without null checks.
        getMobileIncludeHeadContent(context, s -> {
            if (s != null && s.contains("\"isDP\":true")) {
                ConstantManager.this.isDp = true;
                // Adds the sports label to the shared bet-type set whenever the Dp flag is found
                // on.
                mBetType.add("体育");
            } else {
                ConstantManager.this.isDp = false;
            }

            if (s != null && s.contains("\"isShowChat\":true")) {
                ConstantManager.this.isShowChat = true;
            } else {
                ConstantManager.this.isShowChat = false;
            }
            consumerDp.accept(ConstantManager.this.isDp);
            consumerChat.accept(ConstantManager.this.isShowChat);
        });
    }

    /**
     * Unboxes the flag set by getMenuConfig, so getMenuConfig must have run first.
     */
    public boolean getIsShowChat() {
        return isShowChat;
    }

    /**
     * Resolves the flag once from the head content. As a side effect it also captures the logo URL
     * the same way getLogo does; later calls answer from the field.
     */
    public void getIsDp(Context context, Stream.Consumer<Boolean> consumer) {
        if (isDp == null) {
            getMobileIncludeHeadContent(context, s -> {
                if (s != null && s.contains("\"isDP\":true")) {
                    ConstantManager.this.isDp = true;
                    mBetType.add("体育");
                } else {
                    ConstantManager.this.isDp = false;
                }

                Pattern p = Pattern.compile("\"appLogo\":*\"(.*?)\"");
                Matcher m = p.matcher(s == null ? "" : s);
                if (m.find()) {
                    try {
                        mLogoSrc = App.getBaseUrl() + URLDecoder.decode((m.group(1)), "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                consumer.accept(isDp);
            });
        } else {
            consumer.accept(isDp);
        }
    }

    /**
     * Fetches the open status once. Status "0", quoted or numeric, means open and adds that label
     * to the bet types. No error handler is passed here, so after a failed request isWzry stays
     * null and the next call asks again.
     */
    public void getWzryStatus(Context context, Stream.Consumer<Boolean> consumer) {
        if (isWzry == null) {
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getWzryOpenStatus(), (RequestObserver.onNext<String>) cData -> {
                if (cData.contains("\"status\":\"0\"") || cData.contains("\"status\":0")) {
                    isWzry = true;
                    mBetType.add("王者荣耀");
                } else {
                    isWzry = false;
                }
                consumer.accept(isWzry);
            }, context, "", false);
        } else {
            consumer.accept(isWzry);
        }
    }

    /**
     * Shows a loading message while the request runs; the response list is stored as given and
     * passed on.
     */
    public void getAllLiveGames(Context context, final Stream.Consumer<List<AllLiveGamesEntity>> consumer) {
        if (mAllLiveGamesEntityList != null && mAllLiveGamesEntityList.size() != 0) {
            consumer.accept(mAllLiveGamesEntityList);
        } else {
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getLiveGames(true), (RequestObserver.onNext<List<AllLiveGamesEntity>>) body -> {
                mAllLiveGamesEntityList = body;
                consumer.accept(body);
            }, context, "加载游戏类型中...");
        }
    }


    /**
     * Hits the same endpoint as getAllLiveGames but caches into its own field, so the two lists
     * are loaded and held independently.
     */
    public void getCreditConversionAllLiveGames(Context context, final Stream.Consumer<List<AllLiveGamesEntity>> consumer) {
        if (mCreditConversionallLiveGamesEntityList != null && mCreditConversionallLiveGamesEntityList.size() != 0) {
            consumer.accept(mCreditConversionallLiveGamesEntityList);
        } else {
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getLiveGames(true), (RequestObserver.onNext<List<AllLiveGamesEntity>>) body -> {
                mCreditConversionallLiveGamesEntityList = body;
                consumer.accept(body);
            }, context, "加载游戏类型中...");
        }
    }

    /*
     * Json数据中的类型名称映射到游戏类型
     * */

    public void getGameTypeForLocal(String[] gameNameArray, String type, Context mContext, final Stream.Consumer<Map<String, AllLiveGamesEntity>> consumer) {
        // Builds a code-to-entity map from the live-game list once and then reuses it. On
        // duplicate codes the later entity wins, and an empty game list means the consumer is not
        // called.
        ConstantManager.getInstance().getAllLiveGames(mContext, body -> {
            if (body != null && body.size() > 0) {
                if (mGameMap != null && mGameMap.size() > 0) {
                    consumer.accept(mGameMap);
                } else {
                    for (int i = 0; i < body.size(); i++) {
                        AllLiveGamesEntity body1 = body.get(i);
                        mGameMap.put(body1.getCode(), body1);
                    }
                    if (mGameMap.size() > 0) {
                        consumer.accept(mGameMap);
                    }
                }
            }
        });
    }

    /**
     * Turns open kinds (isOpen == 1) whose first kind is in gameNameArray into slim entities: code
     * from getGame, name from getName. A null kind list counts as empty, so the consumer still
     * gets a possibly empty list.
     */
    public void getAllFirstGameForType(Context context, String[] gameNameArray, final Stream.Consumer<List<AllLiveGamesEntity>> consumer) {
        final List<AllLiveGamesEntity> gameEntityList = new ArrayList<>();
        ConstantManager.getInstance().getLiveGameKindBeanList(context, allFirstKindBeans -> {
            for (AllFirstKind allFirstKind : allFirstKindBeans == null ? new ArrayList<AllFirstKind>() : allFirstKindBeans) {
                if (allFirstKind.getIsOpen() == 1 && Arrays.asList(gameNameArray).contains(allFirstKind.getFirstKind())) {
                    AllLiveGamesEntity temp = new AllLiveGamesEntity();
                    temp.setCode(allFirstKind.getGame());
                    temp.setName(allFirstKind.getName());
                    gameEntityList.add(temp);
                }
            }
            consumer.accept(gameEntityList);
        });

    }

    /**
     * Delivers each alert whose numeric id equals game.id and that has an image, has an id, and
     * has isShow false. Several matches mean several consumer calls, and an empty id is compared
     * as -1.
     */
    public void getLhcAlertTitle(Context context, Game game, final Stream.Consumer<LhcAlertJson> consumer) {
        if (mLhcAlertUrl == null) {
            // The first successful response is cached even if nothing matches this game, so later
            // calls for other games filter the stored list. Request errors are ignored.
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getLhcAlertTitle(), (RequestObserver.onNext<List<LhcAlertJson>>) body -> {
                mLhcAlertUrl = body;
                if (body != null) {
                    Flowable.fromIterable(body).filter(lhcAlertJson -> Integer.parseInt((TextUtils.isEmpty(lhcAlertJson.getId())) ? "-1" : lhcAlertJson.getId()) == game.id).subscribe(lhcAlertJson -> {
                        if (!TextUtils.isEmpty(lhcAlertJson.getImage()) && !TextUtils.isEmpty(lhcAlertJson.getId()) && !lhcAlertJson.getIsShow()) {
                            consumer.accept(lhcAlertJson);
                        }
                    });
                }
            }, throwable -> {
            });
        } else {
            Flowable.fromIterable(mLhcAlertUrl).filter(lhcAlertJson -> Integer.parseInt((TextUtils.isEmpty(lhcAlertJson.getId())) ? "-1" : lhcAlertJson.getId()) == game.id).subscribe(lhcAlertJson -> {
                if (!TextUtils.isEmpty(lhcAlertJson.getImage()) && !TextUtils.isEmpty(lhcAlertJson.getId()) && !lhcAlertJson.getIsShow()) {
                    consumer.accept(lhcAlertJson);
                }
            });
        }
    }

    /**
     * 投注记录界面的菜单，从用户中心动态获取
     */
    private Map<String, String> recordMenuMap = new HashMap<>();

    /**
     * The map is cleared before the request goes out, so getMenuUrl returns null until the
     * response arrives. Only the group titled "投注记录" is read; duplicate item names appear twice in
     * the list but keep only the last URL in the map.
     */
    public void getUserRecordMenu(Context context, final Stream.Consumer<List<String>> consumer) {
        final List<String> menuNames = new ArrayList<>();
        recordMenuMap.clear();
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getUserCenter(), (RequestObserver.onNext<UserCenter>) body -> {
            List<UserCenter.CenterUserCenterMenuBean> menuBeanList = new ArrayList<>(body.getCenterMenu());
            for (UserCenter.CenterUserCenterMenuBean menuBean : menuBeanList) {
                if ("投注记录".equals(menuBean.getTitle())) {
                    List<UserCenterMenuBean> totalBetBeans = menuBean.getMenu();
                    for (UserCenterMenuBean menuBeans : totalBetBeans) {
                        menuNames.add(menuBeans.getName());
                        recordMenuMap.put(menuBeans.getName(), menuBeans.getUrl());
                    }
                }
            }
            consumer.accept(menuNames);
        }, context, "", false);
    }

    /**
     * Looks up the URL recorded by the latest getUserRecordMenu response; null for unknown names
     * or before that response arrives.
     */
    public String getMenuUrl(String keyName) {
        return recordMenuMap.get(keyName);
    }

    /**
     * Bet category labels gathered across calls: the lottery label from the constructor, sports
     * from the Dp checks, the WZRY status, and live-game names from getBetTypes.
     */
    private SetList<String> mBetType = new SetList<>();

    /**
     * When Dp is on, every live game except one named WZRY (any case) is added to the set and to
     * the name-to-code map, and the consumer gets a copy. When Dp is off the consumer receives
     * mBetType itself, so its changes show up in later calls.
     */
    public void getBetTypes(Context context, Stream.Consumer<List<String>> consumer) {
        getIsDp(context, isDp -> {
            if (isDp) {
                getAllLiveGames(context, liveData -> {

                    for (int i = 0; i < liveData.size(); i++) {
                        AllLiveGamesEntity liveLotteryInfo = liveData.get(i);
                        if (!liveLotteryInfo.getName().equalsIgnoreCase("WZRY")) {
                            mBetType.add(liveLotteryInfo.getName());
                            mLiveCodesMap.put(liveLotteryInfo.getName(), liveLotteryInfo.getCode());
                        }
                    }
                    List<String> datas = new ArrayList<>(mBetType);
                    consumer.accept(datas);
                });

            } else {
                consumer.accept(mBetType);
            }
        });

    }

    /**
     * Returns the cached list without any request; null until getAllLiveGames has stored a
     * response.
     */
    public List<AllLiveGamesEntity> getAllLiveGames() {
        return mAllLiveGamesEntityList;
    }

    /**
     * "vr" maps to itself. Otherwise the first open kind with the exact name supplies the code,
     * then mLiveCodesMap is tried, and null is returned if neither knows the name.
     */
    public String getLiveCode(String name) {

        if (TextUtils.equals(name, "vr")) {
            return "vr";
        } else if (mLiveGameKindBeanList != null && mLiveGameKindBeanList.size() > 0) {

            for (AllFirstKind kind : mLiveGameKindBeanList) {
                if (kind.getIsOpen() == 1 && kind.getName().equals(name)) {
                    return kind.getGame();
                }
            }

        }
        if (mLiveCodesMap != null && mLiveCodesMap.size() > 0) {
            return mLiveCodesMap.get(name);
        }
        return null;
    }

    /**
     * The consumer is optional in both branches. A successful response is cached, so the config is
     * requested only until one arrives.
     */
    public void getSportBetConfig(Context context, Stream.Consumer<SportsBetConfigs> consumer) {
        if (mSportBetConfig == null) {
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getSportBetConfig(), (RequestObserver.onNext<SportsBetConfigs>) body -> {
                mSportBetConfig = body;
                if (consumer != null) {
                    consumer.accept(body);
                }
            }, context, "正在加载配置...");
        } else {
            if (consumer != null) {
                consumer.accept(mSportBetConfig);
            }
        }
    }


    /**
     * While no value was set, the open-info list from LotteryManager is scanned on every call and
     * the result is not stored; any game with isOffcial == 1 gives true, and an empty list gives
     * false.
     */
    public boolean isHaveOfficialPlay() {
        boolean officialPlay = false;
        if (isHaveOfficialPlay == null) {
            List<OpenInfo> officialGameList = LotteryManager.getInstance().getOpenInfo();
            for (int j = 0; j < officialGameList.size(); j++) {
                if (officialGameList.get(j).game.isOffcial == 1) {
                    officialPlay = true;
                    break;
                }
            }

            return officialPlay;
        } else {
            return isHaveOfficialPlay;
        }
    }

    public void setHaveOfficialPlay(boolean haveOfficialPlay) {
        isHaveOfficialPlay = haveOfficialPlay;
    }

    /**
     * Stores the relative path and adds App.getBaseUrl() on every delivery, so a changed base URL
     * is picked up. An empty extracted path is not treated as cached, which leads to a new request
     * next time.
     */
    public void getPromotionsUrl(Context context, final OnDataCallback onDataCallback) {
        if (!TextUtils.isEmpty(mPromotionsUrl)) {
            onDataCallback.onResponse(App.getBaseUrl() + mPromotionsUrl);
        } else {
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getMobileHeadInfo(), (RequestObserver.onMapNext<String>) s -> {
                mPromotionsUrl = s;
                onDataCallback.onResponse(App.getBaseUrl() + mPromotionsUrl);
            }, body -> {
                // Takes only the first yhhdPath value, because the loop breaks after one match;
                // whitespace after the colon is allowed here because the raw response was not
                // space-stripped.
                Pattern p = Pattern.compile("\"yhhdPath\":\\s*\"(.*?)\"");
                String sliderInfo = "";
                Matcher m = p.matcher(body);
                while (m.find()) {
                    sliderInfo = m.group(1);
                    break;
                }
                return sliderInfo;
            }, context, "正在获取地址...");

        }
    }

    /**
     * The consumer may be called twice: once with the disk copy if one exists, then again with the
     * freshly parsed list. An in-memory list that is non-empty short-circuits both steps.
     */
    public synchronized void getSliderHtml(Context context, final Stream.Consumer<List<BannerEntity>> consumer) {
        if (mSliderUrls != null && mSliderUrls.size() != 0) {
            consumer.accept(mSliderUrls);
        } else {
            String sliderJson = "";
            if (!TextUtils.isEmpty(FileUtil.getCache(context, BANNERURLS, 0))) {
                sliderJson = FileUtil.getCache(context, BANNERURLS, 0);
                mSliderUrls = mGson.fromJson(sliderJson, new TypeToken<List<BannerEntity>>() {
                }.getType());
                consumer.accept(mSliderUrls);
            }
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getHomeSlideHtml(), (RequestObserver.onMapNext<List>) consumer::accept, liftInfo -> {
                // Since "." does not cross line breaks and the middle parts are greedy, each line
                // yields at most one banner, taking the last href/src pair on that line.
                Pattern p = Pattern.compile("<a.*?href=\"(.*?)\".*>.*<img.*?src=\"(.*?)\".*");
                List<BannerEntity> bannerUrls = new ArrayList<>();
                Matcher m = p.matcher(liftInfo);

                while (m.find()) {
                    String url1 = m.group(1);
                    String url2 = m.group(2);
                    BannerEntity bannerEntity = new BannerEntity();
                    bannerEntity.setBannerUrl(url2);
                    bannerEntity.setBannerHerf(url1);
                    bannerUrls.add(bannerEntity);
                }

                // With more than one match the first and last banners are dropped, so 5 matches
                // give 3 banners and 2 give none, while a single match is kept.
                if (bannerUrls.size() > 1) {
                    bannerUrls.remove(0);
                    bannerUrls.remove(bannerUrls.size() - 1);
                }
                // The disk cache is rewritten only when the parsed list differs from the one held
                // in memory.
                if (!bannerUrls.equals(mSliderUrls)) {
                    mSliderUrls = bannerUrls;
                    FileUtil.setCache(mGson.toJson(mSliderUrls), context, BANNERURLS, 0);
                }
                return bannerUrls;
            }, context, "正在加载数据...");
        }
    }


    /**
     * Same flow as getSliderHtml, with a typed response instead of scraped HTML; every successful
     * response overwrites the cache file and triggers a second consumer call.
     */
    public synchronized void getAppIndexSlider(Context context, final Stream.Consumer<List<AppIndexSlider>> consumer) {
        if (mSliderUrls2 != null && mSliderUrls2.size() != 0) {
            consumer.accept(mSliderUrls2);
        } else {
            String sliderJson = "";
            if (!TextUtils.isEmpty(FileUtil.getCache(context, BANNERURLS2, 0))) {
                sliderJson = FileUtil.getCache(context, BANNERURLS2, 0);
                mSliderUrls2 = mGson.fromJson(sliderJson, new TypeToken<List<AppIndexSlider>>() {
                }.getType());
                consumer.accept(mSliderUrls2);
            }
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getAppSlideHtml(), (RequestObserver.onNext<List<AppIndexSlider>>) slider -> {
                mSliderUrls2 = slider;
                FileUtil.setCache(mGson.toJson(mSliderUrls2), context, BANNERURLS2, 0);
                consumer.accept(mSliderUrls2);
            }, context, "正在加载数据...");
        }
    }

    public synchronized void getHengFu(final Stream.Consumer<AppHengfuJson> consumer) {
        if (mAppHengfuJson == null) {
            // The response is passed straight to the consumer through a method reference.
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getAppHengFu(), consumer::accept);
        } else {
            consumer.accept(mAppHengfuJson);
        }
    }

    /**
     * Prefers the in-memory ConstantData and falls back to parsing "initialization.data"; the
     * result is stored so later calls skip both.
     */
    public String[][] getLhx_Sx(Context context) {
        if (mLhx_Sx == null) {
            if (ConstantManager.getInstance().getConstantData() != null && ConstantManager.getInstance().getConstantData().getLhcSx() != null) {
                mLhx_Sx = ConstantManager.getInstance().getConstantData().getLhcSx();
            } else {
                String initCache = FileUtil.getCache(context, "initialization.data", 0);
                Gson gson = new Gson();
                mLhx_Sx = gson.fromJson(initCache, ConstantData.class).getLhcSx();
            }
        }

        return mLhx_Sx;
    }

    /**
     * Built once: the configured menu list is wrapped with local entries, login/register first and
     * then network check, clear cache, sound and exit at the end. For example [A, B] becomes
     * [login, A, B, netcheck, clearCache, gameVoice, exit].
     */
    public void getAppMenu(Context context, final Stream.Consumer<List<AppMenuEntity>> callback) {
        if (mAppMenuEntityList == null) {
            if (ConstantManager.getInstance().getConstantData() != null && ConstantManager.getInstance().getConstantData().getAppMenuEntityList() != null) {
                mAppMenuEntityList = ConstantManager.getInstance().getConstantData().getAppMenuEntityList();
            } else {
                String initCache = FileUtil.getCache(context, "initialization.data", 0);
                Gson gson = new Gson();
                mAppMenuEntityList = gson.fromJson(initCache, ConstantData.class).getAppMenuEntityList();
            }
            // The local entries are inserted into the list object obtained from ConstantData or
            // the cache, which then becomes the stored menu list.
            mAppMenuEntityList.add(0, new AppMenuEntity("登录/注册", "#/login", "1"));
            mAppMenuEntityList.add(new AppMenuEntity("网络检测", "#/netcheck", "1"));
            mAppMenuEntityList.add(new AppMenuEntity("清理缓存", "#/clearCache", "1"));
            mAppMenuEntityList.add(new AppMenuEntity("音效/关", "#/gameVoice", "1"));
            mAppMenuEntityList.add(new AppMenuEntity("安全退出", "exit", "1"));
        }

        callback.accept(mAppMenuEntityList);
    }

    @Deprecated
    public void getLoginLimit(Context context, final Stream.Consumer<Boolean> limitConsumer) {
        // Delivers true only when the body is exactly "true"; an empty or any other body gives
        // false.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).checkoutErrorCount(1), (RequestObserver.onNext<String>) responseBody -> limitConsumer.accept(!TextUtils.isEmpty(responseBody) && responseBody.equals("true") ? true : false), context, "加载登陆配置中...");
    }

    public void getRegisterLimit(Context context, final Stream.Consumer<RegisterLimit> registerLimitConsumer) {
        // A dialog is shown here as well as through buildRequest, and both the success and error
        // paths destroy it so it does not stay open.
        LoadDialogFactory.getInstance().build(context, "加载注册配置中...");
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getRegisterLimt(), (RequestObserver.onNext<RegisterLimit>) registerLimit -> {
            mRegisterLimit = registerLimit;
            LoadDialogFactory.getInstance().destroy(context);
            registerLimitConsumer.accept(mRegisterLimit);
        }, throwable -> {
            LoadDialogFactory.getInstance().destroy(context);
        }, context, "加载注册配置中...");
    }

    /**
     * 加载在线客服地址
     */
    public void getOnlineServerUrl(Context context, final OnDataCallback onDataCallback) {
        // Same extraction as getPromotionsUrl but for zxkfPath, and the value is stored and
        // delivered without adding the base URL.
        if (!TextUtils.isEmpty(mOnlineServerUrl)) {
            onDataCallback.onResponse(mOnlineServerUrl);
        } else {
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getMobileHeadInfo(), (RequestObserver.onMapNext<String>) s -> {
                mOnlineServerUrl = s;
                onDataCallback.onResponse(mOnlineServerUrl);
            }, body -> {
                Pattern p = Pattern.compile("\"zxkfPath\":\\s*\"(.*?)\"");
                String sliderInfo = "";
                Matcher m = p.matcher(body);
                while (m.find()) {
                    sliderInfo = m.group(1);
                    break;
                }
                return sliderInfo;
            }, context, "正在获取地址...");
        }

    }

    /**
     * Requests on every call with no cache check; the latest response is kept in mConfig.
     */
    public void getConfig(Context context, final Stream.Consumer<Config> onDataCallback) {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getConfig(), (RequestObserver.onNext<Config>) config -> {
            mConfig = config;
            onDataCallback.accept(mConfig);
        }, context, "正在加载中...");
    }

    private Config mConfig;

    /*系统配置项返回*/
    private SystemConfig mSystemConfig;

    /**
     * Lets another component install the system config so that getSystemConfig can answer from
     * memory.
     */
    public void setmSystemConfig(SystemConfig systemConfig) {
        this.mSystemConfig = systemConfig;
    }

    public void setRegisterConfig(RegisterLimit registerLimit) {
        this.mRegisterLimit = registerLimit;
    }

    public RegisterLimit getRegisterLimit() {
        return mRegisterLimit;
    }

    public void getSystemConfig(Context context, final Stream.Consumer<SystemConfig> systemConfigConsumer) {
          // Defaults to loadCache = true, so an installed or fetched config is reused.
          getSystemConfig(context, true, systemConfigConsumer);
    }

    /**
     * With loadCache false a request is made even when a config is held, and the response replaces
     * the stored one.
     */
    public void getSystemConfig(Context context, boolean loadCache, final Stream.Consumer<SystemConfig> systemConfigConsumer) {
        synchronized (LOCK){
            if (mSystemConfig != null && loadCache) {
                systemConfigConsumer.accept(mSystemConfig);
            }else {
                RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getWebSystemConfig(), (RequestObserver.onNext<SystemConfig>) systemConfig1 -> {
                    mSystemConfig = systemConfig1;
                    systemConfigConsumer.accept(mSystemConfig);
                },context,"加载系统配置中...");
            }
        }
    }

    /**
     * 获取游戏模块列表
     * @param context               ..
     * @param listConsumer          数据回调
     */
    public void getGameList(Context context, final Stream.Consumer<List<Game>> listConsumer) {
        // Passes no error consumer, so failures reach the caller only through what CacheManager
        // does itself.
        getGameList(context, listConsumer, null);
    }

    /**
     * 彩票模块游戏玩法类型值
     */
    public void getCateList(Context context, final Stream.Consumer<List<LotteryType>> listConsumer, boolean addAllItem) {
        // The list is filled once. addAllItem only matters on the first fill, where it puts an
        // "all" entry first. When the response has no cp list, or the request fails, the consumer
        // gets the nine fixed categories with type ids "0" to "8".
        if (mCpTypeList != null && mCpTypeList.size() > 0) {
            listConsumer.accept(mCpTypeList);
        } else {
            RequestObserver.buildRequest(RetrofitFactory.get(CPApi.class).getCateList(), (RequestObserver.onNext<CateEntity>) body -> {
                if (body.getCp() != null) {
                    if (addAllItem){
                        mCpTypeList.add(new LotteryType("all","全部"));
                    }
                    mCpTypeList.addAll(body.getCp());
                } else {
                    if (addAllItem){
                        mCpTypeList.add(new LotteryType("all","全部"));
                    }
                    mCpTypeList.add(new LotteryType("0", "六合彩"));
                    mCpTypeList.add(new LotteryType("1", "低频彩"));
                    mCpTypeList.add(new LotteryType("2", "时时彩"));
                    mCpTypeList.add(new LotteryType("3", "PK拾"));
                    mCpTypeList.add(new LotteryType("4", "11选5"));
                    mCpTypeList.add(new LotteryType("5", "快乐彩"));
                    mCpTypeList.add(new LotteryType("6", "快三"));
                    mCpTypeList.add(new LotteryType("7", "PC蛋蛋"));
                    mCpTypeList.add(new LotteryType("8", "七星彩"));
                }
                listConsumer.accept(mCpTypeList);
            }, (e) -> {
                if (addAllItem){
                    mCpTypeList.add(new LotteryType("all","全部"));
                }
                mCpTypeList.add(new LotteryType("0", "六合彩"));
                mCpTypeList.add(new LotteryType("1", "低频彩"));
                mCpTypeList.add(new LotteryType("2", "时时彩"));
                mCpTypeList.add(new LotteryType("3", "PK拾"));
                mCpTypeList.add(new LotteryType("4", "11选5"));
                mCpTypeList.add(new LotteryType("5", "快乐彩"));
                mCpTypeList.add(new LotteryType("6", "快三"));
                mCpTypeList.add(new LotteryType("7", "PC蛋蛋"));
                mCpTypeList.add(new LotteryType("8", "七星彩"));
                listConsumer.accept(mCpTypeList);
            }, context, "获取数据中...");
        }

    }

    /**
     *
     * @param context               ..
     * @param listConsumer          数据回调
     * @param errc                  错误信息回调handle
     */
    public void getGameList(Context context, final Stream.Consumer<List<Game>> listConsumer, final Stream.Consumer<Throwable> errc) {
        // Goes through CacheManager under the "game_list" key with the loading message on. The
        // list is stored in memory once loaded, and the error consumer is optional.
        if (mGameList != null && mGameList.size() > 0) {
            listConsumer.accept(mGameList);
        } else {
            CacheManager.getInstance().cacheHandler(context, "game_list", true, RetrofitFactory.get(Api.class).getGameList(), body -> {
                mGameList = body;
                listConsumer.accept(body);
            }, e ->{
                if (errc != null){
                    errc.accept(e);
                }
            }, new TypeToken<List<Game>>() {
            }.getType());
        }
    }

    /**
     *
     * @param context               ..
     * @param listConsumer          数据回调
     * @param errc                  错误信息回调handle
     * @param isShowMsg             网络请求是显示加载弹窗消息提示
     */
    public void getGameList(Context context, final Stream.Consumer<List<Game>> listConsumer, final Stream.Consumer<Throwable> errc, boolean isShowMsg) {
        // Same as the three-argument form except that the caller chooses whether the loading
        // message shows.
        if (mGameList != null && mGameList.size() > 0) {
            listConsumer.accept(mGameList);
        } else {
            CacheManager.getInstance().cacheHandler(context, "game_list", isShowMsg, RetrofitFactory.get(Api.class).getGameList(), body -> {
                mGameList = body;
                listConsumer.accept(body);
            }, e ->{
                if (errc != null){
                    errc.accept(e);
                }
            }, new TypeToken<List<Game>>() {
            }.getType());
        }
    }

    /**
     * 非请求而本地赋值游戏模块列表使用
     */
    public void setmGameList(Context context, List<Game> list) {
        // Writes the list to memory and to the same "game_list" cache key that the getGameList
        // overloads pass to CacheManager.
        mGameList = list;
        FileUtil.setCache(mGson.toJson(list), context, "game_list", 0);
    }

    /**
     * Errors are delivered as a null list and leave the field null, so the next call requests
     * again.
     */
    public void getGamePlaySettingList(Context context, final Stream.Consumer<List<GamePlaySettingEntity>> listConsumer) {
        if (mGamePlaySettingEntityList == null) {
            RequestObserver.buildRequest(RetrofitFactory.get(CPApi.class).getGamePlaySetting(), (RequestObserver.onNext<List<GamePlaySettingEntity>>) body -> {
                mGamePlaySettingEntityList = body;
                listConsumer.accept(body);
            }, (e) -> {
                listConsumer.accept(null);
            }, context, "加载游戏中...");
        } else {
            listConsumer.accept(mGamePlaySettingEntityList);
        }
    }

    /*
     * 聊天室初始化，游客使用 yk 作为缓存键前缀
     * */
    public void getChatInit(Context context, final Stream.Consumer<ChatInitEntity> listConsumer, final Stream.Consumer<ChatInitEntity> cachelistConsumer) {

        // The cache key is the user id plus "_chat_init" for a logged-in user and "yk_chat_init"
        // otherwise, so each account gets its own cached chat setup; cachelistConsumer receives
        // the cached copy.
        CacheManager.getInstance().cacheHandler(context, (UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserInfo().getUserInfo().getUserId() + "_chat_init" : "yk" + "_chat_init"), false, RetrofitFactory.get(Api.class).initChat("2"), (Stream.Consumer<ChatInitEntity>) body -> {
            mChatInitEntity = body;
            listConsumer.accept(body);
        }, cachelistConsumer, e -> {
            // A maintenance code is sent as a local broadcast carrying the server message instead
            // of being shown here.
            if (e instanceof UniteException && ((UniteException) e).getCode().equals("CHAT/MAINTAIN")) {
                Intent intent = new Intent("com.tencent.game.main.chat.chat_maintain");
                intent.putExtra("errMsg", e.getMessage());
                BroadcastUtil.localSend(App.getContext(), intent);
            } else if (e instanceof UniteException && ((UniteException) e).getCode().equals("ROOM/NO_CHAT_ROOM")) {
                String errMsg;

                // Picks the message for "no chat room": not logged in asks to log in, a test
                // account asks to register as a regular member, and other logged-in users are told
                // to contact their agent or support.
                if (UserManager.getInstance().isLogin()) {
                    if (UserManager.getInstance().isTest()) {
                        errMsg = "请注册为正式会员";
                    } else {
                        if (UserManager.getInstance().isLogin()) {
                            errMsg = "请联系上级代理或客服，加入聊天室";
                        } else {
                            errMsg = "" + e.getMessage();
                        }
                    }
                } else {
                    errMsg = "请登录后进入聊天室";
                }

                // Both dialog buttons finish the activity; with a non-Activity context no dialog
                // is shown.
                if (context instanceof Activity) {
                    new LBDialog.CustomDialog().create((Activity) context, R.layout.dialog_normal_notice, "提示", errMsg, o -> ((Activity) context).finish(), o -> ((Activity) context).finish(), false);
                }
            } else {
                // Any other error shows its message as a toast, or a generic retry text when the
                // message is empty.
                AppUtil.showShortToast(TextUtils.isEmpty(e.getMessage()) ? "聊天室线路开小差了，请退出重试" : e.getMessage());
            }
        }, new TypeToken<ChatInitEntity>() {
        }.getType());
    }

    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Measured once from the default display and then reused, so later size or orientation changes
     * are not reflected. A zero width or height causes a new measurement.
     */
    public int[] getScreenSize(Context context) {
        if (mScreenWidth == 0 || mScreenHeight == 0) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            mScreenWidth = windowManager.getDefaultDisplay().getWidth();
            mScreenHeight = windowManager.getDefaultDisplay().getHeight();

        }
        return new int[]{mScreenWidth, mScreenHeight};
    }

    /**
     * Returns true only on the first call ever and clears the flag at once, so a second caller in
     * the same first launch already sees false. A null context gives false without touching the
     * flag.
     */
    public boolean isFirstIn(Context context) {
        if (context == null)
            return false;

        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        boolean first = sp.getBoolean("first_in", true);
        if (first) {
            sp.edit().putBoolean("first_in", false).commit();
        }
        return first;
    }

    /**
     * Read-only, unlike isFirstIn: the flag stays true until setFirstInChat is called.
     */
    public boolean isFirstInChat(Context context) {
        if (context == null)
            return false;

        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        boolean first = sp.getBoolean("first_in_chat", true);
        return first;
    }

    /**
     * Clears the chat first-entry flag; a null context is ignored.
     */
    public void setFirstInChat(Context context) {
        if (context == null)
            return;

        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        sp.edit().putBoolean("first_in_chat", false).commit();
    }

    /**
     * Read-only; the flag stays true until setFirstInChatDetail clears it.
     */
    public boolean isFirstInChatDetail(Context context) {
        if (context == null)
            return false;

        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        boolean first = sp.getBoolean("first_in_chat_detail", true);
        return first;
    }

    public void setFirstInChatDetail(Context context) {
        if (context == null)
            return;

        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        sp.edit().putBoolean("first_in_chat_detail", false).commit();
    }

    /**
     * Replaces the shared ConstantData that the head-content, menu, zodiac and index-flex lookups
     * read before they fall back to the cache file.
     */
    public void setConstantData(ConstantData constantData) {
        this.mConstantData = constantData;
    }

    public ConstantData getConstantData() {
        return mConstantData;
    }

    /**
     * Requests on every call. On error the toast uses e.getMessage() + "", so a null message is
     * shown as the text "null".
     */
    public void getUserWithdrawLimit(Context context, final Stream.Consumer<UserWithdrawLimit> listConsumer) {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getUserWithdrawLimit(), (RequestObserver.onNext<UserWithdrawLimit>) body -> {
            mUserWithdrawLimit = body;
            listConsumer.accept(body);
        }, e -> {
            AppUtil.showShortToast(e.getMessage() + "");
        }, context, "加载中...");
    }

    /*
     * 获取聊天悬浮信息
     * */
    public void getChatFloat(Stream.Consumer<ChatFloatJson> consumer, Stream.Consumer<Throwable> throwableConsumer) {
        // Cached after the first success; errors go to throwableConsumer and leave the field null,
        // so the next call retries.
        if (mChatFloatJson == null) {
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getChatFloat(), chatFloatJson -> {
                mChatFloatJson = chatFloatJson;
                consumer.accept(chatFloatJson);
            }, new RequestObserver.onThrowable() {
                @Override
                public void onError(Throwable e) {
                    throwableConsumer.accept(e);
                }

            });
        } else {
            consumer.accept(mChatFloatJson);
        }
    }

    /**
     * 直播类型列表
     */
    public void setLiveGameKind(List<AllFirstKind> allFirst) {
        // Lets another component install the kind list, which getLiveGameKindBeanList and
        // getLiveCode then use without a request.
        this.mLiveGameKindBeanList = allFirst;
    }

    /**
     * An "api404" error caches an empty list so the endpoint is not asked again. Other errors
     * leave the field null for a retry, and the consumer gets null on every error path.
     */
    public void getLiveGameKindBeanList(Context context, final Stream.Consumer<List<AllFirstKind>> consumer) {
        if (mLiveGameKindBeanList == null) {
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).queryAllFirstKind(), (RequestObserver.onNext<List<AllFirstKind>>) body -> {
                mLiveGameKindBeanList = body;
                consumer.accept(body);
            }, (Throwable e) -> {
                if (e instanceof UniteException) {
                    try {
                        if (((UniteException) e).getCode().equals("api404")) {
                            mLiveGameKindBeanList = new ArrayList<AllFirstKind>();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                consumer.accept(null);
            }, context, "正在加载配置...");
        } else {
            consumer.accept(mLiveGameKindBeanList);
        }
    }


    /**
     * Builds the grouped list once through getCpTypeDetail and keeps it; the game list passed on
     * later calls is ignored.
     */
    public void getCpTypeList(Context context, List<Game> gameList, final Stream.Consumer<List<CPTypeList>> cpTypeConsume) {
        if (mCpTypeLists == null) {
            getCpTypeDetail(context, gameList, b -> {
                mCpTypeLists = b;
                cpTypeConsume.accept(b);
            });
        } else {
            cpTypeConsume.accept(mCpTypeLists);
        }
    }

    /**
     * Same builder as getCpTypeList but cached in a separate field, so the two groupings can come
     * from different game lists.
     */
    public void getSpCpTypeLists(Context context, List<Game> gameList, final Stream.Consumer<List<CPTypeList>> cpTypeConsume) {
        if (mSpCpTypeLists == null) {
            getCpTypeDetail(context, gameList, b -> {
                mSpCpTypeLists = b;
                cpTypeConsume.accept(b);
            });
        } else {
            cpTypeConsume.accept(mSpCpTypeLists);
        }
    }

    /**
     * Makes one group per lottery category, in category order, then files each game into the group
     * at position game.cate. Positions match type ids only when the list is "0" to "8" with no
     * "all" entry first. With the fixed list, cate 2 lands in the third group, type 2.
     */
    private void getCpTypeDetail(Context context, List<Game> gameList, final Stream.Consumer<List<CPTypeList>> cpTypeConsume) {
        final List<CPTypeList> cpTypeLists = new LinkedList<>();
        getCateList(context, list -> {
            for (LotteryType lotteryType : list) {
                cpTypeLists.add(new CPTypeList(lotteryType.getName(), Integer.parseInt(lotteryType.getType())));
            }

            Flowable.fromIterable(gameList).subscribe(game -> {
                try {
                    // A cate outside the list throws here and the game is skipped silently by the
                    // empty catch.
                    if (cpTypeLists.get(game.cate).getGameList() == null) {
                        cpTypeLists.get(game.cate).setGameList(new ArrayList<>());
                    }
                    cpTypeLists.get(game.cate).getGameList().add(game);
                } catch (Exception e) {
                }
            });
            // Called with addAllItem false, so a category list built here has no "all" entry that
            // Integer.parseInt would have to read.
            cpTypeConsume.accept(cpTypeLists);
        }, false);

    }

    /*
     * 获取开奖信息
     * */
    public void getOpenInfo(Integer gameId, final Stream.Consumer<GameOpenInfo> openInfoStream, final Stream.Consumer<Throwable> throwableStream) {
        // No caching and no loading dialog: each call makes a fresh request and passes errors to
        // throwableStream.
        RequestObserver.buildRequest(RetrofitFactory.get(CPApi.class).getOpenInfo(gameId), (RequestObserver.onNext<GameOpenInfo>) openInfoStream::accept, throwableStream::accept);
    }

    public void getGrowthConfig(Context context, final Stream.Consumer<GrowthConfigs> consumer) {
        // The lambda parameter has the same name as the field, so the field must be assigned
        // through this.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getGrowthConfigs(), mGrowthConfigs -> {
            this.mGrowthConfigs = mGrowthConfigs;
            if (consumer != null) {
                consumer.accept(mGrowthConfigs);
            }
        }, context, "正在加载配置...");
    }

    /**
     * Also writes into ConstantData when present, because getIndexFlex reads the value from there
     * rather than from mIndexFlexJson.
     */
    public void setIndexFlex(IndexFlexJson indexFlexJson) {
        this.mIndexFlexJson = indexFlexJson;
        if (mConstantData != null) {
            mConstantData.setIndexFlexJson(mIndexFlexJson);
        }
    }



    /**
     * Answers from ConstantData (loading it from cache if needed) when it holds at least one
     * index_flex entry; otherwise it requests, stores the result through setIndexFlex, and
     * delivers null on error.
     */
    public void getIndexFlex(Context context, final Stream.Consumer<IndexFlexJson> consumer) {
        if (mConstantData == null) {
            mConstantData = getCacheData(context);
        }
        if (mConstantData != null && mConstantData.getIndexFlexJson() != null && mConstantData.getIndexFlexJson().getIndex_flex().size() >= 1) {
            consumer.accept(mConstantData.getIndexFlexJson());
        } else {
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getIndexFlex(), (RequestObserver.onNext<IndexFlexJson>) index -> {
                setIndexFlex(index);
                consumer.accept(index);
            }, e -> {
                consumer.accept(null);
            }, context, "正在加载数据...");
        }
    }

    /**
     * Does not store what it parses, so each call without in-memory ConstantData reads and parses
     * the cache file again.
     */
    public ConstantData getCacheData(Context context) {
        if (ConstantManager.getInstance().getConstantData() != null) {
            return ConstantManager.getInstance().getConstantData();
        } else {
            String initCache = FileUtil.getCache(context, "initialization.data", 0);
            Gson gson = new Gson();
            return gson.fromJson(initCache, ConstantData.class);
        }
    }

    /**
     * 获取主题
     *
     * @param window  Window
     * @param consumer Integer 主题id
     */
    public void getTheme(Context mContext, Window window, Stream.Consumer<Integer> consumer) {
        // The theme id comes from the first index_flex entry's main_theme: "1" to "11" map to
        // fixed styles, and anything else, or no data, gives the red theme. The try only catches
        // errors thrown while the callback runs synchronously.
        try {
            getIndexFlex(mContext,indexFlex -> {
                Integer i = R.style.AppThemeRed;
                if (indexFlex != null && indexFlex.getIndex_flex().size() > 0) {
                    String mineTheme = indexFlex.getIndex_flex().get(0).getMain_theme();
                    switch (mineTheme) {
                        case "1":
                            consumer.accept(i);
                            break;
                        case "2":
                            consumer.accept(R.style.AppThemePink);
                            break;
                        case "3":
                            consumer.accept(R.style.AppThemeBlack);
                            break;
                        case "4":
                            consumer.accept(R.style.AppThemeGreen);
                            break;
                        case "5":
                            consumer.accept(R.style.AppThemeBlue);
                            break;
                        case "6":
                            consumer.accept(R.style.AppThemeBrown);
                            break;
                        case "7":
                            consumer.accept(R.style.AppThemeWhite);
                            // 白色主题下，使用黑色字体
                            if (Build.VERSION.SDK_INT < 23) {
                                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                window.setStatusBarColor(mContext.getResources().getColor(R.color.font_black_color));
                            } else {
                                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }

                            break;
                        case "8":
                            consumer.accept(R.style.AppThemeGold);
                            break;
                        case "9":
                            consumer.accept(R.style.AppThemeLightGreen);
                            break;
                        case "10":
                            consumer.accept(R.style.AppThemeCoffee);
                            break;
                        case "11":
                            consumer.accept(R.style.AppThemeLightBlue);
                            break;
                        default:
                            consumer.accept(i);
                    }
                } else {
                    consumer.accept(i);
                }
            });
        } catch (Exception e) {
            consumer.accept(R.style.AppThemeRed);
        }
    }

    /**
     * 根据当前主题和 attr 获取颜色值
     */
    public int getThemeColor(Context mContext, int attr) {
        // Resolves attr in the context's current theme, following references because resolveRefs
        // is true. For a colour attribute typedValue.data holds the ARGB value; if nothing
        // resolves it stays at 0.
        TypedValue typedValue = new TypedValue();
        mContext.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    /**
     * Keeps a most-recent-first list of sent emoticons in SharedPreferences: any entry with the
     * same id is removed and the new one is put at index 0. The consumer is called with null only
     * to signal that the write finished.
     */
    public void saveSendRecordChatGif(ChatEmotionsEntity.ChatEmoticons chatEmoticons, final Stream.Consumer<String> consumer) {
        Context context = App.getContext();
        SharedPreferences sp = context.getSharedPreferences("sendRecordChatGif", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        String chatGifList = sp.getString("gifList", null);

        Gson gson = new Gson();
        List<ChatEmotionsEntity.ChatEmoticons> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(chatGifList)) {
            arrayList.addAll(gson.fromJson(chatGifList, new TypeToken<List<ChatEmotionsEntity.ChatEmoticons>>() {
            }.getType()));
        }
        // 移除已存在的相同表情，再放到最前面
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getId().equals(chatEmoticons.getId())) {
                arrayList.remove(i);
            }
        }
        arrayList.add(0, chatEmoticons);
        edit.putString("gifList", gson.toJson(arrayList));
        edit.commit();
        consumer.accept(null);
    }

    /**
     * Calls the consumer synchronously, with an empty list when nothing was saved.
     */
    public void getSendRecordChatGif(Stream.Consumer<List<ChatEmotionsEntity.ChatEmoticons>> consumer) {
        Context context = App.getContext();
        SharedPreferences sp = context.getSharedPreferences("sendRecordChatGif", Context.MODE_PRIVATE);
        String chatGifList = sp.getString("gifList", null);
        List<ChatEmotionsEntity.ChatEmoticons> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(chatGifList)) {
            arrayList = mGson.fromJson(chatGifList, new TypeToken<List<ChatEmotionsEntity.ChatEmoticons>>() {
            }.getType());
            consumer.accept(arrayList);
        } else {
            consumer.accept(arrayList);
        }

    }

    /**
     * 获取外网ip
     */

    public void getIP(Stream.Consumer<String> consumer) {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getIP(), (RequestObserver.onNext<IPInfo>) body -> consumer.accept(body.getIp()), e -> {
            String error = e.getMessage();
            if (error == null) {
                error = "";
            } else {
                if (error.indexOf("<title>") > -1 && error.indexOf("</title>") > -1) {
                    error = error.substring(error.indexOf("<title>") + 7, error.indexOf("</title>"));
                }
                if (error.length() > 10) {
                    error = error.substring(0, 10);
                }
            }
            consumer.accept("0.0.0.0 " + error);
        });
    }

    /**
     * These Dp item lists start empty. The setters replace the stored list reference and the
     * getters return it directly, so callers share the same list objects.
     */
    public List<AppDpData.DpDataItem> getDpLiveItems() {
        return dpLiveItems;
    }

    public void setDpLiveItems(List<AppDpData.DpDataItem> value) {
        this.dpLiveItems = value;
    }

    public List<AppDpData.DpDataItem> getDpSportItems() {
        return dpSportItems;
    }

    public void setDpSportItems(List<AppDpData.DpDataItem> value) {
        this.dpSportItems = value;
    }

    public List<AppDpData.DpDataItem> getDpGamingItems() {
        return dpGamingItems;
    }

    public void setDpGamingItems(List<AppDpData.DpDataItem> value) {
        this.dpGamingItems = value;
    }


    public List<AppDpData.DpDataItem> getDpCPItems() {
        return dpCPItems;
    }

    public void setDpCPItems(List<AppDpData.DpDataItem> value) {
        this.dpCPItems = value;
    }

    /***
     * 内部接口
     */
    public interface OnDataCallback {
        /**
         * 回调请求到的地址
         *
         * @param baseUrl
         */
        void onResponse(String baseUrl);
    }
}
