/*
 * A row of the number picker with a title, up to six quick-link labels, and a grid of number
 * buttons drawn as circles, plain rectangles or rectangles with odds. setNumData stores the row
 * data, picks the button type and column count, and refreshes the adapter. The adapter keeps
 * numViewHolderList in step with the holders attached to the window. Selection, odds and result
 * methods work only through that list. Quick-link clicks run a caller-supplied action against this
 * row and then broadcast a bet-content change. The view must be inflated before setNumData or
 * setQuickLinks is called, because both use views bound in onFinishInflate.
 */
package com.tencent.game.cp.official;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.util.BroadcastUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.stream.Collectors;
import com.tencent.game.util.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 号码行
 * 有一个标题，可能有快捷按钮，以及一串号码按钮
 */
public class NumRowView extends LinearLayout {
    private TextView titleTv;
    private LinearLayout quickLinkLay;
    /**
     * There are six fixed slots, so setQuickLinks can show at most six links.
     */
    private TextView quickLinkTvs[] = new TextView[6];
    private RecyclerView recyclerView;
    private QuickLink quickLinks[];

    private NumType numType = NumType.CIRCLE;

    /**
     * Holds only the holders currently attached to the window, in attach order. Buttons outside it
     * are not touched by selectAll, unSelectAll, selectNum or updateShowOdds.
     */
    private List<NumHolder> numViewHolderList = new ArrayList<>();

    /**
     * numAry supplies the shown text by position. valAry, when present, is indexed the same way
     * and supplies the reported values and the odds keys.
     */
    public TplNum1.RowInfo rowInfo;

    /**
     * Kept so that holders bound after updateShowOdds still pick up their odds.
     */
    private Map<String, String> oddsWithValMap;

    public NumRowView(Context context) {
        super(context);
    }

    public NumRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleTv = findViewById(R.id.cp_game_official_tpl_num_row_title_tv);
        quickLinkLay = findViewById(R.id.cp_game_official_tpl_num_row_qk_lay);
        quickLinkTvs[0] = findViewById(R.id.cp_game_official_tpl_num_row_qk_1);
        quickLinkTvs[1] = findViewById(R.id.cp_game_official_tpl_num_row_qk_2);
        quickLinkTvs[2] = findViewById(R.id.cp_game_official_tpl_num_row_qk_3);
        quickLinkTvs[3] = findViewById(R.id.cp_game_official_tpl_num_row_qk_4);
        quickLinkTvs[4] = findViewById(R.id.cp_game_official_tpl_num_row_qk_5);
        quickLinkTvs[5] = findViewById(R.id.cp_game_official_tpl_num_row_qk_6);

        for (int i = 0; i < quickLinkTvs.length; i++) {
            quickLinkTvs[i].setOnClickListener(this::quickLinkClick);
            // The tag is the slot index, used by quickLinkClick to find the matching QuickLink.
            quickLinkTvs[i].setTag(i);
        }

        recyclerView = findViewById(R.id.cp_game_official_tpl_num_row_num_rv);
        // The adapter is attached before any data exists. getItemCount returns 0 until setNumData
        // supplies rowInfo.
        recyclerView.setAdapter(mAdapter);
    }

    private void quickLinkClick(View v) {
        int index = (int)v.getTag();
        // The action runs before the broadcast, so receivers see the selection it made.
        quickLinks[index].action.click(this);
        BroadcastUtil.localSend(getContext(), "com.tencent.game.cp.game.official_bet_content_change");
    }

    private void setTitle() {
        if (StringUtil.isEmpty(rowInfo.title)) {
            // INVISIBLE rather than GONE, so an empty title still takes up its space.
            titleTv.setVisibility(INVISIBLE);
        } else {
            titleTv.setText(rowInfo.title);
            titleTv.setVisibility(VISIBLE);
        }
    }

    private RecyclerView.Adapter<NumHolder> mAdapter = new RecyclerView.Adapter<NumHolder>() {
        @Override
        public NumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            NumHolder viewHolder;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // The holder class follows the current numType. Both rectangle types inflate the same
            // layout and differ only in whether the odds label is hidden.
            switch (numType) {
                case RECT:
                    viewHolder = new NumRectViewHolder(inflater.inflate(R.layout.cp_game_official_tpl_num_rect_item,
                            parent, false));
                    break;
                case RECT_WITH_ODDS:
                    viewHolder = new NumRectWithOddsViewHolder(inflater.inflate(R.layout.cp_game_official_tpl_num_rect_item,
                            parent, false));
                    break;
                case CIRCLE:
                    viewHolder = new NumCircleHolder(inflater.inflate(R.layout.cp_game_official_tpl_num_item,
                            parent, false));
                    break;
                default:
                    viewHolder = null;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(NumHolder holder, int position) {
            // Each position shows the entry of numAry at the same index.
            holder.setNumText(rowInfo.numAry[position]);
        }

        @Override
        public void onViewAttachedToWindow(NumHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Adding on attach and removing on detach keeps the list limited to attached holders.
            numViewHolderList.add(holder);
        }

        @Override
        public void onViewDetachedFromWindow(NumHolder holder) {
            super.onViewDetachedFromWindow(holder);
            numViewHolderList.remove(holder);
        }

        @Override
        public int getItemCount() {
            // Zero items when there is no row data or no number array.
            return rowInfo == null || rowInfo.numAry == null ? 0 : rowInfo.numAry.length;
        }
    };

    public void setNumData(TplNum1.RowInfo rowInfo) {
        setNumData(rowInfo, NumType.CIRCLE);
    }

    /**
     * Column counts are 2 for RECT, 5 for CIRCLE and 3 for RECT_WITH_ODDS. The data refresh at the
     * end rebinds every visible button with the new rowInfo.
     */
    public void setNumData(TplNum1.RowInfo rowInfo, NumType numType) {
        this.numType = numType;
        this.rowInfo = rowInfo;
        setTitle();

        RecyclerView.LayoutManager layoutManager;
        switch (numType) {
            case RECT:
                layoutManager = new GridLayoutManager(getContext(), 2);
                layoutManager.setAutoMeasureEnabled(true);
                break;
            case CIRCLE:
                layoutManager = new GridLayoutManager(getContext(), 5);
                layoutManager.setAutoMeasureEnabled(true);
                break;
            case RECT_WITH_ODDS:
                layoutManager = new GridLayoutManager(getContext(), 3);
                layoutManager.setAutoMeasureEnabled(true);
                break;
            default:
                layoutManager = null;
        }

        recyclerView.setLayoutManager(layoutManager);
        mAdapter.notifyDataSetChanged();
    }

    public void updateShowOdds(Map<String, String> oddsWithVal) {
        // Only rows with odds react. The map is keyed by values from valAry, so those rows need
        // valAry.
        if (numType == NumType.RECT_WITH_ODDS) {
            oddsWithValMap = oddsWithVal;
            for (NumHolder holder : numViewHolderList) {
                int pos = holder.getAdapterPosition();
                String val = rowInfo.valAry[pos];
                // A missing key gives null, and the odds label then shows empty text.
                String odds = oddsWithVal.get(val);
                ((NumRectWithOddsViewHolder)holder).numRectButton.setOddText(odds);
            }
        }
    }

    /**
     * Acts only on attached holders. Buttons not attached are left as they are.
     */
    public void selectAll() {
        for (NumHolder holder : numViewHolderList) {
            holder.setSelected(true);
        }
    }

    public void unSelectAll() {
        for (NumHolder holder : numViewHolderList) {
            holder.setSelected(false);
        }
    }

    public void selectNum(String num) {
        // The loop uses index i in the holder list as adapter position i, so it runs only when
        // every number has an attached holder. For example, 10 numbers with 8 attached holders
        // returns without selecting anything.
        if (rowInfo.numAry.length != numViewHolderList.size()) return;

        for (int i = 0; i < rowInfo.numAry.length; i++) {
            if (rowInfo.numAry[i].equals(num)) {
                numViewHolderList.get(i).setSelected(true);
                break;
            }
        }
    }

    /**
     * The result is in holder-list order and contains values from valAry when present, otherwise
     * from numAry. For example, with no valAry, numAry {"01","02"} and only the second button
     * selected, the result is ["02"]. Circle buttons that are mid-deselect are excluded.
     */
    public List<String> getSelectedNum() {
        return Stream.of(numViewHolderList)
                .filter(NumHolder::isSelected)
                .map(holder-> {
                    int pos = holder.getAdapterPosition();
                    if (rowInfo.valAry != null) {
                        return rowInfo.valAry[pos];
                    }
                    return rowInfo.numAry[pos];
                })
                .collect(Collectors.toList());
    }

    /**
     * Circle holders use the base getNumRectButton, so a CIRCLE row yields a list of nulls.
     */
    public List<NumRectButton> getAllNumRectButton() {
        return Stream.of(numViewHolderList)
                .map(NumHolder::getNumRectButton)
                .collect(Collectors.toList());
    }

    /**
     * Null or no links hides the whole strip. Otherwise the first six links fill the slots in
     * order and unused slots become INVISIBLE. For example, two links show slots 0 and 1 and hide
     * slots 2 to 5.
     */
    public void setQuickLinks(QuickLink ...links) {
        quickLinks = links;
        if (links == null || links.length == 0) {
            quickLinkLay.setVisibility(GONE);
        } else {
            quickLinkLay.setVisibility(VISIBLE);
            for (int i = 0; i < quickLinkTvs.length; i++) {
                if (i < links.length) {
                    quickLinkTvs[i].setVisibility(VISIBLE);
                    quickLinkTvs[i].setText(links[i].name);
                } else {
                    quickLinkTvs[i].setVisibility(INVISIBLE);
                }
            }
        }
    }

    public enum NumType {
        RECT, RECT_WITH_ODDS, CIRCLE,
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching the row empties the holder list, so later calls act on nothing until holders
        // attach again.
        numViewHolderList.clear();
    }

    /**
     * A common face over the circle and rectangle buttons, so the row can select, read and label
     * them without knowing which kind it holds.
     */
    private abstract class NumHolder extends RecyclerView.ViewHolder {
        public NumHolder(View itemView) {
            super(itemView);
        }

        public abstract void setNumText(String text);

        public abstract void setSelected(boolean selected);

        public abstract boolean isSelected();

        /**
         * Defaults to null, and only the rectangle holders override it.
         */
        public  NumRectButton getNumRectButton() {
            return null;
        }
    }

    /**
     * 方形无赔率的按钮
     */
    private class NumRectViewHolder extends NumRectWithOddsViewHolder {
        public NumRectViewHolder(View itemView) {
            super(itemView);
            // Same behaviour as the odds holder, except that the odds label is hidden when the
            // holder is created.
            numRectButton.hideOddText();
        }

        @Override
        public void setSelected(boolean isSelected) {
            super.setSelected(isSelected);
        }
    }

    /**
     * 方形有赔率的按钮
     */
    private class NumRectWithOddsViewHolder extends NumHolder {
        NumRectButton numRectButton;

        public NumRectWithOddsViewHolder(View itemView) {
            super(itemView);
            numRectButton = (NumRectButton)itemView;
        }

        @Override
        public void setNumText(String text) {
            numRectButton.setNumText(text);
            // Odds are applied during bind only when a map has been stored and it has an entry for
            // this position's value.
            if (oddsWithValMap != null) {
                int pos = getAdapterPosition();
                String val = rowInfo.valAry[pos];
                String odds = oddsWithValMap.get(val);
                if (odds != null) {
                    numRectButton.setOddText(odds);
                }
            }
        }

        @Override
        public void setSelected(boolean isSelected) {
            numRectButton.setSelected(isSelected);
        }

        @Override
        public NumRectButton getNumRectButton() {
            return numRectButton;
        }

        @Override
        public boolean isSelected() {
            return numRectButton.isSelected();
        }
    }

    /**
     * 圆形按钮
     */
    private class NumCircleHolder extends NumHolder {
        NumButton numButton;

        public NumCircleHolder(View itemView) {
            super(itemView);
            numButton = (NumButton) itemView;
        }

        @Override
        public void setNumText(String text) {
            numButton.setNumText(text);
        }

        @Override
        public void setSelected(boolean isSelected) {
            numButton.setSelected(isSelected);
        }

        @Override
        public boolean isSelected() {
            // Uses isNumSelected so that a circle in its deselect rotation counts as unselected.
            return numButton.isNumSelected();
        }
    }

    /**
     * The name is shown on a quick-link label, and the action runs when that label is clicked.
     */
    public static class QuickLink {
        String name;
        QuickLinkAction action;
        public QuickLink(String name, QuickLinkAction action) {
            this.name = name;
            this.action = action;
        }
    }

    /**
     * Receives the row that was clicked, so one action can be reused across rows.
     */
    public interface QuickLinkAction {
        void click(NumRowView numRowView);
    }
}
