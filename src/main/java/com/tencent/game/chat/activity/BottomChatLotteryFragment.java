/*
 * Shows the lottery games as a bottom sheet, laid out as swipeable pages of up to eight grid cells
 * with a page indicator. onCreateDialog inflates the layout once and calls initView, which builds
 * the pages from LotteryManager's open-game list. If setGameList supplied ids beforehand, that
 * list is first filtered and reordered to match them. setupDialog captures the sheet behaviour
 * that onStart expands, so it must run before onStart. Tapping a cell loads the system config and
 * then opens that game through Router.
 */
package com.tencent.game.chat.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tencent.game.R;
import com.tencent.game.chat.adapter.ChatPagerAdapter;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.entity.SystemConfig;
import com.tencent.game.service.LotteryManager;
import com.tencent.game.service.Router;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class BottomChatLotteryFragment extends BottomSheetDialogFragment {

    protected Dialog dialog;
    protected View rootView;
    private BottomSheetBehavior mBehavior;
    private Context mContext;

    private ViewPager viewPager;
    private LinearLayout indicator;
    private List<Integer> gameList;
    boolean flag = true;
    List<View> viewList = new ArrayList<View>();
    ChatPagerAdapter pagerAdapter;

    public static BottomChatLotteryFragment newInstance() {
        return new BottomChatLotteryFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog and pages are built only once; later calls return the same dialog, so the
        // game list is read only on the first call.
        if (rootView == null) {
            dialog = super.onCreateDialog(savedInstanceState);
            rootView = View.inflate(getContext(), R.layout.chat_bottom_lottery, null);
            dialog.setContentView(rootView);
            initView();
        }
        return dialog;
    }

    public void initView() {
        mContext = getContext();
        viewPager = dialog.findViewById(R.id.viewPager);
        indicator = dialog.findViewById(R.id.indicator);
        // The manager's list is copied, so the subList views taken below never alias the manager's
        // own list.
        List<OpenInfo> openInfoList = new ArrayList<>();
        if (LotteryManager.getInstance().getOpenInfo() != null) {
            openInfoList.addAll(LotteryManager.getInstance().getOpenInfo());
        }

        // setGameList has an effect only if it is called before the dialog is created, because the
        // filter runs here.
        if (gameList != null && gameList.size() > 0)
            openInfoList = getOpenInfoByPosition(openInfoList);

        // This is a ceiling division into pages of eight. For example, 19 games give 19 % 8 = 3,
        // so pager = 2 + 1 = 3, and 16 games give exactly 2. An empty list gives 0 pages and an
        // empty pager.
        int pager;
        if (openInfoList.size() % 8 == 0) {
            pager = openInfoList.size() / 8;
        } else {
            pager = openInfoList.size() / 8 + 1;
        }

        for (int i = 0; i < pager; i++) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.chat_lottery_gridview, null, false);
            GridView gridView = inflate.findViewById(R.id.gridView);
            // Every page but the last is a full slice of eight. The last runs to the end of the
            // list, so with 19 games it holds items 16 to 18.
            if (i < pager - 1) {
                List<OpenInfo> subList = openInfoList.subList(i * 8, (i + 1) * 8);
                gridView.setAdapter(new LotteryAdapter(subList));
            } else {
                List<OpenInfo> subList = openInfoList.subList(i * 8, openInfoList.size());
                gridView.setAdapter(new LotteryAdapter(subList));
            }
            viewList.add(inflate);
        }
        pagerAdapter = new ChatPagerAdapter(viewList);
        viewPager.setAdapter(pagerAdapter);
        // The indicator is given the final page count, so the pages must all be added before this
        // line.
        viewPager.setOnPageChangeListener(new ViewPagerIndicator(viewPager.getContext(), viewPager, indicator, viewList.size()));
    }

    /**
     * Builds the result in gameList order, taking the first open entry whose game id matches each
     * requested id. Ids with no match are skipped, and a repeated id adds its game again.
     */
    private List<OpenInfo> getOpenInfoByPosition(List<OpenInfo> openInfoList) {
        List<OpenInfo> openInfoList1 = new ArrayList<>();
        for (int i = 0; i < gameList.size(); i++) {
            int gameId = gameList.get(i);
            for (int c = 0; c < openInfoList.size(); c++) {
                if(openInfoList.get(c).game.id.equals(gameId)){
                    openInfoList1.add(openInfoList.get(c));
                    break;
                }
            }
            System.out.println("!!! open game id "+gameId);
        }
        return openInfoList1;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // The parent of rootView is the sheet container that the dialog's setContentView placed it
        // in; BottomSheetBehavior.from reads the behaviour from that container.
        mBehavior = BottomSheetBehavior.from((View) rootView.getParent());
        flag = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forces the sheet fully open each time the fragment starts, rather than leaving it at its
        // collapsed peek height.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void setGameList(List<Integer> gameList) {
        this.gameList = gameList;
    }

    class LotteryAdapter extends BaseAdapter {
        List<OpenInfo> list = new ArrayList<>();

        public LotteryAdapter(List<OpenInfo> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Reuses the holder stored in the recycled view's tag to avoid repeated findViewById
            // calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_bottom_lottery_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Only non-null entries get an icon, a name and a click listener.
            if (list.get(position) != null) {
                ViewUtil.setImageResource(mContext, viewHolder.iv_lottery, list.get(position).game.id);
                viewHolder.tv_lottery.setText(list.get(position).game.name);
                viewHolder.ll_lottery.setOnClickListener(v -> {
                    // The game is launched only after the config callback returns. A
                    // playTypeConfig of "1" always opens the game as non-official; any other
                    // value, or none, uses the game's isOffcial flag.
                    ConstantManager.getInstance().getSystemConfig(mContext, (SystemConfig data) -> {
                        String playTypeConfig = data.playTypeConfig;
                        if (TextUtils.isEmpty(playTypeConfig)||!playTypeConfig.equals("1")) {
                            boolean isOfficial = false;
                            isOfficial = list.get(position).game.isOffcial == 1 ? true : false;
                            Router.startCPGameActivity(mContext, list.get(position).game.id, isOfficial, null);
                        } else {
                            Router.startCPGameActivity(mContext, list.get(position).game.id, false, null);
                        }
                    });
                });
            }
            return convertView;
        }

        class ViewHolder {
            ImageView iv_lottery;
            TextView tv_lottery;
            LinearLayout ll_lottery;

            ViewHolder(View view) {
                iv_lottery = view.findViewById(R.id.iv_lottery);
                tv_lottery = view.findViewById(R.id.tv_lottery);
                ll_lottery = view.findViewById(R.id.ll_lottery);
            }
        }
    }

}
