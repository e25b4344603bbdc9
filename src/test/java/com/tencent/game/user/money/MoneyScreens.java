package com.tencent.game.user.money;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.StartApp;

import org.robolectric.shadows.ShadowDialog;

import com.tencent.game.service.Api;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserBankApi;
import com.tencent.game.service.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

/** The money jobs' way in: the start, a login, the user tab and one of its menu entries. */
final class MoneyScreens {
    private MoneyScreens() {
    }

    /** Starts the app, logs the account in and opens the user tab. */
    static Activity userTab(String account) throws Exception {
        Jobs.server();
        Activity main = StartApp.land(10000);
        if (main.findViewById(R.id.userLayout) == null) {
            throw new AssertionError(StartApp.describe(main));
        }
        Jobs.login(main, account, "secret1");
        main.findViewById(R.id.userLayout).performClick();
        Jobs.idle(300);
        return main;
    }

    /** Taps the user-centre menu entry of that name and returns the screen it opens. */
    static Activity menu(Activity main, String name) throws Exception {
        long end = System.currentTimeMillis() + Jobs.PATIENCE;
        TextView entry = null;
        while (entry == null && System.currentTimeMillis() < end) {
            Jobs.idle(100);
            // the main screen's title bar takes the whole height under Robolectric, so the user
            // tab's list is laid out here at a phone's size
            ViewGroup list = (ViewGroup) layout(main.findViewById(R.id.rv_mine));
            // the entries of the menu groups, not the header's buttons of the same name
            for (int i = 0; entry == null && i < list.getChildCount(); i++) {
                View grid = list.getChildAt(i).findViewById(R.id.gv_menu);
                entry = grid == null ? null : text(grid, name);
            }
        }
        if (entry == null) {
            throw new AssertionError("no menu entry " + name);
        }
        View v = entry;
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        return Jobs.next(main, 8000);
    }

    /** Lays a list out at a phone's size, so that it binds its rows. */
    static View layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The first shown TextView under root whose text is exactly that text, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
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

    /** Recharges the logged-in account by a bank transfer, through the app's own Api. */
    static void recharge(double money) {
        Map<String, String> order = new HashMap<>();
        order.put("payAccountId", "1");
        order.put("amount", String.valueOf(money));
        order.put("rechargePerson", "张三");
        RetrofitFactory.get(Api.class).transfer(order).blockingFirst();
    }

    /** Gives the logged-in account a fund password, a bank card and a recharge, through the app's own Api. */
    static void fundsAndCard(String fundPwd, double money) throws InterruptedException {
        RetrofitFactory.get(Api.class).updateFundPwd("", fundPwd).blockingFirst();
        Map<String, Object> card = new HashMap<>();
        card.put("bankName", "中国工商银行");
        card.put("cardNo", "6222021234567890123");
        card.put("subType", "BANK");
        card.put("type", "B");
        RetrofitFactory.get(UserBankApi.class).addUserBank(card).blockingFirst();
        recharge(money);
        UserManager.getInstance().getUserInfo(null, null, null, true);
        Jobs.idle(500);
    }

    /** The balance on the server, read through the app's own Api. */
    static double balance() {
        return RetrofitFactory.get(Api.class).getUserMoney().blockingFirst().get("money");
    }

    /** Picks the row of that text in the open dialog's list. */
    static void pick(String text) {
        ListView list = find(dialog(), ListView.class);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), text) != null) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + texts(list));
    }

    /** The recharge screen from the user tab, with the pay group at that position opened and laid out. */
    static Activity rechargeGroup(Activity main, int group) throws Exception {
        Activity recharge = menu(main, "充值");
        Jobs.idle(500);
        ((ExpandableListView) recharge.findViewById(R.id.recharge_expand_view)).expandGroup(group);
        Jobs.idle(500);
        layout(recharge.findViewById(R.id.recharge_expand_view));
        return recharge;
    }

    static <T extends View> T find(View root, Class<T> type) {
        return type.cast(Jobs.first(root, type::isInstance));
    }

    /** Taps the shown view of that text under root (a dialog's button, a row). */
    static void click(View root, String text) {
        View v = text(root, text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }


    /** The texts of a screen, its list laid out at a phone's size. */
    static List<String> screen(Activity activity, int listId) {
        layout(activity.findViewById(listId));
        return texts(activity.getWindow().getDecorView());
    }

    /** All texts shown under root. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View root, List<String> out) {
        if (root instanceof TextView && root.isShown()) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), out);
            }
        }
    }

    /** The open dialog's view, or null. */
    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }
}
