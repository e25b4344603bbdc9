/*
 * Lets the user change the chat nickname and toggle two boolean preferences; the avatar is shown
 * but only passed through. onCreate fills the views from the intent and wires each switch so that
 * every toggle is written at once, independent of the Save button. save() checks the trimmed
 * nickname and sends it with the unchanged avatar through updateChatUser. On success it returns
 * both values as RESULT_OK extras and finishes.
 */
package com.tencent.game.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.UrlUtil;

/**
 * 聊天设置：修改聊天昵称，开关新消息通知（newMsgSend）与提示音（newMsgSound，ChatService 读取）。
 * 收到 "avatar"、"nickName"，保存成功后把新的值原样返回给调用页面。
 */
public class ChatSettingActivity extends BaseLBTitleActivity {

    private String avatar;
    private EditText etNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting);
        // Kept in a field because save() sends it back to the server unchanged. getStringExtra
        // yields null when the caller passed no "avatar".
        avatar = getIntent().getStringExtra("avatar");
        String nickName = getIntent().getStringExtra("nickName");

        ImageView ivAvatar = findViewById(R.id.iv_avatar);
        GlideApp.with(this).load(UrlUtil.fixBaseUrl(avatar)).error(R.mipmap.chat_user_holder).circleCrop().into(ivAvatar);
        etNickName = findViewById(R.id.et_nickName);
        etNickName.setText(nickName);

        bindSwitch(R.id.sw_new_msg_send, "newMsgSend", true);
        bindSwitch(R.id.sw_new_msg_sound, "newMsgSound", false);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    /**
     * Each key gets its own preferences file named after the key, so a reader must open the file
     * with that same name. The saved state is applied before the listener is attached, so loading
     * the initial value writes nothing.
     */
    private void bindSwitch(int id, String key, boolean defValue) {
        SharedPreferences sp = getSharedPreferences(key, Context.MODE_PRIVATE);
        CompoundButton button = findViewById(id);
        button.setChecked(sp.getBoolean(key, defValue));
        button.setOnCheckedChangeListener((buttonView, isChecked) -> sp.edit().putBoolean(key, isChecked).apply());
    }

    private void save() {
        // Trimming makes whitespace-only input count as empty: "   " shows the toast and sends no
        // request.
        String nickName = etNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            AppUtil.showShortToast("昵称不能为空！");
            return;
        }
        // The callback runs only when the request succeeds, so nothing is returned to the caller
        // on failure. The nickname it returns is the trimmed one.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).updateChatUser(nickName, avatar), s -> {
            AppUtil.showShortToast("保存成功");
            Intent data = new Intent();
            data.putExtra("avatar", avatar);
            data.putExtra("nickName", nickName);
            setResult(Activity.RESULT_OK, data);
            finish();
        }, this, "保存中...");
    }
}
