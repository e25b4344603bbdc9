/*
 * A searchable emoticon grid: the view stub is inflated once, and each search replaces the shared
 * list and rebuilds the grid adapter. Taps go out through two optional listeners. Grid positions
 * index straight into mList, so the list and the adapter are always changed together inside one
 * result callback. initView(ViewStub) has to run before initView(Context), because the first
 * result sets the adapter on mGridView and uses the context saved there.
 */
package com.tencent.game.chat.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.chat.adapter.SendRecordChatEmoticonsAdapter;
import com.tencent.game.chat.entity.ChatEmotionsEntity;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情搜索面板：initView(ViewStub) 展开面板，initView(Context) 载入表情（不带关键字），
 * 搜索框按关键字查询，点选表情或关闭交给 setEmotionsLinstener 的两个监听。
 */
public class ChatEmoticonsPresenter {

    public interface OnEmotionsClickListener {
        void emotionsClick(ChatEmotionsEntity.ChatEmoticons emoticons);
    }

    public interface OnCloseListener {
        void close();
    }

    private View mRootView;
    private GridView mGridView;
    private EditText mSearchEt;
    private Context mContext;
    /**
     * Shared by the adapter and the item click handler; a tapped position is read back from this
     * list, so it must match what the grid shows.
     */
    private final List<ChatEmotionsEntity.ChatEmoticons> mList = new ArrayList<>();
    private OnEmotionsClickListener mEmotionsClickListener;
    private OnCloseListener mCloseListener;

    public void initView(ViewStub viewStub) {
        mRootView = viewStub.inflate();
        mGridView = mRootView.findViewById(R.id.gridView);
        mSearchEt = mRootView.findViewById(R.id.et_search);
        TextView searchTv = mRootView.findViewById(R.id.tv_search);
        // The keyword is trimmed, so input made only of spaces counts as no keyword.
        searchTv.setOnClickListener(v -> search(mSearchEt.getText().toString().trim()));
        mRootView.findViewById(R.id.iv_back).setOnClickListener(v -> {
            if (mCloseListener != null) {
                mCloseListener.close();
            }
        });
        // Either listener may be null; a tap is then ignored.
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            if (mEmotionsClickListener != null) {
                mEmotionsClickListener.emotionsClick(mList.get(position));
            }
        });
    }

    public void initView(Context context) {
        mContext = context;
        // The empty keyword loads the unfiltered set; this context also serves the loading dialog
        // and the adapter.
        search("");
    }

    public void setEmotionsLinstener(OnEmotionsClickListener emotionsClickListener, OnCloseListener closeListener) {
        mEmotionsClickListener = emotionsClickListener;
        mCloseListener = closeListener;
    }

    private void search(String keyword) {
        // An empty keyword is sent as null rather than as an empty string.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getChatGif(TextUtils.isEmpty(keyword) ? null : keyword),
                (RequestObserver.onNext<ChatEmotionsEntity>) entity -> {
                    // The old items are cleared first, so a null list from the server leaves an
                    // empty grid.
                    mList.clear();
                    if (entity.getList() != null) {
                        mList.addAll(entity.getList());
                    }
                    // A fresh adapter is set on every result instead of notifying the old one.
                    mGridView.setAdapter(new SendRecordChatEmoticonsAdapter(mList, mContext));
                }, mContext, "加载中...");
    }
}
