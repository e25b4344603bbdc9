/*
 * Shows a red-envelope campaign either as a single page (countdown clock, draw button, rule link)
 * or as a list page (banner plus a RecyclerView of draw items). onCreate reads the forced page
 * type and an optional message from the intent, then hands itself to a LuckyMoneyPresenterImpl as
 * both context and view; the ILuckyMoneyView methods below are that presenter's callbacks for
 * building the page, ticking the clock, swapping text and showing draw results. Views exist only
 * after initSinglePage or initListPage inflates their ViewStub, so most callbacks null-check
 * first. The static open methods pick the page type from an href or from a server lookup before
 * starting this activity.
 */
package com.tencent.game.main.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.common.activity.CommonWebViewActivity;
import com.tencent.game.main.adapter.LuckyMoneyAdapter;
import com.tencent.game.main.bean.DrawRedEnvelope;
import com.tencent.game.main.bean.LuckyMoneyGetResultBean;
import com.tencent.game.main.bean.RedEnvelopeType;
import com.tencent.game.main.presenter.ILuckyMoneyPresenter;
import com.tencent.game.main.presenter.ILuckyMoneyPresenter.ViewType;
import com.tencent.game.main.presenter.LuckyMoneyPresenterImpl;
import com.tencent.game.main.view.DigitalClock;
import com.tencent.game.service.Api;
import com.tencent.game.service.CacheManager;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.Router;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.ToastUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 红包活动页面, 分单独活动页面和列表活动页面
 */
public class LuckyMoneyActivity extends BaseActivity implements ILuckyMoneyPresenter.ILuckyMoneyView {

    public static final String TAG = "XXX LuckyMoney";
    /**
     * Holds a serialized ViewType; when it is absent onCreate falls back to UNKNOW.
     */
    public static final String EXTRA_KEY_TYPE = "EXTRA_KEY_TYPE";
    /**
     * Text that initSinglePage copies into lm_time_info_tv, only when non-empty.
     */
    public static final String EXTRA_KEY_SINGLE_MSG = "EXTRA_KEY_SINGLE_MSG";
    public static final String EXTRA_KEY_LIST_DATA = "EXTRA_KEY_LIST_DATA";

    /**
     * Root of the inflated layout; the stub lookups and the list page's view lookups all run
     * against it.
     */
    private View contentView;
    /**
     * Stub for the single page, inflated by initSinglePage.
     */
    private ViewStub viewStub1;
    /**
     * Stub for the list page, inflated by initListPage.
     */
    private ViewStub viewStub2;
    private ViewGroup lucky_money_single_fl;
    private ViewGroup lucky_money_list_fl;

    private DigitalClock single_dc;
    private TextView lucky_money_dc;
    private ImageView singlePageBtn;
    private TextSwitcher textSwitcher;
    private View lucky_money_rule_tv;
    private View lucky_money_list_nodata;

    private TextView lm_time_info_tv;

    private ILuckyMoneyPresenter luckyMoneyPresenter;
    private ViewType forceViewType;

    /**
     * Reused by flipTime on every tick instead of allocating a new Date.
     */
    private Date countdownDate = new Date();
    /**
     * onCreate sets its zone to UTC, so a millisecond duration formats as plain hours, minutes and
     * seconds with no local offset added.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

    private WebView webView;

    private LuckyMoneyAdapter adapter;

    /**
     * Default Glide options for every banner, background and button image load in this class.
     */
    private RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

    /**
     * Two concatenated script snippets from addHtmlNode, each appending a stylesheet link with a
     * relative href to the document head.
     */
    private String links = addHtmlNode("link", "", "rel", "stylesheet", "type", "text/css", "href",
            "../wap/static/css/reset.css") + addHtmlNode("link", "", "rel", "stylesheet", "type", "text/css", "href",
            "../wap/static/mui/css/mui.min.css");

    /**
     * Builds JavaScript source that creates a nodeType element, sets its innerText, calls
     * setAttribute once per key/value pair read from attrKeyVals at (i, i+1), and appends it to
     * the head. Arguments must come in pairs; an odd count makes attrKeyVals[i + 1] go out of
     * bounds. Values are pasted in verbatim. Example: ("link", "", "rel", "stylesheet") yields a
     * createElement('link'), innerText="", setAttribute('rel','stylesheet') and appendChild. Every
     * snippet declares var sss; JavaScript allows redeclaring var, so concatenated snippets run
     * one after another.
     */
    private static String addHtmlNode(String nodeType, String innerText, String... attrKeyVals) {
        String str = "var sss = document.createElement('" + nodeType + "');";
        str = str + "sss.innerText=\"" + innerText + "\";";
        for (int i = 0; i < attrKeyVals.length; i += 2) {
            str = str + "sss.setAttribute('" + attrKeyVals[i] + "','" + attrKeyVals[i + 1] + "');";
        }
        str = str + "window.document.head.appendChild(sss);";
        return str;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent so the same root can be passed to setContentView and to the
        // presenter.
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_lucky_money, null);
        this.setContentView(contentView);

        // Falls back to UNKNOW when the intent carries no type.
        if ((forceViewType = (ViewType) getIntent().getSerializableExtra(EXTRA_KEY_TYPE)) == null) {
            forceViewType = ViewType.UNKNOW;
        }
        if (getIntent() != null) {
            // Read before the presenter starts, so the value is in place when initSinglePage
            // copies it into the time text.
            single_msg = getIntent().getStringExtra(EXTRA_KEY_SINGLE_MSG);
        }

        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The presenter gets this activity as its view, so the interface methods below are its
        // callbacks; it is configured with the intent's type before request() is issued.
        luckyMoneyPresenter = new LuckyMoneyPresenterImpl(this, this);
        luckyMoneyPresenter.initView(contentView);
        luckyMoneyPresenter.setForceViewType(forceViewType);
        luckyMoneyPresenter.request();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle step from here to onDestroy is forwarded to the presenter.
        luckyMoneyPresenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        luckyMoneyPresenter.onResume();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Only logs, then defers to the default restore.
        Log.d(TAG, "XXXX onRestoreInstanceState() called with: savedInstanceState = [" + savedInstanceState + "], persistentState = [" + persistentState + "]");
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        luckyMoneyPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        // Each of the four dialog fields is dismissed if still showing, so no dialog window
        // outlives the activity.
        super.onDestroy();

        closeDialog(htmlDialog);
        closeDialog(alertDialog);
        closeDialog(singleLuckyMoneyDialog1);
        closeDialog(singleLuckyMoneyDialog2);

        luckyMoneyPresenter.onDestroy();
        // Dropping the presenter and adapter releases the references this activity holds once it
        // is destroyed.
        luckyMoneyPresenter = null;
        adapter = null;
    }

    /**
     * Tolerates null, which is the state of any dialog that was never created.
     */
    private void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Ignores its parameter and finds the stubs in contentView; it must run before
     * initWhitViewType, whose page builders inflate these stubs.
     */
    @Override
    public void initView(View view) {
        viewStub1 = contentView.findViewById(R.id.lucky_money_viewstub_1);
        viewStub2 = contentView.findViewById(R.id.lucky_money_viewstub_2);
    }

    /**
     * Looks up both page containers, then builds at most one page; UNKNOW builds neither and
     * leaves every page field null.
     */
    @Override
    public void initWhitViewType(ViewType viewType) {
        lucky_money_single_fl = findViewById(R.id.lucky_money_single_fl);
        lucky_money_list_fl = findViewById(R.id.lucky_money_list_fl);

        switch (viewType) {
            case SINGLE:
                initSinglePage();
                break;
            case LIST:
                initListPage();
                break;
            case UNKNOW:
            default:
                break;
        }

        // Only the page initializers assign textSwitcher, so it may still be null here. setFactory
        // must run before any setText, because it builds the two child views the switcher
        // alternates between.
        if (textSwitcher != null) {
            textSwitcher.setFactory(this::makeView);
            textSwitcher.setInAnimation(getApplicationContext(), android.R.anim.slide_in_left);
            textSwitcher.setOutAnimation(getApplicationContext(), android.R.anim.slide_out_right);
        }
    }

    /**
     * Factory for the switcher's child TextViews: black 16sp text aligned to the start;
     * FrameLayout params fit because TextSwitcher is a FrameLayout subclass.
     */
    private View makeView() {
        TextView t = new TextView(getApplicationContext());
        t.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        t.setTextColor(Color.BLACK);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        t.setLayoutParams(params);
        return t;
    }

    /**
     * Uses lm_time_info_tv and single_dc, which only initSinglePage assigns, so it needs the
     * single page to be built.
     */
    @Override
    public void flipTime(String timeStr, long millis) {

        lm_time_info_tv.setText(timeStr);

        // Clamps negatives so the clock stops at zero: -500 becomes 0 and shows 00:00:00.
        if (millis < 0) {
            millis = 0;
        }

        // The clock's calendar is UTC, so the millis read as elapsed time: 3,725,000 ms shows as
        // 01:02:05.
        countdownDate.setTime(millis);
        single_dc.setDateWithAnim(countdownDate);
    }


    @Override
    public void flipTextSwitch(Spanned spanned) {
        // Only the page builders assign textSwitcher, so on an UNKNOW page the text is dropped.
        if (textSwitcher != null) {
            textSwitcher.setText(spanned);
        }
    }

    @Override
    public void setSinglePageBtnOnClickListener(View.OnClickListener onClickListener) {
        // Only the single page sets singlePageBtn; elsewhere the listener is discarded.
        if (singlePageBtn != null) {
            singlePageBtn.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setListPageBlockList(List<RedEnvelopeType.RuleListBean.BlockListBean> list) {
        // Fills the adapter and hides the empty view only when both a list and an adapter exist;
        // otherwise the empty view is shown. lucky_money_list_nodata is only assigned by
        // initListPage.
        if (list != null && adapter != null) {
            adapter.setDatas(list);
            adapter.notifyDataSetChanged();
            lucky_money_list_nodata.setVisibility(View.GONE);
        } else {
            lucky_money_list_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetListLuckyMoneyResult(final LuckyMoneyGetResultBean sop, final int pos) {
        String msg;
        // Code 200 means the draw won: the message is taken as the amount, e.g. "8.88" gives
        // 恭喜您抽得红包8.88元, and the item at pos is disabled. Any other code shows the server's message
        // as is.
        if (200 == sop.getCode()) {
            msg = "恭喜您抽得红包" + sop.getMessage() + "元";
            if (adapter != null) {
                adapter.setDisableItem(pos, true);
                adapter.notifyDataSetChanged();
            }
        } else {
            msg = sop.getMessage();
        }
        showAlertDialog(msg);
    }

    /**
     * The dialog that shows the remaining chances and a start-game button; kept so
     * onGetSingleLuckyMoneyResult2 and onDestroy can dismiss it.
     */
    private Dialog singleLuckyMoneyDialog1;
    /**
     * The dialog that shows a draw result; kept so onDestroy can dismiss it.
     */
    private Dialog singleLuckyMoneyDialog2;

    /**
     * Builds the result text: the remaining-chances line in white 18sp, four line breaks as a
     * spacer, then the outcome. A message that parses as a BigDecimal is treated as an amount;
     * anything else is shown as plain text.
     */
    @Override
    public void onGetSingleLuckyMoneyResult2(DrawRedEnvelope sop) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.WHITE);
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.YELLOW);
        AbsoluteSizeSpan abSpan1 = new AbsoluteSizeSpan(14, true);
        AbsoluteSizeSpan abSpan2 = new AbsoluteSizeSpan(18, true);
        AbsoluteSizeSpan abSpan3 = new AbsoluteSizeSpan(38, true);

        SpannableString ss3 = new SpannableString("您还有" + sop.getCount() + "次机会");
        ss3.setSpan(whiteSpan, 0, ss3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss3.setSpan(abSpan2, 0, ss3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(ss3);
        builder.append("\n\n\n\n");

        try {
            // 是否是数字类型
            new BigDecimal(sop.getMessage());
            // The amount starts at index 2 because 红包 is two characters: for "5.2" the text is
            // 红包5.2元, and indices 2 to 5 get yellow 38sp over the white 14sp base.
            SpannableString ss = new SpannableString("红包" + sop.getMessage() + "元");
            ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(abSpan1, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(yellowSpan, 2, 2 + sop.getMessage().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(abSpan3, 2, 2 + sop.getMessage().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(ss);
        } catch (Exception throwable) {
            throwable.printStackTrace();
            // A non-numeric message is shown whole in yellow at 24sp.
            SpannableString ss = new SpannableString(sop.getMessage());
            ss.setSpan(yellowSpan, 0, 0 + sop.getMessage().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan abSpan0 = new AbsoluteSizeSpan(24, true);
            ss.setSpan(abSpan0, 0, 0 + sop.getMessage().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(ss);
        }

        // A new dialog each call; the field keeps only the latest one.
        singleLuckyMoneyDialog2 = new Dialog(this, R.style.lucky_money_dialog);
        singleLuckyMoneyDialog2.setContentView(R.layout.dialog_lucky_money_single);
        TextView contentTV = singleLuckyMoneyDialog2.findViewById(R.id.hongbao_open_msg_tv);
        contentTV.setText(builder);
        contentTV.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        singleLuckyMoneyDialog2.findViewById(R.id.closehongbao_iv).setOnClickListener(v -> singleLuckyMoneyDialog2.dismiss());
        // 开始游戏按钮无需出现
        singleLuckyMoneyDialog2.findViewById(R.id.start_game_iv).setVisibility(View.GONE);
        singleLuckyMoneyDialog2.show();
        if (singleLuckyMoneyDialog1 != null && singleLuckyMoneyDialog1.isShowing()) {
            singleLuckyMoneyDialog1.dismiss();
        }
    }

    @Override
    public void onGetSingleLuckyMoneyResult(final LuckyMoneyGetResultBean sop) {
        // Shows only the remaining-chances line; the start-game button asks the presenter to play,
        // and this dialog stays open until the user closes it or onGetSingleLuckyMoneyResult2
        // replaces it.
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.WHITE);
        AbsoluteSizeSpan abSpan2 = new AbsoluteSizeSpan(18, true);
        SpannableString ss3 = new SpannableString("您还有" + sop.getCount() + "次机会");
        ss3.setSpan(whiteSpan, 0, ss3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss3.setSpan(abSpan2, 0, ss3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        singleLuckyMoneyDialog1 = new Dialog(this, R.style.lucky_money_dialog);
        singleLuckyMoneyDialog1.setContentView(R.layout.dialog_lucky_money_single);
        TextView contentTV = singleLuckyMoneyDialog1.findViewById(R.id.hongbao_open_msg_tv);
        contentTV.setText(ss3);

        singleLuckyMoneyDialog1.findViewById(R.id.closehongbao_iv).setOnClickListener(v -> singleLuckyMoneyDialog1.dismiss());
        View startGameBtn = singleLuckyMoneyDialog1.findViewById(R.id.start_game_iv);
        startGameBtn.setVisibility(View.VISIBLE);
        startGameBtn.setOnClickListener(view -> luckyMoneyPresenter.startSingleMoneyGame());
        singleLuckyMoneyDialog1.show();
    }

    /**
     * Kept so onDestroy can dismiss a dialog that is still open.
     */
    private AlertDialog alertDialog;

    @Override
    public void showAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        // Concatenating with "" turns a null msg into the text "null" instead of failing.
        builder.setMessage("" + msg);
        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
        });
        alertDialog = builder.create();
        alertDialog.show();

        // The button colour is set after show() because AlertDialog creates its buttons only when
        // the dialog is shown; getButton returns null before that.
        int headerBg = ConstantManager.getInstance().getThemeColor(this, R.attr.head_view_bg);
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(headerBg);
    }

    private AlertDialog htmlDialog;

    /**
     * Renders msg as HTML in its own centred TextView with 10px padding, so tags become styled
     * text instead of raw markup; the title is fixed and the button is recoloured after show() for
     * the same reason as in showAlertDialog.
     */
    @Override
    public void showHtmlDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("红包公告");
        builder.setPositiveButton("确定", (dialog, which) -> dialog.dismiss());

        htmlDialog = builder.create();

        TextView messageTV = new TextView(htmlDialog.getContext());
        messageTV.setGravity(Gravity.CENTER_HORIZONTAL);
        messageTV.setText(Html.fromHtml(msg));
        messageTV.setPadding(10, 10, 10, 10);

        htmlDialog.setView(messageTV);

        htmlDialog.show();
        int headerBg = ConstantManager.getInstance().getThemeColor(this, R.attr.head_view_bg);
        htmlDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(headerBg);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    @Override
    public void doFinish() {
        finish();
    }


    /**
     * Fetches the base message and opens the rule HTML in CommonWebViewActivity, with cookies off,
     * jsAddStyle as the style script and the app base URL for relative links. A failed request
     * only logs, so nothing opens.
     */
    @Override
    public void showSingleRule() {
        RequestObserver.buildRequest2(RetrofitFactory.get(Api.class).baseMsg(), sop -> {
            String content = sop.getRedEnvelope().getContent();

            Intent intent = new Intent(this, CommonWebViewActivity.class);
            intent.putExtra(CommonWebViewActivity.IS_SET_COOKIE, false);
            intent.putExtra("addStyle", jsAddStyle);
            intent.putExtra("html", content);
            intent.putExtra("HTML_WITH_BASE_URL", App.getBaseUrl());

            startActivity(intent);
        }, throwable -> Log.d("TAG", "2222222 baseMsg() called with: throwable = [" + throwable + "]"), this, "加载中...");
    }

    /**
     * lucky_money_ts_ll is only found on the list page, so this does nothing on other pages.
     */
    @Override
    public void setTextSwitchVisiable(boolean visiable) {
        if (lucky_money_ts_ll != null) {
            lucky_money_ts_ll.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    // 所属list模块
    private View lucky_money_ts_ll;

    /**
     * Shows the list container, inflates the list stub, wires a one-column vertical
     * StaggeredGridLayoutManager and an adapter backed by the presenter, then fetches the banner
     * image and the holiday flag.
     */
    private void initListPage() {
        lucky_money_list_fl.setVisibility(View.VISIBLE);
        lucky_money_single_fl.setVisibility(View.GONE);
        try {
            // A ViewStub can inflate only once; a second call throws because the stub has left its
            // parent, so the failure is caught and the views found below are the ones already
            // inflated.
            viewStub2.inflate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView listPagebanneriv1 = contentView.findViewById(R.id.lucky_money_list_banner_iv1);
        TextView tvMax = contentView.findViewById(R.id.tv_redPgMax);

        lucky_money_ts_ll = contentView.findViewById(R.id.lucky_money_ts_ll);
        textSwitcher = contentView.findViewById(R.id.lucky_money_list_ts);
        RecyclerView rv = contentView.findViewById(R.id.lucky_money_list_rv1);
        lucky_money_list_nodata = findViewById(R.id.lucky_money_list_nodata);

        adapter = new LuckyMoneyAdapter(luckyMoneyPresenter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);

        rv.setAdapter(adapter);

        // A failed request only logs, leaving the bundled banner and the layout's default
        // max-money label.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).baseMsg(), sop -> {
            String imgSrc = sop.getRedEnvelope().getH5RedHolidayBackground();
            isShowHolidayMoney = sop.getRedEnvelope().getIsShowHolidayMoney();

            // Only the value "0" shows the max-money label and the adapter's max column; any other
            // value, empty or null included, hides both.
            if (!TextUtils.isEmpty(isShowHolidayMoney)) {
                if (isShowHolidayMoney.equals("0")) {
                    tvMax.setVisibility(View.VISIBLE);
                    adapter.setMaxMoneyVisibility(true);
                } else {
                    tvMax.setVisibility(View.GONE);
                    adapter.setMaxMoneyVisibility(false);
                }
            } else {
                tvMax.setVisibility(View.GONE);
                adapter.setMaxMoneyVisibility(false);
            }
            Log.d(TAG, "ZZZZZ initListPage() called " + imgSrc);
            // Loads the banner from the base URL plus the server's relative path, using the
            // bundled banner while loading and on error.
            GlideApp.with(getApplicationContext()).applyDefaultRequestOptions(options)
                    .load(App.getBaseUrl() + imgSrc)
                    .placeholder(R.mipmap.lucky_money_banner)
                    .error(R.mipmap.lucky_money_banner)
                    .into(listPagebanneriv1);
        }, throwable -> Log.d("TAG", "ZZZZ baseMsg() initlistpage()  called with: throwable = [" + throwable + "]"), this, false);

    }

    /**
     * Set from the intent in onCreate; shown on the single page as the time text.
     */
    private String single_msg;

    /**
     * Shows the single container and inflates its stub; every lookup runs inside the inflated
     * view. Any exception is printed and the rest of the setup is skipped, so later fields can
     * stay null.
     */
    private void initSinglePage() {
        lucky_money_list_fl.setVisibility(View.GONE);
        lucky_money_single_fl.setVisibility(View.VISIBLE);
        try {
            View inflate = viewStub1.inflate();
            if (inflate != null) {
                single_dc = inflate.findViewById(R.id.single_dc);
                lucky_money_rule_tv = inflate.findViewById(R.id.lucky_money_rule_tv);
                textSwitcher = inflate.findViewById(R.id.lucky_money_list_ts);
                lucky_money_dc = inflate.findViewById(R.id.lucky_money_dc);
                if (single_dc != null) {
                    // The UTC raw offset is 0, so the clock starts at the epoch and shows 00:00:00
                    // in its UTC calendar.
                    single_dc.setContDown(true);
                    single_dc.getCalendar().setTimeZone(TimeZone.getTimeZone("UTC"));
                    single_dc.setDate(new Date(TimeZone.getTimeZone("UTC").getRawOffset()));
                }
                ImageView pageBgIv = inflate.findViewById(R.id.lucky_money_iv1);
                // Background and floating figure come from the server with bundled placeholders;
                // no error image is set for them.
                GlideApp.with(getApplicationContext()).applyDefaultRequestOptions(options)
                        .load(App.getBaseUrl() + "/views/activity/wap/images/mainbg.jpg")
                        .placeholder(R.mipmap.mainbg)
                        .into(pageBgIv);
                ImageView mammon_iv = inflate.findViewById(R.id.lucky_money_iv2);
                GlideApp.with(getApplicationContext()).applyDefaultRequestOptions(options)
                        .load(App.getBaseUrl() + "/views/activity/wap/images/mammon.png")
                        .placeholder(R.mipmap.mammon)
                        .into(mammon_iv);

                // Repeats forever and reverses on each cycle, so the figure moves back and forth.
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lucky_money_up_down);
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.REVERSE);
                inflate.findViewById(R.id.lucky_money_iv2).startAnimation(animation);

                //领取按钮
                singlePageBtn = inflate.findViewById(R.id.lucky_money_get_btn1);
                GlideApp.with(getApplicationContext()).applyDefaultRequestOptions(options)
                        .load(App.getBaseUrl() + "/views/activity/wap/images/subbtn.png")
                        .placeholder(R.mipmap.subbtn)
                        .into(singlePageBtn);
                //显示时间的布局
                lm_time_info_tv = inflate.findViewById(R.id.lm_time_info_tv);
                // The rule link opens the rule page through showSingleRule.
                lucky_money_rule_tv.setOnClickListener(v -> showSingleRule());
                // openByType passes "" for normal opens and 没有配置活动 when the type lookup fails, so
                // only the failure text reaches this view.
                if (!TextUtils.isEmpty(single_msg)) {
                    lm_time_info_tv.setText(single_msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 红包路由入口
     *
     * @param context             上下文对象
     */
    public static void openLuckyMoney(Context context, String redHref) {
        // Routes through openByType with UNKNOW, which asks the server for the page type.
        openByType(context, ViewType.UNKNOW);
    }

    /**
     * 红包路由入口
     *
     * @param context                            上下文对象
     * @param onNotOpenLocalActivityCallBack     打开不是红包内部组件的回调
     * @param redHref                            href地址
     */
    public static void openLuckyMoney(Context context, CallBack onNotOpenLocalActivityCallBack, String redHref) {
        // Refreshes cached init data first; the first callback asks ConstantManager for the
        // red-packet href and opens that, while the second falls back to the caller's redHref.
        CacheManager.getInstance().updateInitDataMobileHead(context, data ->

                ConstantManager.getInstance().getRedPacket(context, null, null, null, href -> {

                    openLuckyMoneyInner(context, onNotOpenLocalActivityCallBack, href);

                }, true), v -> {

                    openLuckyMoneyInner(context, onNotOpenLocalActivityCallBack, redHref);

                }
        );
    }

    /**
     * An empty href leads to the server type lookup. An href that maps to SINGLE or LIST opens
     * this activity directly. An unknown href containing "/redPag" goes to the ARouter path
     * /activity/redPag, and any other href goes to Router.startActivity; e.g. "/a/redPag?x=1"
     * takes the ARouter branch.
     */
    private static void openLuckyMoneyInner(Context context, CallBack onNotOpenLocalActivityCallBack, String redHref) {
        if (!TextUtils.isEmpty(redHref)) {
            ViewType viewType = getViewType(redHref);
            if (viewType == ViewType.UNKNOW) {
                if (redHref.contains("/redPag")) {
                    ARouter.getInstance().build("/activity/redPag").navigation();
                } else {
                    Router.startActivity(context, redHref);
                }
            } else {
                openByType(context, viewType);
            }
        } else {
            openByType(context, ViewType.UNKNOW);
        }
    }

    public interface CallBack {

        void onCallBack();
    }

    /**
     * 获取路由信息
     */
    public static String getRoutePath() {
        Route annotation = LuckyMoneyActivity.class.getAnnotation(Route.class);
        return annotation.path();
    }

    /**
     * 根据url地址返回需要进入哪个view
     */
    public static ViewType getViewType(String redhref) {
        // Returns UNKNOW for hrefs that are not lucky-money pages, which openLuckyMoneyInner
        // treats as external.
        return ViewType.valueOfUrlPath(redhref);
    }

    private static void openListLuckyMoney(Context activity, ArrayList<RedEnvelopeType.RuleListBean.BlockListBean> blockList) {
        // The LIST type extra forces the list page in onCreate.
        Intent intent = new Intent(activity, LuckyMoneyActivity.class);

        // list对象暂时不传参
        intent.putExtra(EXTRA_KEY_TYPE, ViewType.LIST);
        activity.startActivity(intent);
    }

    private static void openSingleLuckyMoney(Context activity, String msg) {
        Intent intent = new Intent(activity, LuckyMoneyActivity.class);
        // The SINGLE type and msg are picked up by onCreate and initSinglePage.
        intent.putExtra(EXTRA_KEY_TYPE, ViewType.SINGLE);
        intent.putExtra(EXTRA_KEY_SINGLE_MSG, msg);
        activity.startActivity(intent);
    }

    /**
     * SINGLE and LIST open at once with no request. UNKNOW asks the server for the envelope type:
     * LIST opens the list page, any other type the single page, and a mapping failure or failed
     * request shows a toast and opens the single page with that message.
     */
    public static void openByType(Context activity, ViewType t) {
        switch (t) {
            case SINGLE:
                openSingleLuckyMoney(activity, "");
                break;
            case LIST:
                openListLuckyMoney(activity, null);
                break;
            case UNKNOW:
            default:
                RequestObserver.buildRequest2(RetrofitFactory.get(Api.class).getRedEnvelopeType(), sop -> {
                    ViewType viewType = ViewType.UNKNOW;
                    try {
                        viewType = ViewType.valueOfTypeString(sop.getType());
                        if (ViewType.LIST == viewType) {
                            ArrayList<RedEnvelopeType.RuleListBean.BlockListBean> blockList = null;
                            try {
                                // The first rule's block is a JSON string parsed with Gson; an
                                // empty rule list or bad JSON is caught here, leaving blockList
                                // null while the list page still opens.
                                String array = sop.getRuleList().get(0).getBlock();
                                blockList = RetrofitFactory.buildGson().fromJson(array, new TypeToken<ArrayList<RedEnvelopeType.RuleListBean.BlockListBean>>() {
                                }.getType());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            openListLuckyMoney(activity, blockList);
                        } else {
                            openSingleLuckyMoney(activity, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        String msg = "没有配置活动";
                        ToastUtils.showShortToast(activity, msg);
                        openSingleLuckyMoney(activity, msg);
                    }
                }, throwable -> {
                    Log.d("TAG", "2222222 getRedEnvelopeType() called with: throwable = [" + throwable + "]");
                    String msg = "没有配置活动";
                    ToastUtils.showShortToast(activity, msg);
                    openSingleLuckyMoney(activity, msg);
                }, activity, "加载中...", false);
                break;
        }
    }

    private static void openWeb(Context context, String redHref) {
        // Absolute "http..." hrefs are used as is; other hrefs get the base URL and a leading
        // slash, so "act/1" becomes base + "/act/1". Cookies are enabled and the browser icon is
        // hidden.
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(CommonWebViewActivity.IS_SET_COOKIE, true);
        intent.putExtra(CommonWebViewActivity.URL, redHref.startsWith("http") ? redHref : (App.getBaseUrl() + (redHref.startsWith("/") ? redHref : ("/" + redHref))));
        intent.putExtra("EXTRA_NOT_SHOW_BROWSER_ICON", true);
        context.startActivity(intent);
    }

    /**
     * Set by the list page's base-message request; "0" shows the max-money column.
     */
    String isShowHolidayMoney;

    /**
     * CSS for the rule page: a dark red body, a yellow-on-red fixed-layout table with yellow
     * borders, centred cells and 12px spans, all forced with !important where given.
     */
    private String externCssStyle = "body {background-color: #9c0001 !important; } table { width:100%; color:#fdf173; background-color:#a60a14; table-layout: fixed;} table td{border:1px #fdf173 solid;} " +
            "table td font{ color:#ffff00;} th,td { text-align:center; vertical-align: middle;text-indent: 0;}" +
            " span{ font-size: 12px !important; } ";
    /**
     * Forces every element to 1em text, auto height, full width and auto margins, overriding
     * inline sizes so rule content fits a phone screen.
     */
    private String phoneScreen = "* {font-size:1em !important;\n" +
            "height:auto !important;\n" +
            "width:100% !important;\n" +
            "margin:auto !important;padding:auto !important;}";
    /**
     * A javascript: snippet that appends a style element holding both CSS strings to the head; the
     * CSS is placed inside a double-quoted JavaScript string, so it must not contain double
     * quotes.
     */
    private String jsAddStyle = "javascript:var god11 = document.createElement('style');" +
            "god11.setAttribute('type','text/css');" +
            "god11.innerText=\"" + externCssStyle + phoneScreen + "\";" +
            "window.document.head.appendChild(god11);";
}
