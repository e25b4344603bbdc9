/*
 * Shows betting limits per play category for one game at a time, with a game's credit and official
 * variants offered as separate choices. On create it binds the list to an adapter, builds a
 * name-to-code map from the cached game list and asks the presenter for the first game's limits.
 * Tapping the type label opens a selector over the same map. The presenter answers through
 * setPlayCateLimit, which replaces the adapter's rows.
 */
package com.tencent.game.cp.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.cp.contract.PlayCateLimitContract;
import com.tencent.game.databinding.ActivityPlaycatelimitBinding;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.cp.PlayCate;
import com.tencent.game.main.adapter.RecyclerViewAdapter;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.MathUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PlayCateLimitActivity extends BaseActivity implements PlayCateLimitContract.View {
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    @BindView(R.id.type)
    TextView type;

    private PlayCateLimitContract.Presenter mPresenter;
    private PlatCateLimitAdapter mAdapter;
    /**
     * Keys are the game name plus its credit or official suffix. Values encode the game as id *
     * 100 for credit and id * 100 + 1 for official, so id 7 gives 700 and 701.
     */
    private Map<String, Integer> mMap;
    private Integer mGameId = null;
    private AlertDialog mSelectorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPlaycatelimitBinding dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_playcatelimit);
        ButterKnife.bind(this);
        dataBinding.listView.setAdapter(mAdapter = new PlatCateLimitAdapter());
        dataBinding.listView.addItemDecoration(new DividerItemDecoration(PlayCateLimitActivity.this, DividerItemDecoration.VERTICAL));
        initDate();
    }

    private void initDate(){
        mPresenter = new PlayCateLimitPresenter(this);
        // LinkedHashMap keeps insertion order, so the selector lists games in game-list order,
        // with each credit entry before its official one.
        mMap = new LinkedHashMap<>();
        ConstantManager.getInstance().getGameList(this, list -> {
            boolean isFirst = true;
            for(Game game : list){
                if(game.isCredit == 1){
                    mMap.put(game.name + "[信]", game.id * 100);
                }

                if(game.isOffcial == 1){
                    mMap.put(game.name + "[官]", game.id * 100 + 1);
                }

                // Only the first game is loaded automatically. Its label takes the credit suffix
                // when isCredit is 1 and the official suffix otherwise, so if that game has
                // neither flag the map lookup returns null and the presenter receives a null id.
                if(isFirst){
                    type.setText(String.format("%s%s", game.name, game.isCredit == 1 ? "[信]" : "[官]"));
                    mPresenter.getPlayCateLimit(type.getText().toString(), mMap.get(type.getText().toString()));
                }
                
                isFirst = false;
            }
        });
    }
    
    
    @OnClick({R.id.type})
    public void onViewClicked(View view) {
        if(view.getId() == R.id.type){
            // An existing dialog that is not showing is reused; in every other case a new one is
            // built from the current map.
            if(mSelectorDialog != null && !mSelectorDialog.isShowing()){
                mSelectorDialog.show();
                return;
            }
            
            mSelectorDialog = new LBDialog.BuildSelector(this).create("类型", mMap, gameId -> {
                mGameId = gameId;
                // The selector hands back only the encoded code, so the label is recovered by
                // scanning the map for the entry with that value.
                for(String str : mMap.keySet()){
                    if(gameId == Objects.requireNonNull(mMap.get(str)).intValue()){
                        type.setText(String.format("%s", str));
                        mPresenter.getPlayCateLimit(str, gameId);
                    }
                }
            });
        }
    }

    @Override
    public void setPresenter(PlayCateLimitContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void setPlayCateLimit(List<PlayCate> list) {
        mAdapter.setNewData(list);
    }

    @Override
    public Context getContext() {
        return PlayCateLimitActivity.this;
    }

    /**
     * List适配器
     */
    private final class PlatCateLimitAdapter extends RecyclerViewAdapter<PlayCate> {

        PlatCateLimitAdapter() {
            super(R.layout.user_bet_type_item);
        }

        /**
         * Money fields go through MathUtil.moneyFix. minMoney, maxMoney and maxTurnMoney must each
         * be non-null, or doubleValue throws.
         */
        @Override
        protected void convert(BaseViewHolder helper, PlayCate item) {
            helper.setText(R.id.gameName, item.name);
            helper.setText(R.id.betAmount, MathUtil.moneyFix(item.minMoney.doubleValue())); //最低金额
            helper.setText(R.id.winAmount, MathUtil.moneyFix(item.maxMoney.doubleValue())); //最高金额
            helper.setText(R.id.validMoney, MathUtil.moneyFix(item.maxTurnMoney.doubleValue())); //单期最高
        }
    }
}
