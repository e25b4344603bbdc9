/*
 * Drives the "mine" screen through a MineContract.View: it loads the signed-in user's profile and
 * growth-level header, runs the daily check-in, and builds the personal-centre menu. getUserInfo
 * chains three callbacks: a user-info lookup, then a growth-config lookup, and then a per-level
 * pass that fills the header and attaches the check-in click handler. Whether the user has checked
 * in today is tracked in two places, a local LiteOrm GrowthModel row and the check-in button's own
 * text, which the click handler reads back to pick its branch. getUserCenter fetches system config
 * first, because its flag decides which agent menu entries survive.
 */
package com.tencent.game.main.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.tencent.game.App;
import com.tencent.game.LiteOrmTable.GrowthModel;
import com.tencent.game.R;
import com.tencent.game.entity.CheckInEntity;
import com.tencent.game.entity.GrowthConfigs;
import com.tencent.game.entity.UserCenter;
import com.tencent.game.entity.UserCenterMenuBean;
import com.tencent.game.entity.UserInfoV0;
import com.tencent.game.exception.UniteException;
import com.tencent.game.main.contract.MineContract;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.login.activity.LoginActivity;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;
import com.tencent.game.view.AutoIncreaseTextView;

import io.reactivex.Flowable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stateless apart from the view reference; every UI change and context lookup goes through mView,
 * including those made inside the late network and database callbacks.
 */
public class MinePresenterImpl implements MineContract.Presenter {

    /**
     * Assigned once in the constructor and never cleared, so callbacks that arrive after the
     * screen is gone still call into this view.
     */
    private MineContract.View mView;

    public MinePresenterImpl(MineContract.View mView) {
        this.mView = mView;
        // Hands this presenter back to the view during construction, so the view can call the
        // presenter as soon as it exists.
        mView.setPresenter(this);
    }


    /**
     * Lifecycle hook with no work; nothing is set up here that later calls depend on.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Only starts LoginActivity from the given view's context; the account, password and code
     * arguments are not read.
     */
    @Override
    public void login(View view, String account, String password, String vaildCode) {

        view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
    }

    /**
     * No-op; registration is reached from the check-in dialog's ARouter route instead.
     */
    @Override
    public void register(View v) {

    }

    @Override
    public void getUserInfo(Context context) {

        // An empty or missing "cookie" in the private "data" preferences returns at once, so no
        // request is made and the view keeps its current state.
        String cookie = context.getSharedPreferences("data", Context.MODE_PRIVATE).getString("cookie", "");
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        UserManager.getInstance()
                .getUserInfo(context,
                        "获取信息中...", s -> {
                        // The view gets the profile only when both the result and its user info
                        // are non-null; the growth lookup below still runs either way.
                        if (s != null && s.getUserInfo() != null) {
                            mView.updateUserInfo(s);
                        }
                        //获取成长值
                        ConstantManager
                                .getInstance()
                                .getGrowthConfig(mView.getContext(), growthConfigs -> {
                                        // Without a header view there is nowhere to draw the
                                        // growth section, so the rest of the chain is skipped.
                                        View headview = mView.getHeadView();
                                        if (headview == null) {
                                            return;
                                        }
                                        // The growth block is shown only when the config flag
                                        // equals 1; in any other case it is hidden and no labels
                                        // or listeners are set up.
                                        if (growthConfigs != null && growthConfigs.getConfig().getIsShowGrowthLevel() == 1) {
                                            headview.findViewById(R.id.rl_growth).setVisibility(View.VISIBLE);
                                        } else {
                                            headview.findViewById(R.id.rl_growth).setVisibility(View.GONE);
                                            return;
                                        }
                                        TextView tv_growthLevel = headview.findViewById(R.id.tv_growthLevel);
                                        AutoIncreaseTextView tv_growthValue = headview.findViewById(R.id.tv_growthValue);
                                        TextView tv_progressDetail = headview.findViewById(R.id.tv_progressDetail);
                                        Button btn_growth = headview.findViewById(R.id.btn_growth);
                                        SeekBar sk_growth = headview.findViewById(R.id.sk_growth);
                                        Button btn_description = headview.findViewById(R.id.btn_description);
                                        // Level 0 reads as the ordinary-member label; any other
                                        // level is formatted into the VIP label, e.g. level 3
                                        // gives "VIP3会员".
                                        if (s.getExtInfo().getGrowthLevel() == 0) {
                                            tv_growthLevel.setText("普通会员");
                                        } else {
                                            tv_growthLevel.setText(MessageFormat.format("VIP{0}会员", s.getExtInfo().getGrowthLevel()));
                                        }
                                        // MessageFormat formats the integer with locale grouping,
                                        // so 12345 shows as "12,345" in an English locale.
                                        tv_growthValue.setText(MessageFormat.format("{0}", s.getExtInfo().getGrowthValue()));
                                        // The SeekBar only displays progress; disabling it stops
                                        // the user from dragging it.
                                        sk_growth.setEnabled(false);
                                        btn_description.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showCheckDescriptionDialog(growthConfigs.getConfig());
                                            }
                                        });
                                        // Locals captured by the nested lambdas below, which run
                                        // later inside the Flowable and network callbacks.
                                        UserInfoV0 finalS = s;
                                        TextView finalTv_progressDetail = tv_progressDetail;
                                        SeekBar finalSk_growth = sk_growth;
                                        Button finalBtn_growth = btn_growth;
                                        // Only the level entry matching the user's current level
                                        // is used. If none matches, the progress, button label and
                                        // click handler are never set. If several match, each
                                        // runs, and the last listener set wins.
                                        Flowable.fromIterable(growthConfigs.getLevels())
                                                .filter(levelsBean -> levelsBean.getLevel() == finalS.getExtInfo().getGrowthLevel())
                                                .subscribe(levelsBean -> {
                                                    // Today's check-in is looked up locally by user id
                                                    // (YKID when not logged in) and the date string from
                                                    // StringUtil.getDDStringDate.
                                                    setGrowth(levelsBean, finalSk_growth, finalTv_progressDetail, finalS);
                                                    //检查是否签到过了
                                                    List<GrowthModel> growthModels = App.getLiteOrm().query(new QueryBuilder<GrowthModel>(GrowthModel.class)
                                                            .whereEquals("_userId", UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserInfo().getUserInfo().getUserId().longValue() : ConstantManager.YKID)
                                                            .whereAppendAnd()
                                                            .whereEquals("_date", StringUtil.getDDStringDate(new Date(System.currentTimeMillis()))));
                                                    // The label doubles as state: the click handler
                                                    // below compares this exact text to decide what to
                                                    // do.
                                                    if (growthModels != null && growthModels.size() > 0) {
                                                        finalBtn_growth.setText("已签到");
                                                    } else {
                                                        finalBtn_growth.setText("签到");
                                                    }
                                                    finalBtn_growth.setOnClickListener(view -> {

                                                        // Test accounts cannot check in; confirming the
                                                        // dialog logs them out and, once logout reports
                                                        // back, routes to "/activity/register".
                                                        if (UserManager.getInstance().isTest()) {
                                                            LBDialog.BuildMessage buildMessage = new LBDialog.BuildMessage(mView.getActivity());
                                                            buildMessage.creat("试玩账号不能进行签到操作", "提示", "去注册", "再逛逛", dialog -> {
                                                                UserManager.getInstance()
                                                                        .logout(context, aBoolean -> ARouter.getInstance().
                                                                                build("/activity/register").navigation());

                                                            }, null, null);
                                                            return;
                                                        }
                                                        // A button already reading "已签到" only shows a
                                                        // notice, so no second request is sent the same day.
                                                        if (finalBtn_growth.getText().equals("已签到")) {
                                                            new LBDialog.CustomDialog()
                                                                    .create(mView.getActivity(), R.layout.dialog_normal_notice, "提示", "今日已签到，明天再来", dialog -> {
                                                                    }, dialog -> {
                                                                    }, false);
                                                        } else if (finalBtn_growth.getText().equals("签到")) {

                                                            // Sends the check-in request through
                                                            // RequestObserver, which shows the "签到中..." loading
                                                            // text while it runs.
                                                            RequestObserver.buildRequest(RetrofitFactory
                                                                            .get(Api.class)
                                                                            .getCheckIn(),
                                                                    (RequestObserver.onNext<CheckInEntity>) checkInEntity -> {
                                                                        finalBtn_growth.setText("已签到");
                                                                        // Example: value 80 and addGrowth 30 give target
                                                                        // 110; with the level needing 100, the level rises
                                                                        // by one, remain is 10, and the counter animates
                                                                        // from 80 to 10.
                                                                        int value = finalS.getExtInfo().getGrowthValue();
                                                                        int targetValue = value + checkInEntity.getAddGrowth();
                                                                        //成长值达到升级要求，等级加一并保留剩余成长值
                                                                        if (targetValue >= levelsBean.getGrowth()) {
                                                                            finalS.getExtInfo().setGrowthLevel(finalS.getExtInfo().getGrowthLevel() + 1);
                                                                            int remain = targetValue - levelsBean.getGrowth();
                                                                            tv_growthValue.setIncrease(value, remain);
                                                                            finalS.getExtInfo().setGrowthValue(remain);
                                                                            // Finds the new level's entry to redraw the
                                                                            // progress; if no entry exists for that level, the
                                                                            // bar and detail text keep their old values.
                                                                            Flowable.fromIterable(growthConfigs.getLevels())
                                                                                    .filter(bean -> bean.getLevel() == finalS.getExtInfo().getGrowthLevel())
                                                                                    .subscribe(levelsBean1 -> {
                                                                                        setGrowth(levelsBean1, finalSk_growth, finalTv_progressDetail, finalS);
                                                                                    });
                                                                        } else {
                                                                            // No level-up: the counter animates from the old
                                                                            // value to the target, and the bar is redrawn
                                                                            // against the same level entry.
                                                                            tv_growthValue.setIncrease(value, targetValue);
                                                                            finalS.getExtInfo().setGrowthValue(targetValue);
                                                                            setGrowth(levelsBean, finalSk_growth, finalTv_progressDetail, finalS);
                                                                        }
                                                                        // Records the check-in locally with the date taken
                                                                        // from the server's addTime, as the text before its
                                                                        // first space, so a later getUserInfo shows the
                                                                        // checked-in label.
                                                                        GrowthModel growthModel = new GrowthModel(UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserInfo().getUserInfo().getUserId().longValue() : ConstantManager.YKID, checkInEntity.getAddTime().split(" ")[0]);
                                                                        App.getLiteOrm().save(growthModel);
                                                                        new LBDialog.CustomDialog()
                                                                                .create(mView.getActivity(), R.layout.dialog_normal_notice, "签到成功", "获得" + checkInEntity.getAddGrowth() + "成长值", dialog -> {
                                                                                }, dialog -> {
                                                                                }, false);
                                                                    }, throwable -> {
                                                                        // Only a UniteException with code "CHECKED" is
                                                                        // treated as already checked in: a local row for
                                                                        // today is saved and the label is switched. Other
                                                                        // errors leave the button as "签到" so the user can
                                                                        // retry.
                                                                        if (throwable instanceof UniteException) {
                                                                            if (TextUtils.equals(((UniteException) throwable).getCode(), "CHECKED")) {
                                                                                GrowthModel growthModel = new GrowthModel(UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserInfo().getUserInfo().getUserId().longValue() : ConstantManager.YKID, StringUtil.getDDStringDate(new Date(System.currentTimeMillis())));
                                                                                App.getLiteOrm().save(growthModel);
                                                                                finalBtn_growth.setText("已签到");
                                                                            }
                                                                        }
                                                                    }, mView.getContext(), "签到中...");
                                                        }
                                                    });
                                                });
                                });
                }, true);
    }

    /**
     * Builds the check-in rules dialog from the growth config and sizes it relative to the screen.
     */
    private void showCheckDescriptionDialog(GrowthConfigs.ConfigBean config) {
        AlertDialog alertDialog = new AlertDialog.Builder(mView.getContext()).create();
        // The dialog is shown before its window content is replaced with dialog_check_des and
        // before the window parameters are read and changed.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_check_des);
        // A ColorDrawable of 0 is fully transparent, so only the custom layout's own background is
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        Display d = mView.getActivity().getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        View btn_positive = window.findViewById(R.id.dialog_btn_positive);
        // Both buttons simply dismiss; neither triggers any action.
        btn_positive.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        View btn_negative = window.findViewById(R.id.dialog_btn_negative);
        btn_negative.setOnClickListener(v -> alertDialog.dismiss());

        TextView tv_content1 = window.findViewById(R.id.dialog_tv_content1);
        TextView tv_content2 = window.findViewById(R.id.dialog_tv_content2);
        TextView tv_content3 = window.findViewById(R.id.dialog_tv_content3);
        TextView tv_title = window.findViewById(R.id.dialog_tv_title);
        tv_title.setText("签到说明");
        tv_content1.setText(StringUtil.makeHtml("1.每天签到累加<big>" + config.getCheckInOneDayGrowth() + "</big>点成长值"));
        // Example: with a one-day growth of 5, the text lists 5, 10 and 15 for days one to three
        // and a restart at 5 after a missed day.
        tv_content2.setText(MessageFormat.format("如：第一天签到加{0}点成长值，第二天加{1}点成长值,第三天加{2}点成长值，以此类推，中间断签，重新从{3}点开始计算;", config.getCheckInOneDayGrowth(), config.getCheckInOneDayGrowth() * 2, config.getCheckInOneDayGrowth() * 3, config.getCheckInOneDayGrowth()));
        tv_content3.setText(StringUtil.makeHtml("2.签到每日上限是<big>" + config.getCheckInMaxGrowth() + "</big>点成长值;"));
        // Example: a 1080-pixel-wide display gives a dialog 864 pixels wide; the change takes
        // effect only when written back through setAttributes.
        p.width = (int) (d.getWidth() * 0.80);    //宽度为屏幕宽度的80%
        alertDialog.getWindow().setAttributes(p);
    }


    /**
     * Draws one level's progress for the user's current growth value into the bar and the detail
     * text.
     */
    private void setGrowth(GrowthConfigs.LevelsBean s, SeekBar sk_growth, TextView tv_progressDetail, UserInfoV0 userInfoV0) {
        // Guards the division below; the zero is overwritten on the shared bean itself, so later
        // calls with that bean also see 1.
        if (s.getGrowth() == 0) {
            s.setGrowth(1);
        }
        // Integer percentage, truncated: value 40 of growth 200 gives 20; value 199 of 200 gives
        // 99.
        sk_growth.setProgress(userInfoV0.getExtInfo().getGrowthValue() * 100 / s.getGrowth());
        // While points are still missing, the text shows the shortfall and the ratio, e.g. 40 of
        // 200 reads "升级还需要160点成长值      40/200"; once the value reaches the target, only the ratio
        // is shown.
        if (s.getGrowth() - userInfoV0.getExtInfo().getGrowthValue() > 0) {
            tv_progressDetail.setText(MessageFormat.format("升级还需要{0}点成长值      {1}/{2}", s.getGrowth() - userInfoV0.getExtInfo().getGrowthValue(), userInfoV0.getExtInfo().getGrowthValue(), s.getGrowth()));
        } else {
            tv_progressDetail.setText(MessageFormat.format("{0}/{1}", userInfoV0.getExtInfo().getGrowthValue(), s.getGrowth()));
        }
    }

    /**
     * Loads the personal-centre menu: system config first, then the user-centre request, and the
     * view receives one merged list.
     */
    @Override
    public void getUserCenter() {
        //获取系统配置，获取是否显示团队概览
        ConstantManager.getInstance()
                .getSystemConfig(mView.getContext(), false, config -> {
                        RequestObserver.buildRequest(RetrofitFactory.get(Api.class)
                                        .getUserCenter()
                                , center -> {
                                        // Copies the normal menu so that appending agent groups
                                        // does not change the list held by the response object.
                                        List<UserCenter.CenterUserCenterMenuBean> list = new ArrayList<>(center.getCenterMenu());
                                        // Only agents get the agent menu groups, and these always
                                        // come after the normal ones.
                                        if (UserManager.getInstance().isAgent()) {
                                            List<UserCenter.CenterUserCenterMenuBean> centerDlMenu = center.getCenterDlMenu();
                                            // Any value other than "1", including null, removes
                                            // the team-overview entry from each agent group.
                                            if (!"1".equals(config.is_show_team_overview)) {
                                                for (UserCenter.CenterUserCenterMenuBean centerUserCenterMenuBean : centerDlMenu) {
                                                    List<UserCenterMenuBean> menu = centerUserCenterMenuBean.getMenu();
                                                    for (UserCenterMenuBean userCenterMenuBean : menu) {
                                                        if ("#/agent/showTeam".equals(userCenterMenuBean.getUrl())) {
                                                            // At most one matching entry per group is removed;
                                                            // the break right after the removal stops the
                                                            // for-each loop before its iterator runs on the
                                                            // changed list.
                                                            menu.remove(userCenterMenuBean);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            list.addAll(centerDlMenu);
                                        }
                                        // The view receives normal entries first, then any agent
                                        // groups.
                                        mView.setUserCenter(list);
                                }
                                , mView.getContext(), "加载个人中心中...");
                });
    }

}
