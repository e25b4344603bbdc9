/*
 * Header bar with a back button, a title or title image, an optional right-hand label, a balance
 * and a drop-down menu. XML attributes set the starting title, right-hand label and visibility.
 * The balance is filled in at construction and again through a UserManager callback, which stays
 * registered until unRegisterRefreshUserInfo is called. Each menu tap fetches the menu list again,
 * builds a new popup, and sends the chosen item to a fixed action or to Router.
 */
package com.tencent.game.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.baserecycler.ItemClickSupport;
import com.tencent.game.entity.AppMenuEntity;
import com.tencent.game.entity.UserInfoV0;
import com.tencent.game.main.adapter.AppMenuAdapter;
import com.tencent.game.service.Router;
import com.tencent.game.service.UserManager;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.GlideApp;

import java.util.List;

/**
 * 页面头部：返回键、标题（或标题图片）、右上角文字与菜单。显示登录用户的余额，随 UserManager 刷新。
 */
public class LBTitleHeadView extends RelativeLayout {
    private ImageView mBack;
    private TextView mTitle;
    private ImageView mTitleLogo;
    private TextView mRightTitle;
    private TextView mBalance;
    private View mMenu;
    private PopupWindow mMenuWindow;
    /**
     * Kept in a field so that unregistering passes the same instance that was registered.
     */
    private final UserManager.OnRefreshUserInfo mOnRefreshUserInfo = this::showBalance;

    public LBTitleHeadView(Context context) {
        this(context, null);
    }

    public LBTitleHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LBTitleHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.lb_title_head_view, this);
        mBack = findViewById(R.id.iv_back);
        mTitle = findViewById(R.id.realTitle);
        mTitleLogo = findViewById(R.id.iv_title_logo);
        mRightTitle = findViewById(R.id.tv_right_title);
        mBalance = findViewById(R.id.tv_balance);
        mMenu = findViewById(R.id.iv_menu);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LBTitleHeadView);
        String title = a.getString(R.styleable.LBTitleHeadView_headTitle);
        String rightTitle = a.getString(R.styleable.LBTitleHeadView_rightTitle);
        // Back and menu are shown when the attributes are left out, and the right-hand label is
        // shown only when it has text.
        boolean showBack = a.getBoolean(R.styleable.LBTitleHeadView_showBack, true);
        boolean showMenu = a.getBoolean(R.styleable.LBTitleHeadView_showMenu, true);
        a.recycle();

        mTitle.setText(title);
        mBack.setVisibility(showBack ? VISIBLE : GONE);
        mBack.setOnClickListener(v -> {
            // Back only works when the view sits directly in an Activity context. Any other
            // context ignores the tap.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        if (TextUtils.isEmpty(rightTitle)) {
            mRightTitle.setVisibility(GONE);
        } else {
            mRightTitle.setText(rightTitle);
            mRightTitle.setVisibility(VISIBLE);
        }
        mMenu.setVisibility(showMenu ? VISIBLE : GONE);
        mMenu.setOnClickListener(v -> showMenuWindow());
        // The layout editor has no UserManager state, so both registering and the first balance
        // display are skipped there.
        if (!isInEditMode()) {
            UserManager.getInstance().registerUserInfoCallback(mOnRefreshUserInfo);
            showBalance(UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserInfo() : null);
        }
    }

    private void showBalance(UserInfoV0 userInfoV0) {
        // Also hidden once the user is logged out, even if a callback still delivers user data.
        if (userInfoV0 == null || userInfoV0.getExtInfo() == null || !UserManager.getInstance().isLogin()) {
            mBalance.setVisibility(GONE);
            return;
        }
        mBalance.setVisibility(VISIBLE);
        // Shows two decimals, so a balance of 12.5 appears as "12.50".
        mBalance.setText(String.format("%.2f", userInfoV0.getExtInfo().getMoney()));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setRigthTopTitleClick(OnClickListener listener) {
        // Makes the label visible even if no right-hand text was set.
        mRightTitle.setVisibility(VISIBLE);
        mRightTitle.setOnClickListener(listener);
    }

    /**
     * 标题换成配置的图片，列表为空时保留文字标题。
     */
    public void setTitleLogoBackground(List<String> urls) {
        // Only the first URL is used. A null list, an empty list or a blank first entry leaves the
        // text title in place.
        if (urls == null || urls.isEmpty() || TextUtils.isEmpty(urls.get(0))) {
            return;
        }
        // A relative path gets the app base URL put in front of it. For example, "/img/logo.png"
        // becomes the base URL followed by "/img/logo.png".
        String url = urls.get(0).startsWith("http") ? urls.get(0) : App.getBaseUrl() + urls.get(0);
        mTitle.setVisibility(GONE);
        mTitleLogo.setVisibility(VISIBLE);
        GlideApp.with(getContext()).load(url).into(mTitleLogo);
    }

    public void setMenuGone() {
        mMenu.setVisibility(GONE);
    }

    /**
     * Unlike setMenuGone, this also closes a popup that is open.
     */
    public void hideMenu() {
        if (mMenuWindow != null && mMenuWindow.isShowing()) {
            mMenuWindow.dismiss();
        }
        mMenu.setVisibility(GONE);
    }

    public void unRegisterRefreshUserInfo() {
        UserManager.getInstance().unRegisterUserInfoCallback(mOnRefreshUserInfo);
    }

    private void showMenuWindow() {
        // The popup is built only after the menu list arrives, so nothing opens until the lookup
        // has answered.
        ConstantManager.getInstance().getAppMenu(getContext(), list -> {
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            AppMenuAdapter adapter = new AppMenuAdapter(getContext(), list);
            recyclerView.setAdapter(adapter);
            recyclerView.setBackgroundResource(R.color.white);
            mMenuWindow = new PopupWindow(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable with outside touch enabled lets a tap outside the popup
            // dismiss it.
            mMenuWindow.setBackgroundDrawable(new ColorDrawable());
            mMenuWindow.setOutsideTouchable(true);
            // The popup is closed before the action runs, so a page or dialog opened by the action
            // is not left under it.
            ItemClickSupport.addTo(recyclerView).setOnItemClickListener((rv, position, v) -> {
                mMenuWindow.dismiss();
                onMenuClick(adapter.getItem(position));
            });
            mMenuWindow.showAsDropDown(mMenu);
        });
    }

    private void onMenuClick(AppMenuEntity menu) {
        if (menu == null) {
            return;
        }
        // The three fixed links run actions in place, and any other link goes to Router as a page
        // route.
        switch (menu.getMenuLink()) {
            case "#/gameVoice":
                SharedPreferences sp = App.getContext().getSharedPreferences("sound", 0);
                // Flips the stored sound flag. It reads as false when never set, so the first tap
                // turns it on.
                sp.edit().putBoolean("isOpen", !sp.getBoolean("isOpen", false)).apply();
                break;
            case "#/clearCache":
                new ClearCacheDialog(getContext()).show();
                break;
            case "exit":
                UserManager.getInstance().logout(getContext());
                break;
            default:
                Router.startActivity(getContext(), menu.getMenuLink());
                break;
        }
    }
}
