/*
 * Maps a link string to a screen and starts it from the given Context. startActivity checks the
 * link in a fixed order: first the logged-in "#/message", then the prefixed links (chat room, game
 * kind, bet kind), then "/liveRedirect.html", then exact keys of OPEN_ROUTES and USER_ROUTES.
 * Anything else falls back to a web page. The order matters because a prefixed link such as
 * "#/liveGames/5" must be caught before the exact-key lookup, while "#/liveGames" without the
 * slash reaches OPEN_ROUTES. The other methods each start one fixed screen.
 */
package com.tencent.game.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.game.App;
import com.tencent.game.chat.activity.ChatRoomsActivity;
import com.tencent.game.chat.activity.RoomChatActivity;
import com.tencent.game.common.activity.CommonWebViewActivity;
import com.tencent.game.cp.GameActivity;
import com.tencent.game.cp.activity.DragonListActivity;
import com.tencent.game.cp.activity.PlayCateLimitActivity;
import com.tencent.game.main.activity.ChessCardsActivity;
import com.tencent.game.main.activity.FishVideoGameActivity;
import com.tencent.game.main.activity.GameLobbyActivity;
import com.tencent.game.main.activity.LoanActivity;
import com.tencent.game.main.activity.LuckyMoneyActivity;
import com.tencent.game.main.activity.NetCheckActivity;
import com.tencent.game.main.activity.ShowDetailGameListActivity;
import com.tencent.game.main.activity.SportActivity;
import com.tencent.game.main.activity.VideoGameActivity;
import com.tencent.game.main.activity.WzryActivity;
import com.tencent.game.main.impl.ShowDetailGameListPresenterImpl;
import com.tencent.game.user.agent.activity.AddUserActivity;
import com.tencent.game.user.agent.activity.AgentSubUserActivity;
import com.tencent.game.user.agent.activity.SpreadLinkActivity;
import com.tencent.game.user.agent_center.AgentDesActivity;
import com.tencent.game.user.bet.activity.BetHistoryActivity;
import com.tencent.game.user.bet.activity.UserBankManagerActivity;
import com.tencent.game.user.bet.activity.UserBetRecordActivity;
import com.tencent.game.user.bet.activity.UserBetTypeActivity;
import com.tencent.game.user.bet.activity.UserWithDrawActivity;
import com.tencent.game.user.gamecenter.activity.GameCenterActivity;
import com.tencent.game.user.growthvalue.activity.GrowthValueActivity;
import com.tencent.game.user.info.PersonalInfoActivity;
import com.tencent.game.user.login.activity.LoginActivity;
import com.tencent.game.user.money.activity.CreditConversionActivity;
import com.tencent.game.user.money.activity.DrawActivity;
import com.tencent.game.user.money.activity.MoneyRecordActivity;
import com.tencent.game.user.money.activity.RechargeActivity;
import com.tencent.game.user.money.activity.RechargeRecordActivity;
import com.tencent.game.user.money.activity.UserBankSetActivity;
import com.tencent.game.user.notice.activity.MessageActivity;
import com.tencent.game.user.yhhd.activity.CjjgActivity;
import com.tencent.game.user.yhhd.activity.HddtActivity;
import com.tencent.game.user.yhhd.activity.WdcjActivity;
import com.tencent.game.user.yhhd.activity.WdhdActivity;
import com.tencent.game.user.yhhd.activity.YhApplicationActivity;
import com.tencent.game.user.yuebao.activity.YuEBaoActivity;
import com.tencent.game.util.ChatServiceManaeger;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.LivePermissionsAccessUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the screen that a link names: the app's own links ("#/login", "/wzGlory", ...) open their
 * screens, the ones of a user only when logged in; a game's "/liveRedirect.html" link opens it once the user may enter
 * it and the balance has moved into its platform; any other link opens as a web page.
 */
public class Router {
    /**
     * The tail of this prefix is the room number, so "#/chat/index.html#/room/12" opens room 12.
     * "#/chat" alone doesn't share the prefix and reaches OPEN_ROUTES instead.
     */
    private static final String CHAT_ROOM_LINK = "#/chat/index.html#/room/";
    /** The bet records of a kind of the platforms' games ("#/betRecord/SP", "#/betRecord/LIVE"): its totals by game. */
    private static final String BET_TYPE_LINK = "#/betRecord/";
    /** The games of one kind ("#/liveGames/5": ShowDetailGameListPresenterImpl.SHOW_GAME_TYPE); "#/liveGames" the live ones. */
    private static final String GAME_LIST_LINK = "#/liveGames/";

    /** Screens that anyone may open. */
    private static final Map<String, Class<?>> OPEN_ROUTES = new HashMap<>();
    /** Screens of a logged-in user. */
    private static final Map<String, Class<?>> USER_ROUTES = new HashMap<>();

    static {
        // Keys are looked up with containsKey, so a link must match exactly; "#/login?from=home"
        // misses and opens as a web page. Several keys may lead to one screen, as "#/netcheck" and
        // "#/lineDetection" do.
        OPEN_ROUTES.put("#/login", LoginActivity.class);
        OPEN_ROUTES.put("#/netcheck", NetCheckActivity.class);
        OPEN_ROUTES.put("#/lineDetection", NetCheckActivity.class);
        OPEN_ROUTES.put("/wzGlory", WzryActivity.class);
        OPEN_ROUTES.put("#/sport", SportActivity.class);
        OPEN_ROUTES.put("#/chat", ChatRoomsActivity.class);
        OPEN_ROUTES.put("#/act", HddtActivity.class);
        OPEN_ROUTES.put("/promo", YhApplicationActivity.class);
        OPEN_ROUTES.put("#/agent/des", AgentDesActivity.class);
        OPEN_ROUTES.put("#/chessCards", ChessCardsActivity.class);
        OPEN_ROUTES.put("#/videoGame", VideoGameActivity.class);
        OPEN_ROUTES.put("#/fishGame", FishVideoGameActivity.class);
        OPEN_ROUTES.put("#/gameLobby", GameLobbyActivity.class);
        OPEN_ROUTES.put("#/liveGames", ShowDetailGameListActivity.class);
        OPEN_ROUTES.put("#/dragonList", DragonListActivity.class);
        OPEN_ROUTES.put("#/playCateLimit", PlayCateLimitActivity.class);
        // These screens are not started directly: startActivity hands the class to
        // UserManager.router, which decides how to open it.
        USER_ROUTES.put("#/redPag", LuckyMoneyActivity.class);
        USER_ROUTES.put("/redPag", LuckyMoneyActivity.class);
        USER_ROUTES.put("#/turnTable", LuckyMoneyActivity.class);
        USER_ROUTES.put("#/message", MessageActivity.class);
        USER_ROUTES.put("#/userBank", UserBankManagerActivity.class);
        USER_ROUTES.put("#/userBankSet", UserBankSetActivity.class);
        USER_ROUTES.put("#/growthValueDetailed", GrowthValueActivity.class);
        USER_ROUTES.put("#/agent/showTeam", AgentSubUserActivity.class);
        USER_ROUTES.put("#/agent/spread", SpreadLinkActivity.class);
        USER_ROUTES.put("#/agent/addUser", AddUserActivity.class);
        USER_ROUTES.put("#/userInfo", PersonalInfoActivity.class);
        USER_ROUTES.put("#/recharge", RechargeActivity.class);
        USER_ROUTES.put("#/rechargeRecord", RechargeRecordActivity.class);
        USER_ROUTES.put("#/withdraw", DrawActivity.class);
        USER_ROUTES.put("#/withdrawRecord", UserWithDrawActivity.class);
        USER_ROUTES.put("#/moneyRecord", MoneyRecordActivity.class);
        USER_ROUTES.put("#/betRecord", UserBetRecordActivity.class);
        USER_ROUTES.put("#/betHistory", BetHistoryActivity.class);
        USER_ROUTES.put("#/myActivity", WdhdActivity.class);
        USER_ROUTES.put("#/myLottery", WdcjActivity.class);
        USER_ROUTES.put("#/lotteryResult", CjjgActivity.class);
        USER_ROUTES.put("#/yuebao", YuEBaoActivity.class);
        USER_ROUTES.put("#/creditConversion", CreditConversionActivity.class);
        USER_ROUTES.put("#/gameCenter", GameCenterActivity.class);
        USER_ROUTES.put("#/loan", LoanActivity.class);
    }

    /**
     * A null or empty link does nothing. Each branch starts at most one screen, and the bet-kind
     * branch starts it later, from a callback.
     */
    public static void startActivity(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // Only an exact "#/message" with a logged-in user takes this branch and gets pass_type 1.
        // Without login the link falls through to the USER_ROUTES lookup and UserManager.router,
        // without that extra.
        if (link.equals("#/message") && UserManager.getInstance().isLogin()) {
            // the user's own messages: MessageActivity lists, reads and deletes the push messages with pass_type 1
            context.startActivity(new Intent(context, MessageActivity.class).putExtra("pass_type", 1));
        } else if (link.startsWith(CHAT_ROOM_LINK)) {
            Intent intent = new Intent(context, RoomChatActivity.class);
            try {
                // A tail that isn't a whole number, is empty, or is too large for an int throws
                // NumberFormatException. The intent then carries no room id.
                intent.putExtra(ChatServiceManaeger.ROOM_ID, Integer.parseInt(link.substring(CHAT_ROOM_LINK.length())));
            } catch (NumberFormatException ignored) {
                // no room number: the default room
            }
            context.startActivity(intent);
        } else if (link.startsWith(GAME_LIST_LINK)) {
            Intent intent = new Intent(context, ShowDetailGameListActivity.class);
            try {
                // The same parsing rule applies: "#/liveGames/5" passes 5 as the game kind, and
                // "#/liveGames/x" passes none.
                intent.putExtra(ShowDetailGameListPresenterImpl.SHOW_GAME_TYPE, Integer.parseInt(link.substring(GAME_LIST_LINK.length())));
            } catch (NumberFormatException ignored) {
                // no kind number: the live games
            }
            context.startActivity(intent);
        } else if (link.startsWith(BET_TYPE_LINK)) {
            // A logged-out user goes to LoginActivity before any games are looked up.
            // "#/betRecord" without the slash is not this branch but a USER_ROUTES key.
            if (!UserManager.getInstance().isLogin()) {
                startLoginActivity(context);
                return;
            }
            // The kind is the rest of the link as given, e.g. "SP" from "#/betRecord/SP". It is
            // empty for "#/betRecord/".
            String kind = link.substring(BET_TYPE_LINK.length());
            // The screen starts only when ConstantManager calls back with the games. They go into
            // the intent as a new ArrayList, alongside the kind.
            ConstantManager.getInstance().getAllFirstGameForType(context, new String[]{kind}, games -> context.startActivity(
                    new Intent(context, UserBetTypeActivity.class).putExtra("gameType", kind).putExtra("gameList", new ArrayList<>(games))));
        } else if (link.startsWith("/liveRedirect.html")) {
            // The whole link, query included, is passed on with a null second argument, and this
            // method starts nothing itself.
            LivePermissionsAccessUtils.checkLivePermissionsAccess(context, null, link);
        } else if (OPEN_ROUTES.containsKey(link)) {
            context.startActivity(new Intent(context, OPEN_ROUTES.get(link)));
        } else if (USER_ROUTES.containsKey(link)) {
            UserManager.getInstance().router(context, USER_ROUTES.get(link));
        } else {
            Intent intent = new Intent(context, CommonWebViewActivity.class);
            intent.putExtra(CommonWebViewActivity.URL, link.startsWith("http") ? link
                    : App.getBaseUrl() + (link.startsWith("/") ? "" : "/") + link);
            intent.putExtra(CommonWebViewActivity.IS_SET_COOKIE, true);
            context.startActivity(intent);
        }
    }

    /**
     * A null gameCode leaves that extra out instead of storing null, while gameId and isOfficial
     * are always set.
     */
    public static void startCPGameActivity(Context context, int gameId, boolean isOfficial, String gameCode) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("isOfficial", isOfficial);
        if (gameCode != null) {
            intent.putExtra("gameCode", gameCode);
        }
        context.startActivity(intent);
    }

    public static void startLoginActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * The caller builds the intent, target and extras included. This method only adds the title
     * and starts it.
     */
    public static void startWebViewActivity(Context context, Intent intent, String title) {
        intent.putExtra(CommonWebViewActivity.TITLE, title);
        context.startActivity(intent);
    }
}
