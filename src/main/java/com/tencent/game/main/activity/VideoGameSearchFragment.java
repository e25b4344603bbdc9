/*
 * Bottom-sheet dialog with a search box and two buttons, which report a video game search through
 * RxBus as a SearchVideoGameEvent. Search posts the trimmed query, while show-all posts an empty
 * string; both then clear the box and dismiss. The dialog and its content are built once and
 * cached in rootView and dialog, so a later onCreateDialog returns the same dialog. setupDialog
 * reads the bottom sheet behavior from rootView's parent, and onStart forces the sheet fully
 * expanded.
 */
package com.tencent.game.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tencent.game.R;
import com.tencent.game.rxevent.SearchVideoGameEvent;
import com.tencent.game.service.RxBus;
import com.tencent.game.util.AppUtil;

public class VideoGameSearchFragment extends BottomSheetDialogFragment {
    protected View rootView;
    protected Dialog dialog;
    boolean flag = true;
    private BottomSheetBehavior mBehavior;
    private EditText et_search;//搜索框
    private Context mContext;

    public VideoGameSearchFragment() {
    }

    public static VideoGameSearchFragment newInstance() {
        return new VideoGameSearchFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cached dialog is reused, so initView and its listeners run only on the first
        // creation.
        if (rootView == null) {
            dialog = super.onCreateDialog(savedInstanceState);
            rootView = View.inflate(getContext(), R.layout.videogame_search_bottom, null);
            dialog.setContentView(rootView);
            initView();
        }
        return dialog;
    }

    private void initView() {
        mContext = getContext();
        et_search = dialog.findViewById(R.id.et_search);

        Button btn_search = dialog.findViewById(R.id.btn_search);//搜索
        Button btn_show_all = dialog.findViewById(R.id.btn_show_all);//查看全部
        btn_search.setOnClickListener(v -> {
            // A query that is empty after trimming shows a toast and returns, leaving the dialog
            // open with its text.
            if (TextUtils.isEmpty(et_search.getEditableText().toString().trim())) {
                AppUtil.showShortToast("搜索内容不能为空");
                return;
            }

            RxBus.getInstance().post(new SearchVideoGameEvent(et_search.getEditableText().toString().trim()));
            et_search.setText("");
            dialog.dismiss();
        });

        btn_show_all.setOnClickListener(v -> {
            // An empty query stands for "show all", the same value the search button refuses to
            // send.
            RxBus.getInstance().post(new SearchVideoGameEvent(""));
            et_search.setText("");
            dialog.dismiss();
        });
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // Depends on onCreateDialog having set rootView and attached it with setContentView, so
        // that its parent is the sheet view that carries the behavior.
        mBehavior = BottomSheetBehavior.from((View) rootView.getParent());
        flag = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses mBehavior from setupDialog, so setupDialog must have run before the fragment
        // starts.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
