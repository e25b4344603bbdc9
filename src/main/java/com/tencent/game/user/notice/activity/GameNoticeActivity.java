/*
 * Activity that, as shown, only runs the base class's onCreate and sets no content view of its
 * own.
 */
package com.tencent.game.user.notice.activity;

import android.os.Bundle;

import com.tencent.game.base.BaseActivity;

//公告消息类
public class GameNoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
