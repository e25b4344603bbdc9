/*
 * Fills the detail fields from the UserBetRep passed in the Intent. It looks up the game name
 * asynchronously from the game list, and statusText turns the status and result codes into labels.
 * A successful cancel request hides the cancel button and sets the status label to "撤销".
 */
package com.tencent.game.user.bet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.UserBetRep;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;

/**
 * 彩票注单详情，注单由 "data" 传入；未开奖且可撤销的注单可以撤单
 */
public class UserBetRecordDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bet_record_detail);
        UserBetRep item = (UserBetRep) getIntent().getSerializableExtra("data");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // With no item the fields stay empty. The back button still works because it is wired
        // first.
        if (item == null) {
            return;
        }
        ((TextView) findViewById(R.id.detail_order_num)).setText(item.getOrderNo());
        TextView cpType = findViewById(R.id.detail_cp_type);
        // The loop does not stop at the first match, so the last game with a matching id sets the
        // label. Model 1 adds "[信]"; any other model adds "[官]".
        ConstantManager.getInstance().getGameList(this, list -> {
            for (com.tencent.game.entity.Game game : list) {
                if (game.id.equals(item.getGameId())) {
                    cpType.setText(game.name + (item.getModel() == 1 ? "[信]" : "[官]"));
                }
            }
        });
        ((TextView) findViewById(R.id.detail_bet_time)).setText(StringUtil.getStringDate(item.getAddTime(), "yyyy-MM-dd HH:mm:ss"));
        ((TextView) findViewById(R.id.detail_play)).setText(item.getCateName());
        ((TextView) findViewById(R.id.detail_period)).setText(item.getTurnNum());
        ((TextView) findViewById(R.id.detail_bet_money)).setText(String.valueOf(item.getTotalMoney()));
        ((TextView) findViewById(R.id.detail_win_money)).setText(String.valueOf(item.getReward()));
        ((TextView) findViewById(R.id.detail_open_nums)).setText(TextUtils.isEmpty(item.getOpenNum()) ? "" : item.getOpenNum());
        ((TextView) findViewById(R.id.detail_content)).setText(item.getBetInfo() + (TextUtils.isEmpty(item.getPoschooseName()) ? "" : "(" + item.getPoschooseName() + ")"));
        TextView status = findViewById(R.id.detail_status);
        status.setText(statusText(item));

        View cancel = findViewById(R.id.btn_cancel);
        // Shown only for status 0 when the item is marked cancelable. Example: status 1 hides it
        // even if the item is cancelable.
        cancel.setVisibility(item.getStatus() == 0 && item.isCanCacel() ? View.VISIBLE : View.GONE);
        // RequestObserver sends the request and shows the progress text. The success lambda runs
        // only when the cancel succeeds.
        cancel.setOnClickListener(v -> RequestObserver.buildRequest(RetrofitFactory.get(Api.class).cancelOrder(item.getOrderNo()), s -> {
            AppUtil.showShortToast("撤单成功");
            cancel.setVisibility(View.GONE);
            status.setText("撤销");
        }, this, "正在撤单中..."));
    }

    /**
     * 状态 0 未开奖；1 已结算（结果 0 未中奖、1 已派奖、2 和局）；2 撤销；3 删除；4 追号停止
     */
    private String statusText(UserBetRep item) {
        switch (item.getStatus()) {
            case 0:
                return "未开奖";
            case 1:
                // Result 1 gives "已派奖" and 2 gives "和局". Every other result, including 0, gives
                // "未中奖".
                return item.getResult() == 1 ? "已派奖" : item.getResult() == 2 ? "和局" : "未中奖";
            case 2:
                return "撤销";
            case 3:
                return "删除";
            case 4:
                return "追号停止";
            // An unknown status shows an empty label.
            default:
                return "";
        }
    }
}
