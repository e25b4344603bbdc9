/*
 * Chat input bar holding a text field, emoji panel, send and image buttons, and a bottom tool row
 * for recharge, withdraw, a lottery bottom sheet and the account page. The host passes room
 * permissions through setUserRoom, and the isSpeak and isSendImg flags (1 allows, 0 blocks) gate
 * the emoji and image actions. setNoSpeak and setYeSpeak switch the text field off or on. Sending,
 * images and emoticons go out through listener interfaces the host injects with setters. The host
 * must also call setActivity before the lottery button is tapped. Keyboard open and close toggle
 * the tool row and post a SoftKeyboardStateEvent on RxBus.
 */
package com.tencent.game.view.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.chat.activity.BottomChatLotteryFragment;
import com.tencent.game.chat.entity.ChatEmotionsEntity;
import com.tencent.game.chat.entity.ChatInitEntity;
import com.tencent.game.chat.entity.message.ChatListResponse;
import com.tencent.game.chat.utils.SoftKeyboardStateHelper;
import com.tencent.game.main.activity.MainActivity;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.rxevent.SoftKeyboardStateEvent;
import com.tencent.game.service.OnPromotionListener;
import com.tencent.game.service.RxBus;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.bet.activity.UserBankManagerActivity;
import com.tencent.game.user.money.activity.DrawActivity;
import com.tencent.game.user.money.activity.RechargeActivity;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.ToastUtils;
import com.tencent.game.view.EmojiView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入框
 */
public class ChatInputView extends LinearLayout {


    /**
     * Set by the host. The send button, the image button and the emoticon and photo dialogs call
     * these without null checks, so each must be set before its action can be triggered.
     */
    EditTextOnClickListener editTextOnClickListener;
    EditTextSendListener editTextSendListener;
    OnSendEmoticonsListener onSendEmoticonsListener;
    OnAddClickListener onAddClickListener;
    PhotoChooseListener photoChooseListener;
    EditText editText;
    ImageView add, emoji;
    Button sendMsg;
    LinearLayout photo, redPacket, photoAndRedPacket;
    LinearLayout ll_tools, buycp, recharge, withdraw, mine;
    /**
     * Created in init and replaced on the next lottery tap after setGameList has marked the list
     * as changed.
     */
    private BottomChatLotteryFragment sheetDialog;
    List<String> emojiList = new ArrayList<>();
    int editIndex = 0;
    EmojiView emojiView;

    InputMethodManager imm;
    public static final int WRITE_EXTERNAL_STORAGE = 100;
    private String imagePath;
    private Context mContext;
    /**
     * Filled from shared preferences by setIsShowBottom. It stays false until then, so closing the
     * keyboard does not bring the tool row back.
     */
    private boolean canShowBottom = false;
    private List<Integer> gameList;
    private boolean isChangeList = false;
    private AppCompatActivity activity;
    /**
     * Null means no restriction: the emoji and image checks only block when a room is present and
     * its flag is 0.
     */
    ChatListResponse.RoleInfoBean userRoom;

    public void setAiteSome(String aite) {
        if (editText != null) {
            String editString = editText.getText().toString();
            editText.setText(MessageFormat.format("{0}{1}", editString, aite));
            editText.setSelection(editText.getText().length());
        }
    }

    RecyclerView mMsgList;

    public void  setRecyclerView(RecyclerView mMsgList){
        this.mMsgList=mMsgList;
    }

    public ChatInputView(Context context) {
        super(context);
        init(context);
    }

    public ChatInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The layout is inflated into this LinearLayout, so every findViewById below looks inside
        // it.
        inflate(context, R.layout.chat_input_view, this);
        imagePath = Environment.getDownloadCacheDirectory() + "image";
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        editText = findViewById(R.id.editText);
        add = findViewById(R.id.add);
        emoji = findViewById(R.id.emoji);
        emojiView = findViewById(R.id.emojiView);
        sendMsg = findViewById(R.id.sendMsg);
        photoAndRedPacket = findViewById(R.id.photoAndRedPacket);
        photo = findViewById(R.id.photo);
        redPacket = findViewById(R.id.redPacket);
        ll_tools = findViewById(R.id.ll_tools);
        recharge = findViewById(R.id.recharge);
        withdraw = findViewById(R.id.withdraw);
        buycp = findViewById(R.id.buycp);
        mine = findViewById(R.id.mine);
        sheetDialog = BottomChatLotteryFragment.newInstance();
        recharge.setOnClickListener(new OnPromotionListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge.getContext().startActivity(new Intent(recharge.getContext(), RechargeActivity.class));
            }
        }));
        withdraw.setOnClickListener(new OnPromotionListener(v -> {
            // Fetches the user info first. With neither a bank card nor a virtual account, it
            // opens the bank manager screen and passes the info as "userInfoV0". Otherwise it
            // opens the withdrawal screen.
            UserManager.getInstance().getUserInfo(null,null,userInfoV0 -> {
                Intent intent   = new Intent();
                if (userInfoV0.getUserBank() == null && userInfoV0.getUserVirtual() == null) {
                    intent.putExtra("userInfoV0",userInfoV0);
                    intent.setClass(v.getContext(), UserBankManagerActivity.class);
                } else {
                    intent.setClass(v.getContext(), DrawActivity.class);
                }
                withdraw.getContext().startActivity(intent);
            });
        }));
        buycp.setOnClickListener(v -> {
            // The check on isAdded and on the "dialog" tag stops a second tap from showing the
            // sheet twice. activity must already be set through setActivity.
            if (!sheetDialog.isAdded() && activity.getSupportFragmentManager().findFragmentByTag("dialog") == null) {
                // A fresh instance is used once the game list has changed, so the new list is
                // applied to a sheet that has not been shown yet.
                if (isChangeList) {
                    sheetDialog = BottomChatLotteryFragment.newInstance();
                    isChangeList = false;
                }
                sheetDialog.setGameList(gameList);
                sheetDialog.show(activity.getSupportFragmentManager(), "dialog");
            }
        });
        mine.setOnClickListener(v -> {
            // Opens the main screen with "position" set to 5.
            mine.getContext().startActivity(new Intent(mine.getContext(), MainActivity.class).putExtra("position", 5));
        });
        emojiView.setEmojiClickListener(new EmojiView.EmojiOnClickListener() {
            @Override
            public void onClick(String path) {
                // The emoji path is appended to the current text as it is, and the cursor is moved
                // to the end.
                editText.setText(MessageFormat.format("{0}{1}", editText.getText().toString(), path));
                editText.setSelection(editText.getText().length());
            }

            @Override
            public void onDelete() {

            }
        });
        redPacket.setOnClickListener(new OnPromotionListener(v -> {
            ToastUtils.showShortToast(redPacket.getContext(), "暂未开放");
        }));
        emoji.setOnClickListener(v -> {
            // When the room forbids speaking, emoji can't be opened either.
            if (userRoom != null && userRoom.getIsSpeak() == 0) {
                ToastUtils.showShortToast(emoji.getContext(), "当前被禁止发言");
                return;
            }
            if (emojiView.getVisibility() == View.VISIBLE) {
                emojiView.setVisibility(View.GONE);
            } else {
                emojiView.setVisibility(View.VISIBLE);
                photoAndRedPacket.setVisibility(View.GONE);
                // Making the field non-focusable while the panel is open keeps the keyboard from
                // popping back up. The field's click handler restores focusability.
                editText.setFocusable(false);
                if(imm.isActive()){
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
            if (imm != null) {
                imm.hideSoftInputFromWindow(emoji.getWindowToken(), 0);
            }
        });
        // Tapping the field closes both panels, makes it focusable again and forces the keyboard
        // open, reversing what the emoji button did.
        editText.setOnClickListener(v -> {
            emojiView.setVisibility(View.GONE);
            photoAndRedPacket.setVisibility(View.GONE);
            if (imm != null) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.findFocus();
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        });
        // Returns true for every editor action, so the keyboard's Enter or send key is consumed
        // and does nothing. Messages only go out through the send button.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    }
                }
            }
            return true;
        });
        sendMsg.setOnClickListener(v -> {
            // The raw text is handed over even when empty, and the field is cleared straight
            // after.
            editTextSendListener.editTextSendMessage(editText.getText().toString());
            editText.setText("");
        });
        add.setOnClickListener(v -> {
            if (userRoom != null && userRoom.getIsSendImg() == 0) {
                ToastUtils.showShortToast(add.getContext(), "当前禁止发图");
                return;
            }
            // An empty image key hands the tap to the host's addClick. Any other key opens the
            // emoticon and image dialog instead.
            ConstantManager.getInstance().getImageKey(key -> {
                if (TextUtils.isEmpty(key)) {
                    onAddClickListener.addClick();
                } else {
                    showImageDialog();
                }
            });
        });

        editText.setOnKeyListener((v, keyCode, event) -> {
            return false;
        });

        // Watches the input layout's size to detect the soft keyboard.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.chat_input_layout));
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // The tool row is hidden while the keyboard is open so it doesn't sit above it.
                findViewById(R.id.ll_tools).setVisibility(GONE);
                RxBus.getInstance().post(new SoftKeyboardStateEvent(true));
            }

            @Override
            public void onSoftKeyboardClosed() {
                // The row only comes back if the saved preference allows it.
                if (canShowBottom) {
                    findViewById(R.id.ll_tools).setVisibility(View.VISIBLE);
                }
                RxBus.getInstance().post(new SoftKeyboardStateEvent(false));
            }
        });
        // The field starts non-focusable, so no keyboard appears until the user taps it.
        editText.setFocusable(false);
    }


    public void showImageDialog() {
        // The dialog gets three callbacks. The first opens a second emoticon picker. The second
        // forwards a chosen emoticon directly. The third opens the photo dialog only when image
        // sending is allowed, and reports choice 0 or 1 to the photo listener.
        new LBDialog.sendChatEmoticonsDialog(mContext)
                .create(() -> new LBDialog.chatEmoticonsDialog(mContext).creat(emoticons -> {
                    onSendEmoticonsListener.sendEmoticons(emoticons);
                }), emoticons -> {
                            onSendEmoticonsListener.sendEmoticons(emoticons);
                        },
                        () ->{
                            if(userRoom==null||userRoom.getIsSendImg()==1){
                                new LBDialog.PhotoDialog(mContext) .create(c -> {
                                    photoAndRedPacket.setVisibility(View.GONE);
                                    photoChooseListener.choosePhotoType(0);
                                }, c -> {
                                    photoAndRedPacket.setVisibility(View.GONE);
                                    photoChooseListener.choosePhotoType(1);
                                });
                            }
                        });
    }

    /**
     * 禁言
     */
    public void setNoSpeak() {
        if (userRoom != null) {
            userRoom.setIsSpeak(0);
        }
        editText.setEnabled(false);
        editText.setFocusable(false);
        // The hint comes from the chat float config's gag title. An empty title or a failed
        // request falls back to the default "muted" text.
        ConstantManager.getInstance().getChatFloat(chatFloatJson -> {
            editText.setHint(TextUtils.isEmpty(chatFloatJson.getApp_gag_title()) ? "当前被禁言" : chatFloatJson.getApp_gag_title());
        }, throwable -> {
            editText.setHint("当前被禁言");
        });
    }

    public void setYeSpeak() {
        if (userRoom != null) {
            userRoom.setIsSpeak(1);
        }
        editText.setEnabled(true);
        editText.setFocusable(true);
        editText.requestFocus();
        editText.setHint("说点什么...");
    }


    /**
     * Because isSpeak is forced to 0 first, a non-null room always ends in setNoSpeak. With no
     * room, the else branch enables speaking.
     */
    public void setSpeak() {
        if (userRoom != null) {
            userRoom.setIsSpeak(0);
        }
        editText.setText("");
        if (userRoom != null && userRoom.getIsSpeak() == 0) {
            setNoSpeak();
        } else {
            setYeSpeak();
        }
    }


    /**
     * 禁发图
     */
    public void setSendImg() {
        if (userRoom != null) {
            userRoom.setIsSendImg(0);
        }
    }

    public void setYeSendImg() {
        if (userRoom != null) {
            userRoom.setIsSendImg(1);
        }
    }

    public String deleteEmoji() {
        return null;
    }

    /**
     * An isSpeak of 1 enables input. A null room or any other value mutes it.
     */
    public void setUserRoom(ChatListResponse.RoleInfoBean userRoom) {
        this.userRoom = userRoom;
        if (userRoom != null && userRoom.getIsSpeak() == 1) {
            setYeSpeak();
        } else {
            setNoSpeak();
        }
        // Normalises isSendImg: 1 stays 1, and any other value on a non-null room becomes 0.
        if(userRoom!=null&& userRoom.getIsSendImg()==1){
            userRoom.setIsSendImg(1);
        }else if (userRoom != null){
            userRoom.setIsSendImg(0);
        }
    }
    /**
     * Only updates the flags and leaves the text field's current enabled state and hint as they
     * are.
     */
    public void setUserRoomIs(int isSpeak,int isSendImg) {
        if (userRoom != null) {
            userRoom.setIsSpeak(isSpeak);
            userRoom.setIsSendImg(isSendImg);
        }
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setUserInfo(ChatInitEntity chatInitEntity) {
        // When chatInitEntity is non-null, getUserInfo must not return null, because it is
        // dereferenced directly.
        if (chatInitEntity != null && chatInitEntity.getUserInfo().getIsSpeak() == 1) {
            setYeSpeak();
        } else {
            setNoSpeak();
        }
    }


    public void setIsShowBottom() {
        // The preference defaults to true, so the tool row shows until a saved false hides it.
        SharedPreferences sharedPreferences = App.getContext().getSharedPreferences("isOpenBottom",
                Context.MODE_PRIVATE);
        canShowBottom = sharedPreferences.getBoolean("isOpenBottom", true);
        ll_tools.setVisibility(canShowBottom ? VISIBLE : GONE);
    }

    public void setGameList(List<Integer> gameList) {
        // Flags the change so the next lottery tap builds a new sheet instead of reusing the old
        // one.
        isChangeList = true;
        this.gameList = gameList;
    }

    public void setEditTextSendListener(EditTextSendListener editTextSendListener) {
        this.editTextSendListener = editTextSendListener;
    }

    public void setEditTextOnClickListener(EditTextOnClickListener editTextOnClickListener) {
        this.editTextOnClickListener = editTextOnClickListener;
    }

    public void setChoosePhotoListener(PhotoChooseListener listener) {
        this.photoChooseListener = listener;
    }

    public void setOnSendEmoticonsListener(OnSendEmoticonsListener onSendEmoticonsListener) {
        this.onSendEmoticonsListener = onSendEmoticonsListener;
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public interface EditTextSendListener {
        void editTextSendMessage(String message);
    }

    public interface EditTextOnClickListener {
        void editTextOnClick();
    }

    public interface OnAddClickListener {
        void addClick();
    }

    public interface OnSendEmoticonsListener {
        void sendEmoticons(ChatEmotionsEntity.ChatEmoticons chatEmoticons);
    }

    /**
     * type is 0 or 1, for the first or second option of the photo dialog.
     */
    public interface PhotoChooseListener {
        void choosePhotoType(int type);
    }
}
