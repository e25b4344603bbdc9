package com.tencent.game.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The base of the app's screens: the head view, the swipe back and the async work of
 * BaseLBTitleActivity, and the screen as the context of its presenter.
 */
public abstract class BaseActivity extends BaseLBTitleActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    /** Shows a message in the middle of the screen. */
    public void toastMessageBySelf(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public Context getContext() {
        return this;
    }
}
