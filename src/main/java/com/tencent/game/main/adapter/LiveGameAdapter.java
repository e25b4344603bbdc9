/*
 * Feeds LiveGame entries to an AdapterView. Each getView call inflates a new row with a logo, a
 * badge image and the name. Tapping a row opens its href through Router. When href is empty but a
 * type is set, the tap first fetches the live game kind list from ConstantManager and builds a
 * liveRedirect.html link from the first open LIVE kind whose game matches the type. openEleGameWeb
 * opens a game page in CommonWebViewActivity after login and access checks, and openWebLuckyMoney
 * opens a red-packet page from the item's link.
 */
package com.tencent.game.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.common.activity.CommonWebViewActivity;
import com.tencent.game.entity.AllFirstKind;
import com.tencent.game.main.bean.LiveGame;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.Router;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.login.activity.LoginActivity;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveGameAdapter extends BaseAdapter {
    private List<LiveGame> gameList = new ArrayList<>();
    private Context mContext;

    public LiveGameAdapter(Context mContext, List<LiveGame> gameList) {
        super();
        this.mContext = mContext;
        this.gameList = gameList;
    }

    @Override
    public int getCount() {
        return gameList.size();
    }

    @Override
    public Object getItem(int position) {
        return gameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused: each call inflates a new view with a null parent, so the
        // root's XML layout params are ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_recycle_dp_item_view, null);
        LinearLayout liveGame = (LinearLayout) view.findViewById(R.id.liveGame);
        ImageView liveGameIcon = (ImageView) view.findViewById(R.id.live_game_icon);
        ImageView iv_hot = (ImageView) view.findViewById(R.id.iv_hot);
        TextView liveGameName = (TextView) view.findViewById(R.id.live_game_name);


        LiveGame item = gameList.get(position);

        // Only a disk cache strategy is set, with no placeholder. An image that is skipped leaves
        // the layout's default drawable.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        if (item.styleSrc != null) {
            // A path equal to "/views/image/" is skipped in the same way as a null path. The same
            // rule applies to the logo below.
            if (!TextUtils.equals(item.styleSrc, "/views/image/"))
                GlideApp.with(parent.getContext()).applyDefaultRequestOptions(requestOptions).load(App.getBaseUrl() + item.styleSrc).into(iv_hot);
        }
        if (item.logoSrc != null) {
            if (!TextUtils.equals(item.logoSrc, "/views/image/"))
                GlideApp.with(parent.getContext()).applyDefaultRequestOptions(requestOptions).load(App.getBaseUrl() + item.logoSrc).into(liveGameIcon);
        }
        liveGameName.setText(item.name);
        view.setOnClickListener(v -> {
            // The kind lookup runs only when href is empty and type is not. Every other case,
            // including both being empty, routes href directly.
            if (StringUtil.isEmpty(item.href) && !StringUtil.isEmpty(item.type)) {
                ConstantManager.getInstance().getLiveGameKindBeanList(mContext, list -> {
                    // href starts as the item's own href, so a null or empty list, or no match,
                    // still routes that value.
                    String href = item.href;
                    if (list != null && list.size() > 0) {
                        for (AllFirstKind entity : list) {
                            // A kind matches only when isOpen is 1, its first kind is "LIVE" and
                            // its game equals the item's type, and the loop stops at the first
                            // match. Example: type "abc" matching an open LIVE kind with gameType
                            // 5 gives /liveRedirect.html?liveCode=abc&gameType=5&firstKind=LIVE.
                            if (entity.getIsOpen() == 1 && entity.getFirstKind().equals("LIVE") && item.type.equals(entity.getGame())) {
                                href = "/liveRedirect.html?liveCode=" + entity.getGame() + "&gameType=" + entity.getGameType() + "&firstKind=" + entity.getFirstKind();
                                break;
                            }
                        }
                    }
                    Router.startActivity(mContext, href);
                });
            } else {
                Router.startActivity(mContext, item.href);
            }
        });
        return view;

    }

    /**
     * 打开电子游戏网页
     */
    private void openEleGameWeb(Context context, String gameLiveCode, LiveGame item) {
        // Entry needs a login plus access, except that the code "lucky" needs only a login.
        if (UserManager.getInstance().isLogin() && (UserManager.getInstance().isAccess() || gameLiveCode.equals("lucky"))) {
            Intent intent = new Intent(context, CommonWebViewActivity.class);
            intent.putExtra(CommonWebViewActivity.IS_SET_COOKIE, true);
            intent.putExtra(CommonWebViewActivity.OPEN_WITH_SELF_WEB_VIEW, false);
            intent.putExtra(CommonWebViewActivity.SCREEN_ORIENTATION_LANDSCAPE, false);
            // Here gameType comes from item.subId, not from the kind list used by the click
            // handler.
            intent.putExtra(CommonWebViewActivity.URL, App.getBaseUrl() + "/liveRedirect.html?liveCode=" + gameLiveCode + "&gameType=" + item.subId);
            Router.startWebViewActivity(context, intent, item.name);
        } else {
            // Refusals are checked in order: not logged in, then trial account, then promotion
            // account. A logged-in user who matches none of these sees no dialog.
            if (!UserManager.getInstance().isLogin()) {
                // The dialog's callback opens LoginActivity from the context it is given.
                new LBDialog.BuildMessage(context).creat("请登入后再进入游戏!", "提示", c -> c.startActivity(new Intent(c, LoginActivity.class)));
            } else if (UserManager.getInstance().isTest()) {
                new LBDialog.BuildMessage(context).creat("试玩账号不能进入游戏,请注册会员!", "提示", null);
            } else if (UserManager.getInstance().isPromotion()) {
                new LBDialog.BuildMessage(context).creat("您的账号没有权限，请联系您的上级开通!", "提示", null);
            }
        }
    }

    private void openWebLuckyMoney(Context context, LiveGame item) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        // item.link goes through UrlUtil.fixBaseUrl before it is loaded, and the page is opened
        // with cookies set.
        intent.putExtra(CommonWebViewActivity.URL, UrlUtil.fixBaseUrl(item.link));
        intent.putExtra(CommonWebViewActivity.IS_SET_COOKIE, true);
        Router.startWebViewActivity(context, intent, "红包页面");
    }
}
