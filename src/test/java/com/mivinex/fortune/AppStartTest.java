/*
 * Robolectric tests of app start. With splash ads on, the app's own splash fragment counts down
 * and then opens the main screen, or is skipped. With splash ads off, the Gdt splash fragment
 * opens the main screen after a short wait.
 */
package com.mivinex.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.mivinex.fortune.main.MainActivity;
import com.mivinex.fortune.splash.SplashActivity;
import com.mivinex.fortune.splash.gdt.GdtSplashFragment;
import com.mivinex.fortune.splash.self.SelfSplashFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.AdManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void awaitStartupConfig() throws Exception {
        TestSupport.awaitStartupConfig();
    }

    /**
     * Reloads the config and waits until the splash switch matches adsOn before starting the
     * activity, because the tests below expect the fragment shown to follow that switch.
     */
    private SplashActivity startSplash(boolean adsOn) throws Exception {
        TestSupport.finishRequests();
        AdManager.getInstance().loadAdConfig();
        TestSupport.waitFor(() -> AdManager.getInstance().isSplashEnabled() == adsOn);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        return controller.get();
    }

    private Fragment splashFragment(SplashActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /**
     * The main screen counts as opened when the next started activity is MainActivity and the
     * splash activity is finishing.
     */
    private void assertMainOpened(SplashActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashAdCountsDownThenMainOpens() throws Exception {
        SplashActivity activity = startSplash(true);
        assertTrue(splashFragment(activity) instanceof SelfSplashFragment);
        TextView skip = activity.findViewById(R.id.tv_skip);
        // The skip label appears only once the ad is showing, so the test waits for it before
        // reading the countdown.
        TestSupport.waitFor(() -> skip.getVisibility() == View.VISIBLE);
        assertEquals("点击跳过 4", skip.getText().toString());
        // The label counts down once a second: "4" becomes "2" after two seconds, and three more
        // seconds end the countdown and open the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("点击跳过 2", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertMainOpened(activity);
    }

    @Test
    public void skipOpensMainAtOnce() throws Exception {
        SplashActivity activity = startSplash(true);
        TextView skip = activity.findViewById(R.id.tv_skip);
        TestSupport.waitFor(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        assertMainOpened(activity);
    }

    @Test
    public void withoutSplashAdsTheGdtSplashFinishesOnNoAd() throws Exception {
        TestSupport.serve("ad-config.json", "{\"ver\":\"1.0.0\",\"data\":[{\"channel\":\"official\",\"splash\":0}]}");
        SplashActivity activity = startSplash(false);
        assertTrue(splashFragment(activity) instanceof GdtSplashFragment);
        // After one second nothing has started yet. By three seconds in all, the Gdt fragment has
        // found no ad and opened the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertMainOpened(activity);
    }
}
