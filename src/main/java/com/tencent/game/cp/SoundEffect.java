/*
 * Loads four clips into one SoundPool when built and plays each on request once, at full volume
 * and normal speed. The three game sounds ask isOpen() on every call, so flipping the switch takes
 * effect on the next sound without a new object; the new-message sound skips that check. stop()
 * releases the pool and the clips loaded into it.
 */
package com.tencent.game.cp;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.tencent.game.R;

/**
 * 游戏与聊天的提示音。游戏音效（封盘、切换游戏、摇一摇）只在用户打开“音效”时播放
 * （偏好 "sound" 的 isOpen，由菜单的音效开关写入）；新消息提示音由调用方判断是否播放。
 */
public class SoundEffect {
    private final Context mContext;
    private final SoundPool mSoundPool;
    private final int mSealId;
    private final int mChangeId;
    private final int mShakeId;
    private final int mNewMsgId;

    public SoundEffect(Context context) {
        // The application context is kept so a long-lived instance does not hold on to the
        // Activity that built it.
        mContext = context.getApplicationContext();
        // With at most two streams, starting a third stops a running one.
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        // load() returns an id at once and decodes in the background.
        mSealId = mSoundPool.load(mContext, R.raw.cp_seal, 1);
        mChangeId = mSoundPool.load(mContext, R.raw.cp_change, 1);
        mShakeId = mSoundPool.load(mContext, R.raw.cp_shake, 1);
        mNewMsgId = mSoundPool.load(mContext, R.raw.chat_new_msg, 1);
    }

    private boolean isOpen() {
        return mContext.getSharedPreferences("sound", Context.MODE_PRIVATE).getBoolean("isOpen", false);
    }

    private void play(int soundId) {
        mSoundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }

    /**
     * 本期投注截止（封盘）。
     */
    public void changeSeal() {
        if (isOpen()) {
            play(mSealId);
        }
    }

    /**
     * 切换到另一个游戏。
     */
    public void changeSound() {
        if (isOpen()) {
            play(mChangeId);
        }
    }

    /**
     * 摇一摇机选号码。
     */
    public void playYaoYiYao() {
        if (isOpen()) {
            play(mShakeId);
        }
    }

    /**
     * 新聊天消息。
     */
    public void playNesMsg() {
        play(mNewMsgId);
    }

    public void stop() {
        mSoundPool.release();
    }
}
