package com.tencent.game.service;

import android.app.Activity;
import android.content.Context;

import com.tencent.game.main.view.LBDialog;

/**
 * Offers the line check when a request can't reach the server; quiet while the line check itself is
 * testing the lines.
 */
public class NetErrorDialogFactory {
    private boolean isTest;

    private static class Holder {
        private static final NetErrorDialogFactory instance = new NetErrorDialogFactory();
    }

    public static NetErrorDialogFactory getInstance() {
        return Holder.instance;
    }

    public void setIsTest(boolean isTest) {
        this.isTest = isTest;
    }

    public void show(Context context) {
        if (isTest || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        new LBDialog.GoToNetCheckDialog(context).create();
    }
}
