/*
 * Shows the signed-in user's bet records for a date range as a paged, pull-to-refresh list, with
 * filters for status or result, game and account, and lets the user pick open bets and cancel
 * them. The activity is the view side of a presenter contract. _request resets paging and asks the
 * presenter for page 1, load-more asks for the next page, and the presenter answers through
 * notifyDataChanged, which builds a BetAdapter for the first page and appends later pages. Every
 * request reads the filter fields and the two date text views. In cancel mode the rows show
 * checkboxes, checked order numbers go to presenter.cancel, and cancelSuccess leaves cancel mode
 * and reloads.
 */
package com.tencent.game.user.bet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.jzxiang.pickerview.data.Type;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.PageData;
import com.tencent.game.entity.UserBetRep;
import com.tencent.game.entity.UserBetTotalSum;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.bet.contract.UserBetContract;
import com.tencent.game.user.bet.impl.UserBetPresenterImpl;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.util.stream.Stream;
import com.tencent.game.view.LoadMoreListView;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class UserBetRecordActivity extends BaseActivity implements UserBetContract.View {

	private TextView mStartTimeTv;
	private TextView mEndTimeTv;
	private LoadMoreListView mListView;
	/**
	 * Number of the page asked for most recently; _request sets it back to 1 and load-more
	 * increments it before asking.
	 */
	private int mPage = 1;
	/**
	 * Null means no status filter; the radio group sets 0, 1 or 2 for the un-open, open and cancel
	 * buttons.
	 */
	private Integer mStatus = null;
	/**
	 * Null means no result filter; the radio group sets 0 for un-winning and 1 for winning. Totals
	 * show only while this and mStatus are both null.
	 */
	private Integer mResult = null;
	private RadioGroup mStatusRadioGroup;
	private RadioButton mUnOpenRb;
	private RadioButton mOpenRb;
	private RadioButton mUnWinningRb;
	private RadioButton mWinningRb;
	private Button mCancel;
	TextView mHistoryRb;
	private RadioButton mAllRb;
	private RadioButton mCancelRb;
	private SwipeRefreshLayout mSwipeLayout;
	private UserBetContract.Presenter mPresenter;
	/**
	 * Null when the selector's account field is left empty.
	 */
	private String mAccount = null;
	/**
	 * Derived together with mModel from the selected game label when the selector's search button
	 * is pressed.
	 */
	private Integer mGameId = null;
	private Integer mModel = null;
	/**
	 * Insertion-ordered, so the selector lists the "全部游戏" entry first and then the games in list
	 * order; it is filled asynchronously by the game-list callback.
	 */
	private Map<String, Integer> mMap;
	private AlertDialog mDialog;
	private AlertDialog mSelectorDialog;
	private BetAdapter mAdapter;
	private TextView tvNodata;
	private Button mSelectAllBtn;
	private RelativeLayout mCancelLayout;
	private Button mCancelBtn;
	/**
	 * Read by BetAdapter.getView to choose between the simple and detailed row layouts.
	 */
	private boolean mIsSimpleMode = false;
	/**
	 * Copied from system config; 0 hides both cancel controls and makes open bets show as not
	 * drawn instead of cancellable.
	 */
	private int hy_is_cancel = 0;
	private TextView tvLossMoney, tvValidMoneySum;
	/**
	 * Shows at most two decimals and drops trailing zeros, so 12.50 prints as "12.5" and 3.0 as
	 * "3".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("#.##");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bet_record);

		// The presenter must exist before the first _request below; setPresenter can later replace
		// it.
		mPresenter = new UserBetPresenterImpl( this );

		this.mStartTimeTv = this.findViewById( R.id.startTime );
		this.mEndTimeTv = this.findViewById( R.id.endTime );

		this.mListView = this.findViewById( R.id.bet_record_list );
		this.mSwipeLayout = this.findViewById( R.id.swipeRefreshLayout );
		this.mStatusRadioGroup = this.findViewById( R.id.status_rg );
		this.mAllRb = this.findViewById( R.id.all_rb );
		this.mUnOpenRb = this.findViewById( R.id.un_open_rb );
		this.mOpenRb = this.findViewById( R.id.open_rb );
		this.mUnWinningRb = this.findViewById( R.id.un_winning_rb );
		this.mWinningRb = this.findViewById( R.id.winning_rb );
		this.mHistoryRb = this.findViewById( R.id.history_rb );
		this.mCancelRb = this.findViewById( R.id.cancel_rb );
		this.mCancelLayout = this.findViewById( R.id.cancelLayout );
		this.mCancelLayout.setVisibility( View.GONE );
		this.mListView.setSwipeLayout( this.mSwipeLayout );
		this.mCancel = this.findViewById( R.id.cancel );
		this.tvNodata = this.findViewById( R.id.tv_noData );
		this.tvLossMoney = this.findViewById( R.id.tv_lossmoney );
		this.tvValidMoneySum = this.findViewById( R.id.tv_validMoneySum );

		//获取系统配置，判断是否允许会员撤单
		ConstantManager.getInstance().getSystemConfig( mContext, data -> {
			// Runs when the config arrives; until then both cancel controls keep the visibility
			// set in the layout.
			mCancel.setVisibility( data.hy_is_cancel == 0 ? View.GONE : View.VISIBLE );
			mCancelRb.setVisibility( data.hy_is_cancel == 0 ? View.GONE : View.VISIBLE );
			hy_is_cancel = data.hy_is_cancel;
		} );

		// Pre-increment, so after _request loads page 1 the next scroll asks for page 2, then page
		// 3, each with the current filters and dates.
		this.mListView.setOnLoadMoreListener( () -> mPresenter.getData(
				++mPage, mStartTimeTv.getText().toString(), mEndTimeTv.getText().toString(),
				mStatus, mGameId, mModel, mAccount, mResult ) );
		findViewById( R.id.selectAllBtn ).setOnClickListener( v -> {//全选
			if (mAdapter != null) {
				mAdapter.selectAll();
			}
		} );

		this.mCancelBtn = findViewById( R.id.cancelBtn );
		// Collects only rows that are both cancellable and checked. Orders A and B build "A,B,",
		// and the substring drops the trailing comma to give "A,B". If nothing is selected, a
		// toast asks the user to choose.
		this.mCancelBtn.setOnClickListener( v -> {
			if (mAdapter != null && mAdapter.mData.size() > 0) {
				StringBuilder list = new StringBuilder();
				for (UserBetRep userBetRep : mAdapter.mData) {
					if (userBetRep.isCanCacel()
							&& userBetRep.isChecked()) {
						list.append( userBetRep.getOrderNo() ).append( "," );
					}
				}

				if (!TextUtils.isEmpty( list.toString() )) {
					StringBuilder stringBuilder = new StringBuilder(
							list.substring( 0, list.length() - 1 ) );
					mPresenter.cancel( stringBuilder.toString() );
				} else {
					AppUtil.showShortToast( "请选择需要撤销的单子！" );
				}
			}
		} );
		// Leaves cancel mode before reloading, because _request throws the adapter away and the
		// new rows start without checkboxes.
		this.mSwipeLayout.setOnRefreshListener( () -> {
			mSwipeLayout.setRefreshing( true );
			if (mAdapter != null) {
				mAdapter.showCanCancel( false );
				mCancelLayout.setVisibility( View.GONE );
				mCancel.setText( "撤单" );
				mCancelBtn.setText( "撤单(0)" );
			}
			_request();
		} );

		this.mHistoryRb.setOnClickListener( v -> startActivity( new Intent( mContext, BetHistoryActivity.class ) ) );
		// Switching tabs first leaves cancel mode and resets the counter, then maps the checked
		// button to the status and result filters and reloads from page 1.
		this.mStatusRadioGroup.setOnCheckedChangeListener( (group, checkedId) -> {
			if (mAdapter != null) {
				mAdapter.showCanCancel( false );
				mCancelLayout.setVisibility( View.GONE );
				mCancel.setText( "撤单" );
				mAdapter.notifyDataSetChanged();
				setCheckedNum();
				mCancelBtn.setText( "撤单(0)" );
			}
			if (checkedId == mAllRb.getId()) {
				mStatus = null;
				mResult = null;
			} else if (checkedId == mUnOpenRb.getId()) {
				mStatus = 0;
				mResult = null;
			} else if (checkedId == mOpenRb.getId()) {
				mStatus = 1;
				mResult = null;
			} else if (checkedId == mCancelRb.getId()) {
				mStatus = 2;
				mResult = null;
			} else if (checkedId == mUnWinningRb.getId()) {
				mStatus = null;
				mResult = 0;
			} else if (checkedId == mWinningRb.getId()) {
				mStatus = null;
				mResult = 1;
			}
			_request();
		} );

		// Both date fields start at today's date, so the first request below covers today only.
		this.showTimePicker( mStartTimeTv, "startTime" );
		this.showTimePicker( mEndTimeTv, "endTime" );
		_request();
		findViewById( R.id.search ).setOnClickListener( v -> {
			showSelector();
		} );

		// The visibility of mCancelLayout serves as the cancel-mode flag; each click flips it
		// along with the adapter's checkboxes and the button label.
		findViewById( R.id.cancel ).setOnClickListener( v -> {
			if (mAdapter != null) {
				boolean showCancel = mCancelLayout.getVisibility() != View.VISIBLE;
				mAdapter.showCanCancel( showCancel );
				mCancelLayout.setVisibility( showCancel ? View.VISIBLE : View.GONE );
				((Button) v).setText( showCancel ? "取消" : "撤单" );
				mAdapter.notifyDataSetChanged();
			}
		} );

		// 值为 游戏id * 100，官方玩法再加 1
		mMap = new LinkedHashMap<>();
		// One game can add two entries. For example, id 7 that is both credit and official adds
		// 700 under "[信]" and 701 under "[官]".
		ConstantManager.getInstance().getGameList( this, list -> {
			mMap.put( "全部游戏", null );
			for (Game game : list) {
				if (game.isCredit == 1) {
					mMap.put( game.name + "[信]", game.id * 100 );
				}
				if (game.isOffcial == 1) {
					mMap.put( game.name + "[官]", game.id * 100 + 1 );
				}
			}
		} );
	}

	@Override
	public void setPresenter(UserBetContract.Presenter presenter) {
		this.mPresenter = presenter;
	}

	@Override
	public Context getViewContext() {
		return this;
	}

	@Override
	public void showTimePicker(TextView textView, String period) {
		textView.setText( StringUtil.getStringDate( new Date(), "yyyy-MM-dd" ) );
		textView.setOnClickListener( v -> new LBDialog.BuildTimePicker( v.getContext() ).create(
				getSupportFragmentManager(), Type.YEAR_MONTH_DAY,
				period.equals( "startTime" ) ? 8 : StringUtil.getSubtractionDate(
						mStartTimeTv.getText().toString() ), (timePickerView, millSecs) -> {

					timePickerView.dismiss();

					textView.setText( StringUtil.getStringDate( new Date( millSecs ),
							"yyyy-MM-dd" ) );

					_request();
				} ) );
	}

	private void _request() {
		// Clears and drops the adapter so the list empties at once and notifyDataChanged builds a
		// fresh adapter for page 1.
		if (mAdapter != null) {
			mAdapter.mData.clear();
			mAdapter.notifyDataSetChanged();
			mAdapter = null;
		}
		this.mPage = 1;
		mPresenter.getData(
				this.mPage, mStartTimeTv.getText().toString(), mEndTimeTv.getText().toString(),
				mStatus, mGameId, mModel, mAccount, mResult );
	}

	@Override
	public void notifyDataChanged(PageData<UserBetRep> data) {
		// A null adapter means this is page 1 of a new query; the page's list becomes the
		// adapter's backing list.
		if (mAdapter == null) {
			mAdapter = new BetAdapter( data.getData() );
			mListView.setAdapter( mAdapter );
			mListView.hasMore();
		} else {
			List<UserBetRep> newList = mAdapter.mData;

			int totalCount = data.getTotalCount();

			// The count is checked before appending. With a total of 25, page 1 holds 20, page 2's
			// 5 are appended to make 25, and the next load-more response hits this branch and is
			// not appended.
			if (newList.size() >= totalCount) {
				mListView.noMore();
				AppUtil.showShortToast( "没有更多数据了" );
			} else {
				newList.addAll( data.getData() );
				mAdapter.notifyDataSetChanged();
			}
		}

		this.mListView.finishLoadMore(); // 加载完毕
		// Swaps the list for the no-data text when nothing was loaded.
		if (mAdapter != null && mAdapter.getCount() > 0) {
			tvNodata.setVisibility( View.GONE );
			mSwipeLayout.setVisibility( View.VISIBLE );
		} else {
			tvNodata.setVisibility( View.VISIBLE );
			mSwipeLayout.setVisibility( View.GONE );
		}
		if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
			mSwipeLayout.setRefreshing( false );
		}

		// mAdapter is non-null here because the first branch creates it. The other-data map is
		// round-tripped through Gson to read it as UserBetTotalSum.
		if ((mStatus == null && mResult == null) && mAdapter.mData != null && mAdapter.mData.size() != 0 && data.getOtherData().get( "totalSum" ) != null) {
			Gson gson = new Gson();
			UserBetTotalSum totalSum = gson.fromJson( gson.toJson( data.getOtherData() ), UserBetTotalSum.class );

			// Valid stake = validSum.totalMoney − totalSum.drawMoney, and profit = totalSum.reward
			// − valid stake. With reward 150, totalMoney 200 and drawMoney 20, the valid stake is
			// 180 and the profit is −30.
			tvLossMoney.setText( StringUtil.makeHtml( "盈亏：<font color=\"#e71010\">" + decimalFormat.format( totalSum.getTotalSum().getReward() - (totalSum.getValidSum().getTotalMoney() - totalSum.getTotalSum().getDrawMoney()) ) + "</font>" ) );
			tvLossMoney.setVisibility( View.VISIBLE );
			tvValidMoneySum.setText( StringUtil.makeHtml( "有效投注总计：<font color=\"#e71010\">" + decimalFormat.format( totalSum.getValidSum().getTotalMoney() - totalSum.getTotalSum().getDrawMoney() ) + "</font>" ) );
			tvValidMoneySum.setVisibility( View.VISIBLE );
		} else {
			// Under any status or result filter, or with no rows, both totals are hidden and reset
			// to 0.
			tvLossMoney.setVisibility( View.GONE );
			tvLossMoney.setText( StringUtil.makeHtml( "盈亏：<font color=\"#e71010\">" + 0 + "</font>" ) );
			tvValidMoneySum.setVisibility( View.GONE );
			tvValidMoneySum.setText( StringUtil.makeHtml( "有效投注总计：<font color=\"#e71010\">" + 0 + "</font>" ) );
		}
	}

	@Override
	public void refresh() {
		this.mSwipeLayout.setRefreshing( true );
		this._request();
	}

	@Override
	public void cancelSuccess() {
		// Leaves cancel mode first, then refresh shows the spinner and reloads page 1 so the
		// cancelled bets show their new status.
		mAdapter.showCanCancel( false );
		mCancelLayout.setVisibility( View.GONE );
		mCancel.setText( "撤单" );
		mCancelBtn.setText( "撤单(0)" );
		refresh();
	}

	@Override
	public Integer getGameFilter() {
		return null;
	}

	/**
	 * Counts checked rows across every loaded page and writes the count into the cancel button
	 * label, such as "撤单(3)".
	 */
	void setCheckedNum() {
		int count = 0;
		if (mAdapter != null) {
			for (UserBetRep userBetRep : mAdapter.mData) {
				if (userBetRep.isChecked()) {
					++count;
				}
			}
			mCancelBtn.setText( "撤单(" + count + ")" );
		}
	}

	/**
	 * Backed directly by the first page's list; notifyDataChanged appends later pages to the same
	 * list.
	 */
	class BetAdapter extends BaseAdapter {

		private List<UserBetRep> mData;
		private boolean isSimplifyModel = false;
		private boolean isShowCheckBox = false;
		private boolean isSelectAll = false;
		private String accountName = "";

		void isSimple(boolean isSimple) {
			this.isSimplifyModel = isSimple;
		}

		void showCanCancel(boolean isShow) {
			isShowCheckBox = isShow;
		}

		/**
		 * Checks only rows currently flagged cancellable and never unchecks any, then updates the
		 * counter and redraws.
		 */
		void selectAll() {
			Stream.of( mData ).forEach( item -> {
				if (item.isCanCacel() && !item.isChecked()) {
					item.setChecked( true );
				}
			} );
			setCheckedNum();
			notifyDataSetChanged();
		}

		public BetAdapter(List<UserBetRep> data) {
			mData = data;
			// A bet is cancellable only while its status is 0 and its bet end time is still in the
			// future.
			Stream.of( data ).forEach( item -> {
				if (item.getStatus() == 0 && item.getBetEndTime().getTime() - System.currentTimeMillis() > 0) {
					item.setCanCacel( true );
				} else {
					item.setCanCacel( false );
				}
			} );
		}

		@Override
		public int getCount() {
			return this.mData.size();
		}

		@Override
		public UserBetRep getItem(int i) {
			UserBetRep item = this.mData.get( i );
			// The flag is recomputed on every call, so a row shown past its end time loses its
			// checkbox on the next redraw.
			if (item.getStatus() == 0 && item.getBetEndTime().getTime() - System.currentTimeMillis() > 0) {
				item.setCanCacel( true );
			} else {
				item.setCanCacel( false );
			}
			return item;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			UserBetRep item = getItem( i );

			if (view == null) {
				view = LayoutInflater.from( viewGroup.getContext() )
						.inflate( R.layout.item_user_bet_record, null );
			}
			LinearLayout detailModel = ViewUtil.getAdapterView( view, R.id.detailModel );
			LinearLayout simpleModel = ViewUtil.getAdapterView( view, R.id.simpleModel );
			// Uses the activity's mIsSimpleMode, which the selector switch sets.
			detailModel.setVisibility( mIsSimpleMode ? View.GONE : View.VISIBLE );
			simpleModel.setVisibility( mIsSimpleMode ? View.VISIBLE : View.GONE );

			LinearLayout linearShow = ViewUtil.getAdapterView( view, R.id.showCancel );
			CheckBox checkBox = ViewUtil.getAdapterView( view, R.id.checkCanCancel );
			linearShow.setVisibility( isShowCheckBox ? View.VISIBLE : View.GONE );

			if (mIsSimpleMode) {
				TextView tvCpTitle = ViewUtil.getAdapterView( view, R.id.period );
				TextView tvBetTime = ViewUtil.getAdapterView( view, R.id.betMoney );
				TextView tvCpType = ViewUtil.getAdapterView( view, R.id.play );
				TextView tvBetMoney = ViewUtil.getAdapterView( view, R.id.winMoney );
				tvCpTitle.setText( "奖期 " + item.getTurnNum() );
				tvBetTime.setText( StringUtil.makeHtml( "投注金额 <font color='green'>" + item.getTotalMoney() + "</font>" ) );
				tvCpType.setText( "玩法 " + item.getCateName() );
				tvBetMoney.setText( StringUtil.makeHtml( "中奖金额 <font color='red'>" + item.getReward() + "</font>" ) );
			} else {
				TextView tvOrderNum = ViewUtil.getAdapterView( view, R.id.detail_order_num );
				TextView tvCpTitle = ViewUtil.getAdapterView( view, R.id.detail_cp_ype );
				TextView tvBetTime = ViewUtil.getAdapterView( view, R.id.detail_bet_time );
				TextView tvCpType = ViewUtil.getAdapterView( view, R.id.detail_play );
				TextView tvPeriod = ViewUtil.getAdapterView( view, R.id.detail_period );
				TextView tvBetMoney = ViewUtil.getAdapterView( view, R.id.detail_bet_money );
				TextView tvBetStatus = ViewUtil.getAdapterView( view, R.id.detail_status );
				TextView tvBetRewardMoney = ViewUtil.getAdapterView( view, R.id.detail_win_money );
				TextView tvUser = ViewUtil.getAdapterView( view, R.id.detail_user );
				TextView tvOpenNums = ViewUtil.getAdapterView( view, R.id.detail_open_nums );
				TextView tvBetContent = ViewUtil.getAdapterView( view, R.id.detail_content );
				tvOrderNum.setText( "注单编号 " + item.getOrderNo() );
				// The game name is looked up on each bind through the game-list callback. The
				// title is reset to "彩种 " first so a recycled row does not keep the previous
				// game's name. Model 1 is tagged "[信]", and any other value is tagged "[官]".
				ConstantManager.getInstance().getGameList( viewGroup.getContext(), list -> {
					tvCpTitle.setText( "彩种 " );
					Stream.of( list ).forEach( itemT -> {
						if (itemT.id.equals( item.getGameId() )) {
							tvCpTitle.setText( "彩种 " + itemT.name + (item.getModel() == 1 ? "[信]" : "[官]") );
						}
					} );
				} );
				tvBetTime.setText( StringUtil.getStringDate( item.getAddTime(), "yyyy-MM-dd HH:mm:ss" ) );
				tvCpType.setText( "玩法 " + item.getCateName() );
				tvPeriod.setText( "奖期 " + item.getTurnNum() );
				tvBetMoney.setText( StringUtil.makeHtml( "投注金额 <font color='green'>" + item.getTotalMoney() + "</font>" ) );
				// Status 0 is open, 1 is drawn with result 0 lost, 1 paid or 2 draw, 2 cancelled,
				// 3 deleted and 4 a stopped chase.
				if (item.getStatus() == 0) {
					if (hy_is_cancel == 0 || !item.isCanCacel()) {
						tvBetStatus.setText( "" + "未开奖" );
					} else {
						// A non-empty chase order number adds "[追]" after the cancellable label.
						tvBetStatus.setText( StringUtil.makeHtml( "状态 <font color='blue'>" + (TextUtils.isEmpty( item.getTrackOrderNo() ) ? "可撤销 " : "可撤销 " + "[追]") + "</font>" ) );
					}
				} else if (item.getStatus() == 1 && item.getResult() == 0) {
					tvBetStatus.setText( StringUtil.makeHtml( "状态 <font color='#908e8e'>未中奖</font>" ) );
				} else if (item.getStatus() == 1 && item.getResult() == 1) {
					tvBetStatus.setText( StringUtil.makeHtml( "状态 <font color ='red'>已派奖</font>" ) );
				} else if (item.getStatus() == 1 && item.getResult() == 2) {
					tvBetStatus.setText( "状态 " + "和局" );
				} else if (item.getStatus() == 2) {
					tvBetStatus.setText( StringUtil.makeHtml( "状态 <font color='#906944'>撤销</font>" ) );
				} else if (item.getStatus() == 3) {
					tvBetStatus.setText( "状态 " + "删除" );
				} else if (item.getStatus() == 4) {
					tvBetStatus.setText( "状态 " + "追号停止" );
				}
				tvBetRewardMoney.setText( StringUtil.makeHtml( "中奖金额 <font color='red'>" + item.getReward() + "</font>" ) );
				String accont = item.getAccount();
				// Keeps the first and last character around four stars: "alice" becomes "a****e",
				// and a one-letter "a" becomes "a****a".
				accont = accont.substring( 0, 1 ) + "****" + accont.substring( accont.length() - 1 );
				tvUser.setText( "用户 " + accont );
				tvOpenNums.setText( "开奖号码 " + (TextUtils.isEmpty( item.getOpenNum() ) ? "" : item.getOpenNum()) );
				tvBetContent.setText( "投注内容 " + item.getBetInfo() + (TextUtils.isEmpty( item.getPoschooseName() ) ? "" : "(" + item.getPoschooseName() + ")") );
			}
			// The checkbox shows only in cancel mode and only for a cancellable bet.
			checkBox.setVisibility( isShowCheckBox && item.isCanCacel() ? View.VISIBLE : View.GONE );
			// The old listener is removed before restoring the checked state, so rebinding a
			// recycled row does not write into the item it showed before.
			checkBox.setOnCheckedChangeListener( null );
			checkBox.setChecked( item.isChecked() );
			// In cancel mode a row tap toggles its checkbox; otherwise it opens the detail screen
			// with the bet serialized under "data".
			view.setOnClickListener( v -> {
				if (checkBox.getVisibility() == View.VISIBLE) {
					checkBox.setChecked( !checkBox.isChecked() );
				} else {
					Intent intent = new Intent( v.getContext(), UserBetRecordDetailActivity.class );
					Bundle bundle = new Bundle();
					bundle.putSerializable( "data", item );
					intent.putExtras( bundle );
					startActivity( intent );
				}
			} );
			checkBox.setOnCheckedChangeListener( (buttonView, isChecked) -> {
				if (checkBox.getVisibility() == View.VISIBLE) {
					item.setChecked( isChecked );
					setCheckedNum();
				}
			} );
			return view;
		}
	}

	@Override
	public void showSelector() {

		if (this.mDialog != null && !this.mDialog.isShowing()) {
			Objects.requireNonNull( this.mDialog.getWindow() ).clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM );
			Objects.requireNonNull( this.mDialog.getWindow() ).setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
			this.mDialog.show();
			return;
		}

		// show() comes before setContentView so the window's decor exists. The window is then
		// restyled as a transparent, full-width sheet at the bottom.
		this.mDialog = new AlertDialog.Builder( this ).create();
		this.mDialog.show();

		Window window = mDialog.getWindow();
		window.setContentView( R.layout.dialog_selector_bet_record );
		window.setBackgroundDrawable( new ColorDrawable( 0 ) );
		window.clearFlags( WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM );
		window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE );
		window.setGravity( Gravity.BOTTOM );
		window.getDecorView().setPadding( 0, 0, 0, 0 );
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes( lp );

		// The account filter is shown only to agents; for other users the field stays empty, so
		// mAccount stays null.
		window.findViewById( R.id.isAgentLayout ).setVisibility( UserManager.getInstance().isAgent() ? View.VISIBLE :
				View.GONE );
		EditText userName = window.findViewById( R.id.user_name );
		userName.setVisibility( !UserManager.getInstance().isAgent() ? View.GONE :
				View.VISIBLE );
		final TextView type = window.findViewById( R.id.type );

		type.setOnClickListener( v -> {

			// The game selector is also built once and re-shown afterwards, so games added to mMap
			// after it was first built do not appear in it.
			if (this.mSelectorDialog != null && !this.mSelectorDialog.isShowing()) {
				this.mSelectorDialog.show();
				return;
			}

			this.mSelectorDialog = new LBDialog.BuildSelector(
					this ).create( "类型", this.mMap, gameId -> {
				// This sets only the label. The search button works out both mGameId and mModel
				// from the label.
				if (gameId == null) {
					type.setText( "全部游戏" );
				} else {
					for (String typeName : mMap.keySet()) {
						// Skips the "全部游戏" key, whose null value would throw when unboxed; the
						// loop finds the label whose value equals the chosen id.
						if (!typeName.equals( "全部游戏" ) && gameId.intValue() == mMap.get( typeName ).intValue()) {
							type.setText( typeName );
						}
					}
				}
			} );
		} );

		Switch simplySwitch = window.findViewById( R.id.simple_switch );
		// The mode changes only once an adapter exists, and the change applies to every row on the
		// redraw.
		simplySwitch.setOnCheckedChangeListener( (buttonView, isChecked) -> {
			if (mAdapter != null) {
				mIsSimpleMode = isChecked;
				mAdapter.notifyDataSetChanged();
			}
		} );

		window.findViewById( R.id.search ).setOnClickListener( v -> {

			// The search button commits the dialog's fields into the filter state, then closes the
			// dialog and reloads page 1.
			this.mAccount = userName.getText().toString();

			if (TextUtils.isEmpty( this.mAccount )) {
				this.mAccount = null;
			}

			String selectType = type.getText().toString();
			if (selectType.equals( "全部游戏" )) {
				this.mGameId = null;
				this.mModel = null;
			} else {
				Integer itemId = this.mMap.get( selectType );
				if (itemId != null) {
					// Integer division removes the official +1: both 700 and 701 give game 7, and
					// the "[官]" tag sets mModel to 0, with 1 for any other label. A label missing
					// from mMap leaves the previous game filter in place.
					this.mGameId = itemId / 100;
					if (selectType.contains( "[官]" )) {
						this.mModel = 0;
					} else {
						this.mModel = 1;
					}
				}
			}
			this.mDialog.dismiss();
			this._request();
		} );
	}
}
