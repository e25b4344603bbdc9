/*
 * Builds a paged emoji picker. init inflates the chat_emoji layout, takes the full list from
 * EmotionData and slices it into pages of 24. Each page is a GridView backed by an EmojiAdapter
 * over that slice. The page views go to a ChatPagerAdapter on the ViewPager, and a
 * ViewPagerIndicator sized to the page count is attached as the page change listener. Tapping an
 * emoji cell passes that emoji's name, as text, to the EmojiOnClickListener set through
 * setEmojiClickListener.
 */
package com.tencent.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tencent.game.R;
import com.tencent.game.chat.adapter.ChatPagerAdapter;
import com.tencent.game.chat.entity.Emoji;
import com.tencent.game.chat.utils.EmotionData;

import java.util.ArrayList;
import java.util.List;

public class EmojiView extends LinearLayout {

    ViewPager viewPager;

    LinearLayout indicator;

    //表情分页的结果集合
    List<Emoji> emojiList = new ArrayList<>();

    //表情分页的界面集合
    List<View> viewList = new ArrayList<>();

    private int pagePosition = 0;

    private Context mContext;

    ChatPagerAdapter pagerAdapter;

    EmojiOnClickListener emojiOnClickListener;

    /**
     * Callback to the host screen; onClick receives the tapped emoji's name converted to a String.
     */
    public interface EmojiOnClickListener {
        //选中的图片 传给主页面
        void onClick(String emoji);

        void onDelete();
    }

    /**
     * Must be called before any emoji is tapped, because each cell's click handler calls this
     * listener without a null check.
     */
    public void setEmojiClickListener(EmojiOnClickListener listener) {
        this.emojiOnClickListener = listener;
    }

    public EmojiView(Context context) {
        super(context);
        init(context);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.chat_emoji, this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        emojiList = EmotionData.getEmojiList();
        indicator = (LinearLayout) findViewById(R.id.indicator);

        //根据size大小判断有几页，每页24个
        int pagerSize = emojiList.size() % 24 == 0
                ? emojiList.size() / 24
                : emojiList.size() / 24 + 1;
        Log.e("emojiList", emojiList.size() + "---" + pagerSize);
        // This is ceiling division. 50 emojis give 50 % 24 = 2, so 50 / 24 + 1 = 3 pages; exactly
        // 48 gives 2 pages; an empty list gives 0 pages and an empty pager.
        for (int curIndex = 0; curIndex < pagerSize; curIndex++) {
            //这里导入我们第一页分页的布局
            View rootView = LayoutInflater.from(context).inflate(R.layout.emoji_gridview, null);

            //找到id
            GridView gridView = rootView.findViewById(R.id.gridView);

            // Full pages take the indices [curIndex*24, (curIndex+1)*24). The last page ends at
            // size so a short tail fits: with 50 emojis, page 2 is subList(48, 50). The slices are
            // subList views backed by emojiList.
            if (curIndex < pagerSize - 1) {
                //每页24个item
                List<Emoji> childList = emojiList.subList(curIndex * 24, (curIndex + 1) * 24);
                EmojiAdapter emojiAdapter = new EmojiAdapter(childList);
                gridView.setAdapter(emojiAdapter);
            } else {
                //最后一页
                List<Emoji> childList = emojiList.subList(curIndex * 24, emojiList.size());
                EmojiAdapter emojiAdapter = new EmojiAdapter(childList);
                gridView.setAdapter(emojiAdapter);
            }
            viewList.add(rootView);
        }

        // viewList order is page order, so pager position n shows the emojis from n*24 onward.
        pagerAdapter = new ChatPagerAdapter(viewList);
        viewPager.setAdapter(pagerAdapter);

        // This local name shadows the field. The field, which holds the indicator container found
        // in the layout, is passed in along with the page count.
        ViewPagerIndicator indicator = new ViewPagerIndicator(
                viewPager.getContext(),
                viewPager, this.indicator,
                viewList.size()
        );
        viewPager.setOnPageChangeListener(indicator);
    }


    /**
     * Adapter for one page's grid; list holds that page's slice only.
     */
    class EmojiAdapter extends BaseAdapter {

        List<Emoji> list = new ArrayList<>();

        public EmojiAdapter(List<Emoji> list) {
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

        /**
         * Reuses a recycled convertView and its ViewHolder tag when one is given, and inflates
         * emoji_item only for new cells. The image and click handler are rebound on every call,
         * because a recycled cell may have shown a different emoji.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EmojiAdapter.ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.emoji_item, null);
                holder = new EmojiAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (EmojiAdapter.ViewHolder) convertView.getTag();
            }
            holder.iv_emoji.setImageResource(list.get(position).getId());
            holder.iv_emoji.setOnClickListener(v -> emojiOnClickListener.onClick("" + list.get(position).getName()));
            return convertView;
        }

        class ViewHolder {
            ImageView iv_emoji;

            ViewHolder(View view) {
                iv_emoji = (ImageView) view.findViewById(R.id.iv_emoji);
            }
        }
    }
}
