package com.tencent.game.user.bet;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.StartApp;
import com.tencent.game.entity.UserInfoV0;
import com.tencent.game.main.bean.sport.wzry.EsportsCompetition;
import com.tencent.game.service.Api;
import com.tencent.game.service.CPApi;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserManager;

import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gameserver.GameServer;
import gameserver.RecordRoutes;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.tencent.game.util.StringUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The way in of the bet-record, promotion and agent jobs: the start, a login, the user tab and one
 * of its menu entries; and what a user does elsewhere first (a recharge, a bet).
 */
public final class UserCentre {
    private UserCentre() {
    }

    /** Starts the app, logs the account in and opens the user tab. */
    public static Activity userTab(String account) throws Exception {
        Jobs.server();
        if (UserManager.getInstance().isLogin()) {
            // the login of an earlier test of this class lives on in the app's singletons: a new start begins logged out
            UserManager.getInstance().loginFail(false);
        }
        Activity main = StartApp.land(10000);
        if (main.findViewById(R.id.userLayout) == null) {
            throw new AssertionError("landed on " + StartApp.describe(main));
        }
        Jobs.login(main, account, "secret1");
        main.findViewById(R.id.userLayout).performClick();
        Jobs.idle(300);
        return main;
    }

    /**
     * Opens an agent account, as the site's staff do (the server has no path for it): the account
     * registers as a user does, then its record on the server is marked an agent with that rebate.
     */
    public static void openAgent(String account, float rebate) throws Exception {
        GameServer server = Jobs.server();
        Request request = new Request.Builder().url(server.getUrl() + "/api/user/register")
                .post(new FormBody.Builder().add("account", account).add("password", StringUtil.md5("secret1")).build()).build();
        new OkHttpClient().newCall(request).execute().close();
        Object a = serverAccount(account);
        Field dl = a.getClass().getDeclaredField("dl");
        dl.setAccessible(true);
        dl.setBoolean(a, true);
        Field r = a.getClass().getDeclaredField("rebate");
        r.setAccessible(true);
        r.setFloat(a, rebate);
    }

    /** The user id that the server gave the account. */
    public static long userId(String account) throws Exception {
        Object a = serverAccount(account);
        Field id = a.getClass().getDeclaredField("userId");
        id.setAccessible(true);
        return id.getLong(a);
    }

    private static Object serverAccount(String account) throws Exception {
        Object s = Jobs.serverState();
        Field accounts = s.getClass().getDeclaredField("accounts");
        accounts.setAccessible(true);
        return ((Map<?, ?>) accounts.get(s)).get(account);
    }

    /** Taps the user-centre menu entry of that name and returns the screen it opens. */
    public static Activity menu(Activity main, String name) throws Exception {
        RecyclerView menus = main.findViewById(R.id.rv_mine);
        View entry = null;
        long end = System.currentTimeMillis() + Jobs.PATIENCE;
        for (int i = 0; entry == null && System.currentTimeMillis() < end; i++) {
            // the menu groups are rows of a list under the user's head: scroll down to them
            int count = menus.getAdapter() == null ? 0 : menus.getAdapter().getItemCount();
            if (count > 0) {
                menus.scrollToPosition(i % count);
            }
            Jobs.idle(100);
            entry = text(menus, name);
            if (entry != null && entry.getId() != R.id.tv_menu) {
                // the group's title: the entry of that name is in the group's grid
                entry = text(((View) entry.getParent()).findViewById(R.id.gv_menu), name);
            }
        }
        if (entry == null) {
            throw new AssertionError("no menu entry " + name);
        }
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        return Jobs.next(main, 8000);
    }

    /** Waits until a shown TextView of that text is on the screen and returns it. */
    public static TextView waitFor(Activity screen, String text) throws Exception {
        long end = System.currentTimeMillis() + Jobs.PATIENCE;
        while (System.currentTimeMillis() < end) {
            Jobs.idle(100);
            TextView found = text(screen.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no text " + text + " on " + screen.getClass().getSimpleName() + ": " + StartApp.describe(screen));
    }

    /** Waits until the open dialog shows a text containing that text, and returns it. */
    public static TextView waitForDialog(String text) throws Exception {
        long end = System.currentTimeMillis() + Jobs.PATIENCE;
        while (System.currentTimeMillis() < end) {
            Jobs.idle(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView found = dialog == null || !dialog.isShowing() ? null : text(dialog.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no dialog with " + text);
    }

    /** The first shown TextView under root whose text contains that text, or null. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for row i of a list that the screen fills from the server, and returns it. */
    public static View row(ListView list, int i) throws Exception {
        long end = System.currentTimeMillis() + Jobs.PATIENCE;
        while (list.getAdapter() == null || list.getAdapter().getCount() <= i) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no row " + i);
            }
            Jobs.idle(100);
        }
        return list.getAdapter().getView(i, null, list);
    }

    /** Taps row i of a list, as a user does. */
    public static void tapRow(ListView list, int i) throws Exception {
        list.performItemClick(row(list, i), i, list.getAdapter().getItemId(i));
    }

    /** Pays money in through the app's recharge path. */
    public static void recharge(double money) {
        Map<String, String> order = new HashMap<>();
        order.put("amount", String.valueOf(money));
        order.put("payAccountId", "1");
        order.put("rechargePerson", "player");
        RetrofitFactory.get(Api.class).transfer(order).blockingFirst();
    }

    /** Places a credit bet on the first ball of game 21 (万位 定位, odds 9.8) through the app's CPApi; its draw is held open. */
    public static String bet(int ball, double money) throws Exception {
        Map<String, Object> form = new HashMap<>();
        form.put("gameId", 21);
        form.put("content", "[{\"code\":\"211021010" + ball + "\",\"money\":" + money + ",\"totalMoney\":" + money
                + ",\"odds\":9.8,\"cateName\":\"万定位\",\"betInfo\":\"" + ball + "\"}]");
        String orderNo = RetrofitFactory.get(CPApi.class).postCreditBet(form).blockingFirst();
        Jobs.holdDraws();
        return orderNo;
    }

    /** Places a sport bet on the home side of today's first football match at its odds, as the sport page sends it. */
    public static void sportBet(double money) {
        JsonObject match = JsonParser.parseString(RetrofitFactory.get(Api.class).getMatch("ft_ft_r", 1, "", null, "", "").blockingFirst())
                .getAsJsonObject().getAsJsonArray("matchList").get(0).getAsJsonObject();
        Map<String, Object> item = new HashMap<>();
        item.put("gid", match.get("gid").getAsLong());
        item.put("sportType", "ft_ft_r");
        item.put("betType", "ior_RH");
        item.put("odds", match.get("ior_RH").getAsDouble());
        Map<String, Object> body = new HashMap<>();
        body.put("money", money);
        body.put("betItems", List.of(item));
        RetrofitFactory.get(Api.class).sportBet(body).blockingFirst();
    }

    /** Places an e-sport bet on the first item of the first open match, as the e-sport page sends it. */
    public static void esportBet(double money) {
        Api api = RetrofitFactory.get(Api.class);
        EsportsCompetition item = api.queryMatchCompetition(api.getEsportMatch().blockingFirst().getData().get(0).id).blockingFirst().get(0);
        Map<String, Object> order = new HashMap<>();
        order.put("competitionId", item.id);
        order.put("odds", item.odds);
        order.put("money", money);
        Map<String, Object> body = new HashMap<>();
        body.put("orders", List.of(order));
        body.put("autoAcceptBetterOdds", "Y");
        api.wzryBet(body).blockingFirst();
    }

    /** A hand of AG's live baccarat: the balance goes to the platform as when its game opens, and the platform reports the bet. */
    public static void liveBet(String account, double money) throws Exception {
        RetrofitFactory.get(Api.class).freeTransfer("ag").blockingFirst();
        RecordRoutes.liveBet(Jobs.server(), account, "ag", "1", money);
    }

    /** The balance that the server holds now. */
    public static double balance() {
        UserInfoV0 info = RetrofitFactory.get(Api.class).getUserInfo().blockingFirst();
        return info.getExtInfo().getMoney();
    }
}
