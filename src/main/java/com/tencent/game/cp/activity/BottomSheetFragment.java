/*
 * Bottom-sheet dialog for picking favourite games, with two 3-column grids. gvRecommend holds
 * unchosen games and gvMine holds chosen ones, and a tap moves a game from one grid to the other.
 * The games come from ConstantManager. The first selection comes from the presenter's favourites
 * when logged in, or from the ids passed to newInstance. Closing asks the presenter to save; its
 * reply in setSaveFavoriteLmclGameIds dismisses the sheet and hands the ids to SubmitCallBack,
 * which must be set beforehand.
 */
package com.tencent.game.cp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tencent.game.R;
import com.tencent.game.baserecycler.DividerDecoration;
import com.tencent.game.baserecycler.GridDividerDecoration;
import com.tencent.game.baserecycler.ItemClickSupport;
import com.tencent.game.cp.DragonListPresenter;
import com.tencent.game.cp.adapter.LottertGvAdapter;
import com.tencent.game.cp.contract.DragonListContract;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.cp.GameLmclEntity;
import com.tencent.game.entity.cp.LmclRankEntity;
import com.tencent.game.service.UserManager;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ConstantManager;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetFragment extends BottomSheetDialogFragment  implements DragonListContract.View {

    protected View rootView;
    protected Dialog dialog;

    private BottomSheetBehavior mBehavior;

    RelativeLayout rl_close;
    RecyclerView gvMine;
    RecyclerView gvRecommend;

    TextView tv_close;
    Button btnSave;

    private LottertGvAdapter lottertGvAdapter;
    private LottertGvAdapter myLotteryAdapter;

    /**
     * openInfoList holds unchosen games and myOpenInfoList holds chosen ones; the tap handlers
     * move games between them so the two never overlap.
     */
    private List<Game> openInfoList = new ArrayList<>();
    private List<Game> myOpenInfoList = new ArrayList<>();

    /**
     * Ids used to seed the chosen grid when no stored favourites are returned.
     */
    ArrayList<String> defaultGmaeId = new ArrayList<>();
    DragonListPresenter presenter;
    boolean flag = true;

    private SubmitCallBack submitCallBack;

    public interface SubmitCallBack {
        void onRefresh(List<String> gameIds);
    }
    DividerDecoration mDecoration;

    /**
     * The cast requires the caller to pass an ArrayList; any other List implementation throws
     * ClassCastException.
     */
    public static BottomSheetFragment newInstance(List<String> defaultGmaeId) {
        BottomSheetFragment fragment = new BottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("defaultGmaeId", (ArrayList<String>) defaultGmaeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // rootView guards the build so it happens once; later calls return the same dialog without
        // rerunning initView.
        if (rootView == null) {
            dialog = super.onCreateDialog(savedInstanceState);
            defaultGmaeId = getArguments().getStringArrayList("defaultGmaeId");
            rootView = View.inflate(getContext(), R.layout.layout_bottom, null);
            dialog.setContentView(rootView);
            initView();
        }
        return dialog;
    }

    private void initView() {
        gvMine = (RecyclerView) dialog.findViewById(R.id.gv_mine);
        gvRecommend = (RecyclerView) dialog.findViewById(R.id.gv_recommend);
        rl_close = (RelativeLayout) dialog.findViewById(R.id.rl_close);
        presenter = new DragonListPresenter(this);
        // Closing only requests a save; the sheet is dismissed when the presenter replies.
        rl_close.setOnClickListener(view -> {
            presenter.saveFavoriteLmclGameIds(myOpenInfoList);
        });

        lottertGvAdapter = new LottertGvAdapter(getActivity().getBaseContext(), 1);
        myLotteryAdapter = new LottertGvAdapter(getActivity().getBaseContext(), 0);

        // Each grid gets its own decoration instance; mDecoration ends up holding the second one.
        mDecoration = new GridDividerDecoration(getContext(), 0, R.drawable.divider_drawable);
        gvRecommend.setLayoutManager(new GridLayoutManager(getActivity().getBaseContext(), 3));
        gvRecommend.addItemDecoration(mDecoration);
        gvRecommend.setAdapter(lottertGvAdapter);

        mDecoration = new GridDividerDecoration(getContext(), 0, R.drawable.divider_drawable);
        gvMine.setLayoutManager(new GridLayoutManager(getActivity().getBaseContext(), 3));
        gvMine.addItemDecoration(mDecoration);
        gvMine.setAdapter(myLotteryAdapter);

        openInfoList.clear();

        // The full game list starts as unchosen; setUserFavoriteLmclGameIds later moves matching
        // games out of it.
        ConstantManager.getInstance().getGameList(getContext(),games -> openInfoList.addAll(games));

        ItemClickSupport.addTo(gvRecommend).setOnItemClickListener((view, position, id) -> {
            // Ignores taps on an empty list and taps with no adapter position (-1).
            if (openInfoList.size() == 0) {

                return;
            }

            if (position == -1) {

                return;
            }

            // Moves the tapped game to the chosen list if it is not already there, then refills
            // both grids.
            if (!myOpenInfoList.contains(openInfoList.get(position))) {

                myOpenInfoList.add(openInfoList.get(position));
                openInfoList.remove(openInfoList.get(position));
                lottertGvAdapter.fillList(openInfoList);
                myLotteryAdapter.fillList(myOpenInfoList);
            }

        });

        ItemClickSupport.addTo(gvMine).setOnItemClickListener((view, position, id) -> {
            if (position == -1) {

                return;
            }

            // Refuses to move the last chosen game back. With two chosen, a tap leaves one;
            // tapping that last one shows a short toast asking for at least one game.
            if (myOpenInfoList.size() > 1) {

                openInfoList.add(myOpenInfoList.get(position));
                myOpenInfoList.remove(myOpenInfoList.get(position));
                lottertGvAdapter.fillList(openInfoList);
                myLotteryAdapter.fillList(myOpenInfoList);
            }else {
                AppUtil.showShortToast("请至少选择一个游戏！");
            }

        });
        // Emptied before seeding so the chosen grid holds only what the seeding step adds.
        myOpenInfoList.clear();
        if (UserManager.getInstance().isLogin()) {

            presenter.getUserFavoriteLmclGameIds();
        }else {

            setUserFavoriteLmclGameIds(defaultGmaeId);
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // The behavior is taken from rootView's parent, so rootView must already be the dialog
        // content. onStart uses it to open the sheet fully expanded.
        mBehavior = BottomSheetBehavior.from((View) rootView.getParent());
        flag = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void setGameLmcl(List<GameLmclEntity> data) {

    }

    @Override
    public void setLmclRank(List<LmclRankEntity> rankList) {

    }

    /**
     * A null or empty reply keeps the current defaultGmaeId, so a user with no saved favourites
     * gets the defaults.
     */
    @Override
    public void setUserFavoriteLmclGameIds(List<String> gameIds) {

        if (gameIds != null && gameIds.size() != 0) {
            defaultGmaeId = (ArrayList<String>) gameIds;
        }



        for (String gameId : defaultGmaeId) {
            for (Game g : openInfoList) {

                // Compares each id string with the game id as text; for example, "7" matches a
                // game whose id is 7. Chosen games are added in the order of the id list.
                if (TextUtils.equals(gameId, String.valueOf(g.id))) {

                    myOpenInfoList.add(g);
                }
            }
        }

        // Removes the chosen games from the unchosen list so the two grids stay disjoint.
        openInfoList.removeAll(myOpenInfoList);
        lottertGvAdapter.fillList(openInfoList);
        myLotteryAdapter.fillList(myOpenInfoList);
    }

    @Override
    public void setSaveFavoriteLmclGameIds(List<String> gameIds) {

        // Dismisses, keeps the saved ids as the new seed, and passes them on. submitCallBack must
        // be non-null here.
        dismiss();
        defaultGmaeId = (ArrayList<String>) gameIds;
        submitCallBack.onRefresh(gameIds);
    }


    @Override
    public void setPresenter(DragonListContract.Presenter presenter) {

    }

    public void setSubmitCallBack(SubmitCallBack submitCallBack) {
        this.submitCallBack = submitCallBack;
    }
}
