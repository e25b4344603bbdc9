package com.tencent.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.game.main.activity.MainActivity;
import com.tencent.game.main.activity.NetCheckActivity;
import com.tencent.game.service.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1's error path: with no server on the line, the splash shows its error dialog instead of the
 * main screen, and its line-check button opens the line check.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerDownTest {

    @Test
    public void serverDownShowsTheErrorDialog() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        CacheManager.GZ = "http://127.0.0.1:" + closedPort;
        Activity screen = StartApp.land(8000);
        assertNotEquals(MainActivity.class, screen.getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        // the dialog says what happened and offers its two ways out: the line check and a restart
        View root = dialog.getWindow().getDecorView();
        assertNotNull(Jobs.first(root, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("网络连接失败")));
        assertNotNull(Jobs.first(root, v -> v instanceof TextView && "重启应用".equals(((TextView) v).getText().toString())));
        Jobs.first(root, v -> v instanceof TextView && "线路检测".equals(((TextView) v).getText().toString())).performClick();
        Intent check = shadowOf(screen).getNextStartedActivity();
        assertEquals(NetCheckActivity.class.getName(), check.getComponent().getClassName());
    }
}
