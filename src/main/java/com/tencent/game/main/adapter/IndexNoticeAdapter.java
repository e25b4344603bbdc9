/*
 * Feeds an ExpandableListView with notices: each notice is one group whose header shows its title,
 * and each group has exactly one child that renders the notice content as HTML with tappable
 * links. Group and child views are inflated once and then reused through convertView, so every
 * bind sets the text again instead of relying on what a recycled view held.
 */
package com.tencent.game.main.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.entity.Notice;
import com.tencent.game.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页公告弹窗：每条公告一组，组头为标题，展开后显示公告内容（HTML）。
 */
public class IndexNoticeAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    /**
     * Never null: a null list passed to the constructor is replaced by an empty one, so
     * getGroupCount returns 0 rather than throwing. A non-null list is held by reference, not
     * copied.
     */
    private final List<Notice> mNoticeList;

    public IndexNoticeAdapter(Context context, List<Notice> noticeList) {
        mContext = context;
        mNoticeList = noticeList != null ? noticeList : new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return mNoticeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every notice has a single child, its content, so childPosition is 0 whenever the list
        // asks for a child.
        return 1;
    }

    @Override
    public Notice getGroup(int groupPosition) {
        return mNoticeList.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return mNoticeList.get(groupPosition).getNoticeContent();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions; with hasStableIds returning false, the list does not rely on
        // them to follow items across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_index_notice_group, parent, false);
        }
        TextView title = convertView.findViewById(R.id.tv_notice_title);
        title.setText(getGroup(groupPosition).getNoticeTitle());
        // Selected state follows expansion, so a state-list color or background on the title can
        // show whether its group is open.
        title.setSelected(isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_index_notice_child, parent, false);
        }
        TextView content = convertView.findViewById(R.id.tv_notice_content);
        content.setText(StringUtil.makeHtml(getChild(groupPosition, childPosition)));
        // Without LinkMovementMethod, links in the HTML would be drawn but would not respond to
        // taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The child row itself does not take selection; taps on links are handled inside the
        // TextView.
        return false;
    }
}
