/*
 * Drives YhApplicationActivity. It fetches the list of items from the server and builds the
 * rolling notice text from cached constant data. For an item the user confirms, it submits an
 * application and reports the outcome in a dialog. The list and apply requests go through
 * RequestObserver. The notice is built synchronously, so the view must have its header ready
 * before getNotice is called.
 */
package com.tencent.game.user.yhhd.impl;

import com.tencent.game.R;
import com.tencent.game.entity.AllNotice;
import com.tencent.game.entity.Notice;
import com.tencent.game.entity.YhApplicationEntity;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.yhhd.contract.YhApplicationContract;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.MathUtil;

public class YhApplicationPresenter implements YhApplicationContract.Presenter {
    YhApplicationContract.View mView;

    public YhApplicationPresenter(YhApplicationContract.View view) {
        mView = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getYhApplication() {
        // Only the inner getYhApplication list reaches the view, through setYhList.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getYhApplication(),
                yhApplicationEntity -> mView.setYhList(yhApplicationEntity.getYhApplication()));
    }

    @Override
    public void getNotice() {
        // The notices come from ConstantManager's cached data, not from a request.
        AllNotice allNotice = ConstantManager.getInstance().getConstantData().getAllNotice();
        // If there are no notices or no roll list, setNotice is never called and the header keeps
        // its layout text.
        if (allNotice != null && allNotice.rollNotice != null) {
            StringBuilder sb = new StringBuilder();
            for (Notice notice : allNotice.rollNotice) {
                // Each notice is followed by a run of spaces so that consecutive notices stay
                // apart in the marquee.
                sb.append(notice.noticeContent).append("           ");
            }
            mView.setNotice(sb.toString());
        }
    }

    @Override
    public void applyActivity(YhApplicationEntity.YhApplicationBean item) {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).applyActivity(item.getId()), applyActivityRecord -> {
            // The message is picked in three cases: approved success shows the amount formatted by
            // MathUtil.moneyFix, unapproved success shows a pending-review text, and failure shows
            // the server's message.
            String msg = "";
            if (applyActivityRecord.isSucceed()) {
                if (applyActivityRecord.isApproved()) {
                    msg = "申请成功，恭喜您本次获得" + MathUtil.moneyFix(applyActivityRecord.getAmount()) + "元彩金，请在活动彩金记录中查看详情！";
                } else {
                    msg = "申请成功，工作人员审核通过后将派发您的彩金，您可以在活动彩金记录中跟踪进度，请耐心等待！";
                }
            } else {
                msg = applyActivityRecord.getMessage();
            }
            // Both dialog callbacks are empty, so either button only closes the notice.
            new LBDialog.CustomDialog().create(mView.getActivity(), R.layout.dialog_normal_notice, "提示", msg,
                    buildDialog -> {
                    }, buildDialog -> {
                    }, true);
        }, mView.getViewContext(), "提交中");
    }
}
