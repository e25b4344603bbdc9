package com.tencent.game.baserecycler;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter positions are header at 0 when present, then data shifted by one, then the footer at
 * dataList.size() plus the header count.
 */
public abstract class ListBaseAdapter<M, VH extends BaseHolder> extends RecyclerView.Adapter<BaseHolder> {
	private static final String TAG = "ListBaseAdapter";

	//id 固定
	public static final int VIEW_TYPE_HEADER = 1024;
	public static final int VIEW_TYPE_FOOTER = 1025;

	private List<M> dataList;

	protected View headerView;
	protected View footerView;
	protected Context mContext;

	public ListBaseAdapter(Context context) {
		this.mContext = context;
		this.dataList = new ArrayList<>();
	}

	/**
	 * Copies the given list; later changes to it do not affect the adapter.
	 */
	public ListBaseAdapter(Context context, List<M> list) {
		this.mContext = context;
		this.dataList = new ArrayList<>();
		this.dataList.addAll(list);
	}

	@Override
	public int getItemViewType(int position) {  // 相当于把viewType转换了下，可根据这个switch写viewHolder
		if (headerView != null && position == 0) {
			return VIEW_TYPE_HEADER;
		}

		//当有footerView 并且位置在最后一个的时候 返回 footer
		if (footerView != null && position == dataList.size() + getHeaderExtraViewCount()) {
			return VIEW_TYPE_FOOTER;
		}

		// Subclass view types must not be 1024 or 1025, or rows are treated as header or footer.
		return getCustomViewType(position);
	}

	public abstract int getCustomViewType(int position);

	@Override
	public long getItemId(int position) {
		// Ids follow position, not item identity.
		return position;
	}

	@NonNull
	@Override
	public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if (viewType == VIEW_TYPE_HEADER) {
			return new BaseHolder(headerView);
		}

		if (viewType == VIEW_TYPE_FOOTER) {
			return new BaseHolder(footerView);
		}

		return createCustomViewHolder(parent, viewType);
	}

	public abstract VH createCustomViewHolder(ViewGroup parent, int viewType);

	@Override
	public int getItemCount() {
		return dataList.size() + getExtraViewCount();
	}

	@Override
	public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
		int viewType = holder.getItemViewType();
		if (viewType != VIEW_TYPE_HEADER && viewType != VIEW_TYPE_FOOTER) {
			// position here still counts the header; use getItem to reach the data entry.
			bindCustomHolder((VH) holder, position);
		}
	}

	protected abstract void bindCustomHolder(VH holder, int position);

	public void addHeaderView(View view) {
		if (view == null) {
			Log.w(TAG, "add the header view is null");
			return;
		}
		this.headerView = view;
		notifyDataSetChanged();
	}

	public void removeHeaderView() {
		if (headerView != null) {
			this.headerView = null;
			notifyDataSetChanged();
		}
	}

	public void addFooterView(View view) {
		if (view == null) {
			Log.w(TAG, "add the footer view is null");
			return;
		}
		this.footerView = view;
		notifyDataSetChanged();
	}

	public void removeFooterView() {
		if (footerView != null) {
			this.footerView = null;
			notifyDataSetChanged();
		}
	}

	public int getExtraViewCount() {
		int extraViewCount = 0;
		if (headerView != null) {
			extraViewCount++;
		}
		if (footerView != null) {
			extraViewCount++;
		}
		return extraViewCount;
	}

	public int getHeaderExtraViewCount() {
		if (headerView == null) {
			return 0;
		} else {
			return 1;
		}
	}

	public int getFooterExtraViewCount() {
		if (footerView == null) {
			return 0;
		} else {
			return 1;
		}
	}

	// fill all data to the list
	public boolean fillList(List<M> list) {
		dataList.clear();
		// An empty list clears the data and returns false; the list is redrawn either way.
		boolean isAllSucceeded = dataList.addAll(list);
		notifyDataSetChanged();
		return isAllSucceeded;
	}

	// add an single item to list
	public boolean appendItem(M item) {
		boolean isAddSuccess = dataList.add(item);
		// The new row's adapter position is its data index plus the header count, for example
		// three items with a header gives position 3.
		if (isAddSuccess) { //item size 从1开始，尾部下标为items.size()-1
			if (getHeaderExtraViewCount() == 0) {
				notifyItemInserted(dataList.size() - 1);
			} else {
				notifyItemInserted(dataList.size());
			}
		}
		return isAddSuccess;
	}

	// add all item by appending to list
	public boolean appendList(List<M> list) {
		boolean isAddSuccess = dataList.addAll(list);
		if (isAddSuccess) {
			notifyDataSetChanged();
		}
		return isAddSuccess;
	}

	// add an item to start of list
	public void proposeItem(M item) {
		dataList.add(0, item);
		if (getHeaderExtraViewCount() == 0) {
			notifyItemInserted(0);
		} else {
			// With a header at 0 the new first item sits at position 1.
			notifyItemInserted(getHeaderExtraViewCount());
		}
	}

	// add all item by proposing to original list
	public void proposeList(List<M> list) {
		dataList.addAll(0, list);
		notifyDataSetChanged();
	}

	public M getItem(int position) {
		if ((headerView != null && position == 0) || position >= dataList.size() + getHeaderExtraViewCount()) {
			return null;
		}
		// With a header, adapter position 1 maps to data index 0.
		return (headerView == null ? dataList.get(position) : dataList.get(position - 1));
	}

	public M getItem(VH holder) {
		return getItem(holder.getAdapterPosition());
	}

	public void updateItem(M item) {
		// Match is by equals, and only the first equal item is replaced.
		int index = dataList.indexOf(item);
		if (index < 0) {
			return;
		}

		dataList.set(index, item);
		if (headerView == null) {
			notifyItemChanged(index);
		} else {
			notifyItemChanged(index + 1);
		}
	}

	/**
	 * position is an adapter position; with a header it is shifted back by one before removal.
	 */
	public void removeItem(int position) {
		if (headerView == null) {
			dataList.remove(position);
		} else {
			dataList.remove(position - 1);
		}
		notifyItemRemoved(position);
	}

	public void removeItem(M item) {
		int index = dataList.indexOf(item);
		if (index < 0) {
			return;
		}

		dataList.remove(index);
		if (headerView == null) {
			notifyItemRemoved(index);
		} else {
			notifyItemRemoved(index + 1);
		}
	}

	public List<M> getDataList() {
		// Returns the live list; changes made through it send no notification.
		return dataList;
	}

}
