package com.tencent.game.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The base of the tab pages: fetchData runs once, when the page's view exists and the page is
 * first shown; the async work of the page ends with it.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected CompositeDisposable mCompositeDisposable;
    /** For pages that refresh each time they are shown again; they clear it themselves. */
    protected boolean isFirstTimeVisibleToUser = true;
    private boolean isViewCreated;
    private boolean isDataFetched;

    public abstract void fetchData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        fetchDataIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fetchDataIfVisible();
    }

    private void fetchDataIfVisible() {
        if (isViewCreated && getUserVisibleHint() && !isDataFetched) {
            isDataFetched = true;
            fetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isDataFetched = false;
    }

    @Override
    public void onDestroy() {
        mCompositeDisposable.dispose();
        super.onDestroy();
    }
}
