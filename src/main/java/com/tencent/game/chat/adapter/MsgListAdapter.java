/*
 * Displays a chat conversation in a RecyclerView. Each message is wrapped in a Wrapper kept in
 * mItems, and the list can be framed by one header view at adapter position 0 and one footer view
 * after the last message. getItemViewType picks a sent or received type for each message from its
 * type name and from comparing its user id with the current user supplied by setChatEntity.
 * onCreateViewHolder turns that type into a layout and a holder class from HoldersConfig, building
 * the holder by reflection. onBindViewHolder gives each message holder the listeners, the
 * selection flag and the shared list before binding, and the add, delete and refresh methods
 * change mItems and then raise RecyclerView change notifications.
 */
package com.tencent.game.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.game.R;
import com.tencent.game.chat.entity.ChatInitEntity;
import com.tencent.game.chat.entity.ChatMessage;
import com.tencent.game.chat.entity.message.ChatListResponse;
import com.tencent.game.chat.messages.BaseMessageViewHolder;
import com.tencent.game.chat.messages.BetInfoViewHolder;
import com.tencent.game.chat.messages.JoinMessageHolder;
import com.tencent.game.chat.messages.PhotoViewHolder;
import com.tencent.game.chat.messages.RedPackageViewHolder;
import com.tencent.game.chat.messages.TxtViewHolder;
import com.tencent.game.chat.messages.ViewHolder;
import com.tencent.game.chat.models.IMessage;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 消息列表适配器
 */
public class MsgListAdapter<MESSAGE extends IMessage>
        extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Returned for any message whose type matches no case in getItemViewType; onCreateViewHolder
     * has no case for it, so it gets the gone layout and holder.
     */
    private static final int VIEW_TYPE_RECEIVE_SYSTEM = 9;
    /**
     * Header and footer types are far above the message types 0 to 9, so they never collide with
     * them.
     */
    public static final int VIEW_TYPE_HEADER = 0x00000400;
    public static final int VIEW_TYPE_FOOTER = 0x00000401;
    /**
     * At most one footer and one header; each adds one row to getItemCount while it is non-null.
     */
    protected View footerView;
    protected View headerView;

    /**
     * Message view types; onCreateViewHolder pairs each one with a layout and a holder class from
     * HoldersConfig.
     */
    private final int TYPE_RECEIVE_TXT = 0;
    private final int TYPE_SEND_TXT = 1;
    private final int TYPE_SEND_IMAGE = 2;

    private final int TYPE_RECEIVER_IMAGE = 3;
    private final int TYPE_SEND_RED_PACKAGE = 4;
    private final int TYPE_RECEIVER_RED_PACKAGE = 5;
    private final int TYPE_SEND_BET_INFO = 6;
    private final int TYPE_RECEIVER_BET_INFO = 7;
    private final int TYPE_JOIN_MESSAGE = 8;
    /**
     * Layout and holder classes for each view type, read on every onCreateViewHolder call.
     */
    private HoldersConfig mHolders;

    /**
     * Message rows only, without header or footer; adapter position p maps to index p minus
     * getHeaderExtraViewCount(). Holders receive this same list through mData.
     */
    private List<Wrapper> mItems = new LinkedList<>();

    /**
     * Handed to every message holder on bind, so a listener set later affects only rows bound
     * after the change.
     */
    private OnAvatarClickListener<MESSAGE> mAvatarClickListener;
    private OnMsgClickListener<MESSAGE> mMsgClickListener;
    private OnMsgLongClickListener<MESSAGE> mMsgLongClickListener;
    private OnMsgStatusViewClickListener<MESSAGE> mMsgStatusViewClickListener;

    /**
     * Shared image options passed to each holder constructor: the user placeholder shows while
     * loading and on error, with automatic disk caching.
     */
    private RequestOptions options;
    private Context mContext;
    private LinearLayoutManager layoutManager;
    List<MESSAGE> messagesList = new ArrayList<>();
    /**
     * Supplies the current user's id, which getItemViewType uses to tell sent from received
     * messages.
     */
    private ChatInitEntity chatEntity;
    private ChatListResponse chatRequestEntity;

    /**
     * A custom HoldersConfig replaces the default layouts and holders for every message type.
     */
    public MsgListAdapter(String senderId, HoldersConfig holders, Context context) {
        mContext = context;
        mHolders = holders;
        options = new RequestOptions()
                .placeholder(R.mipmap.chat_user_holder)
                .error(R.mipmap.chat_user_holder)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    /**
     * Uses the default HoldersConfig layouts and holders.
     */
    public MsgListAdapter(String senderId, Context context) {
        this(senderId, new HoldersConfig(), context);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer wrap the views already given to addHeaderView and addFooterView
        // instead of inflating a layout.
        if (viewType == VIEW_TYPE_HEADER){
            return new CustomViewViewHolder(headerView);
        }
        else if (viewType == VIEW_TYPE_FOOTER){
            return new CustomViewViewHolder(footerView);
        }

        // Sent types pass reverse true to the holder and received types pass false; the join type
        // and the default also pass true. Any unmatched type, such as 9, gets the gone layout.
        switch (viewType) {
            case TYPE_SEND_TXT:
                return getHolder(parent, mHolders.mSendTxtLayout, mHolders.mSendTxtHolder, true);
            case TYPE_RECEIVE_TXT:
                return getHolder(parent, mHolders.mReceiveTxtLayout, mHolders.mReceiveTxtHolder, false);
            case TYPE_SEND_IMAGE:
                return getHolder(parent, mHolders.mSendPhotoLayout, mHolders.mSendPhotoHolder, true);
            case TYPE_RECEIVER_IMAGE:
                return getHolder(parent, mHolders.mReceivePhotoLayout, mHolders.mReceivePhotoHolder, false);
            case TYPE_SEND_RED_PACKAGE:
                return getHolder(parent, mHolders.mSendRedPackageLayout, mHolders.mSendRedPackageHolder, true);
            case TYPE_RECEIVER_RED_PACKAGE:
                return getHolder(parent, mHolders.mReceiveRedPackageLayout, mHolders.mReceiveRedPackageHolder, false);
            case TYPE_SEND_BET_INFO:
                return getHolder(parent, mHolders.mSendBetInfoLayout, mHolders.mSendBetInfoHolder, true);
            case TYPE_RECEIVER_BET_INFO:
                return getHolder(parent, mHolders.mReceiveBetInfoLayout, mHolders.mReceiveBetInfoHolder, false);
            case TYPE_JOIN_MESSAGE:
                return getHolder(parent, mHolders.mJoinMessageLayout, mHolders.mJoinMessageHolder, true);
            default:
                return getHolder(parent, mHolders.mGoneLayout, mHolders.mGoneHolder, true);
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();

        // Header and footer rows have nothing to bind.
        if (viewType == VIEW_TYPE_HEADER || viewType == VIEW_TYPE_FOOTER){
            return;
        }
        // With a header present, adapter position 1 reads mItems index 0.
        Wrapper wrapper = mItems.get(holder.getAdapterPosition() - getHeaderExtraViewCount());
        // Only messages receive the adapter's context, listeners and selection state; mPosition
        // keeps the adapter position with the header included, not the mItems index.
        if (wrapper.item instanceof IMessage) {
            BaseMessageViewHolder msgHolder = (BaseMessageViewHolder) holder;
            msgHolder.mPosition = holder.getAdapterPosition();
            msgHolder.mContext = mContext;
            msgHolder.mDensity = mContext.getResources().getDisplayMetrics().density;
            msgHolder.mIsSelected = wrapper.isSelected;
            msgHolder.mMsgLongClickListener = mMsgLongClickListener;
            msgHolder.mMsgClickListener = mMsgClickListener;
            msgHolder.mAvatarClickListener = mAvatarClickListener;
            msgHolder.mMsgStatusViewClickListener = mMsgStatusViewClickListener;
            // The holder gets the live list rather than a copy, so changes it makes reach the
            // adapter.
            msgHolder.mData = mItems;
        }
        holder.onBind(wrapper.item);
    }


    @Override
    public int getItemViewType(final int position) {

        Wrapper wrapper;

        // With a header, a footer and three messages, getItemCount is 5: position 0 is the header,
        // position 4 (3 + 1) is the footer, and positions 1 to 3 read indexes 0 to 2.
        if (headerView != null && position == 0){
            return VIEW_TYPE_HEADER;
        }else if (footerView != null && position == mItems.size() + getHeaderExtraViewCount()){
            return VIEW_TYPE_FOOTER;
        }else {
            wrapper = mItems.get(position - getHeaderExtraViewCount());
        }


        // Items that are not messages fall through to type 9.
        if (wrapper.item instanceof IMessage) {
            // Sent or received is decided by comparing the message user id with the current user
            // id turned into a string. For text, a missing chatEntity makes every message count as
            // received.
            IMessage message = (IMessage) wrapper.item;
            // 判定是不是我发的
            if (message.getType().equals(IMessage.MessageType.TextMessage.name()) && chatEntity != null && message.getUserId().equals("" + chatEntity.getUserInfo().getUserId())) {
                return TYPE_SEND_TXT;
            } else if (message.getType().equals(IMessage.MessageType.TextMessage.name())) {
                return TYPE_RECEIVE_TXT;
            } else if (message.getType().equals(IMessage.MessageType.WelcomeTextMessage.name())) {
                // 欢迎文字
                return TYPE_RECEIVE_TXT;
            } else if (message.getType().equals(IMessage.MessageType.SystemMessage.name())) {
                //系统消息
                return TYPE_JOIN_MESSAGE;
            }

            // 判定是不是我发的
            if ((message.getType().equals(IMessage.MessageType.ImageMessage.name()) || message.getType().equals(IMessage.MessageType.Base64ImageMessage.name())) && message.getUserId().equals("" + chatEntity.getUserInfo().getUserId())) {
                // Plain and Base64 images share the same photo types.
                return TYPE_SEND_IMAGE;
            } else if (message.getType().equals(IMessage.MessageType.ImageMessage.name()) || message.getType().equals(IMessage.MessageType.Base64ImageMessage.name())) {
                return TYPE_RECEIVER_IMAGE;
            }

            if (message.getType().equals(IMessage.MessageType.RedPacketMessage.name()) && message.getUserId().equals("" + chatEntity.getUserInfo().getUserId())) {
                return TYPE_SEND_RED_PACKAGE;
            } else if (message.getType().equals(IMessage.MessageType.RedPacketMessage.name())) {
                return TYPE_RECEIVER_RED_PACKAGE;
            }

            if (message.getType().equals(IMessage.MessageType.PushCPBetMessage.name()) && message.getUserId().equals("" + chatEntity.getUserInfo().getUserId())) {
                return TYPE_SEND_BET_INFO;
            } else if (message.getType().equals(IMessage.MessageType.PushCPBetMessage.name())) {
                return TYPE_RECEIVER_BET_INFO;
            }


            // Red packet collar messages reuse the join layout, as system messages do.
            if (message.getType().equals(IMessage.MessageType.RedPacketCollarMessage.name())) {
                return TYPE_JOIN_MESSAGE;
            }
        }
        return VIEW_TYPE_RECEIVE_SYSTEM;
    }

    /**
     * Removes by index into mItems and redraws the whole list; an index at or past the end is
     * ignored.
     */
    public void delMessage(int position) {
        if (mItems.size() > position) {
            mItems.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * The match key is the content value of find, or the id of find when that value is null. It is
     * compared with each item's id as a string, and only the first match is removed. The loop runs
     * over a copy so removing does not disturb iteration, and the list is redrawn even when
     * nothing matched.
     */
    public void delMessage(MESSAGE find) {
        Wrapper findWrap = new Wrapper(find);
        for (Wrapper message : new ArrayList<>(mItems)) {
            if (TextUtils.equals(find.getContent().getValue()==null?""+((ChatMessage)findWrap.item).getId() :find.getContent().getValue(), "" + ((ChatMessage) message.item).getId())) {
                mItems.remove(message);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the send state of the ChatMessage at index postion in mItems. Out-of-range indexes and
     * slots holding other item types are left alone.
     */
    public void refreshStatus(int postion, int success) {
        if (postion >= 0 &&postion < mItems.size()) {
            if (mItems.get(postion).item instanceof ChatMessage) {
                ((ChatMessage)mItems.get(postion).item).setIsSend(success);
                notifyDataSetChanged();
            }
        }

    }



    /**
     * Runs on the calling thread over a copy of mItems, since no scheduler is given. It sets the
     * send state of every ChatMessage whose content message id equals that of find and redraws
     * once per match.
     */
    public void refreshStatus(MESSAGE find, int success) {
        ArrayList<Wrapper> wrappers = new ArrayList<>(mItems);
        Flowable.fromIterable(wrappers).filter(new Predicate<Wrapper>() {
            @Override
            public boolean test(Wrapper wrapper) throws Exception {
                return wrapper.item instanceof ChatMessage && TextUtils.equals(((ChatMessage) wrapper.item).getContent().getMessageId(),find.getContent().getMessageId());
            }
        }).subscribe(new Consumer<Wrapper>() {
            @Override
            public void accept(Wrapper wrapper) throws Exception {
                if (wrapper.item instanceof ChatMessage) {
                    ((ChatMessage) wrapper.item).setIsSend(success);

                }
                notifyDataSetChanged();
            }
        });

    }


    /**
     * Replaces the item at index postion with find in a new Wrapper, which resets its selection
     * flag to false. A slot is replaced only if it holds a ChatMessage.
     */
    public void refreshItem(int postion, MESSAGE find) {
        if (postion >= 0 &&postion < mItems.size()) {

            if (mItems.get(postion).item instanceof ChatMessage) {
                Wrapper wrapper = new Wrapper(find);
                mItems.set(postion, wrapper);
                notifyDataSetChanged();
            }
        }

    }
    /**
     * Swaps find into every wrapper whose ChatMessage has the same content message id. Each
     * wrapper is kept, so its selection flag survives.
     */
    public void refreshItem(MESSAGE find) {
        List<Wrapper> wrappers = new ArrayList<>(mItems);
        Flowable.fromIterable(wrappers)
                .filter(new Predicate<Wrapper>() {
                    @Override
                    public boolean test(Wrapper wrapper) throws Exception {
                        return wrapper.item instanceof ChatMessage && TextUtils.equals(((ChatMessage) wrapper.item).getContent().getMessageId(),find.getContent().getMessageId());
                    }
                }).subscribe(new Consumer<Wrapper>() {
            @Override
            public void accept(Wrapper wrapper) throws Exception {
                wrapper.setItem(find);
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Also drops the header and footer views, so getItemCount is 0 afterwards until new rows or
     * views are added.
     */
    public void clearData() {
        if (mItems != null) {
            mItems.clear();
            if (footerView!=null){
                footerView = null;
            }
            if (headerView!=null){
                headerView = null;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Messages plus up to two extra rows for the header and footer.
        return mItems.size()+getExtraViewCount();

    }

    public void setChatRequestEntity(ChatListResponse chatRequestEntity) {
        this.chatRequestEntity = chatRequestEntity;

    }

    public void setChatEntity(ChatInitEntity chatEntity) {
        this.chatEntity = chatEntity;
    }

    /**
     * Builds a new list, so changing it leaves mItems untouched; each item is cast to ChatMessage.
     */
    public List<ChatMessage> getItems() {
        List<ChatMessage> mList = new ArrayList<>();
        for (Wrapper wrapper : mItems){
            mList.add((ChatMessage) wrapper.item);
        }

        return mList;
    }

    /**
     * Sets click listener for the message avatar.
     *
     * @param listener click listener
     */
    public void setOnAvatarClickListener(OnAvatarClickListener<MESSAGE> listener) {
        this.mAvatarClickListener = listener;
    }

    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> msgClickListener) {
        this.mMsgClickListener = msgClickListener;
    }

    public void setOnMsgLongClickListener(OnMsgLongClickListener<MESSAGE> msgLongClickListener) {
        this.mMsgLongClickListener = msgLongClickListener;
    }

    public void setMsgStatusViewClickListener(OnMsgStatusViewClickListener<MESSAGE> msgStatusViewClickListener) {
        this.mMsgStatusViewClickListener = msgStatusViewClickListener;
    }

    /**
     * Inflates the layout without attaching it, then calls the holder class's constructor taking
     * (View, boolean, RequestOptions) by reflection. setAccessible lets private holder classes,
     * such as the defaults, be built. Any failure is printed and the method returns null.
     */
    private <HOLDER extends ViewHolder> ViewHolder getHolder(ViewGroup parent, int layout,
                                                             Class<HOLDER> holder, boolean reverse) {
        ViewHolder vh = null;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

        try {
            Constructor<HOLDER> constructor = holder.getDeclaredConstructor(View.class, boolean.class, RequestOptions.class);
            constructor.setAccessible(true);
            vh = constructor.newInstance(view, reverse, options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vh;
    }

    /**
     * Holder for the header and footer views, which are shown as given and bind nothing.
     */
    private class CustomViewViewHolder extends ViewHolder {

        CustomViewViewHolder(View headerView) {
            super(headerView);
        }
        @Override
        public void onBind(Object o) {

        }
    }

    /**
     * Replaces the whole list rather than appending to it. It clears mItems, reports the old rows
     * removed, adds the messages in the given order, and reports them inserted after the header.
     */
    public void addToEndChronologically(List<MESSAGE> messages) {
        int size = mItems.size();
        mItems.clear();
        notifyItemRangeRemoved(0,size);
        for (int i = 0; i < messages.size(); i++) {
            MESSAGE message = messages.get(i);
            Wrapper wrapper = new Wrapper(message);
            mItems.add(wrapper);
        }
        notifyItemRangeInserted(getHeaderExtraViewCount(),mItems.size());
    }

    /**
     * Appends the message as the last row. With a header and 3 rows after adding, the new row is
     * at adapter position 3, which is index 2 plus one.
     */
    public void addToStart(MESSAGE message, boolean scroll) {
        Wrapper<MESSAGE> element = new Wrapper(message);
        mItems.add(element);
        if(getHeaderExtraViewCount() == 0){
            notifyItemInserted(mItems.size()-1);
        }
        else{
            notifyItemInserted(mItems.size());
        }

    }

    /**
     * Inserts messages ahead of the existing ones while keeping their order. Walking from the last
     * message to the first and inserting each at index 0 turns [a, b, c] plus the old rows into a,
     * b, c, old. The inserted range starts after the header, and its length is how much mItems
     * grew.
     */
    public void addToTopChronologically(List<MESSAGE> messages) {
        int size = mItems.size();
        for (int i = messages.size() - 1; i >= 0; i--) {
            MESSAGE message = messages.get(i);
            Wrapper wrapper = new Wrapper(message);
            mItems.add(0, wrapper);
        }
        if(getHeaderExtraViewCount() == 0){
            notifyItemRangeInserted(0,mItems.size()-size);
        }
        else{
            notifyItemRangeInserted(getHeaderExtraViewCount(),mItems.size()-size);
        }

    }

    /**
     * 添加头部视图
     */
    public void addHeaderView(View headerView) {
        // A null view is ignored; any existing header is replaced and the list redrawn.
        if (headerView == null)
            return;
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    /**
     * 移除头部View
     */
    public void removeHeaderView() {
        if (headerView != null) {
            headerView = null;
            notifyDataSetChanged();
        }
    }

    /**
     * 添加底部视图
     */
    public void addFooterView(View footerView) {
        // A null view, or the view already set, is ignored, so no redundant full redraw happens.
        if (footerView == null)
            return;
        if (this.footerView != null && footerView == this.footerView)
            return;

        this.footerView = footerView;
        notifyDataSetChanged();
    }

    /**
     * 移除底部视图
     */
    public void removeFooterView() {
        if (footerView != null) {
            footerView = null;
            notifyDataSetChanged();
        }
    }

    /**
     * Each count is 0 or 1 and is the offset between adapter positions and mItems indexes for rows
     * before or after the messages.
     */
    public int getHeaderExtraViewCount(){
        return headerView == null ? 0 : 1;
    }
    public int getFooterExtraViewCount(){
        return footerView == null ? 0 : 1;
    }
    /**
     * Number of extra rows, 0 to 2, that getItemCount adds to the message count.
     */
    public int getExtraViewCount(){
        int i = 0;
        if (headerView != null){
            i ++;
        }
        if (footerView != null){
            i++;
        }
        return i;
    }
    /**
     * Holds one list item together with the selection flag that message holders receive as
     * mIsSelected; setItem swaps the content in place and keeps the flag.
     */
    public class Wrapper<DATA> {

        private DATA item;
        boolean isSelected;

        Wrapper(DATA item) {
            this.item = item;
        }

        public DATA getItem() {
            return item;
        }

        public boolean getIsSelected() {
            return isSelected;
        }

        public void setItem(DATA item) {
            this.item = item;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * Provides access for message status view click events.
     *
     * @param <MESSAGE> the type of message object
     */
    public interface OnMsgStatusViewClickListener<MESSAGE extends IMessage> {

        /**
         * Fired on user click on message status view.
         *
         * @param message clicked message
         */
        void onStatusViewClick(MESSAGE message);
    }

    /**
     * Provides access for avatar click events.
     *
     * @param <MESSAGE> the type of message object
     */
    public interface OnAvatarClickListener<MESSAGE extends IMessage> {

        /**
         * Fired on user click on his avatar.
         *
         * @param message avatar's message object
         */
        void onAvatarClick(MESSAGE message);
    }

    /**
     * Provides access for message's item click events.
     *
     * @param <MESSAGE> the type of message object
     */
    public interface OnMsgClickListener<MESSAGE extends IMessage> {

        /**
         * Fired on user click on message item view.
         *
         * @param message clicked message
         */
        void onMessageClick(View view, MESSAGE message);
    }

    /**
     * Provides access for message's item long click events.
     *
     * @param <MESSAGE> the type of message object
     */
    public interface OnMsgLongClickListener<MESSAGE extends IMessage> {

        void onMessageLongClick(View view, MESSAGE message);
    }

    /**
     * Config class for message mHolders
     */
    public static class HoldersConfig {
        /**
         * Holder class for each view type; each must declare a (View, boolean, RequestOptions)
         * constructor, because getHolder looks up that constructor.
         */
        public Class<? extends BaseMessageViewHolder<? extends IMessage>> mSendTxtHolder;

        public Class<? extends BaseMessageViewHolder<? extends IMessage>> mReceiveTxtHolder;
        public Class<? extends BaseMessageViewHolder<? extends IMessage>> mSendPhotoHolder;

        public Class<? extends BaseMessageViewHolder<? extends IMessage>> mReceivePhotoHolder;

        public Class<? extends BaseMessageViewHolder<? extends IMessage>> mSendRedPackageHolder;

        public Class<? extends BaseMessageViewHolder<? extends IMessage>> mReceiveRedPackageHolder;

        public Class<? extends BaseMessageViewHolder<? extends IMessage>> mSendBetInfoHolder;

        public Class<? extends BaseMessageViewHolder<? extends IMessage>> mReceiveBetInfoHolder;

        public Class<? extends BaseMessageViewHolder<? extends IMessage>> mJoinMessageHolder;

        public Class<? extends BaseMessageViewHolder<? extends IMessage>> mGoneHolder;


        /**
         * Layout resources inflated for the matching holder class.
         */
        @LayoutRes
        public int mSendTxtLayout;
        @LayoutRes
        public int mReceiveTxtLayout;
        @LayoutRes
        public int mSendPhotoLayout;
        @LayoutRes
        public int mReceivePhotoLayout;

        @LayoutRes
        public int mSendRedPackageLayout;
        @LayoutRes
        public int mReceiveRedPackageLayout;
        @LayoutRes
        public int mSendBetInfoLayout;
        @LayoutRes
        public int mReceiveBetInfoLayout;
        @LayoutRes
        public int mJoinMessageLayout;
        @LayoutRes
        public int mGoneLayout;

        /**
         * Defaults pair each type with a built-in holder and one of the app's item layouts. Sent
         * and received types share one holder class and differ only in layout and in the reverse
         * flag.
         */
        public HoldersConfig() {
            mSendTxtHolder = DefaultTxtViewHolder.class;
            mReceiveTxtHolder = DefaultTxtViewHolder.class;
            mSendPhotoHolder = DefaultPhotoViewHolder.class;
            mReceivePhotoHolder = DefaultPhotoViewHolder.class;

            mSendRedPackageHolder = DefaultRedPackageViewHolder.class;
            mReceiveRedPackageHolder = DefaultRedPackageViewHolder.class;
            mSendBetInfoHolder = DefaultBetInfoViewHolder.class;
            mReceiveBetInfoHolder = DefaultBetInfoViewHolder.class;
            mJoinMessageHolder = DefaultJoinMessageViewHolder.class;
            mGoneHolder = DefaultGoneMessageViewHolder.class;

            mSendTxtLayout = R.layout.item_send_text;
            mReceiveTxtLayout = R.layout.item_receive_text;
            mSendPhotoLayout = R.layout.item_send_photo;
            mReceivePhotoLayout = R.layout.item_receive_photo;
            mSendRedPackageLayout = R.layout.item_send_redpackage;
            mReceiveRedPackageLayout = R.layout.item_receive_redpackage;
            mSendBetInfoLayout = R.layout.item_send_betinfo;
            mReceiveBetInfoLayout = R.layout.item_receive_betinfo;
            mJoinMessageLayout = R.layout.item_join_message;
            mGoneLayout = R.layout.item_chat_gone;

        }

        /**
         * Sets custom outcoming text message view holder class.
         *
         * @param holder custom view holder for outcoming text messages.
         *               Must extend {@link BaseMessageViewHolder}
         * @param layout layout for outcoming text message
         */

        public void setSenderTxtMsg(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder,
                                    int layout) {

            this.mSendTxtHolder = holder;
            this.mSendTxtLayout = layout;
        }

        /**
         * Sets custom incoming text message view holder class.
         *
         * @param holder custom view holder for incoming text messages.
         *               Must extend {@link BaseMessageViewHolder}
         * @param layout layout for incoming text message
         */
        public void setReceiverTxtMsg(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder,
                                      int layout) {

            this.mReceiveTxtHolder = holder;
            this.mReceiveTxtLayout = layout;
        }

        /**
         * Sets custom outcoming view holder layout.
         *
         * @param layout layout for outcoming messages.
         */
        public void setSenderLayout(int layout) {
            // Only the text message layout changes; other sent types keep their layouts.
            this.mSendTxtLayout = layout;
        }

        /**
         * Sets custom incoming view holder layout.
         *
         * @param layout layout for incoming messages.
         */
        public void setReceiverLayout(int layout) {
            // Only the received text layout changes; other received types keep theirs.
            this.mReceiveTxtLayout = layout;
        }

        /**
         * Default holders only forward the reflective constructor arguments to their base holders.
         */
        public static class DefaultTxtViewHolder extends TxtViewHolder<IMessage> {

            public DefaultTxtViewHolder(View itemView, boolean isSelf, RequestOptions options) {
                super(itemView, isSelf, options);
            }
        }

        private static class DefaultPhotoViewHolder extends PhotoViewHolder<IMessage> {

            public DefaultPhotoViewHolder(View itemView, boolean isSelf, RequestOptions options) {
                super(itemView, isSelf, options);
            }
        }

        private static class DefaultRedPackageViewHolder extends RedPackageViewHolder<IMessage> {

            public DefaultRedPackageViewHolder(View itemView, boolean isSelf, RequestOptions options) {
                super(itemView, isSelf, options);
            }
        }

        private static class DefaultBetInfoViewHolder extends BetInfoViewHolder<IMessage> {

            public DefaultBetInfoViewHolder(View itemView, boolean isSelf, RequestOptions options) {
                super(itemView, isSelf, options);
            }
        }

        private static class DefaultJoinMessageViewHolder extends JoinMessageHolder<IMessage> {

            public DefaultJoinMessageViewHolder(View itemView, boolean isSelf, RequestOptions options) {
                super(itemView, isSelf, options);
            }
        }

        /**
         * Used for unknown types. It ignores isSelf and options but keeps the three-argument
         * constructor that getHolder looks up, and it binds nothing.
         */
        private static class DefaultGoneMessageViewHolder extends BaseMessageViewHolder<IMessage> {

            public DefaultGoneMessageViewHolder(View itemView, boolean isSelf, RequestOptions options) {
                super(itemView);
            }

            @Override
            public void onBind(IMessage item) {


            }
        }
    }
}
