package com.gartavia.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.gartavia.container.JuHeYouXiFanSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import stubs.StandInServer;

/**
 * The README's start (not part of the test run): the launcher's splash gives way to the example's
 * game activity, which inits and logs in against the stand-ins; Log output goes to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        StandInServer server = StandInServer.start();
        JuHeYouXiFanSplashActivity splash = Robolectric.buildActivity(JuHeYouXiFanSplashActivity.class).setup().get();
        System.out.println("splash shown");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent game = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + "; starting " + game.getComponent().getClassName());
        Robolectric.buildActivity(GameActivity.class, game).setup();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        server.stop();
    }
}
