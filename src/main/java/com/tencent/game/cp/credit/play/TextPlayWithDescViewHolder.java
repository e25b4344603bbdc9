/*
 * Text cell that adds a description line and lets the item decide whether odds appear. When
 * showOdds is set and the item is a ShowPlayItemTab, the odds come from the selected tab's play
 * whose value matches this play's name. Without showOdds the odds view is hidden. The bound play
 * is cast to ShowPlayWithDesc on every bind to read its desc.
 */
package com.tencent.game.cp.credit.play;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.game.R;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;
import com.tencent.game.entity.cp.ShowPlayItemTab;
import com.tencent.game.entity.cp.ShowPlayWithDesc;
import com.tencent.game.util.stream.Stream;

public class TextPlayWithDescViewHolder extends TextPlayViewHolder {
    private TextView descTv;
    /**
     * Hides the inherited showPlay; this class's updateShowOdds reads this field, which can hold
     * the tab play rather than the bound one.
     */
    private ShowPlay showPlay;

    public TextPlayWithDescViewHolder(@NonNull View itemView) {
        super(itemView);
        descTv = itemView.findViewById(R.id.cp_game_credit_play_item_normal_desc_tv);
    }

    @Override
    public void  bindData(ShowPlayItem showPlayItem, ShowPlay showPlay, boolean isGameOpen) {
        // Set before super because super.bindData calls updateShowOdds, which here reads this
        // field.
        this.showPlay = showPlay;
        super.bindData(showPlayItem, showPlay, isGameOpen);
        if (showPlayItem.showOdds){
            if (showPlayItem instanceof ShowPlayItemTab){
                ShowPlayItemTab showPlayItemTab = (ShowPlayItemTab) showPlayItem;
                // Matches by value against the bound name; for example, a play named big picks the
                // tab entry whose value is big.
                this.showPlay = Stream.of(showPlayItemTab.tabs[showPlayItemTab.tabIndex].play)
                        .filter(x -> showPlay.name.equals(x.value))
                        .findFirst();
                oddsTv.setText(String.format("赔率:%s",this.showPlay.odds));
            }
            oddsTv.setVisibility(View.VISIBLE);
        }else{
            oddsTv.setVisibility(View.GONE);
        }
        ShowPlayWithDesc showPlayWithDesc = (ShowPlayWithDesc) showPlay;
        descTv.setText(showPlayWithDesc.desc);
    }

    @Override
    protected void updateShowOdds(){
        if (showPlay == null){
            return;
        }
        // Uses the same label prefix as bindData, with a dash in place of the odds while the game
        // is closed.
        String shownOdds = (isGameOpen ? showPlay.odds : "-");
        oddsTv.setText(String.format("赔率:%s",shownOdds));
    }
}
