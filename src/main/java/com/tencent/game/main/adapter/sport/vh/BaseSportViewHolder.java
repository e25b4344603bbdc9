/*
 * Base holder for sport game rows: it caches view lookups, wires tappable odds cells that record
 * and highlight the chosen bet, and manages one overlay detail dialog per holder. accept must be
 * called first so that clicks reach the item listener and the adapter; without a listener a click
 * does nothing. A confirmed click stores a selection key in the entity's checkBetType, rebinds the
 * adapter and, if the detail dialog is open, refills it in place. The two dialog entry points
 * share mHFDialog: while it is showing, later calls only refresh its content.
 */
package com.tencent.game.main.adapter.sport.vh;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.componets.HFDialog;
import com.tencent.game.main.activity.SportActivity;
import com.tencent.game.main.adapter.sport.BaseSportAdapter;
import com.tencent.game.main.bean.SportEntityBase;
import com.tencent.game.main.bean.sport.BtP3;
import com.tencent.game.main.contract.OnSportItemListener;
import com.tencent.game.service.OnPermissionsViewClickListener;
import com.tencent.game.util.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSportViewHolder<T extends SportEntityBase> extends RecyclerView.ViewHolder {

    /**
     * View cache keyed by view id, filled on first lookup by retrieveView.
     */
    private SparseArray<View> views = new SparseArray<>();
    /**
     * Records every cell passed to addListener, including the ones that get no listener.
     */
    private List<View> itemViews = new ArrayList<>();
    private View mItemView;
    private OnSportItemListener<T> mListener;
    private BaseSportAdapter<T> mAdapter;
    private List<Object> mData;
    /**
     * The holder's one detail dialog; while it is showing, later calls refill its content view
     * instead of opening a second dialog.
     */
    private HFDialog mHFDialog;
    /**
     * Previous JSON snapshots keyed by game id, used to refill an open dialog after a bet is
     * chosen.
     */
    private Map<Long, JSONObject> mOldMapData;
    private JSONObject jsonObject;

    public BaseSportViewHolder(@NonNull View itemView) {
        super(itemView);
        this.mItemView = itemView;
    }

    /**
     * Subclasses fill the row for t; jsonObject is the earlier snapshot of the same game, or null.
     */
    public abstract void bindData(String title, T t, JSONObject jsonObject) throws JSONException;

    public String getSportDetailTitle() {
        return "";
    }

    /**
     * Subclasses return the detail content: view is an existing content view to refill, or null to
     * build a new one. Both dialog methods call findViewById on the result, so it must not be null
     * when they build a dialog.
     */
    public View getSportDetailView(View view, T t, JSONObject oldJsonObject) {
        return null;
    }

    /**
     * If the dialog is open it is refreshed right away; otherwise only a click handler is attached
     * to the "more" layout, and the dialog is built on tap. The dialog is built only when the
     * context is SportActivity, which supplies the frame layout it is placed in.
     */
    public void initSportDetailDialog(T t, JSONObject oldJsonObject, List<Object> mData) {
        this.mData = mData;
        View moreLayout = itemView.findViewById(R.id.sport_show_more_layout);
        if (mHFDialog != null && mHFDialog.isShowing()) {
            getSportDetailView(mHFDialog.getContentView(), t, oldJsonObject);
            return;
        }
        if (moreLayout != null) {
            moreLayout.setOnClickListener(v -> {
                if (v.getContext() instanceof SportActivity) {
                    View detailView = getSportDetailView(null, t, oldJsonObject);
                    View close = detailView.findViewById(R.id.sport_more_layout_close);
                    if (close != null) {
                        close.setOnClickListener(v1 -> {
                            if (mHFDialog != null) {
                                // Here the dialog is only hidden, not cleared, so the next check
                                // sees isShowing false and builds a new one.
                                mHFDialog.hide();
                            }
                        });
                    }
                    mHFDialog = new HFDialog.Builder(((SportActivity) v.getContext()).getHfFrameLayout())
                            .setContentView(detailView)
                            .setTitle(t.league)
                            .create();
                    mHFDialog.show();
                }
            });
        }
    }

    /**
     * The stored data, snapshot map and JSON are what a later bet click uses to refresh this
     * dialog. With a null view and no open dialog nothing is shown.
     */
    public void showSportDetailDialog(View view, T t, JSONObject oldJsonObject, List<Object> mData, Map<Long, JSONObject> oldMapData) {
        this.mData = mData;
        this.mOldMapData = oldMapData;
        this.jsonObject = oldJsonObject;
        if (mHFDialog != null && mHFDialog.isShowing()) {
            getSportDetailView(mHFDialog.getContentView(), t, oldJsonObject);
            return;
        }
        if (view != null) {
            if (view.getContext() instanceof SportActivity) {
                View detailView = getSportDetailView(null, t, oldJsonObject);
                View close = detailView.findViewById(R.id.sport_more_layout_close);
                if (close != null) {
                    close.setOnClickListener(v1 -> {
                        if (mHFDialog != null) {
                            mHFDialog.hide();
                            // Clearing the field after hiding makes the next call build a fresh
                            // dialog instead of refreshing a hidden one.
                            mHFDialog = null;
                        }
                    });
                }
                mHFDialog = new HFDialog.Builder(((SportActivity) view.getContext()).getHfFrameLayout())
                        .setContentView(detailView)
                        .setTitle(t.league)
                        .create();
                mHFDialog.show();
            }
        }
    }

    /**
     * Must run before any odds cell is tapped; a confirmed click calls notifyDataSetChanged on
     * mAdapter.
     */
    public void accept(OnSportItemListener<T> listener, BaseSportAdapter<T> adapter) {
        this.mListener = listener;
        this.mAdapter = adapter;
    }

    /**
     * Every cell is recorded, but cells whose text contains "-" get no listener and no highlight.
     */
    protected void addListener(TextView view, String betType, final T t, boolean isMorePlay) {
        itemViews.add(view);
        if (view.getText().toString().contains("-")) {
            view.setOnClickListener(null);
            view.setBackground(null);
            return;
        }
        // Selection key: for BtP3 the two ids are added as numbers before the bet type, so gidm
        // 100, gid 5, bet "X" gives "105X"; otherwise gid is joined as text, so gid 42 gives
        // "42X". The click handler writes the same forms.
        String txt = "";
        if (t instanceof BtP3) {
            BtP3 btP3 = (BtP3) t;
            txt = (btP3.gidm.longValue() + btP3.gid.longValue()) + betType;
        } else {
            txt = t.gid + "" + betType;
        }
        // Only the cell whose key equals the stored checkBetType is highlighted; the others get
        // their background cleared, since the view may be reused.
        if (!TextUtils.isEmpty(t.checkBetType) && t.checkBetType.equals(txt)) {
            view.setBackgroundResource(R.color.dark_yellow);
        } else {
            view.setBackground(null);
        }
        view.setOnClickListener(new OnPermissionsViewClickListener() {
            @Override
            public boolean onPermissionClick(View v) {
                // The selection is stored only when the listener returns true.
                if (mListener != null && mListener.onClick(t, betType, mData)) {
                    if (!(t instanceof BtP3)) {
                        t.checkBetType = t.gid + betType;
                    } else {
                        // For BtP3, every BtP3 in the list with the same gidm loses its selection
                        // first, so only one pick is kept per gidm group; other types only
                        // overwrite their own key.
                        for (int i = 0; i < mData.size(); i++) {
                            Object o = mData.get(i);
                            if (o instanceof BtP3) {
                                if (((BtP3) t).gidm.longValue() == ((BtP3) o).gidm.longValue()) {
                                    ((BtP3) o).checkBetType = "";
                                }
                            }
                        }
                        // gidm and gid are Long, so this adds them before appending the bet type,
                        // giving the same key as in the highlight check.
                        t.checkBetType = ((BtP3) t).gidm + ((BtP3) t).gid + betType;
                    }
                    // Redraws all rows so the old highlight is removed and the new one is shown.
                    mAdapter.notifyDataSetChanged();
                    if (mHFDialog != null && mHFDialog.isShowing()) {
                        // The dialog is refilled with the snapshot stored for this game's gid, so
                        // its changed-value marks stay.
                        JSONObject jsonObject = mOldMapData.get(t.gid);
                        showSportDetailDialog(null, t, jsonObject, mData, mOldMapData);
                    }
                }
                return false;
            }
        });
    }

    protected void addListener(TextView view, String betType, T t) {
        addListener(view, betType, t, false);
    }

    public View getItemView() {
        return mItemView;
    }

    public View getView(int viewId) {
        return retrieveView(viewId);
    }

    public TextView getTextView(int viewId) {
        return retrieveView(viewId);
    }

    public LinearLayout getLinearLayoutView(int viewId) {
        return retrieveView(viewId);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V retrieveView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = mItemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public View setText(int viewId, CharSequence text) {
        TextView view = getTextView(viewId);
        view.setText(text);
        return view;
    }

    public void setFontAwesomeText(int viewId, int stringId) {
        getTextView(viewId).setText(stringId);
    }

    public void setButtonTextAndListener(int viewId, String str, Stream.Consumer<View> listener) {
        Button button = retrieveView(viewId);
        button.setText(str);
        // The method reference adapts the library consumer to a View click listener.
        button.setOnClickListener(listener::accept);
    }

    public void setData(List<Object> mData) {
        this.mData = mData;
    }
}
