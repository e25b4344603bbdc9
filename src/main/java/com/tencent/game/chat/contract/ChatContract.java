/*
 * Declares the model-view-presenter contract for the chat room screen. View gives the presenter
 * the room and user ids, the chat init data, the message list, the adapters, the list view, the
 * output image file, the context and the activity. View also receives result callbacks such as
 * delSuccess and speakSuccess. Presenter takes the user's actions: moderation, draw results,
 * games, the floating entry, red packets, private chats, emoticons and image upload. The two sides
 * are joined through View.setPresenter.
 */
package com.tencent.game.chat.contract;

import android.content.Context;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.game.chat.adapter.MsgListAdapter;
import com.tencent.game.chat.adapter.PrivateChatCountAdapter;
import com.tencent.game.chat.entity.ChatEmotionsEntity;
import com.tencent.game.chat.entity.ChatFloatJson;
import com.tencent.game.chat.entity.ChatInitEntity;
import com.tencent.game.chat.entity.ChatMessage;
import com.tencent.game.chat.entity.message.ChatListResponse;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.entity.cp.Lottery;
import com.tencent.game.util.stream.Stream;
import java.io.File;
import java.util.List;

public interface ChatContract {

    interface View {
        int getChatRoomId();

        String getChatUserId();

        ChatInitEntity getChatEntity();

        String getChatName();

        /**
         * Takes the user info bean and returns nothing, so it acts as a callback into the view
         * even though its name starts with get.
         */
        void getUserInfo(ChatInitEntity.UserInfoBean bean);

        void setTopResults(List<Lottery> data);

        void hideExpandChatBtn();

        List<ChatMessage> getChatMessageList();

        PrivateChatCountAdapter getPrivateChatCountAdapter();

        /**
         * Typed on ChatMessage, the same element type as getChatMessageList.
         */
        MsgListAdapter<ChatMessage> getMsgListAdapter();

        File getOutputImage();

        RecyclerView getMsgListView();

        void notifyPrivateAdapter();

        void setRemoveAllMessageSuccess();

        void banImgSuccess();

        void delSuccess();

        void notifyDataSiglePage(int position, OpenInfo openInfo);

        void setChatFloat(ChatFloatJson floatJson);

        void speakSuccess();

        Context getContext();

        void setPresenter(Presenter presenter);

        AppCompatActivity getActivity();
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void getTopResults(Integer roomId, Integer type);

        /**
         * The message id is a long and the user id a String; banImg, gag and kick take the same
         * room, message and user triple.
         */
        void removeMessage(int roomId, long mid, String uid);

        void banImg(int roomId, long mid, String uid);

        void gag(int roomId, long mid, String uid);

        void kick(int roomId, long mid, String uid);

        void userGet(String uid, int roomId);

        /**
         * Hands its result to the given consumer instead of returning it.
         */
        void getOpenInfo(int index, int chatRoomId, Stream.Consumer<OpenInfo> consumer);

        /**
         * Returns game ids as Integers, while saveGames takes a single id as a String.
         */
        List<Integer> getGames(int chatRoomId);

        void saveGames(int chatRoomId, String gameId);

        void getChatFloat();

        void getChatRedPacket(ChatMessage chatMessage);

        void initRedPacketDis();

        void showChatLeaderBoardDialog(int roomId);

        void showMessageDetail(ChatMessage chatMessage);

        void removeAllMessage(int chatRoomId);

        /**
         * Takes the room as a String, unlike the int room ids used elsewhere in this contract.
         */
        void showPrivateDialog(ChatListResponse chatListResponse,String room);

        void showPrivateChatDialog(ChatListResponse chatListResponse);

        void notifyPrivateChat(List<ChatListResponse.PrivateChatBean> privateChat);

        void refreshPrivateListDialog(ChatListResponse message);

        void sendEmoticons(ChatEmotionsEntity.ChatEmoticons emoticonBean, int chatRoomId, String userId);

        /**
         * Takes a local file path and an int type along with the room and user the image is sent
         * for.
         */
        void upImg(String path, int type, int chatRoomId, String userId);
    }
}
