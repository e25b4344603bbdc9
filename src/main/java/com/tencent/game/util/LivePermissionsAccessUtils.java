/*
 * Decides how a game link opens in the in-app web view and whether the current user may open it.
 * The link's query string supplies a game type, live code and first kind. The live code chooses
 * the web view extras and the target URL, and the user's state then picks one of two paths.
 * Logged-in regular accounts may first send a freeTransfer request, depending on system config and
 * user info, before the page starts. Other users may reach a trial URL after entering a
 * verification code, or else see a message dialog.
 */
package com.tencent.game.util;

import android.content.Context;
import android.content.Intent;

import com.tencent.game.App;
import com.tencent.game.common.activity.CommonWebViewActivity;
import com.tencent.game.entity.AllFirstKind;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.Router;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.login.activity.LoginActivity;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LivePermissionsAccessUtils {
   private static String[] freePlayList = {"ag", "agby", "aglive", "agLive", "cq9", "qly", "ky", "jb", "bbin", "dg", "gg", "hb", "jdb", "mg", "pg", "pt2", "og", "lmg", "ds", "vr", "kgqp"};

    /**
     * Reads the three parameters from the link's query string. Any missing one becomes an empty
     * string, so the overload below never gets null from here.
     */
    public static void checkLivePermissionsAccess(Context mContext, String menuName, String url) {
        String gameType = getReg(url, "gameType");
        String liveCode = getReg(url, "liveCode");
        String firstKind = getReg(url, "firstKind");
        checkLivePermissionsAccess(mContext, menuName, gameType, liveCode, firstKind);
    }

    // Returns the value of a query parameter of the url, or an empty string if it is missing.
    private static String getReg(String url, String name) {
        // The name is put into the pattern unescaped, and group 2 captures up to the next
        // ampersand. For "page?liveCode=ag&gameType=SP" and name gameType, it returns "SP".
        Pattern pattern = Pattern.compile("(^|&)" + name + "=([^&]*)(&|$)");
        try {
            // Only the text between the first and second question mark is searched. A url with no
            // question mark, or a null url, throws, and the empty catch turns that into an empty
            // result.
            Matcher matcher = pattern.matcher(url.split("\\?")[1]);
            if (matcher.find()) {
                matcher.start();
                matcher.end();
                return matcher.group(2);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * liveCode must be non-null, because a switch on a String throws on null; in the ag-to-bbin
     * group firstKind must be non-null too. The intent is fully built before any permission check,
     * and the callbacks below capture it and may change its URL.
     */
    public static void checkLivePermissionsAccess(Context mContext, String menuName, String gameType, String liveCode, String firstKind) {
        Arrays.sort(freePlayList);
        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
        switch (liveCode) {
            case "wz":
            case "qly":
            case "nw":
            case "jb":
            case "ky":
            case "kgqp":
            case "lucky":
                // These codes set both the self web view flag and landscape orientation to false,
                // and use the shared redirect page.
                intent.putExtra(CommonWebViewActivity.OPEN_WITH_SELF_WEB_VIEW, false);
                intent.putExtra(CommonWebViewActivity.SCREEN_ORIENTATION_LANDSCAPE, false);
                intent.putExtra(CommonWebViewActivity.URL, App.getBaseUrl() + "/liveRedirect.html" + "?liveCode=" + liveCode
                        + "&gameType=" + gameType + "&firstKind=" + firstKind);
                break;
            case "cq9":
                intent.putExtra(CommonWebViewActivity.URL, App.getBaseUrl() + "/liveRedirect.html" + "?liveCode=" + liveCode
                        + "&gameType=" + gameType + "&firstKind=" + firstKind);
                // cq9 leaves the orientation and self web view extras unset and hides the browser
                // icon instead.
                intent.putExtra(CommonWebViewActivity.SHOW_BROWSER_ICON, false);
                break;
            case "pt":
            case "ptNew":
                // The pt codes open in the app's own web view and point at the play API endpoint
                // rather than the redirect page.
                intent.putExtra(CommonWebViewActivity.OPEN_WITH_SELF_WEB_VIEW, true);
                intent.putExtra(CommonWebViewActivity.SCREEN_ORIENTATION_LANDSCAPE, false);
                intent.putExtra(CommonWebViewActivity.URL, App.getBaseUrl() + "/api/live/play" + "?liveCode=" + liveCode
                        + "&gameType=" + gameType + "&firstKind=" + firstKind);
                break;
            case "ag":
                // There is no break, so ag adds this extra and then falls through to take the
                // orientation and URL of the cases below.
                intent.putExtra("open_init_url", true);
            case "dg":
            case "ds":
            case "mg":
            case "og":
            case "lmg":
            case "avia":
            case "bbin":
                // Only a first kind of exactly HUNTER gets landscape, since the comparison is case
                // sensitive.
                if (firstKind.equals("HUNTER")) {
                    intent.putExtra(CommonWebViewActivity.SCREEN_ORIENTATION_LANDSCAPE, true);
                } else {
                    intent.putExtra(CommonWebViewActivity.SCREEN_ORIENTATION_LANDSCAPE, false);
                }
                intent.putExtra(CommonWebViewActivity.URL, App.getBaseUrl() + "/liveRedirect.html"
                        + "?liveCode=" + liveCode
                        + "&gameType=" + gameType
                        + "&firstKind=" + firstKind);
                break;
            default:
                intent.putExtra(CommonWebViewActivity.URL, App.getBaseUrl() + "/liveRedirect.html" + "?liveCode=" + liveCode
                        + "&gameType=" + gameType + "&firstKind=" + firstKind);
                break;
        }
        // These are set after the switch, so every live code gets them.
        intent.putExtra(CommonWebViewActivity.IS_SET_COOKIE, true);
        intent.putExtra(CommonWebViewActivity.IS_4_PAY, true);
        // Only a logged-in account that is neither test nor promotion takes this branch. Every
        // other user goes to the live game kind lookup below.
        if (UserManager.getInstance().isLogin() && !UserManager.getInstance().isTest() && !UserManager.getInstance().isPromotion()) {
            if (!UserManager.getInstance().isLogin()) {
                new LBDialog.BuildMessage(mContext).creat("请登入后再进入游戏!", "提示", null);
            } else if (UserManager.getInstance().isTest()) {
                new LBDialog.BuildMessage(mContext).creat("试玩账号不能进入游戏,请注册会员!", "提示", null);
            } else if (UserManager.getInstance().isPromotion()) {
                new LBDialog.BuildMessage(mContext).creat("您的账号没有权限，请联系您的上级开通!", "提示", null);
            }
            else {
                ConstantManager.getInstance().getSystemConfig(null, response -> {
                    // Status 1 always requests freeTransfer first. Status 2 does so only when this
                    // user's transfer status is 1. Any other value opens the page directly.
                    if(response.userTransferStatus.equals("1")){
                        // A game type of SP sends "self" as the game code; any other type sends
                        // the live code.
                        String gameCode = gameType.equals("SP") ? "self" : liveCode;
                        // The web view starts only from the success callback, so a failed transfer
                        // request leaves the page unopened.
                        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).freeTransfer(gameCode), o -> Router.startWebViewActivity(mContext, intent, menuName), mContext, "加载中...");
                    } else if(response.userTransferStatus.equals("2")) {
                        UserManager.getInstance().getUserInfo(null, null, userInfo -> {
                            if(userInfo.getUserInfo().getTransferStatus() == 1){
                                String gameCode = gameType.equals("SP") ? "self" : liveCode;
                                RequestObserver.buildRequest(RetrofitFactory.get(Api.class).freeTransfer(gameCode), s -> Router.startWebViewActivity(mContext, intent, menuName), mContext, "加载中...");
                            } else {
                                Router.startWebViewActivity(mContext, intent, menuName);
                            }
                        });
                    } else {
                        Router.startWebViewActivity(mContext, intent, menuName);
                    }
                });
            }
        } else {
            // Looks for an entry whose first kind and game both match. First kind is null-checked,
            // but game is not.
            ConstantManager.getInstance().getLiveGameKindBeanList(mContext, allFirstKinds -> {
                if (allFirstKinds != null) {
                    for (AllFirstKind kind : allFirstKinds) {
                        if (kind.getFirstKind() != null && kind.getFirstKind().equals(firstKind)) {
                            if (kind.getGame().equals(liveCode)) {
                                // A testOpen of 2 opens a verification code dialog. The entered
                                // code is sent with the free play request, and the returned string
                                // replaces the URL extra before the page opens.
                                if (kind.getTestOpen() == 2) {
                                    new LBDialog.VailCodeDialog(mContext).create((dialog, vailCode) -> {
                                        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getFreePlay(liveCode, gameType, true, vailCode), (RequestObserver.onNext<String>) s -> {
                                            intent.putExtra(CommonWebViewActivity.URL, s);
                                            Router.startWebViewActivity(mContext, intent, menuName);
                                        }, throwable -> {

                                        }, dialog, "加载中...");
                                    });
                                    // Stops at the first qualifying entry so that the message
                                    // dialogs below are not shown as well. A null list, or no
                                    // qualifying entry, falls through to them.
                                    return;
                                }
                            }
                        }

                    }
                }
                // Test and promotion accounts only get a message. Anyone else, such as a
                // logged-out user, gets a message whose callback opens the login screen.
                if (UserManager.getInstance().isTest()) {
                    new LBDialog.BuildMessage(mContext).creat("试玩账号不能进入游戏,请注册会员!", "提示", null);
                } else if (UserManager.getInstance().isPromotion()) {
                    new LBDialog.BuildMessage(mContext).creat("您的账号没有权限，请联系您的上级开通!", "提示", null);
                } else {
                    new LBDialog.BuildMessage(mContext).creat("请登入后再进入游戏!", "提示", context -> context.startActivity(new Intent(context, LoginActivity.class)));
                }
            });
        }
    }
}
