/*
 * Robolectric tests drive the agent-centre screens the way a user would, with a few calls made
 * straight to the server API through `RetrofitFactory`. Each test first makes an agent with
 * `UserCentre.openAgent(name, rebate)` and opens that user's tab. It then reaches screens by their
 * menu labels and checks what the views show after each action. Slow steps are awaited with
 * `Jobs.idle`, `Jobs.next` or polling loops bounded by `Jobs.PATIENCE`. Refusals from the server
 * are checked through `refused`, which expects the call to throw with a given text in its message.
 */
package com.tencent.game.user.agent;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.service.Api;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.agent.activity.AddUserActivity;
import com.tencent.game.user.agent.activity.AgentSubUserActivity;
import com.tencent.game.user.agent.activity.AgentSubUserSearchActivity;
import com.tencent.game.user.agent.activity.SpreadLinkActivity;
import com.tencent.game.user.agent.activity.SpreadLinkDetailActivity;
import com.tencent.game.user.agent.activity.SpreadQrCodeActivity;
import com.tencent.game.user.agent_center.AgentDesActivity;
import com.tencent.game.user.bet.UserCentre;
import com.tencent.game.user.info.PersonalOverviewActivity;
import com.tencent.game.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** J34: the agent centre. */
@RunWith(RobolectricTestRunner.class)
public class AgentJobsTest {

    /** An agent adds a member, finds it in the team and raises its rebate. */
    @Test
    public void addUserThenSetItsRebate() throws Exception {
        UserCentre.openAgent("boss1", 0.5f);
        Activity main = UserCentre.userTab("boss1");

        // `menu` opens the entry by its label and returns the screen it started, so the class
        // check proves that the label leads to the add-member form.
        Activity add = UserCentre.menu(main, "添加下级");
        assertEquals(AddUserActivity.class, add.getClass());
        // Waits before the fields are written, so the form has settled when the first values go
        // in.
        Jobs.idle(500);
        ((EditText) add.findViewById(R.id.user_name)).setText("member1");
        ((EditText) add.findViewById(R.id.password)).setText("secret2");
        // a lone point is no rebate: it is refused, and the form stays
        ((EditText) add.findViewById(R.id.rebate)).setText(".");
        // The refusal shows as a toast screen started from the form, and its text travels in the
        // intent's "message" extra, so it is read from there.
        add.findViewById(R.id.submit).performClick();
        Activity toast = Jobs.next(add, 3000);
        assertEquals("返点格式不正确", toast.getIntent().getStringExtra("message"));
        // The toast is closed so that the same form, with its other fields kept, can be submitted
        // again with a valid rate.
        Jobs.back(toast);
        ((EditText) add.findViewById(R.id.rebate)).setText("0.1");
        add.findViewById(R.id.submit).performClick();
        // A valid rate leads to a confirm dialog, and `android.R.id.button1` is its positive
        // button.
        UserCentre.waitForDialog("是否确定以该信息注册？");
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Registration ends when the form finishes itself, and that can come late, so this polls
        // every 100 ms up to `Jobs.PATIENCE` instead of waiting once.
        long end = System.currentTimeMillis() + Jobs.PATIENCE;
        while (!add.isFinishing() && System.currentTimeMillis() < end) {
            Jobs.idle(100);
        }
        assertTrue(add.isFinishing());

        // The team screen is opened after the form has closed, so its list is loaded with the new
        // member in it.
        Activity team = UserCentre.menu(main, "团队管理");
        assertEquals(AgentSubUserActivity.class, team.getClass());
        ListView list = team.findViewById(R.id.agentSubUserListView);
        // row 0 is the list's head
        View row = UserCentre.row(list, 1);
        assertEquals("member1", ((TextView) row.findViewById(R.id.sub_user_name)).getText().toString());
        assertEquals("0.1", ((TextView) row.findViewById(R.id.sub_rebate)).getText().toString());

        // the search screen hands its form back to the team list
        team.findViewById(R.id.search).performClick();
        Activity search = Jobs.next(team, 5000);
        assertEquals(AgentSubUserSearchActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.user_name)).setText("nobody");
        search.findViewById(R.id.search).performClick();
        // Robolectric does not pass a result from one screen back to its starter by itself. The
        // search screen's result code and intent are therefore handed to the team screen by hand,
        // under the intent that the team screen started for a result.
        shadowOf(team).receiveResult(shadowOf(team).getNextStartedActivityForResult().intent, shadowOf(search).getResultCode(),
                shadowOf(search).getResultIntent());
        Jobs.idle(1500);
        // No member is named "nobody", so the filtered team list is empty and shows its empty
        // layout.
        assertEquals(View.VISIBLE, team.findViewById(R.id.emptyLayout).getVisibility());
        // The team screen is opened again to get the full, unfiltered list back before picking the
        // member's row.
        team = UserCentre.menu(main, "团队管理");
        list = team.findViewById(R.id.agentSubUserListView);
        row = UserCentre.row(list, 1);

        // Tapping a member opens an action dialog, and its `d_set_rebate` entry opens a second
        // dialog for the rate.
        row.performClick();
        Jobs.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.d_set_rebate).performClick();
        Jobs.idle(1500);
        Dialog rebate = ShadowDialog.getLatestDialog();
        // the rate as picked from the offered steps (0.0 to the agent's 0.5)
        ((TextView) rebate.findViewById(R.id.rebate)).setText("0.3");
        rebate.findViewById(R.id.modify).performClick();
        Jobs.idle(1500);
        // The row is read again after the change, from the list of the reopened team screen.
        row = UserCentre.row(list, 1);
        assertEquals("0.3", ((TextView) row.findViewById(R.id.sub_rebate)).getText().toString());
    }

    /** An agent makes a spread link, sees its detail and QR code, changes its rebate and removes it. */
    @Test
    public void spreadLinkCreateEditRemove() throws Exception {
        // The agent's own rate, 0.5, is the value a new link's detail is expected to show later.
        UserCentre.openAgent("boss2", 0.5f);
        Activity main = UserCentre.userTab("boss2");
        Activity des = UserCentre.menu(main, "代理说明");
        assertEquals(AgentDesActivity.class, des.getClass());
        WebView web = des.findViewById(R.id.webView);
        long until = System.currentTimeMillis() + Jobs.PATIENCE;
        // The web view is filled after the screen opens, so this polls until `loadDataWithBaseURL`
        // has been called before its data is checked.
        while (shadowOf(web).getLastLoadDataWithBaseURL() == null && System.currentTimeMillis() < until) {
            Jobs.idle(100);
        }
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("成为代理"));

        Activity links = UserCentre.menu(main, "推广链接");
        assertEquals(SpreadLinkActivity.class, links.getClass());
        Jobs.idle(1000);
        ((EditText) links.findViewById(R.id.spread_link_code)).setText("boss2link");
        // This list has no head row, so the new link is expected at row 0 and not at row 1 as in
        // the team list.
        links.findViewById(R.id.addSpreadBtn).performClick();
        ListView list = links.findViewById(R.id.listView);
        View row = UserCentre.row(list, 0);
        assertEquals("boss2link", ((TextView) row.findViewById(R.id.spread_code)).getText().toString());
        assertEquals("会员", ((TextView) row.findViewById(R.id.spread_user_type)).getText().toString());

        row.performClick();
        Activity detail = Jobs.next(links, 5000);
        assertEquals(SpreadLinkDetailActivity.class, detail.getClass());
        // No rate was entered when the link was made, and the detail shows 0.5, the agent's own
        // rate.
        assertEquals("0.5", ((TextView) detail.findViewById(R.id.spread_rebate)).getText().toString());
        row.findViewById(R.id.qrcodeBtn).performClick();
        // The QR button sits on the link's row, so the QR screen is started from the links screen,
        // not from the detail screen.
        Activity qr = Jobs.next(links, 5000);
        assertEquals(SpreadQrCodeActivity.class, qr.getClass());
        ImageView image = qr.findViewById(R.id.qrcode);
        long end = System.currentTimeMillis() + Jobs.PATIENCE;
        // The QR image is set after the screen opens, so this polls until the image view has a
        // drawable.
        while (image.getDrawable() == null && System.currentTimeMillis() < end) {
            Jobs.idle(100);
        }
        assertTrue(image.getDrawable() != null);

        row.findViewById(R.id.editBtn).performClick();
        Jobs.idle(300);
        Dialog edit = ShadowDialog.getLatestDialog();
        // The rate field opens a picker dialog on top of the edit dialog. The option showing "0.3"
        // is found in that newest dialog, and `edit` keeps the edit dialog for its save button.
        edit.findViewById(R.id.edit_spread_rebate).performClick();
        Jobs.idle(300);
        UserCentre.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "0.3").performClick();
        edit.findViewById(R.id.save).performClick();
        Jobs.idle(1500);
        // The detail is opened anew from row 0 so that it shows the saved rate and not the value
        // read before the edit.
        UserCentre.row(list, 0).performClick();
        detail = Jobs.next(links, 5000);
        assertEquals("0.3", ((TextView) detail.findViewById(R.id.spread_rebate)).getText().toString());

        // Deleting asks for confirmation first. Once the only link is removed, the list is empty
        // and its empty layout shows.
        UserCentre.row(list, 0).findViewById(R.id.deleteBtn).performClick();
        UserCentre.waitForDialog("删除操作将不可恢复");
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Jobs.idle(1500);
        assertEquals(View.VISIBLE, links.findViewById(R.id.emptyLayout).getVisibility());
    }

    /** J22: a member who joined through the agent plays; the agent opens the member's team overview from the team list. */
    @Test
    public void teamOverviewOfAMember() throws Exception {
        UserCentre.openAgent("boss5", 0.5f);
        // The member is registered with a raw HTTP POST with `intr` set to "boss5", so it joins
        // boss5's team. The password is sent as its md5 hash.
        Request join = new Request.Builder().url(Jobs.server().getUrl() + "/api/user/register").post(new FormBody.Builder()
                .add("account", "member5").add("password", StringUtil.md5("secret1")).add("intr", "boss5").build()).build();
        // Only the side effect is needed, so the response is closed unread to free its body.
        new OkHttpClient().newCall(join).execute().close();
        // The recharge of 100 and the bet of 10 that follow are made for member5, whose tab is
        // opened just before.
        UserCentre.userTab("member5");
        UserCentre.recharge(100);
        UserCentre.bet(4, 10);
        Activity team = UserCentre.menu(UserCentre.userTab("boss5"), "团队管理");
        // The rate is set through the API. The expected rebate total of 0.03 equals the bet of 10
        // times 0.3 percent.
        RetrofitFactory.get(Api.class).updateRebate(String.valueOf(UserCentre.userId("member5")), 0.3f).blockingFirst();
        ListView list = team.findViewById(R.id.agentSubUserListView);
        UserCentre.row(list, 1).performClick();
        Jobs.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.d_team_overview).performClick();
        Activity overview = Jobs.next(team, 5000);
        assertEquals(PersonalOverviewActivity.class, overview.getClass());
        // `waitFor` lets each figure appear on the overview before it is checked, since the
        // overview fills in after opening.
        UserCentre.waitFor(overview, "团队人数：1");
        UserCentre.waitFor(overview, "充值总额：100");
        UserCentre.waitFor(overview, "投注总额：10");
        UserCentre.waitFor(overview, "提现总额：0");
        UserCentre.waitFor(overview, "返点总额：0.03");
    }

    /** An agent can't give more rebate than their own, reuse a link code, or set or see a user outside the team. */
    @Test
    public void agentRules() throws Exception {
        // Two agents have equal rates, and boss4 is not in boss3's team, which the last two checks
        // rely on.
        UserCentre.openAgent("boss3", 0.4f);
        UserCentre.openAgent("boss4", 0.4f);
        UserCentre.userTab("boss3");
        Api api = RetrofitFactory.get(Api.class);
        // Offered sub-rates run from "0" up to the agent's own 0.4.
        assertEquals(List.of("0", "0.4"), api.getDlSubRebateRange().blockingFirst());
        // 0.5 is above the agent's 0.4, so the server refuses it.
        refused(() -> api.createByAgentId(0, 0, "", 0, "dupcode", 0.5f).blockingFirst(), "返点不能高于自己的返点");
        // A rate of 0.2 is allowed, and this call takes the code "dupcode".
        api.createByAgentId(0, 1, "", 0, "dupcode", 0.2f).blockingFirst();
        // The rate of 0.1 is within range, so the only cause left for this refusal is the reused
        // code.
        refused(() -> api.createByAgentId(0, 0, "", 0, "dupcode", 0.1f).blockingFirst(), "推广码已存在");
        String boss4 = String.valueOf(UserCentre.userId("boss4"));
        // boss4 is another agent and not in boss3's team, so both setting its rate and reading its
        // team overview are refused.
        refused(() -> api.updateRebate(boss4, 0.1f).blockingFirst(), "不是您的下级");
        refused(() -> api.getUserOverview(boss4, "team").blockingFirst(), "不是您的下级");
    }

    /**
     * Runs a call that must throw. `fail` throws an `AssertionError`, which is not a
     * `RuntimeException`, so the catch below cannot swallow a missing refusal. A null message
     * becomes "null" through `String.valueOf`, so the check then fails with a readable text
     * instead of throwing.
     */
    private static void refused(Runnable call, String message) {
        try {
            call.run();
            fail("not refused: " + message);
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getMessage()), String.valueOf(e.getMessage()).contains(message));
        }
    }
}
