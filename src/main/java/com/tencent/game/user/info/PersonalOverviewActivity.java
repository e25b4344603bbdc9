/*
 * Shows a personal or team overview as a list of labelled text rows. onCreate reads the user id
 * and type extras, sets the title and starts one overview request. showOverview then fills the
 * layout in the fixed order of LABELS, skipping keys the response lacks.
 */
package com.tencent.game.user.info;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.main.view.LBTitleHeadView;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.util.MathUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 个人/团队总览：extras "user_id" 为查看的用户，"type" 为 "team" 时统计其整个团队
 */
public class PersonalOverviewActivity extends BaseActivity {

    /**
     * LinkedHashMap keeps insertion order, and that order is the display order of the rows. Each
     * key is a field name in the response and each value is its label.
     */
    private static final Map<String, String> LABELS = new LinkedHashMap<>();

    static {
        LABELS.put("teamCount", "团队人数");
        LABELS.put("teamMoney", "团队余额");
        LABELS.put("rechargeMoney", "充值总额");
        LABELS.put("drawMoney", "提现总额");
        LABELS.put("betMoney", "投注总额");
        LABELS.put("winMoney", "中奖总额");
        LABELS.put("rebateMoney", "返点总额");
        LABELS.put("profit", "盈亏");
    }

    private LinearLayout overviewLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_overview);
        String userId = getIntent().getStringExtra("user_id");
        String type = getIntent().getStringExtra("type");
        LBTitleHeadView titleHeadView = findViewById(R.id.lb_head_view);
        // Any type other than exactly "team", including a missing extra, gets the personal title.
        titleHeadView.setTitle("team".equals(type) ? "团队总览" : "个人总览");
        overviewLayout = findViewById(R.id.overviewLayout);
        // userId and type go to the request unchanged, even when null. The result is handled by
        // showOverview while "加载中..." is shown.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getUserOverview(userId, type),
                (RequestObserver.onNext<Map<String, Object>>) this::showOverview, this, "加载中...");
    }

    private void showOverview(Map<String, Object> overview) {
        // Clearing first means a repeated call replaces the rows instead of adding to them.
        overviewLayout.removeAllViews();
        for (Map.Entry<String, String> label : LABELS.entrySet()) {
            Object value = overview.get(label.getKey());
            // A key that is absent or null in the response produces no row.
            if (value == null) {
                continue;
            }
            TextView row = new TextView(this);
            // Turns 12 dp into pixels. For example, at density 2.0 it gives 24 px on every side.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            // teamCount is shown as a whole number, so 15.0 becomes "15". Other numbers go through
            // MathUtil.formatDecimal with 2. Values that are not numbers use toString.
            String text = value instanceof Number
                    ? ("teamCount".equals(label.getKey()) ? String.valueOf(((Number) value).longValue())
                    : MathUtil.formatDecimal(((Number) value).doubleValue(), 2))
                    : value.toString();
            // The row reads label, full-width colon, value, for example "团队人数：15".
            row.setText(label.getValue() + "：" + text);
            overviewLayout.addView(row);
        }
    }
}
