/*
 * Hosts the main screen: a ViewPager of six fragments driven by a row of bottom tabs, where each
 * tab tap and each page change highlights its tab through varietyBottom. onCreate builds
 * everything through initView, which also subscribes to bus events for the unread-message dot,
 * logouts and a chat guide overlay; these subscriptions stay in compositeDisposable until
 * onDestroy. The last page needs login: reaching it while logged out launches LoginActivity with
 * request 1002, and onActivityResult then either opens that page or returns to the first. The
 * class also routes file-chooser results to the index fragment, exits on a double back press, and
 * removes an entry under the public Downloads directory once storage permission is held.
 */
package com.tencent.game.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.databinding.ActivityMainBinding;
import com.tencent.game.main.adapter.MainAdapter;
import com.tencent.game.main.fragment.ChessFragment;
import com.tencent.game.main.fragment.IndexFragment;
import com.tencent.game.main.fragment.LotteryFragment;
import com.tencent.game.main.fragment.MineFragment;
import com.tencent.game.main.fragment.TrendFragment;
import com.tencent.game.main.fragment.TrophyFragment;
import com.tencent.game.main.impl.IndexPresenterImpl;
import com.tencent.game.main.impl.LotteryPresenterImpl;
import com.tencent.game.main.impl.MinePresenterImpl;
import com.tencent.game.main.view.LBTitleHeadView;
import com.tencent.game.rxevent.MessageEvent;
import com.tencent.game.rxevent.ShowChatGuideEvent;
import com.tencent.game.rxevent.UserStatusChangeEvent;
import com.tencent.game.service.BackKeyManager;
import com.tencent.game.service.RxBus;
import com.tencent.game.service.UserManager;
import com.tencent.game.splash.activity.SplashActivity;
import com.tencent.game.user.login.activity.LoginActivity;
import com.tencent.game.util.ChatServiceManaeger;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.NotificationUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.view.BottomView;
import com.tencent.game.view.chat.ChatGuideViewBg;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends FragmentActivity {
    /**
     * Created in onCreate before initView, which adds its bus subscriptions to it; onDestroy
     * disposes it and sets it to null.
     */
    protected CompositeDisposable compositeDisposable;
    /**
     * Tab ids given to each BottomView and matched by varietyBottom with equals, so the order of
     * mBottomViews does not matter.
     */
    private final String INDEX = "index";
    private final String CHESS = "chess";
    private final String LOTTERY = "lottery";
    private final String TREND = "trend";
    private final String TROPHY = "trophy";
    private final String USER = "user";
    /**
     * Page order is index, chess, lottery, trophy, trend, user; the numeric positions 0 to 5 used
     * throughout this class must follow it.
     */
    private List<Fragment> mFragmentList;
    private ViewPager mViewPager;
    private List<BottomView> mBottomViews;
    LotteryFragment lottery;
    /**
     * Time in ms of the last back press that showed the exit toast; the starting value 0 means the
     * first press always shows it.
     */
    long exiTime = 0;
    private View message_count_dont;
    private ActivityMainBinding binding;
    private ViewStub guideViewStub;
    ChatGuideView chatGuideView;
    ImageView icon_chat;
    /**
     * Set from the intent extra at the end of initView and read by onCreate right after initView
     * returns.
     */
    int chatIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records in the captcha preferences that the main screen has been reached at least once;
        // commit writes it synchronously.
        SharedPreferences preferences = getSharedPreferences("captcha", Context.MODE_PRIVATE);
        boolean hasBeenInside = preferences.getBoolean("hasBeenInside", false);
        if (!hasBeenInside) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("hasBeenInside", true);
            editor.commit();
        }
        compositeDisposable = new CompositeDisposable();
        // A non-null state means the system is recreating the activity. Instead of restoring it,
        // the app restarts from SplashActivity in a fresh task and this instance finishes, so none
        // of the setup below runs.
        if (savedInstanceState != null) {
            Intent intent = new Intent(MainActivity.this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            Log.e("main", "onCreate");
            // The theme is requested before the layout is inflated, because setTheme only affects
            // views inflated after it.
            ConstantManager.getInstance().getTheme(this, getWindow(), b -> setTheme(b));
            binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
            initView();
            MainAdapter mainAdapter = new MainAdapter(getSupportFragmentManager());
            mainAdapter.setFragmentList(mFragmentList);
            mViewPager.setAdapter(mainAdapter);
            // initView has already run at this point, so chatIndex holds the intent extra.
            if (chatIndex > 0)
                mViewPager.setCurrentItem(chatIndex, false);
            BackKeyManager.getInstance().register(this);
            String[] per = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

            // Without write permission, only the request is made here, and
            // onRequestPermissionsResult later calls deleteApk alone. So the page transformer and
            // the notification check are set up only when the permission is already held at
            // creation.
            if (!EasyPermissions.hasPermissions(MainActivity.this, per)) {
                ActivityCompat.requestPermissions(MainActivity.this, per, 100);
            } else {
                deleteApk();
                mViewPager.setPageTransformer(true, new ViewPageTransformer());
                NotificationUtil.checkNotificationAllow(MainActivity.this);
            }

        }
    }

    /**
     * Listeners are kept in an ArrayList, so duplicates are allowed and remove drops only the
     * first match.
     */
    public void registerMyTouchListener(MyTouchListener myTouchListener) {
        myTouchListeners.add(myTouchListener);
    }

    public void unRegisterMyTouchListener(MyTouchListener myTouchListener) {
        myTouchListeners.remove(myTouchListener);
    }

    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<>();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A missing extra gives 0. If the page changes, the move fires onPageSelected, so position
        // 5 still goes through the login check there.
        int position = intent.getIntExtra("position", 0);
        mViewPager.setCurrentItem(position, true);
        super.onNewIntent(intent);
    }

    /**
     * Lets content draw under a fully transparent status bar and stops the content root from
     * reserving space for that bar.
     */
    private void applyTranslucentWhiteStatusBar() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // white with zero alpha
        window.setStatusBarColor(0x00FFFFFF);
        View rootView = ((ViewGroup) findViewById(android.R.id.content))
                .getChildAt(0);
        if (rootView != null) {
            ViewCompat.setFitsSystemWindows(rootView, false);
        }
    }
    // 通过反射设置 DecorView 的 mSemiTransparentStatusBarColor 属性为透明,你会发现状态栏变全透明了
    private void setStatusBarTransparent() {
        try {
            Class clazz = Class.forName("com.android.internal.policy.DecorView");
            Field field = clazz.getDeclaredField("mSemiTransparentStatusBarColor");
            field.setAccessible(true);
            field.setInt(getWindow().getDecorView(), 0);  //改为透明
        } catch (Exception e) {
        }
    }

    /**
     * Sets or clears only the translucent-status bit, leaving the other window flags as they are,
     * then reapplies the attributes.
     */
    private void setTranslucentStatus(boolean hasFocus) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (hasFocus) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 初始化控件
     */
    protected void initView() {
        mViewPager = binding.viewPager;
        final LinearLayout indexLayout = binding.mainBottomLayout.indexLayout;
        final LinearLayout lotteryLayout = binding.mainBottomLayout.lotteryLayout;
        final LinearLayout trendLayout = binding.mainBottomLayout.trendLayout;
        final LinearLayout trophyLayout = binding.mainBottomLayout.trophyLayout;
        final LinearLayout userLayout = binding.mainBottomLayout.userLayout;
        final LinearLayout chessLayout = binding.mainBottomLayout.chessLayout;
        final View messageCountDont = binding.mainBottomLayout.messageCountDont;
        final LBTitleHeadView headView = binding.headView;
        icon_chat = (ImageView) findViewById(R.id.chatIcon);
        guideViewStub = (ViewStub) findViewById(R.id.guideView_stub);
        // Each fragment's index in this list is its page number, which the listeners below and
        // onActivityResult depend on.
        mFragmentList = new ArrayList<>();
        IndexFragment index = IndexFragment.newInstance();
        new IndexPresenterImpl(index);
        mFragmentList.add(index);
        ChessFragment chess = ChessFragment.newInstance();
        mFragmentList.add(chess);
        lottery = LotteryFragment.newInstance();
        LotteryPresenterImpl lotteryPresenter = new LotteryPresenterImpl(lottery);
        mFragmentList.add(lottery);
        TrophyFragment trophy = TrophyFragment.newInstance();
        mFragmentList.add(trophy);
        TrendFragment trend = TrendFragment.newInstance();
        mFragmentList.add(trend);
        MineFragment user = MineFragment.newInstance();
        MinePresenterImpl userPresenter = new MinePresenterImpl(user);
        mFragmentList.add(user);
        mBottomViews = new ArrayList<>();
        mBottomViews.add(new BottomView(MainActivity.this, indexLayout, INDEX));
        mBottomViews.add(new BottomView(MainActivity.this, chessLayout, CHESS));
        mBottomViews.add(new BottomView(MainActivity.this, lotteryLayout, LOTTERY));
        mBottomViews.add(new BottomView(MainActivity.this, trendLayout, TREND));
        mBottomViews.add(new BottomView(MainActivity.this, trophyLayout, TROPHY));
        mBottomViews.add(new BottomView(MainActivity.this, userLayout, USER));

        mViewPager.setCurrentItem(0);
        // A limit of 6 covers more than the five other pages, so no fragment is destroyed as the
        // user moves between tabs.
        mViewPager.setOffscreenPageLimit(6);
        varietyBottom(INDEX);


        //底部导航监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 3 and 4 map to TROPHY and TREND, matching the fragment order rather
                // than the order in mBottomViews.
                if (position == 0) {
                    varietyBottom(INDEX);
                } else if (position == 1) {
                    varietyBottom(CHESS);
                } else if (position == 2) {
                    varietyBottom(LOTTERY);
                } else if (position == 3) {
                    varietyBottom(TROPHY);
                } else if (position == 4) {
                    varietyBottom(TREND);
                } else {
                    // Any position past 4 is treated as the user page. While logged out, the pager
                    // still shows that page, and the login result then decides whether to stay or
                    // go back to page 0.
                    if (!UserManager.getInstance().isLogin()) {
                        Intent intent = new Intent(mViewPager.getContext(), LoginActivity.class);
                        startActivityForResult(intent, 1002);
                    } else {
                        varietyBottom(USER);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //底部导航按钮监听
        indexLayout.setOnClickListener(view -> {
            // Each tab highlights itself and jumps without animation; if the page changed,
            // setCurrentItem also fires onPageSelected, which highlights the same tab again.
            varietyBottom(INDEX);
            mViewPager.setCurrentItem(0, false);

        });
        chessLayout.setOnClickListener(view -> {
            varietyBottom(CHESS);
            mViewPager.setCurrentItem(1, false);

        });
        lotteryLayout.setOnClickListener(view -> {
            varietyBottom(LOTTERY);
            mViewPager.setCurrentItem(2, false);
        });
        trophyLayout.setOnClickListener(view -> {
            varietyBottom(TROPHY);
            mViewPager.setCurrentItem(3, false);
        });
        trendLayout.setOnClickListener(view -> {
            varietyBottom(TREND);
            mViewPager.setCurrentItem(4, false);
        });
        userLayout.setOnClickListener(view -> {
            // While logged out, neither the tab nor the page changes here; onActivityResult with
            // 1002 moves to page 5 if login succeeded.
            if (!UserManager.getInstance().isLogin()) {
                Intent intent = new Intent(view.getContext(), LoginActivity.class);
                startActivityForResult(intent, 1002);
            } else {
                varietyBottom(USER);
                mViewPager.setCurrentItem(5, false);
            }
        });

        compositeDisposable.add(RxBus.getInstance().toFlowable(MessageEvent.class).
                map(messageEvent -> messageEvent).subscribe(messageEvent -> {
                    // A null event or a count of exactly 0 hides the dot; any other count,
                    // including a negative one, shows it.
                    if (messageEvent == null || messageEvent.getMessageCount().doubleValue() == 0) {
                        messageCountDont.setVisibility(View.GONE);
                    } else {
                        messageCountDont.setVisibility(View.VISIBLE);
                    }
                })
        );

        compositeDisposable.add(RxBus.getInstance().toFlowable(UserStatusChangeEvent.class)
                .map(userStatusChangeEvent -> userStatusChangeEvent).subscribe(userStatusChangeEvent -> {
                    // Only logout is handled: the pager leaves the user page for page 0 if that
                    // page is showing, and the message dot is hidden.
                    if (userStatusChangeEvent.getUserStatus() == UserStatusChangeEvent.UserStatus.LOGOUT) {
                        if (mViewPager.getCurrentItem() == 5) {
                            varietyBottom(INDEX);
                            mViewPager.setCurrentItem(0, false);
                        }
                        messageCountDont.setVisibility(View.GONE);
                    }
                })
        );
        compositeDisposable.add(RxBus.getInstance().toFlowable(ShowChatGuideEvent.class)
                .map(showChatGuideEvent -> showChatGuideEvent).subscribe(showChatGuideEvent -> {
                    // A ViewStub can be inflated only once, because it then detaches from its
                    // parent, so this handler expects a single ShowChatGuideEvent per activity
                    // instance.
                    View view = guideViewStub.inflate();
                    chatGuideView = new ChatGuideView(view);
                    chatGuideView.layout_guide.setVisibility(View.VISIBLE);
                    int location[] = new int[2];
                    // The chat icon's position in window coordinates, with x in location[0] and y
                    // in location[1].
                    icon_chat.getLocationInWindow(location);
                    ViewGroup.MarginLayoutParams params1 =new ViewGroup.MarginLayoutParams(chatGuideView.chat_guide_round.getLayoutParams());
                    // The left margin places the round image left of the icon's x by half of the
                    // image's width minus 40 dp. For example, x 600, width 120 px and 40 dp = 80
                    // px give 600 - (120 - 80) / 2 = 580. The right and bottom margins reuse x and
                    // y.
                    params1.setMargins(location[0] - (chatGuideView.chat_guide_round.getLayoutParams().width - ViewUtil.dip2px(this,40))/2,0,location[0],location[1]);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(params1);
                    chatGuideView.chat_guide_round.setLayoutParams(params);
                    ViewGroup.MarginLayoutParams params2 =new ViewGroup.MarginLayoutParams(chatGuideView.chat_guide_curve.getLayoutParams());
                    // The curve is centred horizontally on the icon's x and its top margin is the
                    // round image's height plus 40 px. For example, x 600 and a curve width of 100
                    // give a left margin of 550.
                    params2.setMargins(location[0] - chatGuideView.chat_guide_curve.getLayoutParams().width/2,chatGuideView.chat_guide_round.getLayoutParams().height+40,location[0],location[1]);
                    RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(params2);
                    chatGuideView.chat_guide_curve.setLayoutParams(params3);
                    chatGuideView.maskView.showGuide(chatGuideView.chat_guide_round, this);
                    // A tap on the highlighted circle runs the chat icon's own click handling.
                    chatGuideView.chat_guide_round.setOnClickListener(v -> {
                        icon_chat.performClick();
                    });
                    ConstantManager.getInstance().setFirstInChat(this);
                })
        );
        headView.setTitleLogoBackground(ConstantManager.getInstance().getTitleImgUrls());
        // The default is -1. Only values above 0 move the pager, once onCreate has set its
        // adapter, so a missing extra and 0 both leave the first page selected.
        chatIndex = getIntent().getIntExtra("index",-1);
    }

    /**
     * Holds the chat guide overlay views. ButterKnife.bind fills its fields by id from the
     * inflated stub and sends close-button clicks to onViewClicked.
     */
    public class ChatGuideView {
        @BindView(R.id.maskView)
        ChatGuideViewBg maskView;
        @BindView(R.id.chat_guide_curve)
        ImageView chat_guide_curve;
        @BindView(R.id.btn_close_guide)
        Button btn_close_guide;
        @BindView(R.id.chat_guide_round)
        ImageView chat_guide_round;
        @BindView(R.id.layout_guide)
        RelativeLayout layout_guide;

        public ChatGuideView(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.btn_close_guide})
        public void onViewClicked(View view) {
            // Only the close button is routed here; it hides layout_guide and leaves the holder
            // and its bindings in place.
            switch (view.getId()) {
                case R.id.btn_close_guide:
                    layout_guide.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Resets every tab, then applies the selected look to the one whose id equals tabId. An
     * unknown id leaves all tabs reset, and a call made before initView does nothing.
     */
    public void varietyBottom(String tabId) {
        if (mBottomViews == null)
            return;

        for (BottomView view : mBottomViews) {
            view.reset();
            if (view.getId().equals(tabId)) {
                view.variety();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing the composite ends every bus subscription made in initView, so none of them
        // fires on this destroyed activity's views; the field is then nulled.
        UserManager.getInstance().stopRequestUserInfo();
        Log.e("test", "stopRx");
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        compositeDisposable = null;
        super.onDestroy();
    }

    /**
     * Uses the animated form of setCurrentItem. Only index 1 also calls setTypeView(0) on the
     * lottery fragment, and only when that fragment exists.
     */
    public void tab(int index) {
        mViewPager.setCurrentItem(index);
        if (index == 1) {
            if (lottery != null) {
                lottery.setTypeView(0);
            }
        }
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }


    /**
     * Rotates each page around its bottom centre in proportion to its offset from the settled
     * position, up to ROT_MAX degrees. Pages more than one width away are reset to no rotation.
     */
    private class ViewPageTransformer implements ViewPager.PageTransformer {
        private static final float ROT_MAX = 20.0f;
        private float mRot;

        @Override
        public void transformPage(View page, float position) {
            if (position < -1) { // [-Infinity,-1)
                ViewCompat.setRotation(page, 0);
            } else if (position <= 1) { // [-1,1]

                // For example, position 0.5 gives 10 degrees and -1 gives -20; position 0 is the
                // settled page and stays unrotated.
                mRot = (ROT_MAX * position);
                ViewCompat.setPivotX(page, page.getMeasuredWidth() * 0.5f);
                ViewCompat.setPivotY(page, page.getMeasuredHeight());
                ViewCompat.setRotation(page, mRot);


            } else { // (1,+Infinity]
                ViewCompat.setRotation(page, 0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("requestCode", requestCode + "");
        if (requestCode == 1001) {
            // The file chooser result goes to the IndexFragment. Index 0 of the fragment list is
            // skipped when Glide's request-manager fragment sits there, and any other fragment
            // type is ignored.
            Fragment fragment = getSupportFragmentManager().getFragments().get(0);
            if (fragment instanceof SupportRequestManagerFragment) {
                fragment = getSupportFragmentManager().getFragments().get(1);
            }


            if (fragment instanceof IndexFragment) {
                // FileChooserParams.parseResult exists from API 21; it returns null for a
                // cancelled pick, and that null is still passed on as the answer.
                if (Build.VERSION.SDK_INT >= 21) {
                    ValueCallback<Uri[]> uriValueCallback = ((IndexFragment) fragment).getValueCallback();

                    Uri result[];
                    result = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                    uriValueCallback.onReceiveValue(result);

                }
            }
        } else if (requestCode == 1002) {
            // Login result: on success the pager shows the user page; otherwise it leaves page 5
            // if a swipe had already reached it.
            if (UserManager.getInstance().isLogin()) {
                varietyBottom(USER);
                mViewPager.setCurrentItem(5, false);
            } else if (mViewPager.getCurrentItem() == 5) {
                varietyBottom(INDEX);
                mViewPager.setCurrentItem(0, false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 2000 ms exit the app. With exiTime 0, the first press at
            // time t shows the toast and stores t. A press at t + 1500 exits, while one at t +
            // 2500 shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - exiTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exiTime = System.currentTimeMillis();
            } else {
                // The chat service is stopped before the process is ended.
                ChatServiceManaeger.getInstance().stopService(this);
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
            // Back key-down events are consumed in both branches, so the activity never goes
            // through the default back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface MyTouchListener {
        public boolean onTouchEvent(MotionEvent ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    private void deleteApk() {
        // The target is App.getCode() directly under the public Downloads directory; it may be a
        // file or a folder.
        String path =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +"/"+ App.getCode();
        if (TextUtils.isEmpty(path))
            return ;
        File file = new File(path);
        if (!file.exists())
            return ;
        deleteRecursively(file);
    }

    // deletes the given directory together with everything inside it
    private void deleteRecursively(File file) {
        // listFiles returns null for a plain file or on an I/O error, so a file argument is simply
        // deleted; failed deletes are not reported.
        File[] children = file.listFiles();
        if (children != null) {
            for (File files : children) {
                if (files.isFile())
                    files.delete();
                else if (files.isDirectory())
                    deleteRecursively(files);
            }
        }
        file.delete();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request 100 is the storage request from onCreate, and 0 in grantResults is
        // PERMISSION_GRANTED. An empty array, as when the request is interrupted, does nothing.
        if (requestCode == 100) {
            if (grantResults.length > 0) {

                if (grantResults[0] == 0) {
                    deleteApk();
                }
            }
        }
    }
}
