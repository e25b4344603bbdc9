package com.tencent.game;

import android.app.Activity;

import com.tencent.game.main.activity.MainActivity;
import com.tencent.game.service.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J1: from App and SplashActivity, through the cloud line config, the line ping and the init data
 * sync, to MainActivity, where a user logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startLandsOnMainActivity() throws Exception {
        String url = Jobs.server().getUrl();
        Activity screen = StartApp.land(10000);
        assertEquals(MainActivity.class, screen.getClass());
        // the line that the ping chose: the one line of the config, the server itself
        assertEquals(url, App.getBaseUrl());
        // the session that the other jobs start from
        Jobs.login(screen, "player1", "secret1");
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("player1", UserManager.getInstance().getUserToken().getFv());
    }
}
