/*
 * Contract for a red-envelope screen: the presenter runs lifecycle hooks, requests data, handles
 * clicks and claims single or list envelopes, and reports back through ILuckyMoneyView. ViewType
 * picks which layout the screen shows.
 */
package com.tencent.game.main.presenter;

import android.text.Spanned;
import android.view.View;

import com.tencent.game.main.bean.DoGetLuckMoney;
import com.tencent.game.main.bean.DrawRedEnvelope;
import com.tencent.game.main.bean.LuckyMoneyGetResultBean;
import com.tencent.game.main.bean.RedEnvelopeType;
import com.tencent.game.presenter.Presenter;

import java.util.List;

public interface ILuckyMoneyPresenter extends Presenter {
    void setForceViewType(ViewType type);

    /**
     * 生命周期
     */
    void onStart();

    void onResume();

    void onStop();

    void onDestroy();

    /**
     * 请求数据
     */
    void request();

    /**
     * 点击
     *
     * @param view
     */
    void onClick(View view);

    void getSingleMoney();

    /**
     * giveType is handed back unchanged in onGetListLuckyMoneyResult.
     */
    void getListMoney(DoGetLuckMoney sendData, int giveType);

    void startSingleMoneyGame();

    enum ViewType {
        UNKNOW,
        SINGLE,
        LIST;

        /**
         * The array order is tied to the enum order: a path matching index i maps to values()[i +
         * 1].
         */
        public static final String[] ORIGIN_PATH_LIST = new String[]{"/views/activity/wap/hongbao.html",
                "/views/activity/wap_zm/hongbao.html"};

        /**
         * 按路径在 ORIGIN_PATH_LIST 中的位置取类型
         */
        public static ViewType valueOfUrlPath(String urlPath) {
            // The first match wins. A path containing the second entry returns values()[2], LIST,
            // and with no match the result is UNKNOW. A null path throws NullPointerException.
            for (int i = 0; i < ORIGIN_PATH_LIST.length; i++) {
                if (urlPath.contains(ORIGIN_PATH_LIST[i])) {
                    return values()[i + 1];
                }
            }
            return ViewType.UNKNOW;
        }

        public static ViewType valueOfTypeString(String s) {
            // "0" maps to LIST and "1" to SINGLE; any other string gives UNKNOW, and null throws
            // NullPointerException.
            switch (s) {
                case "0":
                    return LIST;
                case "1":
                    return SINGLE;
            }
            return UNKNOW;
        }
    }

    /**
     * 给 presenter 的 view 函数
     */
    interface ILuckyMoneyView {
        void initView(View contentView);

        void onGetSingleLuckyMoneyResult2(DrawRedEnvelope drawRedEnvelope);

        void onGetSingleLuckyMoneyResult(LuckyMoneyGetResultBean drawResultBean);

        void onGetListLuckyMoneyResult(LuckyMoneyGetResultBean drawResultBean, int giveType);

        /**
         * 显示 html 格式的对话框
         */
        void showHtmlDialog(String html);

        void showAlertDialog(String msg);

        void flipTextSwitch(Spanned spanned);

        void setTextSwitchVisiable(boolean isVisiable);

        void initWhitViewType(ViewType viewType);

        /**
         * 显示吐司
         *
         * @param draw_money_failure 内容
         */
        void showToast(String draw_money_failure);

        void setListPageBlockList(List<RedEnvelopeType.RuleListBean.BlockListBean> blockList);

        void setSinglePageBtnOnClickListener(View.OnClickListener listener);

        void showSingleRule();

        void flipTime(String time, long l);

        void doFinish();
    }
}
