package com.tencent.game;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.game.main.activity.MainActivity;
import com.tencent.game.service.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J1's error path: with no server on the line, the splash shows its error dialog instead of the
 * main screen.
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
    }
}
