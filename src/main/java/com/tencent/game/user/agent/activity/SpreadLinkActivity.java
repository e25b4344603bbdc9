/*
 * Shows an agent's two-tab promotion screen: one tab builds a new promotion link from a page type,
 * a user type, an optional code and a rebate, and the other lists existing links with paging,
 * pull-to-refresh, copy, QR code, edit and delete. onCreate inflates both pages, then init fetches
 * the spread types and wires the link form only after they arrive, so the form always sees a
 * filled name-to-id map. Server config read through ConstantManager decides which form rows show,
 * the minimum code length, the link domain and whether the agent option exists. After a successful
 * create, edit or delete, and on pull-to-refresh, the list goes back to page 1, its rows are
 * cleared and its adapter is dropped, so the next response rebuilds it.
 */
package com.tencent.game.user.agent.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.astuetz.PagerSlidingTabStrip;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.SpreadInfo;
import com.tencent.game.entity.SpreadType;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.main.view.LBViewPager;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.BeanUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.util.stream.Stream;
import com.tencent.game.view.LoadMoreListView;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SpreadLinkActivity extends BaseActivity {

    private LBViewPager mViewPager;
    private PagerSlidingTabStrip pts;
    private ViewPagerAdapter mViewPagerAdapter;
    private List<SpreadType> mSpreadTypes;
    /**
     * Spread type name to id, in the order the server returned them, so selectors list them the
     * same way; types that share a name collapse into one entry holding the last id.
     */
    private Map<String, Object> mSpreadTypesMap = new LinkedHashMap<>();
    /**
     * Selector label to user-type code; the code minus one is the user type sent to the server, so
     * member gives 0 and agent gives 1.
     */
    private Map<String, Integer> mUserTypeMap = new LinkedHashMap<>();
    private SpreadManagerAdapter mSpreadManagerAdapter;
    private AlertDialog mSpreadTypeDialog;
    private LoadMoreListView loadMoreListView;
    private View emptyView;
    /**
     * Rows gathered across all loaded pages; both the list adapter and the paging check read this
     * list.
     */
    private List<SpreadInfo> mSpreadInfos = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;

    private String app_spread_domain;//推广域名

    /**
     * Inflates the link page and the manager page into a two-page pager with a tab strip, seeds
     * the user-type map with the member option, then starts the type request and the first list
     * load.
     */
    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spread_link);

        mViewPager = findViewById(R.id.viewPager);
        // 获取布局
        List<View> views = new ArrayList<View>();

        View speadLinkView = LayoutInflater.from(this).inflate(R.layout.view_spead_link, null);
        View speadManagerView = LayoutInflater.from(this).inflate(R.layout.view_spead_manager, null);

        views.add(speadLinkView);
        views.add(speadManagerView);

        mViewPagerAdapter = new ViewPagerAdapter(views);

        mViewPager.setAdapter(mViewPagerAdapter);

        // 初始化tabs
        pts = findViewById(R.id.tabs);
        pts.setIndicatorColor(ConstantManager.getInstance().getThemeColor(this, R.attr.head_view_bg));

        pts.setDividerColor(ConstantManager.getInstance().getThemeColor(this, R.attr.head_view_bg));
        pts.setIndicatorHeight(5);
        pts.setShouldExpand(true);
        pts.setBackgroundResource(R.color.white);

        // The strip takes its tab labels from the adapter's getPageTitle, so the adapter must be
        // set on the pager before this call.
        pts.setViewPager(mViewPager);

        // Only the member option exists at first; init adds the agent option later if the config
        // allows it.
        mUserTypeMap.put("会员", 1);

        init(speadLinkView);
        initSpreadManager(speadManagerView);
    }

    /**
     * One-based page number for the list request; every reset sets it back to 1.
     */
    private int page = 1;

    /**
     * Wires the list page and starts the first load of 20 rows.
     */
    private void initSpreadManager(View speadManagerView) {
        this.loadMoreListView = speadManagerView.findViewById(R.id.listView);
        this.emptyView = speadManagerView.findViewById(R.id.emptyLayout);
        this.swipeRefreshLayout = speadManagerView.findViewById(R.id.swipeRefreshLayout);
        this.getSpreadManagerData();
        // This first listener only bumps the page counter; once the first page arrives,
        // getSpreadManagerData replaces it with one that also fetches.
        this.loadMoreListView.setOnLoadMoreListener(() -> {
            if (mSpreadManagerAdapter != null) {
                this.page++;
            }
        });
        this.loadMoreListView.setSwipeLayout(swipeRefreshLayout);
        // Nulling the adapter makes the next response take the first-load branch, which refills
        // the list and attaches a fresh adapter.
        this.swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(true);
            this.page = 1;
            this.mSpreadInfos.clear();
            this.mSpreadManagerAdapter = null;
            this.getSpreadManagerData();
        });
    }

    /**
     * Fetches one page of 20 rows for the current page number. A total of zero shows the empty
     * layout. With no adapter, the rows become the first page. Otherwise they are appended only
     * while the gathered count differs from the total: with 45 in total, pages one to three bring
     * 20, 40 and then 45 rows, and the next load-more finds 45 equal to 45 and ends paging.
     */
    private void getSpreadManagerData() {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class)
                .querySpread(this.page, 20), data -> {
            // Stops the pull-to-refresh spinner on any reply, including an empty one.
            if (this.swipeRefreshLayout != null && this.swipeRefreshLayout.isRefreshing()) {
                this.swipeRefreshLayout.setRefreshing(false);
            }
            if (data.getTotalCount() == 0) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.loadMoreListView.setVisibility(View.GONE);
            } else {
                this.emptyView.setVisibility(View.GONE);
                this.loadMoreListView.setVisibility(View.VISIBLE);
                this.loadMoreListView.finishLoadMore();
                if (mSpreadManagerAdapter == null) {
                    this.mSpreadInfos.addAll(data.getData());
                    this.mSpreadManagerAdapter = new SpreadManagerAdapter();
                    this.loadMoreListView.setAdapter(this.mSpreadManagerAdapter);
                    // Set only after the first page arrives, so later scrolls to the bottom
                    // advance the page and fetch the next batch.
                    this.loadMoreListView.setOnLoadMoreListener(() -> {
                        this.page++;
                        this.getSpreadManagerData();
                    });
                } else {
                    // The check runs before the rows are added, so the page that reaches the total
                    // is still shown, and only the following request reports there is no more.
                    if (this.mSpreadInfos.size() != data.getTotalCount()) {
                        this.mSpreadInfos.addAll(data.getData());
                        this.mSpreadManagerAdapter.notifyDataSetChanged();
                    } else {
                        AppUtil.showShortToast("没有更多数据了");
                        this.loadMoreListView.noMore();
                    }
                }
            }
        }, this, "加载数据中...");
    }

    /**
     * The fields below hold the values for the next create request; the form's listeners write
     * them and createAgentSpread reads them.
     */
    private String pCode;
    private int pSpredType;
    private float pRebate;
    private String pExternaUrl;
    /**
     * Rebate label, such as 9.0, to rebate value; it is filled from the rebate range and reused by
     * the edit dialog's selector.
     */
    private Map<String, Float> mUserRebate = new LinkedHashMap<>();
    int pUserType;
    private int pType;

    /**
     * Wires the create form; it runs only after the spread types have loaded. The first type is
     * the default, the selectors update the pending fields, and the add button checks the code
     * length before it sends.
     */
    private void initLinkView(View speadLinkView) {
        // Holds the minimum code length for use inside the lambdas; it stays 0, which disables the
        // check, until the config gives dlMinCodeNum.
        AtomicInteger integer = new AtomicInteger();
        TextView spread_link_type = speadLinkView.findViewById(R.id.spread_link_type);
        LinearLayout ll_spread_link_code = speadLinkView.findViewById(R.id.ll_spread_link_code);
        spread_link_type.setText(mSpreadTypes != null && mSpreadTypes.size() > 0 && this.mSpreadTypes.get(0) != null
                ? this.mSpreadTypes.get(0).getName() : "首页");
        if (mSpreadTypes != null && mSpreadTypes.size() > 0) {
            // The default type id is found through the map by the first type's name, so with
            // duplicate names it is the last id under that name.
            pSpredType = Integer.parseInt(mSpreadTypesMap.get(mSpreadTypes.get(0).getName()).toString());
        } else {
            pSpredType=0;
        }

        spread_link_type.setOnClickListener(view -> {
            // Builds the type selector on the first tap and then reuses it while it isn't showing.
            if (mSpreadTypeDialog != null && !mSpreadTypeDialog.isShowing()) {
                mSpreadTypeDialog.show();
            } else {
                mSpreadTypeDialog = new LBDialog.BuildSelector(this).createValueObject("选择推广页面", mSpreadTypesMap, object -> {
                    if (view instanceof TextView) {
                        for (Map.Entry<String, Object> entry : mSpreadTypesMap.entrySet()) {
                            // The selector hands back the chosen id, so the name is found by
                            // matching ids as strings.
                            if (entry.getValue().toString().equals(object.toString())) {
                                ((TextView) view).setText(entry.getKey());
                                pSpredType = Integer.parseInt(object.toString());
                                break;
                            }
                        }
                    }
                });
            }
        });

        TextView spread_link_user_type = speadLinkView.findViewById(R.id.spread_link_user_type);
        pUserType = 0;
        spread_link_user_type.setText("会员");
        spread_link_user_type.setOnClickListener(view -> {
            ConstantManager.getInstance().getSystemConfig(SpreadLinkActivity.this, config -> {
                new LBDialog.BuildSelector(SpreadLinkActivity.this).create("选择会员类型", mUserTypeMap, new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // The selector returns 1 for member and 2 for agent, and subtracting one
                        // gives the 0 or 1 sent to the server.
                        pUserType = integer - 1;
                        spread_link_user_type.setText(pUserType == 0 ? "会员" : "代理");
                    }
                });
            });

        });
        spread_link_code = speadLinkView.findViewById(R.id.spread_link_code);
        TextView spread_link_rebate = speadLinkView.findViewById(R.id.spread_link_rebate);
        LinearLayout linLinkRebate = speadLinkView.findViewById(R.id.linLinkRebate);
        ConstantManager.getInstance().getSystemConfig(this, config -> {
            // Rebate model 1 hides the rebate row; the chosen rebate is still sent.
            if (config.siteRebateModel.equals("1")) {
                linLinkRebate.setVisibility(View.GONE);
            } else {
                linLinkRebate.setVisibility(View.VISIBLE);
            }
            // The custom-code row stays hidden unless the modify switch is exactly 1, and the add
            // button checks the length only while this row is visible.
            if (!TextUtils.isEmpty(config.dlModifySwtich) && TextUtils.equals(config.dlModifySwtich, "1")) {
                ll_spread_link_code.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(config.dlMinCodeNum)) {
                integer.set(Integer.parseInt(config.dlMinCodeNum));
            }
        });
        // Asks for the sub-rebate range as a list of strings with the minimum first and the
        // maximum second; with fewer than two entries nothing is built and the rebate row keeps
        // its layout text.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getDlSubRebateRange(), new
                RequestObserver.onNext<List<String>>() {
                    @Override
                    public void applyNoMap(List<String> strings) throws Exception {
                        if (strings.size() > 1) {
                            DecimalFormat decimalFormat = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US));
                            DecimalFormat decimalFormat1 = new DecimalFormat(".000");
                            LinkedHashMap<String, Float> linkedHashMap = new LinkedHashMap<>();
                            float min = Float.parseFloat(strings.get(0));//选择项的最小值
                            float max = Float.parseFloat(strings.get(1));//选择项的最大值
                            // The figure after each rebate falls by 0.002 for each 0.1 below 9.0:
                            // a maximum of 9.0 gives 1.980, and 8.5 gives 1.98 - 10 * 0.5 * 0.002
                            // = 1.970.
                            double value = 1.98 - 10 * (9.0 - max) * 0.002;
                            linkedHashMap.put(max + "%" + "---" + decimalFormat1.format(value), max);//最大值
                            // The maximum is the default rebate for a new link.
                            pRebate = max;//最大值

                            mUserRebate.put(max + "", max);
                            spread_link_rebate.setText(strings.get(1) + "%" + "---" + decimalFormat1.format(value));//最大值

                            if (strings.size() > 1) {
                                // 从最大值逐级递减，添加中间值
                                while (max > min) {
                                    // Rounding through ".00" stops float drift from piling up
                                    // across steps, so 9.0 - 0.1 becomes 8.9 and not 8.8999996.
                                    // The loop tests before it steps, so a step that falls below
                                    // min ends it without adding an entry.
                                    max = Float.parseFloat(decimalFormat.format((float) (max - 0.1)));
                                    if (max < min) {
                                        break;
                                    }
                                    // Each 0.1 step down matches the 0.002 drop the formula gives,
                                    // so 8.9 is paired with 1.978 when the maximum is 9.0.
                                    value -= 0.002;
                                    linkedHashMap.put(max + "%" + "---" + decimalFormat1.format(value), max);
                                    mUserRebate.put(max + "", max);
                                }
                            } else {
                                linkedHashMap.put(max + "%" + "---" + decimalFormat1.format(value), max);
                            }
                            spread_link_rebate.setOnClickListener(v -> {
                                new LBDialog.BuildSelector(SpreadLinkActivity.this).createValueObj("选择奖金组", linkedHashMap, object -> {
                                    for (Map.Entry<String, Float> entry :
                                            linkedHashMap.entrySet()) {
                                        // Entries are matched by value because the selector hands
                                        // back the rebate number, not its label.
                                        if (entry.getValue().toString().equals(object.toString())) {
                                            pRebate = (float) object;
                                            spread_link_rebate.setText(entry.getKey());
                                            break;
                                        }
                                    }
                                    pRebate = (float) object;
                                });
                            });
                        }

                    }
                }

                , this, "正在加载数据...");

        View addSpreadBtn = speadLinkView.findViewById(R.id.addSpreadBtn);
        addSpreadBtn.setOnClickListener(view -> {
            // Blocks sending only while the code row is visible and the typed code is shorter than
            // the configured minimum.
            if (ll_spread_link_code.getVisibility() == View.VISIBLE && spread_link_code.getText().toString().length() < integer.get()) {
                AppUtil.showShortToast("推广码最少要设置" + integer.get() + "位字符");
                return;
            }
            // Links made from this form are always sent with type 0.
            pType = 0;
            if (spread_link_code != null) {
                createAgentSpread();
            }
        });
    }

    EditText spread_link_code;

    /**
     * 创建代理推广
     */
    private void createAgentSpread() {
        // Reads the code at send time, so an empty field sends an empty code.
        pCode = spread_link_code.getText().toString();
        RequestObserver.buildRequest(
                RetrofitFactory.get(Api.class).createByAgentId(pSpredType, pUserType, pExternaUrl, pType, pCode, pRebate), new RequestObserver.onNext<String>() {

                    @Override
                    public void applyNoMap(String result) throws Exception {
                        Log.e("s", result + "");
                        // On success it moves to the manager tab and reloads from page 1 so the
                        // new link shows.
                        mViewPager.setCurrentItem(1);

                        swipeRefreshLayout.setRefreshing(true);
                        page = 1;
                        mSpreadManagerAdapter = null;
                        mSpreadInfos.clear();

                        getSpreadManagerData();

                    }
                }, this, "正在创建中...");
    }

    /**
     * Loads the spread types, fills the name-to-id map, and only then wires the link form. It also
     * reads the system config for the link domain and whether agents may create agent links.
     */
    private void init(View speadLinkView) {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getSpreadTypes(), new RequestObserver.onNext<List<SpreadType>>() {
            @Override
            public void applyNoMap(List<SpreadType> result) throws Exception {
                mSpreadTypes = result;
                if (mSpreadTypes != null && mSpreadTypes.size() > 0) {
                    Stream.of(mSpreadTypes).forEach(type -> {
                        mSpreadTypesMap.put(type.getName(), type.getId());
                    });
                }

                initLinkView(speadLinkView);
            }
        }, this, "获取配置中...");

        ConstantManager.getInstance().getSystemConfig(mContext, t -> {
            if (t.app_spread_domain != null && !TextUtils.isEmpty(t.app_spread_domain)) {
                app_spread_domain = t.app_spread_domain;
            }

            // The agent option is added only when the flag is present and not 0; a missing flag
            // keeps member as the only choice.
            if (t.dlCanCreateDl != null && !t.dlCanCreateDl.equals("0")) {
                mUserTypeMap.put("代理", 2);
            }
        });
    }

    private void showDialog(LinkedHashMap<String, Float> map) {

    }

    /**
     * Serves a fixed list of pre-inflated pages; each page's object is the view itself.
     */
    class ViewPagerAdapter extends PagerAdapter {

        private List<View> viewList;
        String[] title = {"推广链接", "推广管理"};

        public ViewPagerAdapter(List<View> viewList) {
            super();
            this.viewList = viewList;

        }

        @Override
        public int getCount() {

            return viewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view instance is added back every time the page becomes current, so its
            // state survives paging.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title array has two entries, one for each page built in onCreate.
            return title[position];
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity works because instantiateItem returns the page view itself.
            return arg0 == arg1;
        }
    }

    /**
     * Renders the gathered rows and wires each row's copy, QR, edit, delete and detail actions to
     * that row's SpreadInfo.
     */
    class SpreadManagerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mSpreadInfos.size();
        }

        @Override
        public SpreadInfo getItem(int position) {
            return mSpreadInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SpreadInfo spreadInfo = this.getItem(position);
            if (convertView == null) {
                // Rows are inflated only when there is no view to reuse, so every listener below
                // is set again on each bind to point at the current item.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spead_manager, null);
            }

            TextView link_site = (TextView) ViewUtil.getAdapterView(convertView, R.id.spread_link_site);//推广地址
            TextView spread_code = (TextView) ViewUtil.getAdapterView(convertView, R.id.spread_code);
            TextView spread_link_type = (TextView) ViewUtil.getAdapterView(convertView, R.id.spread_web_type);
            TextView spread_access_num = (TextView) ViewUtil.getAdapterView(convertView, R.id.spread_access_num);
            TextView spread_user_type = (TextView) ViewUtil.getAdapterView(convertView, R.id.spread_user_type);
            TextView spread_register = (TextView) ViewUtil.getAdapterView(convertView, R.id.spread_register_num);

            TextView add_time = (TextView) ViewUtil.getAdapterView(convertView, R.id.spread_add_time);
            // The link is the configured domain plus the id, or else the row's external URL plus
            // the id, or else just a slash and the id.
            if (!TextUtils.isEmpty(app_spread_domain)) {
                link_site.setText(app_spread_domain + "/" + spreadInfo.getId());
            } else {
                if (TextUtils.isEmpty(spreadInfo.getExternalUrl())) {
                    link_site.setText("/" + spreadInfo.getId());
                } else {
                    link_site.setText(spreadInfo.getExternalUrl() + "/" + spreadInfo.getId());
                }

            }
            spread_code.setText(spreadInfo.getCode());
            // The type name is found by matching the row's type id against the map values; it is
            // left unchanged if no entry matches.
            if (mSpreadTypesMap != null && mSpreadTypesMap.size() > 0) {
                for (Map.Entry<String, Object> entry : mSpreadTypesMap.entrySet()) {
                    if (spreadInfo.getSpreadType().toString().equals(entry.getValue().toString())) {
                        spread_link_type.setText(entry.getKey());
                        break;
                    }
                }
            }
            spread_access_num.setText(spreadInfo.getVisitCount() + "");
            spread_user_type.setText(spreadInfo.getUserType() == 0 ? "会员" : "代理");
            spread_register.setText(spreadInfo.getRegistCount() + "");
            add_time.setText(StringUtil.getStringDate(spreadInfo.getAddTime(), "yyyy-MM-dd HH:mm:ss"));

            ViewUtil.getAdapterView(convertView, R.id.copyBtn).setOnClickListener(v -> {
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the displayed link, trimmed, so the clipboard holds the same text the row
                // shows.
                ClipData cd = ClipData.newPlainText(null, link_site.getText().toString().trim());
                // 把数据集设置（复制）到剪贴板
                clip.setPrimaryClip(cd);
                AppUtil.showShortToast("已复制到剪切板");
            });
            ViewUtil.getAdapterView(convertView, R.id.qrcodeBtn).setOnClickListener(view -> {
                Intent intent = new Intent(view.getContext(), SpreadQrCodeActivity.class);
                // The QR page receives the displayed link text, not the raw id.
                intent.putExtra("qrcode", "" + link_site.getText().toString());
                startActivity(intent);
            });
            ViewUtil.getAdapterView(convertView, R.id.editBtn).setOnClickListener(v -> {
                // Opens a full-screen edit dialog whose pickers write directly into the row's
                // SpreadInfo, and Save sends the whole object as a map.
                AlertDialog dialog = new AlertDialog.Builder(SpreadLinkActivity.this).create();
                dialog.show();
                Window window = dialog.getWindow();
                window.setWindowAnimations(R.style.dialogWindowAnim);
                window.setContentView(R.layout.dialog_editor_spread);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // 获取屏幕的高宽
                WindowManager m = getWindowManager();
                Display defaultDisplay = m.getDefaultDisplay();
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                //设置dialog在window中的属性(window.setAttribute)
                p.width = defaultDisplay.getWidth() * 1;
                p.height = defaultDisplay.getHeight() * 1;
                dialog.getWindow().setAttributes(p);

                TextView title = window.findViewById(R.id.title);
                title.setText("修改推广链接");

                window.findViewById(R.id.realTitle).setOnClickListener(view -> dialog.dismiss());

                TextView edit_spread_link_type = window.findViewById(R.id.edit_spread_link_type);

                TextView edit_spread_user_type = window.findViewById(R.id.edit_spread_user_type);
                TextView edit_spread_code = window.findViewById(R.id.edit_spread_code);
                TextView edit_spread_rebate = window.findViewById(R.id.edit_spread_rebate);
                LinearLayout ll_spread_link_code = window.findViewById(R.id.ll_spread_link_code);
                LinearLayout ll_spread_link_rebate = window.findViewById(R.id.ll_spread_link_rebate);
                for (Map.Entry<String, Object> entry : mSpreadTypesMap.entrySet()) {
                    if (entry.getValue().toString().equals(spreadInfo.getSpreadType().toString())) {
                        edit_spread_link_type.setText(entry.getKey());
                        break;
                    }
                }
                // The old values are saved first so that closing the dialog can undo the pickers'
                // direct writes to the list item.
                int oldSpreadType = Integer.parseInt(spreadInfo.getSpreadType().toString());
                int oldUserType = spreadInfo.getUserType();
                String oldCode = spreadInfo.getCode();
                double oldRebate = spreadInfo.getRebate();
                // This runs on every dismissal, including after Save; by then the list has been
                // cleared, so restoring only touches the old object.
                dialog.setOnDismissListener(di -> {
                    spreadInfo.setSpreadType(oldSpreadType);
                    spreadInfo.setUserType(oldUserType);
                    spreadInfo.setCode(oldCode);
                    spreadInfo.setRebate(oldRebate);
                });
                edit_spread_link_type.setOnClickListener(vv -> {
                    new LBDialog.BuildSelector(SpreadLinkActivity.this).createValueObject("选择推广页面", mSpreadTypesMap, object -> {
                        if (v instanceof TextView) {
                            for (Map.Entry<String, Object> entry : mSpreadTypesMap.entrySet()) {
                                if (entry.getValue().toString().equals(object.toString())) {
                                    edit_spread_link_type.setText(entry.getKey());
                                    spreadInfo.setSpreadType(Integer.parseInt(entry.getValue().toString()));
                                    break;
                                }
                            }
                        }
                    });
                });

                // The same config switches as the create form decide whether the code and rebate
                // rows show in the edit dialog.
                ConstantManager.getInstance().getSystemConfig(SpreadLinkActivity.this, config -> {

                    if (!TextUtils.isEmpty(config.dlModifySwtich) && TextUtils.equals(config.dlModifySwtich, "1")) {
                        ll_spread_link_code.setVisibility(View.VISIBLE);
                    } else {
                        ll_spread_link_code.setVisibility(View.GONE);
                    }

                    if (config.siteRebateModel.equals("1")) {
                        ll_spread_link_rebate.setVisibility(View.GONE);
                    } else {
                        ll_spread_link_rebate.setVisibility(View.VISIBLE);
                    }
                });

                edit_spread_user_type.setText(spreadInfo.getUserType() == 0 ? "会员" : "代理");
                edit_spread_user_type.setOnClickListener(vv -> {
                    // As in the create form, selector value 1 means member and the stored user
                    // type is the value minus one.
                    new LBDialog.BuildSelector(SpreadLinkActivity.this).create("选择用户类型", mUserTypeMap, integer -> {
                        edit_spread_user_type.setText(integer == 1 ? "会员" : "代理");
                        spreadInfo.setUserType(integer - 1);
                    });
                });
                edit_spread_code.setText(spreadInfo.getCode());
                edit_spread_rebate.setText(spreadInfo.getRebate() + "");
                edit_spread_rebate.setOnClickListener(vv -> {
                    // Uses the rebate values collected when the range loaded; if that request had
                    // not returned yet, there is nothing to offer.
                    new LBDialog.BuildSelector(SpreadLinkActivity.this).createValueObj("选择奖金组", mUserRebate, object -> {
                        edit_spread_rebate.setText(object.toString());
                        DecimalFormat df = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US));
                        // Rounds through a US-locale two-decimal format so a float such as 8.9f is
                        // stored as 8.9, not 8.899999618530273.
                        spreadInfo.setRebate(Double.parseDouble(df.format((float) object)));
                    });
                });
                window.findViewById(R.id.save).setOnClickListener(vv -> {
                    // The code field is read only on Save, while the other fields were already
                    // written by their pickers.
                    spreadInfo.setCode(edit_spread_code.getText().toString());
                    RequestObserver.buildRequest(RetrofitFactory.get(Api.class).updateByAgentId(spreadInfo.getId(), BeanUtil.objectToMap(spreadInfo)), s -> {
                        swipeRefreshLayout.setRefreshing(true);
                        page = 1;
                        mSpreadInfos.clear();
                        mSpreadManagerAdapter = null;
                        getSpreadManagerData();
                        dialog.dismiss();
                    }, SpreadLinkActivity.this, "正在提交...");
                });
            });
            ViewUtil.getAdapterView(convertView, R.id.deleteBtn).setOnClickListener(v -> {
                // Asks for confirmation first; only the confirm action sends the delete, then the
                // list reloads from page 1.
                new LBDialog.BuildMessage(SpreadLinkActivity.this).creat("删除操作将不可恢复，不影响已经注册的会员  ", "确定删除吗？", "确定", "取消", context -> {
                    RequestObserver.buildRequest(RetrofitFactory.get(Api.class).removeByAgentId(spreadInfo.getId()), s -> {
                        page = 1;
                        mSpreadInfos.clear();
                        mSpreadManagerAdapter = null;
                        getSpreadManagerData();
                    }, SpreadLinkActivity.this, "正在删除...");
                }, null, null);
            });
            convertView.setOnClickListener(view -> {
                Intent intent = new Intent(view.getContext(), SpreadLinkDetailActivity.class);
                Bundle bundle = new Bundle();
                // The whole row object is passed to the detail screen, which requires SpreadInfo
                // to be Serializable.
                bundle.putSerializable("SpreadLinkDetailActivity.data", spreadInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            });
            return convertView;
        }
    }
}
