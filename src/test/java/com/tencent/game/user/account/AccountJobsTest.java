/*
 * Drives the account screens under Robolectric, from login, register, password recovery and trial
 * accounts through the user centre and its pages, with each test starting logged out on the main
 * tabs. Error messages arrive as SToast activities. drainToasts and screen collect their message
 * extras into the toasts list, which the asserts search and the timeouts print. Server state is
 * set up or checked directly over HTTP with OkHttp against CacheManager.GZ, and the captcha is
 * read from the server state by reflection. Every wait is bounded, either by Jobs.PATIENCE in
 * waitFor and screen or by a fixed idle.
 */
package com.tencent.game.user.account;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.tencent.game.App;
import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.StartApp;
import com.tencent.game.entity.UserInfo;
import com.tencent.game.main.activity.MainActivity;
import com.tencent.game.main.activity.SToast;
import com.tencent.game.service.CacheManager;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.bet.UserCentre;
import com.tencent.game.user.growthvalue.activity.GrowthValueActivity;
import com.tencent.game.user.info.PersonalInfoActivity;
import com.tencent.game.user.login.activity.ForgetPwdActivity;
import com.tencent.game.user.login.activity.LoginActivity;
import com.tencent.game.user.login.activity.RegisterActivity;
import com.tencent.game.user.login.activity.TrailUserValidCodeActivity;
import com.tencent.game.user.notice.activity.MessageActivity;
import com.tencent.game.user.notice.activity.MessageDetailActivity;
import com.tencent.game.util.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J17 to J24: login, register, forgotten password, trial code, user centre, personal info, growth, messages. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Messages of each toast screen seen in this test; JUnit 4 builds a new instance per test, so
     * the list starts empty every time.
     */
    private final List<String> toasts = new ArrayList<>();
    /**
     * The landing activity from start; it is reassigned when a test relaunches the app.
     */
    private Activity main;

    @Before
    public void start() throws Exception {
        Jobs.server();
        if (UserManager.getInstance().isLogin()) {
            // the session of an earlier test in this JVM: each job starts logged out
            UserManager.getInstance().loginFail(false);
        }
        // Every test starts from the main tabs, which hold the user tab that loginScreen and
        // userCentre tap.
        main = StartApp.land(10000);
        assertEquals(MainActivity.class, main.getClass());
    }

    // ---- J17 login ----

    @Test
    public void loginChecksInputThenAsksForTheCaptchaAfterAWrongPassword() throws Exception {
        // The account is made on the server before the screen opens; if it already exists the test
        // still goes on.
        open("loginuser1", "secret1", "");
        LoginActivity login = loginScreen();
        // Tapping with both fields empty is refused on the phone before any request.
        tapLogin(login);
        assertTrue(toasts.toString(), toasts.contains("账号或密码不能为空！"));

        type(login, R.id.login_account, "loginuser1");
        type(login, R.id.login_password, "wrong1");
        tapLogin(login);
        assertTrue(toasts.toString(), toasts.contains("账号或密码错误"));
        assertFalse(UserManager.getInstance().isLogin());

        // the right password now goes through the captcha that the server asks for
        type(login, R.id.login_password, "secret1");
        // After the wrong password the server wants a captcha, so this tap shows a dialog; its
        // verify button completes the login and the screen closes.
        tapLogin(login);
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertTrue(captcha.isShowing());
        click(captcha.getWindow().getDecorView(), "验证");
        waitFor(() -> login.isFinishing());
        assertEquals("loginuser1", UserManager.getInstance().getUserInfo().getUserInfo().getAccount());
    }


    // ---- J18 register ----

    @Test
    public void registerShowsTheServersFieldsAndOpensTheAccount() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.btn_register).performClick();
        RegisterActivity register = screen(login, RegisterActivity.class);
        // The idle lets the server's registration limits arrive and decide which fields show.
        Jobs.idle(1500);
        // the server's limits: name and fund password asked, QQ and WeChat not
        assertEquals(View.VISIBLE, register.findViewById(R.id.fullNameLayout).getVisibility());
        assertEquals(View.GONE, register.findViewById(R.id.qqLayout).getVisibility());

        type(register, R.id.login_account, "newuser18");
        type(register, R.id.login_password, "abc123");
        // The mismatched confirmation is caught on the phone and the screen stays open.
        type(register, R.id.confirm_login_password, "abc124");
        register.findViewById(R.id.registerBtn).performClick();
        Jobs.idle(500);
        drainToasts(register);
        assertTrue(toasts.toString(), toasts.contains("请确认两次输入密码是否相同！"));

        type(register, R.id.confirm_login_password, "abc123");
        type(register, R.id.login_nickname, "张三");
        type(register, R.id.cash_password, "1234");
        register.findViewById(R.id.registerBtn).performClick();
        waitFor(register::isFinishing);
        assertEquals("newuser18", UserManager.getInstance().getUserInfo().getUserInfo().getAccount());
        assertEquals("张三", UserManager.getInstance().getUserInfo().getUserInfo().getFullName());
        assertNotNull(UserManager.getInstance().getUserInfo().getExtInfo().getFundPwd());
    }

    // ---- J19 forgotten password ----

    @Test
    public void forgottenPasswordNeedsTheFundPasswordAndTheImageCode() throws Exception {
        // The account's fund password is 4321, so 1111 with a right image code must be refused and
        // keep the screen open.
        open("forget19", "secret1", "4321");
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPwdActivity forget = screen(login, ForgetPwdActivity.class);
        Jobs.idle(1500);
        type(forget, R.id.user_account, "forget19");
        type(forget, R.id.recharge_password, "1111");
        // The code is read only after the screen has loaded, since it must match the image last
        // drawn for the session.
        type(forget, R.id.valid_code, imageCode());
        forget.findViewById(R.id.btn_save).performClick();
        Jobs.idle(1500);
        drainToasts(forget);
        assertTrue(toasts.toString(), toasts.contains("取款密码错误"));
        assertFalse(forget.isFinishing());

        // a new image came with the error
        type(forget, R.id.recharge_password, "4321");
        type(forget, R.id.valid_code, imageCode());
        forget.findViewById(R.id.btn_save).performClick();
        waitFor(forget::isFinishing);
    }

    // ---- J20 trial user code (J17's trial play) ----

    @Test
    public void trialPlayAsksForTheImageCodeAndOpensATrialAccount() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.btn_free_play).performClick();
        TrailUserValidCodeActivity trial = screen(login, TrailUserValidCodeActivity.class);
        Jobs.idle(1500);
        type(trial, R.id.login_password, "trial1");
        // A wrong code leaves the user logged out; the right one from imageCode opens a trial
        // account holding 2000.
        type(trial, R.id.login_vode, "0000");
        trial.findViewById(R.id.registerBtn).performClick();
        Jobs.idle(1500);
        assertFalse(UserManager.getInstance().isLogin());

        type(trial, R.id.login_vode, imageCode());
        trial.findViewById(R.id.registerBtn).performClick();
        waitFor(trial::isFinishing);
        assertTrue(UserManager.getInstance().isTest());
        assertEquals(2000.0, UserManager.getInstance().getUserInfo().getExtInfo().getMoney(), 0.001);

        // the trial account logs in again with the password it chose
        String account = UserManager.getInstance().getUserInfo().getUserInfo().getAccount();
        // Ends the trial session on the phone only, then logs in again by account and the password
        // chosen at trial sign-up.
        UserManager.getInstance().loginFail(false);
        login = loginScreen();
        type(login, R.id.login_account, account);
        type(login, R.id.login_password, "trial1");
        tapLogin(login);
        waitFor(login::isFinishing);
        assertEquals(account, UserManager.getInstance().getUserInfo().getUserInfo().getAccount());
    }


    // ---- J21 user centre ----

    @Test
    public void userCentreShowsBalanceLevelAndMenusAndSignsOut() throws Exception {
        View mine = userCentre("mine21");
        // A new account's balance shows zero with two decimals.
        assertEquals("0.00", ((TextView) main.findViewById(R.id.headView).findViewById(R.id.tv_balance)).getText().toString());
        // the menus of the server, less the line check that the app leaves out
        assertNotNull(find(mine, "个人资料"));
        assertNotNull(find(mine, "资金管理"));
        assertEquals(null, find(mine, "线路检测"));
        assertEquals("普通会员", ((TextView) mine.findViewById(R.id.tv_growthLevel)).getText().toString());

        // the daily check-in adds the server's growth
        mine.findViewById(R.id.btn_growth).performClick();
        waitFor(() -> "已签到".contentEquals(((Button) mine.findViewById(R.id.btn_growth)).getText()));
        // One check-in gives 10 growth of the 100 the next level needs, so 90 remain.
        assertEquals("升级还需要90点成长值      10/100", ((TextView) mine.findViewById(R.id.tv_progressDetail)).getText().toString());

        // sign out from the title menu
        main.findViewById(R.id.headView).findViewById(R.id.iv_menu).performClick();
        Jobs.idle(500);
        // The title menu is a popup window, outside the activity's views, so it is taken from the
        // application's shadow and laid out by hand before its text can be found.
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layout(menu);
        click(menu, "安全退出");
        waitFor(() -> !UserManager.getInstance().isLogin());
    }


    // ---- J22 personal info ----

    @Test
    public void personalInfoChangesTheLoginAndFundPasswordsAndTheDetails() throws Exception {
        View mine = userCentre("info22");
        PersonalInfoActivity info = openMenu(mine, "个人资料", PersonalInfoActivity.class);
        View pages = info.findViewById(R.id.viewPager);
        // A wrong current password is refused by the server; the second try changes only the
        // current field.
        type(pages, R.id.currentPassword, "wrong1");
        type(pages, R.id.newPassword, "newpass2");
        type(pages, R.id.confirmPassword, "newpass2");
        pages.findViewById(R.id.loginConfirmBtn).performClick();
        Jobs.idle(1500);
        drainToasts(info);
        assertTrue(toasts.toString(), toasts.contains("原密码错误"));
        type(pages, R.id.currentPassword, "secret1");
        pages.findViewById(R.id.loginConfirmBtn).performClick();
        waitFor(info::isFinishing);
        // The server now accepts the new password with 200 and refuses the old one with 400.
        assertEquals(200, serverLogin("info22", "newpass2"));
        assertEquals(400, serverLogin("info22", "secret1"));

        // no fund password yet: the new one alone is asked
        info = openMenu(mine, "个人资料", PersonalInfoActivity.class);
        pages = info.findViewById(R.id.viewPager);
        type(pages, R.id.newCashPassword, "5678");
        type(pages, R.id.confirmCashPassword, "5678");
        pages.findViewById(R.id.cashConfirmBtn).performClick();
        waitFor(info::isFinishing);
        // The session's user info updates after the screen closes, so it is polled rather than
        // read once.
        waitFor(() -> UserManager.getInstance().getUserInfo().getExtInfo().getFundPwd() != null);

        info = openMenu(mine, "个人资料", PersonalInfoActivity.class);
        ((ViewPager) info.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Page 2 of the pager holds the personal details; the layout after the switch makes its
        // fields findable.
        Jobs.idle(500);
        layout(info.getWindow().getDecorView());
        // The details form is taken as the parent of its save button, so the fields below are
        // looked up only within it.
        View details = ((View) info.findViewById(R.id.viewPager).findViewById(R.id.personalBtn).getParent());
        type(details, R.id.fullName, "李四");
        // the server's limits ask for the phone
        details.findViewById(R.id.personalBtn).performClick();
        // The first save lacks the phone that the server's limits require; the required-fields
        // dialog appears and is closed before the phone is typed.
        click(UserCentre.waitForDialog("请填写必填项").getRootView(), "确定");
        type(details, R.id.phone, "13800000022");
        type(details, R.id.qq, "123456");
        type(details, R.id.weixin, "wx_li4");
        type(details, R.id.email, "li4@example.com");
        details.findViewById(R.id.personalBtn).performClick();
        waitFor(info::isFinishing);
        waitFor(() -> "李四".equals(UserManager.getInstance().getUserInfo().getUserInfo().getFullName()));
        // The saved fields are read back from the session's user info, joined by spaces into one
        // string for a single check.
        UserInfo saved = UserManager.getInstance().getUserInfo().getUserInfo();
        assertEquals("13800000022 123456 wx_li4 li4@example.com",
                saved.getPhone() + " " + saved.getQq() + " " + saved.getWeixin() + " " + saved.getEmail());
    }

    // ---- J23 growth value ----

    @Test
    public void growthValueListsTheCheckIns() throws Exception {
        View mine = userCentre("growth23");
        mine.findViewById(R.id.btn_growth).performClick();
        waitFor(() -> "已签到".contentEquals(((Button) mine.findViewById(R.id.btn_growth)).getText()));
        // The growth page should list the check-in just made, with its 10 points, and hide its
        // no-data view.
        mine.findViewById(R.id.rl_growth).performClick();
        GrowthValueActivity growth = screen(main, GrowthValueActivity.class);
        Jobs.idle(1500);
        layout(growth.getWindow().getDecorView());
        View row = growth.findViewById(R.id.detail_addType);
        assertNotNull(row);
        assertEquals("成长类型：签到", ((TextView) row).getText().toString());
        assertEquals("成长增加：10", ((TextView) growth.findViewById(R.id.detail_addGrowth)).getText().toString());
        assertEquals(View.GONE, growth.findViewById(R.id.list_nodata).getVisibility());
    }

    // ---- J24 messages ----

    @Test
    public void messagesAreReadThenDeleted() throws Exception {
        View mine = userCentre("message24");
        // the site's welcome message is unread: the bottom bar shows the dot
        View dot = main.findViewById(R.id.messageCountDont);
        // The unread dot shows once the message count has loaded after login, so it is polled.
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        MessageActivity messages = openMenu(mine, "站内信", MessageActivity.class);
        View list = messages.findViewById(R.id.messageListView);
        assertTrue(list.findViewById(R.id.tv_unread).isShown());
        click(list, "欢迎加入");
        MessageDetailActivity detail = screen(messages, MessageDetailActivity.class);
        assertEquals("欢迎加入", ((TextView) detail.findViewById(R.id.messageTitle)).getText().toString());
        detail.findViewById(R.id.btn_close).performClick();
        // The message list refreshes on resume, so back resumes it by hand after the detail
        // closes; the unread mark goes and then the dot.
        back(messages);
        assertFalse(list.findViewById(R.id.tv_unread).isShown());
        waitFor(() -> dot.getVisibility() == View.GONE);

        click(list, "欢迎加入");
        detail = screen(messages, MessageDetailActivity.class);
        // Deleting the only message closes the detail and leaves the empty-list text on the
        // message screen.
        click(detail.getWindow().getDecorView(), "删除");
        waitFor(detail::isFinishing);
        back(messages);
        assertTrue(find(messages.getWindow().getDecorView(), "暂无消息").isShown());
    }


    // ---- the rules and error paths under the jobs ----

    @Test
    public void loginKeepsTheSessionCodeAndLogsInWithItNextTime() throws Exception {
        open("fvuser1", "secret1", "");
        LoginActivity login = loginScreen();
        type(login, R.id.login_account, "fvuser1");
        type(login, R.id.login_password, "secret1");
        tapLogin(login);
        waitFor(login::isFinishing);
        // the session ends on the phone; the app opens again and the login screen uses the kept code
        UserManager.getInstance().loginFail(false);
        // land relaunches the app, and the new login screen closes by itself, logging in with the
        // kept session code without typing.
        main = StartApp.land(10000);
        LoginActivity again = loginScreen();
        waitFor(again::isFinishing);
        assertEquals("fvuser1", UserManager.getInstance().getUserInfo().getUserInfo().getAccount());
    }

    @Test
    public void aCodeImageThatDoesNotLoadClosesItsLoadingDialogAndSaysSo() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPwdActivity forget = screen(login, ForgetPwdActivity.class);
        Jobs.idle(1500);
        // The base URL is kept and put back in the finally block, so a failed tap does not leave
        // later requests aimed at the dead port.
        String url = App.getBaseUrl();
        // the network is down: nothing answers on port 1
        App.setBaseUrl("http://127.0.0.1:1");
        try {
            forget.findViewById(R.id.valid_img).performClick();
            Jobs.idle(1500);
        } finally {
            App.setBaseUrl(url);
        }
        drainToasts(forget);
        assertTrue(toasts.toString(), toasts.contains("验证码加载失败"));
        // The loading dialog must be the latest dialog and closed again after the failure.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertFalse(loading.isShowing());
    }

    @Test
    public void registerRefusesAnAccountThatIsTaken() throws Exception {
        open("taken18", "secret1", "");
        LoginActivity login = loginScreen();
        login.findViewById(R.id.btn_register).performClick();
        RegisterActivity register = screen(login, RegisterActivity.class);
        Jobs.idle(1500);
        EditText account = register.findViewById(R.id.login_account);
        // Focus leaves the account field for the password field, and that change triggers the
        // taken-account check.
        account.requestFocus();
        type(register, R.id.login_account, "taken18");
        register.findViewById(R.id.login_password).requestFocus();
        Jobs.idle(1500);
        drainToasts(register);
        assertTrue(toasts.toString(), toasts.contains("该账号已被注册"));

        type(register, R.id.login_password, "abc123");
        type(register, R.id.confirm_login_password, "abc123");
        // Even with matching passwords the server refuses the taken account, so no session opens.
        register.findViewById(R.id.registerBtn).performClick();
        Jobs.idle(1500);
        drainToasts(register);
        assertTrue(toasts.toString(), toasts.contains("账号已存在"));
        assertFalse(register.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void aSecondCheckInOnOneDayIsRefusedAndShownAsDone() throws Exception {
        View mine = userCentre("checkin2");
        // checked in already today, elsewhere: the phone does not know it
        Request request = new Request.Builder().url(CacheManager.GZ + "/api/user/checkIn")
                .header("Cookie", UserManager.getInstance().getCookie()).build();
        // Sends the check-in straight to the server with the app's session cookie, so the server
        // holds today's check-in while the button still reads 签到.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
        Button checkIn = mine.findViewById(R.id.btn_growth);
        assertEquals("签到", checkIn.getText().toString());
        // The refused second check-in still turns the button to its done state.
        checkIn.performClick();
        waitFor(() -> "已签到".contentEquals(checkIn.getText()));
        // the growth stays at one check-in
        UserManager.getInstance().getUserInfo(null, null, null, true);
        // After the getUserInfo call and a second's idle the growth is 10, a single check-in's
        // worth.
        Jobs.idle(1000);
        assertEquals(10, UserManager.getInstance().getUserInfo().getExtInfo().getGrowthValue());
    }

    // ---- helpers ----

    /** Opens an account on the server as the register path does (MD5 password), with a fund password. */
    private static void open(String account, String password, String fundPwd) throws Exception {
        // MD5 of the password, as the register path sends it; the response is closed unread, since
        // the account may already exist.
        Request request = new Request.Builder().url(CacheManager.GZ + "/api/user/register")
                .post(new FormBody.Builder().add("account", account).add("password", StringUtil.md5(password))
                        .add("fundPwd", fundPwd).build()).build();
        try (Response ignored = new OkHttpClient().newCall(request).execute()) {
            // the account may be there already
        }
    }

    /** The image code that the server drew for the app's session, as the user reads it off the picture. */
    @SuppressWarnings("unchecked")
    private static String imageCode() throws Exception {
        // The session id comes from the app's cookie; the server keeps the drawn code per session
        // id in its private captchas map, read here by reflection. A session with no drawn code
        // gives null.
        Matcher m = Pattern.compile("JSESSIONID=([^;]*)").matcher(UserManager.getInstance().getCookie());
        assertTrue(UserManager.getInstance().getCookie(), m.find());
        Object state = Jobs.serverState();
        Field captchas = state.getClass().getDeclaredField("captchas");
        captchas.setAccessible(true);
        return ((Map<String, String>) captchas.get(state)).get(m.group(1));
    }

    /** Logs in and opens the user tab. */
    private View userCentre(String account) throws Exception {
        Jobs.login(main, account, "secret1");
        main.findViewById(R.id.userLayout).performClick();
        Jobs.idle(2000);
        layout(main.getWindow().getDecorView());
        // The menu list fills from the server after the tab opens, so it is polled, with a layout
        // each time, until the personal-info entry appears.
        View mine = main.findViewById(R.id.rv_mine);
        waitFor(() -> {
            layout(main.getWindow().getDecorView());
            return find(mine, "个人资料") != null;
        });
        return mine;
    }

    /** Taps a menu entry of the user centre and returns the screen that it opens. */
    private <T extends Activity> T openMenu(View mine, String name, Class<T> cls) throws Exception {
        // Waits for the entry to be laid out before tapping it; the new screen is laid out so its
        // views can be found.
        waitFor(() -> {
            layout(main.getWindow().getDecorView());
            return find(mine, name) != null;
        });
        click(mine, name);
        T screen = screen(main, cls);
        Jobs.idle(1500);
        layout(screen.getWindow().getDecorView());
        return screen;
    }

    /** The status of a login on the server, as the app sends it (MD5 password). */
    private static int serverLogin(String account, String password) throws Exception {
        // Returns only the HTTP status: 200 for accepted credentials and 400 for refused ones, as
        // the password test expects.
        Request request = new Request.Builder().url(CacheManager.GZ + "/api/user/login")
                .post(new FormBody.Builder().add("account", account).add("password", StringUtil.md5(password)).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code();
        }
    }

    private static void layout(View root) {
        // Measures at a fixed 1080 px width and at most 4000 px height and lays out at that size,
        // so list rows are created and can be found; content past that height is cut.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }

    /** Back on a screen when the one that it started closes. */
    private static void back(Activity screen) throws Exception {
        // Runs the screen's onResume by hand after the screen it started has closed, then idles
        // and lays it out again so the refreshed views are found.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        Jobs.idle(1500);
        layout(screen.getWindow().getDecorView());
    }

    private LoginActivity loginScreen() throws Exception {
        // With nobody logged in, the user tab starts the login screen.
        main.findViewById(R.id.userLayout).performClick();
        LoginActivity login = screen(main, LoginActivity.class);
        Jobs.idle(1500);
        return login;
    }

    private void tapLogin(LoginActivity login) throws Exception {
        Jobs.idle(1100); // the login button takes one tap a second
        login.findViewById(R.id.btn_login).performClick();
        Jobs.idle(1500);
        drainToasts(login);
    }

    private static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps the view that shows the given text (or its nearest clickable parent). */
    private static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        // Climbs until a clickable ancestor is found; if none is, the last view reached, the root,
        // takes the click.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // Matches the whole text, not a part of it, and returns the first view Jobs.first finds.
        return Jobs.first(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    interface Check {
        boolean ok() throws Exception;
    }

    private void waitFor(Check check) throws Exception {
        // Polls every 100 ms until Jobs.PATIENCE ms have passed, then fails with the toasts seen
        // so far; an exception from the check ends the wait at once.
        long end = System.currentTimeMillis() + Jobs.PATIENCE;
        while (!check.ok()) {
            assertTrue("timed out; toasts " + toasts, System.currentTimeMillis() < end);
            Jobs.idle(100);
        }
    }

    /** Keeps the messages of the toast screens that were started. */
    private void drainToasts(Activity from) throws Exception {
        Activity next;
        // Takes started screens 100 ms at a time until none comes; screens other than SToast are
        // passed over and are no longer there for later waits.
        while ((next = Jobs.next(from, 100)) != null) {
            if (next instanceof SToast) {
                toasts.add(next.getIntent().getStringExtra("message"));
            }
        }
    }

    /** The next screen of the given class that the app starts; the toasts on the way are kept. */
    private <T extends Activity> T screen(Activity from, Class<T> cls) throws Exception {
        long end = System.currentTimeMillis() + Jobs.PATIENCE;
        while (System.currentTimeMillis() < end) {
            // Passes the time left, at least 1 ms so the wait is never zero or negative; toasts
            // are kept and other screens skipped until one of the wanted class comes.
            Activity next = Jobs.next(from, Math.max(1, end - System.currentTimeMillis()));
            if (next instanceof SToast) {
                toasts.add(next.getIntent().getStringExtra("message"));
            } else if (cls.isInstance(next)) {
                return cls.cast(next);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + "; toasts " + toasts);
    }
}
