/*
 * Drives a bottom sheet for choosing a play category, either from a flat credit list or from a
 * three-level official tree stored in officialPlayInfo.playCateMap (game id to first-level
 * entries, first-level code to second-level groups, group code to leaf entries). The sheet comes
 * from a ViewStub that show() inflates on first use, and setView then wires three RecyclerViews
 * whose adapters read the shared arrays cate1DataAry, officialCate21Ary and officialCate22Ary by
 * position. setData stores the data, and setInitDataOnUi picks the tab once the view exists.
 * setOfficialDefaultPlayCate and setCreditDefaultPlayCate choose a starting selection and need
 * setData to have run first. Every final choice is reported through OnPlayCateChange.
 */
package com.tencent.game.cp;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.entity.cp.GamePlayInfo;
import com.tencent.game.entity.cp.GamePlaySettingEntity;
import com.tencent.game.entity.cp.PlayCate;
import com.tencent.game.presenter.MaskPresenter;
import com.tencent.game.presenter.Presenter;
import com.tencent.game.util.NetworkCauseException;
import com.tencent.game.util.StringUtil;

import java.util.Arrays;
import java.util.List;

public class GamePlayCateChoosePresenter implements Presenter {
    private ViewStub mViewStub = null;
    private View mView = null;
    private View tabView = null;
    private Button mCreditTabBtn;
    private Button mOfficialTabBtn;
    private OnPlayCateChange mChangeListener;
    private int mGameId;
    /**
     * First-level entries currently listed, holding either a copy of the credit list or the
     * official first level for mGameId; mCate1Adapter indexes into it.
     */
    public PlayCate[] cate1DataAry = null;
    public PlayCate[] officialCate21Ary;
    public PlayCate[] officialCate22Ary;
    /**
     * Leaf chosen in official mode, compared by reference when leaf items decide their highlight.
     */
    public PlayCate finalSelectedPlayCate;
    /**
     * Stays false while setInitDataOnUi runs, so showCreditPlayCate and showOfficialPlayCate
     * rebuild the list even when their tab already looks active.
     */
    private boolean initFinish = false;
    /**
     * First-level selection shared by both modes; in credit mode it is also the final choice.
     */
    public PlayCate selectedCate1;
    private List<PlayCate> creditPlayCate;
    private GamePlayInfo officialPlayInfo;
    private boolean isCreditPlay;

    /**
     * Lists the leaves of the selected first-level entry's first group and reports zero items
     * while that array is null.
     */
    private RecyclerView.Adapter<PlayCate2ViewHolder> mCate21Adapter = new RecyclerView.Adapter<PlayCate2ViewHolder>() {

        @Override
        public PlayCate2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.cp_game_play_cate_item, null);
            return new PlayCate2ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PlayCate2ViewHolder holder, int position) {
            holder.bindData(officialCate21Ary[position]);
        }

        @Override
        public int getItemCount() {
            return officialCate21Ary != null?officialCate21Ary.length:0;
        }
    };
    /**
     * Lists the leaves of the second group, which onOfficialCate1Change fills only when the
     * first-level entry has at least two groups.
     */
    private RecyclerView.Adapter<PlayCate2ViewHolder> mCate22Adapter = new RecyclerView.Adapter<PlayCate2ViewHolder>() {

        @Override
        public PlayCate2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.cp_game_play_cate_item, null);
            return new PlayCate2ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PlayCate2ViewHolder holder, int position) {
            holder.bindData(officialCate22Ary[position]);
        }

        @Override
        public int getItemCount() {
            return officialCate22Ary != null?officialCate22Ary.length:0;
        }
    };
    private RecyclerView cate1Rv;
    private RecyclerView cate21Rv, cate22Rv;
    private TextView officialCate21TitleTv, officialCate22TitleTv;
    private ViewGroup officialCate21Lay, officialCate22Lay;
    private MaskPresenter maskPresenter;

    /**
     * The item layout's first child is cast to Button, so the layout must keep that Button as
     * child 0.
     */
    private class PlayCateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private PlayCate cate;
        private Button button;

        public PlayCateViewHolder(View itemView) {
            super(itemView);
            button = (Button) ((ViewGroup) itemView).getChildAt(0);
            button.setOnClickListener(this);
        }

        public void bindData(PlayCate cate) {
            this.cate = cate;
            button.setText(cate.name);
            // bindData calls isSelected virtually, so leaf holders are highlighted against
            // finalSelectedPlayCate instead of selectedCate1.
            button.setSelected(isSelected());
        }

        public boolean isSelected() {
            return selectedCate1 == cate;
        }

        /**
         * In official mode a first-level click only reloads the second-level lists and leaves the
         * sheet open, whereas in credit mode the click is final: it is reported with changeTab
         * true and the sheet hides.
         */
        @Override
        public void onClick(View v) {
            selectedCate1 = cate;
            if (!isCreditPlay) {
                onOfficialCate1Change();
            } else {
                if (mChangeListener != null) {
                    mChangeListener.onPlayCateChange(true, cate);
                }
                hide(null);
            }
            // A full refresh rebinds every item, so the highlight moves from the old selection to
            // the new one.
            mCate1Adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds leaf items from either official group; a click here is always final and is reported
     * with changeTab false.
     */
    private class PlayCate2ViewHolder extends PlayCateViewHolder {
        public PlayCate2ViewHolder(View itemView) {
            super(itemView);
        }

        public void onClick(View v) {
            finalSelectedPlayCate = super.cate;
            if (mChangeListener != null) {
                mChangeListener.onPlayCateChange(false, finalSelectedPlayCate);
            }
            // Both leaf lists are refreshed because the previously highlighted leaf may sit in the
            // other group.
            mCate21Adapter.notifyDataSetChanged();
            mCate22Adapter.notifyDataSetChanged();
            hide(null);
        }

        public boolean isSelected() {
            return finalSelectedPlayCate == super.cate;
        }
    }

    private RecyclerView.Adapter<PlayCateViewHolder> mCate1Adapter = new RecyclerView.Adapter<PlayCateViewHolder>() {

        @Override
        public PlayCateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.cp_game_play_cate_item, null);
            return new PlayCateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PlayCateViewHolder holder, int position) {
            holder.bindData(cate1DataAry[position]);
        }

        @Override
        public int getItemCount() {
            return cate1DataAry != null?cate1DataAry.length:0;
        }
    };

    @Override
    public void initView(View rootView) {
        // The root passed in must be a ViewStub; it is inflated later by the first show().
        mViewStub = (ViewStub) rootView;
    }

    public void setMaskPresenter(MaskPresenter maskPresenter) {
        this.maskPresenter = maskPresenter;
    }

    /**
     * The default entry becomes selectedCate1. If the sheet is already inflated, the UI is rebuilt
     * at once; otherwise setView rebuilds it on the first show().
     */
    public void setData(int gameId, List<PlayCate> creditPlayCate, GamePlayInfo officialPlayCate, PlayCate defaultCate) {
        this.mGameId = gameId;
        this.creditPlayCate = creditPlayCate;
        this.officialPlayInfo = officialPlayCate;
        this.selectedCate1 = defaultCate;
        if (mView != null) {
            setInitDataOnUi();
        }
    }

    /**
     * Walks every leaf through three nested loops and takes the first match, then makes that
     * leaf's first-level ancestor selectedCate1. With no match it takes element 0 at each level,
     * so every array on that path must be non-empty.
     */
    public void setOfficialDefaultPlayCate(String defaultPlayCode, GamePlaySettingEntity defaultGamePlaySettingEntity) {
        // Switches the visible tab to official before the selection changes; showOfficialPlayCate
        // returns at once if official is already shown.
        if (initFinish) {
            showOfficialPlayCate(null);
        }
        isCreditPlay = false;
        PlayCate playCate2 = null;
        PlayCate[] cate1AryTmp = officialPlayInfo.playCateMap.get(String.valueOf(mGameId));
        if ((!StringUtil.isEmpty(defaultPlayCode) || defaultGamePlaySettingEntity != null)) {
            for (PlayCate playCate1 : cate1AryTmp) {
                for (PlayCate playCate : officialPlayInfo.playCateMap.get(playCate1.code)) {
                    PlayCate[] cate2Ary = officialPlayInfo.playCateMap.get(playCate.code);
                    for (PlayCate playCate2Item : cate2Ary) {
                        // A non-empty official code in the settings entity wins and may match
                        // either the full leaf code or the code with its prefix removed. For
                        // example, with mGameId 1234 and leaf code "1234_A1", the prefix length is
                        // 5, the remainder is "A1", and a setting of "A1" matches. defaultPlayCode
                        // is compared, exactly, only when the entity has no official code.
                        if ((defaultGamePlaySettingEntity != null && !TextUtils.isEmpty(defaultGamePlaySettingEntity.getOfficial()) && (playCate2Item.code.equals(defaultGamePlaySettingEntity.getOfficial()) || (playCate2Item.code.substring(getPlayBaseCode(playCate2Item.code, false)).equals(defaultGamePlaySettingEntity.getOfficial())))) || (defaultPlayCode != null && defaultPlayCode.equals(playCate2Item.code) && (defaultGamePlaySettingEntity == null || TextUtils.isEmpty(defaultGamePlaySettingEntity.getOfficial())))) {
                            playCate2 = playCate2Item;
                            break;
                        }
                    }
                    // Each break only leaves its own loop, so the found leaf is re-checked at
                    // every level to stop the outer loops.
                    if (playCate2 != null) {
                        break;
                    }
                }
                if (playCate2 != null) {
                    selectedCate1 = playCate1;
                    break;
                }
            }
        }
        if (playCate2 != null) {
            finalSelectedPlayCate = playCate2;
        } else {
            // Fallback path: the first first-level entry, its first group, and that group's first
            // leaf.
            selectedCate1 = cate1AryTmp[0];
            PlayCate[] cate2AryTmp = officialPlayInfo.playCateMap.get(selectedCate1.code);
            PlayCate cate2Tmp = cate2AryTmp[0];
            PlayCate[] cate21AryTmp = officialPlayInfo.playCateMap.get(cate2Tmp.code);
            finalSelectedPlayCate = cate21AryTmp[0];
        }
        // Widgets are refreshed only once the UI is built; before that, setInitDataOnUi reads
        // these selections when it runs.
        if (initFinish) {
            onOfficialCate1Change();
            mCate1Adapter.notifyDataSetChanged();
            mCate21Adapter.notifyDataSetChanged();
            mCate22Adapter.notifyDataSetChanged();
        }
        // The listener is notified even when the fallback leaf was used.
        if (mChangeListener != null) {
            mChangeListener.onPlayCateChange(false, finalSelectedPlayCate);
        }
    }

    /**
     * An existing selectedCate1, such as one from setData, is kept unchanged. Otherwise it becomes
     * the first credit entry, or the entry matching the entity's credit code. If the code matches
     * nothing, selectedCate1 is null and the listener receives null.
     */
    public void setCreditDefaultPlayCate(GamePlaySettingEntity defaultGamePlaySettingEntity) {
        if (initFinish) {
            showCreditPlayCate(null);
        }
        isCreditPlay = true;
        if (selectedCate1 == null) {
            if (defaultGamePlaySettingEntity == null || StringUtil.isEmpty(defaultGamePlaySettingEntity.getCredit())) {
                selectedCate1 = creditPlayCate.get(0);
            } else {
                PlayCate playCateTmp = null;
                for (PlayCate playCate : creditPlayCate) {
                    if (playCate.code.equals(defaultGamePlaySettingEntity.getCredit()) || playCate.code.substring(getPlayBaseCode(playCate.code, true)).equals(defaultGamePlaySettingEntity.getCredit())) {
                        playCateTmp = playCate;
                        break;
                    }
                }
                selectedCate1 = playCateTmp;
            }
        }
        if (mChangeListener != null) {
            mChangeListener.onPlayCateChange(true, selectedCate1);
        }

    }

    /**
     * Returns the length of the prefix to strip before comparing codes with saved settings. For
     * example, with mGameId 1234 the credit code "1234A1" gives 4, leaving "A1". When mGameId is 0
     * the game-id check is skipped and the fixed lengths apply.
     */
    protected int getPlayBaseCode(String playCode, boolean isCredit) {
        int subStart;
        // 以gameId开头时前缀为gameId长度（官方玩法再加1），否则信用玩法前缀2位、官方玩法前缀3位
        if (mGameId != 0 && playCode.startsWith(String.valueOf(mGameId))) {
            subStart = String.valueOf(mGameId).length();
            if (!isCredit) {
                subStart++;
            }
        } else {
            if (isCredit) {
                subStart = 2;
            } else {
                subStart = 3;
            }
        }
        return subStart;
    }

    /**
     * 初始化数据，显示对应的玩法
     */
    private void setInitDataOnUi() {
        // Resetting the flag forces the show methods below to rebuild regardless of the tab
        // currently marked.
        initFinish = false;
        // Official data without any credit entries: the tab bar is hidden and only the official
        // tree is shown.
        if (officialPlayInfo != null && (creditPlayCate == null || creditPlayCate.size() == 0)) {
            tabView.setVisibility(View.GONE);
            showOfficialPlayCate(null);
            initFinish = true;
            return;
        }
        if (officialPlayInfo != null) {
            tabView.setVisibility(View.VISIBLE);
            // Both kinds present: isCreditPlay defaults to false, so official is shown unless
            // setCreditDefaultPlayCate has already run.
            if (isCreditPlay) {
                showCreditPlayCate(null);
            } else {
                showOfficialPlayCate(null);
            }
        } else {
            if (creditPlayCate != null && creditPlayCate.size() > 0) {
                PlayCate[] cateAry = new PlayCate[creditPlayCate.size()];
                cate1DataAry = creditPlayCate.toArray(cateAry);
                // Credit-only data always resets the selection to the first entry, overriding any
                // default from setData.
                selectedCate1 = cate1DataAry[0];
                tabView.setVisibility(View.GONE);
                showCreditPlayCate(null);
            }
        }
        // If neither kind of data is present, nothing is listed, but the UI still counts as
        // initialised.
        initFinish = true;
    }

    /**
     * Reads the groups under selectedCate1. The first group is always shown when present; the
     * second is shown only if there are two or more, and groups after index 1 are never displayed.
     * A null lookup leaves both sections as they were.
     */
    private void onOfficialCate1Change() {
        PlayCate[] cate2Ary = officialPlayInfo.playCateMap.get(selectedCate1.code);
        if (cate2Ary != null) {
            //21
            officialCate21TitleTv.setText(String.format("%s:", cate2Ary[0].name));
            officialCate21Ary = officialPlayInfo.playCateMap.get(cate2Ary[0].code);
            mCate21Adapter.notifyDataSetChanged();
            officialCate21Lay.setVisibility(View.VISIBLE);
            if (cate2Ary.length == 1) {
                officialCate22Lay.setVisibility(View.GONE);
            } else {
                officialCate22Lay.setVisibility(View.VISIBLE);
                //22
                officialCate22TitleTv.setText(String.format("%s:", cate2Ary[1].name));
                officialCate22Ary = officialPlayInfo.playCateMap.get(cate2Ary[1].code);
                mCate22Adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs only before initialisation or when switching away from official. Credit uses a
     * two-column grid with no second level, so both leaf sections are hidden.
     */
    private void showCreditPlayCate(View view) {
        try {
            if ((!initFinish || !isCreditPlay)) {
                cate1Rv.setBackgroundColor(cate1Rv.getResources().getColor(R.color.white));
                isCreditPlay = true;
                mCreditTabBtn.setSelected(true);
                mOfficialTabBtn.setSelected(false);
                cate1Rv.setLayoutManager(new GridLayoutManager(cate1Rv.getContext(), 2));
                PlayCate[] cateAry = new PlayCate[creditPlayCate.size()];
                cate1DataAry = creditPlayCate.toArray(cateAry);
                mCate1Adapter.notifyDataSetChanged();
                officialCate21Lay.setVisibility(View.GONE);
                officialCate22Lay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            NetworkCauseException.showMsg(officialCate21Lay.getContext());
        }
    }

    /**
     * After initialisation this returns early when official is already active. Otherwise it
     * rebuilds a three-column first level for mGameId.
     */
    private void showOfficialPlayCate(View view) {
        if (initFinish && !isCreditPlay) {
            return;
        }
        cate1Rv.setBackgroundResource(R.drawable.white_bottom_border_background);
        isCreditPlay = false;
        mOfficialTabBtn.setSelected(true);
        mCreditTabBtn.setSelected(false);
        cate1Rv.setLayoutManager(new GridLayoutManager(cate1Rv.getContext(), 3));
        cate1DataAry = officialPlayInfo.playCateMap.get(String.valueOf(mGameId));
        // The current selection survives only if it equals an official first-level entry; a credit
        // selection falls back to element 0.
        if (selectedCate1 == null || !Arrays.asList(cate1DataAry).contains(selectedCate1)) {
            selectedCate1 = cate1DataAry[0];
        }
        onOfficialCate1Change();
        mCate1Adapter.notifyDataSetChanged();
    }

    /**
     * Called once, from the first show(). All views must be looked up before setInitDataOnUi runs,
     * because it touches tabView and the lists.
     */
    private void setView(View mView) {
        this.mView = mView;
        tabView = mView.findViewById(R.id.cp_game_play_cate_choose_tab_lay);
        mCreditTabBtn = mView.findViewById(R.id.cp_game_play_cate_choose_tab_credit_btn);
        mOfficialTabBtn = mView.findViewById(R.id.cp_game_play_cate_choose_tab_official_btn);
        mCreditTabBtn.setOnClickListener(v -> showCreditPlayCate(v));
        mOfficialTabBtn.setOnClickListener(v -> showOfficialPlayCate(v));
        cate1Rv = mView.findViewById(R.id.cp_game_play_cate_choose_l_rv);
        cate1Rv.setLayoutManager(new GridLayoutManager(this.mView.getContext(), 3));
        cate1Rv.setAdapter(mCate1Adapter);
        cate21Rv = mView.findViewById(R.id.cp_game_play_cate_choose_2_1_rv);
        cate21Rv.setLayoutManager(new GridLayoutManager(this.mView.getContext(), 2));
        cate21Rv.setAdapter(mCate21Adapter);
        cate22Rv = mView.findViewById(R.id.cp_game_play_cate_choose_2_2_rv);
        cate22Rv.setLayoutManager(new GridLayoutManager(this.mView.getContext(), 2));
        cate22Rv.setAdapter(mCate22Adapter);
        officialCate22Lay = mView.findViewById(R.id.cp_game_play_cate_choose_2_2_lay);
        officialCate21Lay = mView.findViewById(R.id.cp_game_play_cate_choose_2_1_lay);
        officialCate21TitleTv = mView.findViewById(R.id.cp_game_play_cate_choose_2_1_tv);
        officialCate22TitleTv = mView.findViewById(R.id.cp_game_play_cate_choose_2_2_tv);
        setInitDataOnUi();
    }

    public void show(View v) {
        if (mViewStub != null) {
            // The stub is nulled after inflating, so later calls reuse mView instead of inflating
            // again.
            View mView = mViewStub.inflate();
            setView(mView);
            mViewStub = null;
        }
        mView.startAnimation(AnimationUtils.loadAnimation(mView.getContext(), R.anim.bottom_enter));
        mView.setVisibility(View.VISIBLE);
        // setMaskPresenter must have been called before show(); a tap on the mask hides the sheet.
        maskPresenter.show();
        maskPresenter.setOnClickListener(v1 -> hide(v1));
    }


    /**
     * Needs a prior show() so that mView exists. The mask disappears immediately, while the sheet
     * stays visible until the exit animation ends and only then becomes INVISIBLE.
     */
    public void hide(View v) {
        maskPresenter.hide();
        Animation anim = AnimationUtils.loadAnimation(mView.getContext(), R.anim.bottom_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mView.startAnimation(anim);
    }

    @Override
    public void onDestroy() {

    }


    /**
     * changeTab is true for credit selections and false for official leaf selections.
     */
    public interface OnPlayCateChange {
        void onPlayCateChange(boolean changeTab, PlayCate selectedCate);
    }

    public void setPlayCateChangeListener(OnPlayCateChange playCateChange) {
        this.mChangeListener = playCateChange;
    }
}
