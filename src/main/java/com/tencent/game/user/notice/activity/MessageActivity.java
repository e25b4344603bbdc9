/*
 * Shows a list of either push messages or notices, chosen by the integer "pass_type" extra, and
 * reloads it from the server every time the screen resumes. For type 1 the push-message query
 * fills MessageAdapter. Any other type queries all notices, drops those with status 1 and fills
 * gmaeMessageAdapter, with type 0 also keeping only notice types 5 and 6. An empty result hides
 * the list and shows the empty text view instead. Tapping a row opens MessageDetailActivity with
 * the same type and that row's entity, and an unread push message is first marked read on the
 * server.
 */
package com.tencent.game.user.notice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.Notice;
import com.tencent.game.entity.PushMessage;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.view.LoadMoreListView;

import java.util.Iterator;
import java.util.List;

/**
 * 消息列表
 */
public class MessageActivity extends BaseActivity {
    /**
     * Copy of the "pass_type" extra, defaulting to 0. It picks the query and the filter, and it
     * tells the detail screen which entity class to cast its extra to.
     */
    private int type;
    private LoadMoreListView mListView;
    private TextView mEmptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notice);
        mListView = (LoadMoreListView) findViewById(R.id.messageListView);
        mEmptyLayout = (TextView) findViewById(R.id.emptyLayout);
        type = getIntent().getIntExtra("pass_type", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means that coming back from the detail screen
        // fetches the list again, so read marks and deletions made there show up.
        getData();
    }

    private void getData() {
        // Type 1 is the push-message inbox; every other value takes the notice branch below.
        if (type == 1) {
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).queryPushMessageAll(), list -> {
                // A null reply and an empty reply are treated the same way: only the empty view is
                // shown, and no adapter is set.
                if (list != null && list.size() > 0) {
                    mEmptyLayout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mListView.setAdapter(new MessageAdapter(list));
                } else {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }

            }, MessageActivity.this, "正在加载中...");
        } else {
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).queryNoticeAll(), list -> {
                if (list != null && list.size() > 0) {
                    // Filters in place through the iterator, because removing from the list inside
                    // a for-each loop would throw ConcurrentModificationException.
                    Iterator<Notice> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Notice next = iterator.next();
                        // For type 0 only notice types 5 and 6 survive; for example, a type 7
                        // notice is removed here. The continue is needed because a second
                        // iterator.remove() on the same element would throw IllegalStateException.
                        if (type == 0) {
                            if (next.getNoticeType() != 5 && next.getNoticeType() != 6) {
                                iterator.remove();
                                continue;
                            }
                        }
                        // Notices with status 1 are dropped for every type, after the type filter
                        // has run.
                        if (next.getStatus() == 1) {
                            iterator.remove();
                        }
                    }

                    // Filtering can empty a reply that was not empty, so emptiness is checked
                    // again on the filtered list.
                    if (list.size() > 0) {
                        mEmptyLayout.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyLayout.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }

                    // The adapter is set even when nothing survived, which leaves a zero-row
                    // adapter behind the visible empty view.
                    mListView.setAdapter(new gmaeMessageAdapter(list));
                } else {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }

            }, this, "正在加载中...");
        }
    }


    /**
     * Binds PushMessage rows from the server list as given. Each row shows the title, the
     * formatted add time and an unread badge.
     */
    class MessageAdapter extends BaseAdapter {
        private List<PushMessage> mData;

        public MessageAdapter(List<PushMessage> data) {
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public PushMessage getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when none is handed back, so every field
            // below must be reset on each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newest_message, null);
            }
            PushMessage item = getItem(position);
            TextView tvTitle = (TextView) ViewUtil.getAdapterView(convertView, R.id.messageTitle);
            TextView tvTime = (TextView) ViewUtil.getAdapterView(convertView, R.id.messageTime);
            TextView tv_unread = (TextView) ViewUtil.getAdapterView(convertView, R.id.tv_unread);
            tvTitle.setText(item.getMessageTitle());
            // Read status 0 means unread. Both branches set the visibility, so a recycled row
            // never keeps the badge of another message.
            if (item.getReadStatus() == 0) {
                tv_unread.setVisibility(View.VISIBLE);
            }else{
                tv_unread.setVisibility(View.GONE);
            }
            tvTime.setText(StringUtil.getStringDate(item.getAddTime(), "yyyy-MM-dd HH:mm:ss"));
            // The listener captures this bind's item and badge view. Setting it again on each bind
            // keeps a recycled row pointing at its current message.
            convertView.setOnClickListener(v -> {
                // An unread message is marked read on the server first. The badge is hidden, the
                // local item is updated and the detail screen is opened only inside the request's
                // callback.
                if (item.getReadStatus() == 0) {
                    RequestObserver.buildRequest(RetrofitFactory.get( Api.class).modifyReadStatus(item.getId()),s -> {
                        tv_unread.setVisibility(View.GONE);
                        // Updating the cached item keeps a later tap on the same row from sending
                        // the read request again, until onResume reloads the list.
                        item.setReadStatus(1);
                        startIntent(item, v);
                    });
                } else {
                    startIntent(item, v);
                }
            });
            return convertView;
        }

        /**
         * Passes the list's type along with the item, so MessageDetailActivity knows whether to
         * read its DATA extra as a PushMessage or as a Notice.
         */
        private void startIntent(PushMessage item, View view) {
            Intent intent = new Intent(view.getContext(), MessageDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("pass_type", type);
            bundle.putSerializable(MessageDetailActivity.DATA, item);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Binds Notice rows, each with a title, a label for the notice type and a timestamp.
     */
    private class gmaeMessageAdapter extends BaseAdapter {
        private List<Notice> mData;

        public gmaeMessageAdapter(List<Notice> data) {
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Notice getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newest_message, null);
            }
            Notice item = getItem(position);
            TextView tvTitle = (TextView) ViewUtil.getAdapterView(convertView, R.id.messageTitle);
            TextView tvTime = (TextView) ViewUtil.getAdapterView(convertView, R.id.messageTime);
            TextView tvType = (TextView) ViewUtil.getAdapterView(convertView, R.id.messageType);
            tvTitle.setText(item.getNoticeTitle());
            // Types 1 to 10 map to fixed labels; any other value sets no text on the label.
            switch (item.getNoticeType()) {
                case 1:
                    tvType.setText("滚动公告");
                    break;
                case 2:
                    tvType.setText("登录公告");
                    break;
                case 3:
                    tvType.setText("推广公告");
                    break;
                case 4:
                    tvType.setText("注册公告");
                    break;
                case 5:
                    tvType.setText("彩票公告");
                    break;
                case 6:
                    tvType.setText("体育公告");
                    break;
                case 7:
                    tvType.setText("充值公告");
                    break;
                case 8:
                    tvType.setText("手机端弹窗公告");
                    break;
                case 9:
                    tvType.setText("充值维护");
                    break;
                case 10:
                    tvType.setText("真人游戏公告");
                    break;
            }

            // Shows the update time when it is present and falls back to the add time otherwise.
            // For example, an empty update time shows the add-time string as it is, without
            // formatting.
            tvTime.setText(TextUtils.isEmpty(item.getUpdateTime()) ? item.getAddTime() : item.getUpdateTime());
            convertView.setOnClickListener(v -> {
                startIntent(item, v);
            });
            return convertView;
        }

        /**
         * Same hand-off as in the push-message adapter, but the notice opens directly, with no
         * read-status request.
         */
        private void startIntent(Notice item, View view) {
            Intent intent = new Intent(view.getContext(), MessageDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("pass_type", type);
            bundle.putSerializable(MessageDetailActivity.DATA, item);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
