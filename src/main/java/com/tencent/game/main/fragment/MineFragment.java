/*
 * Shows the signed-in user's centre: a RecyclerView of menu groups under a header view with
 * recharge, growth-value and withdraw shortcuts. onCreateView binds the views, creates a
 * MinePresenterImpl with this fragment as its view, and wires the header clicks. fetchData and
 * later visibility changes ask the presenter for data, and setUserCenter fills the adapter with
 * the menu. An RxBus subscription tied to the current view reloads the menu on login and posts a
 * MessageEvent on logout.
 */
package com.tencent.game.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.game.R;
import com.tencent.game.base.BaseFragment;
import com.tencent.game.entity.UserCenter;
import com.tencent.game.entity.UserCenterMenuBean;
import com.tencent.game.entity.UserInfoV0;
import com.tencent.game.main.adapter.MineAdapter;
import com.tencent.game.main.contract.MineContract;
import com.tencent.game.main.impl.MinePresenterImpl;
import com.tencent.game.rxevent.MessageEvent;
import com.tencent.game.rxevent.UserStatusChangeEvent;
import com.tencent.game.service.OnPromotionListener;
import com.tencent.game.service.Router;
import com.tencent.game.service.RxBus;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.bet.activity.UserBankManagerActivity;
import com.tencent.game.user.info.PersonalInfoActivity;
import com.tencent.game.user.login.activity.LoginActivity;
import com.tencent.game.user.money.activity.DrawActivity;
import com.tencent.game.user.money.activity.RechargeActivity;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ConstantManager;

import java.util.List;

public class MineFragment extends BaseFragment implements MineContract.View {
    @BindView(R.id.rv_mine)
    RecyclerView mRecyclerView;

    private MineAdapter mAdapter;
    private View mMineHeadView;
    private MineContract.Presenter mPresenter;

    @Override
    public void refreshBalance(String balance) {

    }

    @Override
    public void updateUserInfo(UserInfoV0 info) {

    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Loads the menu and the user info through the presenter only when someone is logged in;
     * otherwise it opens LoginActivity and requests nothing.
     */
    @Override
    public void fetchData() {
        if (UserManager.getInstance().isLogin()) {
            mPresenter.getUserCenter();
            mPresenter.getUserInfo(getContext());
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine1,null);
        ButterKnife.bind(this, view);
        // The presenter is created and given onCreate before any of the listeners below can
        // trigger a load through it.
        mPresenter = new MinePresenterImpl(this);
        mPresenter.onCreate();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        mAdapter = new MineAdapter(mContext);
        // The header is added to the adapter before the adapter is set, so it sits above the menu
        // rows; getHeadView returns this same instance.
        mMineHeadView = LayoutInflater.from(getContext()).inflate(R.layout.mine_head, null);
        mAdapter.addHeaderView(mMineHeadView);
        mRecyclerView.setAdapter(mAdapter);
        mMineHeadView.findViewById(R.id.mine_recharge).setOnClickListener(new OnPromotionListener(v ->
                startActivity(new Intent(v.getContext(), RechargeActivity.class))));
        mMineHeadView.findViewById(R.id.rl_growth).setOnClickListener(v -> Router.startActivity(v.getContext(), "#/growthValueDetailed"));
        // Withdraw first fetches user info, then the system config, and picks a destination only
        // inside the second callback, so no screen opens until both lookups finish.
        mMineHeadView.findViewById(R.id.drawLayout).setOnClickListener(new OnPromotionListener(v -> UserManager.getInstance().getUserInfo(null, null, userInfoV0 -> ConstantManager.getInstance().getSystemConfig(getActivity(), false, systemConfig -> {
            if (systemConfig.is_direct_open != null) {
                systemConfig.is_direct_open.equals("1");
            }
            Intent intent = new Intent();
            // With no bank card and no virtual account, bank management opens with the user info
            // as an extra.
            if (userInfoV0.getUserBank() == null && userInfoV0.getUserVirtual() == null) {
                intent.putExtra("userInfoV0", userInfoV0);
                intent.setClass(v.getContext(), UserBankManagerActivity.class);
            } else if (userInfoV0.getExtInfo().getFundPwd() == null) {
                AppUtil.showShortToast("请先设置取款密码");
                intent.setClass(v.getContext(), PersonalInfoActivity.class);
                intent.putExtra("position", 1);
            } else {
                intent.setClass(v.getContext(), DrawActivity.class);
            }
            startActivity(intent);
        }))));
        // Added to mCompositeDisposable; takeWhile ends the stream at the first event that arrives
        // after this fragment's view has been replaced or destroyed.
        mCompositeDisposable.add(RxBus.getInstance().toFlowable(UserStatusChangeEvent.class)
                .map(s -> s)
                .takeWhile(s -> getView() == view)
                .subscribe((UserStatusChangeEvent event) -> {
                    // Logout posts a MessageEvent carrying 0.0; login reloads the menu but not the
                    // user info.
                    if (event.getUserStatus() == UserStatusChangeEvent.UserStatus.LOGOUT) {
                        RxBus.getInstance().post(new MessageEvent(0.0));
                    } else if (event.getUserStatus() == UserStatusChangeEvent.UserStatus.LOGIN) {
                        mPresenter.getUserCenter();
                    }
                }));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads user info each time the page becomes visible again, skipping the first showing;
        // the flag drops to false on the first visible call.
        if (!isFirstTimeVisibleToUser && isVisibleToUser) {
            mPresenter.getUserInfo(getContext());
        }
        if (isVisibleToUser) {
            isFirstTimeVisibleToUser = false;
        }
    }

    @Override
    public void setUserCenter(List<UserCenter.CenterUserCenterMenuBean> menuBeans) {
        for (UserCenter.CenterUserCenterMenuBean b : menuBeans) {
            List<UserCenterMenuBean> menu = b.getMenu();

            // Scans each group's menu backwards and removes only the last entry whose url is
            // #/lineDetection, e.g. [A, lineDetection, B, lineDetection] becomes [A,
            // lineDetection, B]. The lists are changed in place before they reach the adapter.
            for (int index = menu.size() - 1;index >= 0;index--) {
                if (menu.get(index).getUrl().equals("#/lineDetection")) {
                    menu.remove(index);
                    break;
                }
            }
        }
        mAdapter.fillList(menuBeans);
    }

    @Override
    public View getHeadView() {
        return mMineHeadView;
    }

    @Override
    public void setPresenter(MineContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
