/*
 * Shows a two-column grid of banners loaded from the server, with a scrolling notice header above
 * them. onCreate binds the RecyclerView, builds the header and adapter, then creates
 * YhApplicationPresenter, which calls back into setYhList and setNotice. Tapping a banner opens a
 * dialog. Confirming it applies for that item through the presenter if the user is logged in, or
 * routes to the login page if not.
 */
package com.tencent.game.user.yhhd.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.baserecycler.BaseHolder;
import com.tencent.game.baserecycler.ListBaseAdapter;
import com.tencent.game.entity.YhApplicationEntity;
import com.tencent.game.main.bean.NoticeWinMessage;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.main.view.LBListView;
import com.tencent.game.service.Router;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.yhhd.contract.YhApplicationContract;
import com.tencent.game.user.yhhd.impl.YhApplicationPresenter;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.UrlUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.view.RollNoticeTextView;

import java.text.MessageFormat;
import java.util.List;

public class YhApplicationActivity extends BaseActivity implements YhApplicationContract.View {

    @BindView(R.id.rv_application)
    RecyclerView rvApplication;
    private YhApplicationAdapter mAdapter;
    private YhApplicationContract.Presenter mPresenter;

    View headView;
    View footView;
    RollNoticeTextView homeMarqueeTv;
    ImageView ivNotice;
    LinearLayout llRoll;
    LBListView rollListView;
    private LBAdapter rollSuccessAdapter;
    TextView tv_foot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because the binding looks up
        // rv_application inside it.
        setContentView(R.layout.activity_yhapplication);
        ButterKnife.bind(this);
        // initView must run before initData: getNotice calls setNotice synchronously, which needs
        // homeMarqueeTv, and setYhList needs mAdapter.
        initView();
        initData();
    }

    private void initView() {

        // The header is inflated without a parent and registered on the adapter. The span lookup
        // below treats adapter position 0 as this header.
        headView = LayoutInflater.from(this).inflate(R.layout.recycler_index_notice, null);
        mAdapter = new YhApplicationAdapter(this);
        mAdapter.addHeaderView(headView);
        homeMarqueeTv = headView.findViewById(R.id.home_marquee_tv);

        footView = LayoutInflater.from(this).inflate(R.layout.recycler_yhapplication_foot, null);
        rollListView = footView.findViewById(R.id.lbl_foot);
        tv_foot = footView.findViewById(R.id.tv_foot);
        // Two columns per row. Only the header is widened to the full row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvApplication.setLayoutManager(layoutManager);
        rvApplication.setAdapter(mAdapter);
        // The header spans both columns
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, position 0 gets span 2 and fills the row, while positions 1 and 2
                // get span 1 each and share the next row.
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
    }

    private void initData() {
        mPresenter = new YhApplicationPresenter(this);
        mPresenter.getYhApplication();
        mPresenter.getNotice();
    }

    @Override
    public void setYhList(List<YhApplicationEntity.YhApplicationBean> yhApplication) {
        // This is the success callback of the presenter's getYhApplication request. The list is
        // passed to fillList unchanged.
        mAdapter.fillList(yhApplication);
    }

    @Override
    public void setNotice(String rs) {
        // The joined notice text is rendered as HTML through StringUtil.makeHtml.
        homeMarqueeTv.setText(StringUtil.makeHtml(rs));
    }

    /**
     * This is left empty because the presenter is created directly in initData.
     */
    @Override
    public void setPresenter(YhApplicationContract.Presenter presenter) {

    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    private class YhApplicationAdapter extends ListBaseAdapter<YhApplicationEntity.YhApplicationBean, YhApplicationAdapter.ViewHolder> {

        public YhApplicationAdapter(Context ctx) {
            super(ctx);

        }

        @Override
        public ViewHolder createCustomViewHolder(ViewGroup viewGroup, int viewType) {
            return new ViewHolder(viewGroup, R.layout.item_yhapplication);
        }

        @Override
        protected void bindCustomHolder(final ViewHolder holder, final int position) {
            // Binding is skipped when getItem returns null, so that cell gets no image and no
            // click listener.
            YhApplicationEntity.YhApplicationBean item = getItem(position);
            if (item != null) {
                GlideApp.with(mContext).load(UrlUtil.fixBaseUrl(item.getBanner())).into(holder.itemImage);
                // The dialog and the apply call look up the item again from mAdapter by the
                // captured position when the click happens.
                holder.itemView.setOnClickListener(v -> {
                    LBDialog.BuildYhApplication buildYhApplication = new LBDialog.BuildYhApplication(mContext, mAdapter.getItem(position));
                    buildYhApplication.create(buildYhApplication1 -> {
                        // Login is checked when the dialog is confirmed, not when the cell is
                        // bound. Logging in later therefore takes effect without rebinding.
                        if (UserManager.getInstance().isLogin()) {
                            mPresenter.applyActivity(mAdapter.getItem(position));
                        } else {
                            Router.startActivity(mContext, "#/login");
                        }
                    });
                });
            }
        }

        @Override
        public int getCustomViewType(int position) {
            // All items share one view type, so every cell uses item_yhapplication.
            return 0;
        }

        public class ViewHolder extends BaseHolder {
            ImageView itemImage;

            public ViewHolder(ViewGroup parent, int layoutID) {
                super(parent, layoutID);
                itemImage = (ImageView) getView(R.id.imageView);

            }


        }
    }


    /**
     * Presents the list as endless: getCount reports Integer.MAX_VALUE, and getItem wraps every
     * position modulo 100. For example, position 250 reads list index 50, so the list needs 100
     * entries for every position to resolve.
     */
    class LBAdapter extends BaseAdapter {

        private List<NoticeWinMessage> list;

        LBAdapter(List<NoticeWinMessage> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public NoticeWinMessage getItem(int position) {
            return list.get(position % 100);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only its texts are reset below. A new row is inflated
            // without a parent.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lottery_result, null);
            }
            TextView lotteryName = (TextView) ViewUtil.getAdapterView(convertView, R.id.lotteryName);
            TextView lotteryResult = (TextView) ViewUtil.getAdapterView(convertView, R.id.lotteryResult);
            TextView lotteryContent = (TextView) ViewUtil.getAdapterView(convertView, R.id.lotteryContent);
            NoticeWinMessage fo = getItem(position);
            lotteryName.setText(fo.name);
            // MessageFormat fills {0} with winMoney. lotteryContent below is filled the same way
            // with gameName.
            lotteryResult.setText(MessageFormat.format("喜中￥{0}", fo.winMoney));
            lotteryContent.setText(MessageFormat.format("购买{0}", fo.gameName));

            return convertView;
        }
    }

}
