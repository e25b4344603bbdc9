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

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J1: from App and SplashActivity, through the cloud line config, the line ping and the init data
 * sync, to MainActivity; with the server down, the splash's error path.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startLandsOnMainActivity() throws Exception {
        GameServer server = GameServer.start(0);
        try {
            CacheManager.GZ = "http://127.0.0.1:" + server.getPort();
            Activity screen = StartApp.land(10000);
            assertEquals(MainActivity.class, screen.getClass());
            assertEquals("http://127.0.0.1:" + server.getPort(), App.getBaseUrl());
        } finally {
            server.stop();
        }
    }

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
