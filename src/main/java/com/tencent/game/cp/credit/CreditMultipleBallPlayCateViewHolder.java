/*
 * Shows a play category made of several named groups: an outer vertical list has one row per
 * group, and each row holds its own five-column grid of play buttons. bindData takes the
 * ShowPlayItemMultiple from the items and refreshes the rows, while every attached play button, in
 * any group, sits in one shared list so bet, open-status and rebate changes fan out to all of
 * them. A local broadcast registered in the constructor passes content changes to the item's
 * listener and resets the buttons; destroy must be called to unregister it.
 */
package com.tencent.game.cp.credit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.cp.credit.play.BallNoOddsViewHolder;
import com.tencent.game.cp.credit.play.PCDDBallNoOddPlayViewHolder;
import com.tencent.game.cp.credit.play.PlayViewHolder;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;
import com.tencent.game.entity.cp.ShowPlayItemMultiple;
import com.tencent.game.entity.cp.ShowPlayItemType;
import com.tencent.game.util.BroadcastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 有多组玩法记录
 */
public class CreditMultipleBallPlayCateViewHolder extends CreditPlayCateViewHolder {

    private RecyclerView recyclerView;
    /**
     * The bound multi-group item; null until bindData runs, and the group list shows no rows until
     * then.
     */
    private ShowPlayItemMultiple showPlayItemMultiple;
    /**
     * Attached play holders from all groups together, filled and emptied by the inner adapters'
     * attach and detach callbacks.
     */
    private List<PlayViewHolder> playViewHolderList = new ArrayList<>();

    public CreditMultipleBallPlayCateViewHolder(@NonNull View itemView, RecyclerView.Adapter parentAdapter) {
        super(itemView, parentAdapter);
        recyclerView = itemView.findViewById(R.id.cp_game_credit_play_cate_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(layHolderAdapter);
        // Keeps this holder out of the recycled view pool, so the receiver registered below stays
        // tied to this one holder instance.
        setIsRecyclable(false);//禁用vh复用

        //注册换内容广播
        BroadcastUtil.localRegister(itemView.getContext(), "com.tencent.game.cp.game.credit_bet_content_change", mBroadcastReceiver);
    }

    private BroadcastReceiver mBroadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.tencent.game.cp.game.credit_bet_content_change".equals(intent.getAction())){
                // Assumes bindData has already set showPlayItemMultiple. With no listener set the
                // broadcast is ignored; otherwise the listener gets the item and then every
                // attached play button refreshes its bet state.
                if (showPlayItemMultiple.betContentChangeListener!=null){
                    showPlayItemMultiple.betContentChangeListener.accept(showPlayItemMultiple);
                    for (PlayViewHolder playViewHolder : playViewHolderList) {
                        playViewHolder.onBetStatusChange();
                    }
                }
            }
        }
    };

    @Override
    public void bindData(ShowPlayItem[] creditShowPlayItems, int position, boolean open) {
        super.bindData(creditShowPlayItems, position, open);
        // The item at this position must be a ShowPlayItemMultiple, or the cast throws.
        showPlayItemMultiple= (ShowPlayItemMultiple) creditShowPlayItems[position];
        // Rebuilds every group row from the newly bound item.
        layHolderAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLHCData(String[][] sxs_n, String[] sxs) {

    }

    @Override
    public void onBetStatusChange() {
        // Reaches the play buttons of every group through the shared list.
        for (PlayViewHolder playViewHolder : playViewHolderList) {
            playViewHolder.onBetStatusChange();
        }
    }

    @Override
    public void gameOpenStatusChange(boolean open) {
        for (PlayViewHolder playViewHolder : playViewHolderList) {
            playViewHolder.gameOpenStatusChange(open);
        }
    }

    @Override
    public void userInputRebateChange(double rebate) {
        for (PlayViewHolder playViewHolder : playViewHolderList) {
            playViewHolder.userInputRebateChange(rebate);
        }
    }

    @Override
    protected void updateChildVisibility(boolean open) {
        // Hides or shows the whole group list, so all groups change together.
        recyclerView.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    //分组层，每组一行
    private RecyclerView.Adapter<LayHolder> layHolderAdapter = new RecyclerView.Adapter<LayHolder>() {
        @NonNull
        @Override
        public LayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new LayHolder(inflater.inflate(R.layout.cp_game_credit_play_cate_sub_ball_lay, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LayHolder holder, int position) {
            // Every row gets the item's single ball type, so all groups build the same kind of
            // button.
            holder.bindData(showPlayItemMultiple.ballType, showPlayItemMultiple.layBalls[position]);
        }

        @Override
        public int getItemCount() {
            return showPlayItemMultiple != null ? showPlayItemMultiple.layBalls.length : 0;
        }
    };

    /**
     * One group row: a name label above a five-column grid whose adapter belongs to this row, so
     * each group keeps its own plays and type.
     */
    private class LayHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;
        private RecyclerView recyclerView;
        private ShowPlay[] plays;
        private ShowPlayItemType type;
        public LayHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.cp_game_credit_play_cate_sub_ball_lay_name_tv);
            recyclerView = itemView.findViewById(R.id.cp_game_credit_play_cate_sub_ball_lay_play_rv);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 5);
            layoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(layoutManager);
            // The row's adapter field is initialized before this constructor body runs, so it is
            // ready here.
            recyclerView.setAdapter(playViewHolderAdapter);
        }

        /**
         * The type must be stored before the grid creates cells, since onCreateViewHolder switches
         * on it; the notify call comes after both fields are set.
         */
        public void bindData(ShowPlayItemType type,ShowPlayItemMultiple.LayBall layBall) {
            nameTv.setText(layBall.name);
            this.plays = layBall.plays;
            this.type=type;
            playViewHolderAdapter.notifyDataSetChanged();
        }

        //具体玩法类型
        private RecyclerView.Adapter<PlayViewHolder>  playViewHolderAdapter = new RecyclerView.Adapter<PlayViewHolder>() {
            @NonNull
            @Override
            public PlayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                // Chooses layout and holder from the row's type: no-odds balls use the image
                // button, PCDD no-odds balls the PK10 ball button.
                switch (type) {
                    case BALL_NO_ODDS: {//免赔球
                        View itemView = layoutInflater.inflate(R.layout.cp_game_credit_play_item_image_btn, parent, false);
                        return new BallNoOddsViewHolder(itemView);
                    }
                    case PCDD_BALL_NO_ODDS: {//pc蛋蛋
                        View itemView = layoutInflater.inflate(R.layout.cp_game_credit_play_item_pk10_ball_btn, parent, false);
                        return new PCDDBallNoOddPlayViewHolder(itemView);
                    }
                    // Any other type throws a RuntimeException whose message includes the type
                    // name.
                    default:
                        throw new RuntimeException(String.format("\u672a\u5b9e\u73b0\u7c7b\u578b:%s", type.name()));
                }
            }

            @Override
            public void onBindViewHolder(@NonNull PlayViewHolder holder, int position) {
                // Each cell is bound with the category item and open state inherited from the base
                // holder, plus its own play from this group.
                holder.bindData(showPlayItem, plays[position], isGameOpen);
            }

            @Override
            public int getItemCount() {
                return plays != null ? plays.length : 0;
            }

            @Override
            public void onViewAttachedToWindow(@NonNull PlayViewHolder holder) {
                // Holders join the shared list while on screen and leave when detached, so
                // notifications skip off-screen cells.
                playViewHolderList.add(holder);
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull PlayViewHolder holder) {
                playViewHolderList.remove(holder);
            }
        };
    }

    @Override
    public void destroy() {
        // Pairs with the registration in the constructor; afterwards the holder gets no
        // content-change broadcasts and holds no play holders.
        BroadcastUtil.localUnregister(itemView.getContext(),mBroadcastReceiver);
        playViewHolderList.clear();
    }
}
