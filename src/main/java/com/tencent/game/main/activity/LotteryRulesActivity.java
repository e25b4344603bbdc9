/*
 * Reads gameId, isCredit and showBottom from the intent, requests the rule categories for that
 * game and lists them through LotteryRulesAdapter, or shows the no-data text. The bottom bet
 * button hands the same game to GameActivity and closes this page.
 */
package com.tencent.game.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.cp.GameActivity;
import com.tencent.game.entity.Categories;
import com.tencent.game.main.adapter.LotteryRulesAdapter;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;

import java.util.List;

/**
 * 游戏规则：按游戏与玩法类型（信用/官方）加载规则分类并列出。extras：gameId、isCredit、showBottom（是否显示“立即投注”）。
 */
public class LotteryRulesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_rules);
        // If the extras are missing, gameId falls back to 0, and isCredit and showBottom both fall
        // back to true.
        int gameId = getIntent().getIntExtra("gameId", 0);
        boolean isCredit = getIntent().getBooleanExtra("isCredit", true);
        boolean showBottom = getIntent().getBooleanExtra("showBottom", true);

        ListView listView = findViewById(R.id.listView);
        TextView noData = findViewById(R.id.tv_noData);
        View bottom = findViewById(R.id.ll_bottom);
        bottom.setVisibility(showBottom ? View.VISIBLE : View.GONE);
        // GameActivity takes the opposite flag, isOfficial, so isCredit true opens it with
        // isOfficial false.
        findViewById(R.id.btn_bet).setOnClickListener(v -> {
            startActivity(new Intent(this, GameActivity.class)
                    .putExtra("gameId", gameId)
                    .putExtra("isOfficial", !isCredit));
            finish();
        });

        // The API takes the type as an int: 1 for credit, 0 for official.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getLotteryRules(gameId, isCredit ? 1 : 0),
                (RequestObserver.onNext<List<Categories>>) categories -> {
                    // A null or empty result shows the no-data text and sets no adapter, and a
                    // failed request does the same.
                    boolean empty = categories == null || categories.isEmpty();
                    noData.setVisibility(empty ? View.VISIBLE : View.GONE);
                    if (!empty) {
                        listView.setAdapter(new LotteryRulesAdapter(this, categories));
                    }
                }, error -> noData.setVisibility(View.VISIBLE), this, "加载中...");
    }
}
