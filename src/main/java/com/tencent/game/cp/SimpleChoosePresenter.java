/*
 * Shows a chooser panel that slides in from the bottom. The panel is inflated lazily from a
 * ViewStub in one of two forms: a flat RecyclerView of strings through startChoose, or an
 * expandable list of CPTypeList groups with Game children through startCPChoose. initView must run
 * first with the stub. The first start call inflates the stub and clears it, so whichever start
 * method runs first decides which list the panel holds. Both forms report a pick through
 * OnChooseItemListener and then call hide, which plays the exit animation and notifies
 * OnHideListener.
 */
package com.tencent.game.cp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.cp.CPTypeList;
import com.tencent.game.presenter.Presenter;
import com.tencent.game.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SimpleChoosePresenter implements Presenter{

    /**
     * Non-null only until the first inflation; the start methods check for null to tell that the
     * layout already exists.
     */
    private ViewStub viewStub;
    private View mRootView;
    private RecyclerView recyclerView;
    private ExpandableListView expandableListView;
    private TextView mTitleTv;
    /**
     * Backs the flat list; startChoose replaces it by reference, and row positions index straight
     * into it.
     */
    private List<String> mData = new ArrayList<>();
    private List<CPTypeList> mCpTypeList =new ArrayList<>();
    private OnChooseItemListener listener;
    private OnHideListener hideListener;

    @Override
    public void initView(View view) {
        // The view passed in must be a ViewStub, or this cast throws ClassCastException.
        viewStub = (ViewStub) view;
    }

    /**
     * Builds the flat form: inflates the stub, wires the back view to hide, and attaches mAdapter
     * to the RecyclerView.
     */
    private void inflate() {
        mRootView = viewStub.inflate();
        mTitleTv = (TextView) mRootView.findViewById(R.id.simple_choose_title_tv);
        mRootView.findViewById(R.id.simple_choose_back_v).setOnClickListener(view -> {
            hide();
        });
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.simple_choose_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(mAdapter);
        // A ViewStub can be inflated only once, so clearing it stops any later start call from
        // inflating again.
        viewStub = null;
    }

    /**
     * Same steps as inflate, but attaches the expandable adapter to expand_choose_rv and leaves
     * recyclerView unset.
     */
    private void inflateCP() {
        mRootView = viewStub.inflate();
        mTitleTv = (TextView) mRootView.findViewById(R.id.simple_choose_title_tv);
        mRootView.findViewById(R.id.simple_choose_back_v).setOnClickListener(view -> {
            hide();
        });
        expandableListView = (ExpandableListView) mRootView.findViewById(R.id.expand_choose_rv);
        expandableListView.setAdapter(expandableListAdapter);
        viewStub = null;
    }

    /**
     * Reads mData at bind time, so it shows whatever list startChoose last assigned.
     */
    private RecyclerView.Adapter<ViewHolder> mAdapter = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_choose_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.textView.setText(mData.get(position));
            // The position is stored as the row tag so onItemClick can read it back. Each bind
            // rewrites it, so a recycled row carries its current position.
            holder.lay.setTag(position);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    };

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private View lay;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.simple_choose_item_tv);
            lay = itemView;
            // One click listener is set per holder; it reads the tag at click time rather than
            // capturing a position.
            itemView.setOnClickListener(view -> onItemClick(view));
        }
    }

    /**
     * Groups come from mCpTypeList and children from each group's game list; startCPChoose swaps
     * the list and notifies.
     */
    private BaseExpandableListAdapter expandableListAdapter = new BaseExpandableListAdapter() {
        @Override
        public int getGroupCount() {
            return mCpTypeList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group whose game list is null counts as having zero children, so it cannot be
            // expanded.
            return mCpTypeList.get(groupPosition).getGameList()==null?0:mCpTypeList.get(groupPosition).getGameList().size();
        }

        @Override
        public CPTypeList getGroup(int groupPosition) {
            return mCpTypeList.get(groupPosition);
        }

        @Override
        public Game getChild(int groupPosition, int childPosition) {
            return mCpTypeList.get(groupPosition).getGameList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are the positions themselves.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cptype_group, parent, false);
            }
            TextView titleTv = convertView.findViewById(R.id.cp_game_credit_play_cate_title_tv);
            TextView titleIconTv = convertView.findViewById(R.id.cp_game_credit_play_cate_title_icon_tv);

            CPTypeList group = getGroup(groupPosition);
            titleTv.setText(group.getGameName());
            // A group with games shows the down angle when expanded and the right arrow when
            // collapsed. A null or empty group always shows the right arrow.
            if (group.getGameList()!=null && group.getGameList().size()>0)
                titleIconTv.setText(isExpanded? R.string.fa_angle_down : R.string.fa_arrow_right);
                else titleIconTv.setText(R.string.fa_arrow_right);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The listener gets the game's own id and name, unlike the flat list, which passes the
            // row position as the id.
            final Game gameEntity = mCpTypeList.get(groupPosition).getGameList().get(childPosition);
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cptype_child, parent, false);
            }

            ImageView gameIcon = convertView.findViewById(R.id.gameIcon);
            TextView titleTv = convertView.findViewById(R.id.cp_game_credit_play_cate_title_tv);
            ViewUtil.setImageResource(parent.getContext(),gameIcon,gameEntity.id);
            titleTv.setText(gameEntity.name);
            // The click listener is set again on each call, so a recycled view captures the game
            // it now shows.
            convertView.setOnClickListener(view -> {
                listener.chooseItem(gameEntity.id, gameEntity.name);
                hide();
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    };


    /**
     * In the flat list the id is the row index. For example, tapping the third row passes 2 and
     * mData.get(2).
     */
    private void onItemClick(View view) {
        int position = (int) view.getTag();
        listener.chooseItem(position, mData.get(position));
        hide();
    }

    public interface OnChooseItemListener {
        void chooseItem(int id, String name);
    }

    public interface OnHideListener {
        void hideView();
    }

    /**
     * Inflates before setting the title because mTitleTv is only found during inflation.
     */
    public void startChoose(String title, List<String> list, OnChooseItemListener listener,
                            OnHideListener onHideListener) {
        if (viewStub != null) {
            inflate();
        }
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
        mData = list;
        this.listener = listener;
        this.hideListener = onHideListener;
        // The adapter is notified only after mData is reassigned, so it rebinds from the new list.
        mAdapter.notifyDataSetChanged();
        mRootView.startAnimation(AnimationUtils.loadAnimation(mRootView.getContext(), R.anim.bottom_enter));
        mRootView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills and shows the expandable form; it expects the panel to have been inflated by
     * inflateCP.
     */
    public void startCPChoose(String title, List<CPTypeList> list, OnChooseItemListener listener,
                            OnHideListener onHideListener) {
        if (viewStub != null) {
            inflateCP();
        }
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
        mCpTypeList = list;
        this.listener = listener;
        this.hideListener = onHideListener;
        expandableListAdapter.notifyDataSetChanged();
        mRootView.startAnimation(AnimationUtils.loadAnimation(mRootView.getContext(), R.anim.bottom_enter));
        mRootView.setVisibility(View.VISIBLE);
    }

    /**
     * hideListener.hideView runs at once, before the exit animation finishes. The root becomes
     * INVISIBLE only at animation end, so it keeps its layout space. Both hide callers rely on a
     * start method having set hideListener.
     */
    public void hide(){
        Animation animation = AnimationUtils.loadAnimation(mRootView.getContext(), R.anim.bottom_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRootView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mRootView.startAnimation(animation);
        hideListener.hideView();
    }

    @Override
    public void onDestroy() {

    }
}
