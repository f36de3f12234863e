/*
 * Launches the app from its pre-start activity under Robolectric, follows each activity it starts
 * through start to home, and passes each one to Screens.show under a numbered label before
 * checking that home shows some text.
 */
package com.gallavan.app;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as the launcher would and follows the screens it opens; README's run command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Before
    public void server() {
        Screens.server();
    }

    @Test
    public void launcherOpensStartThenHome() {
        PreStartActivity preStart = Robolectric.buildActivity(PreStartActivity.class).setup().get();
        Screens.show(preStart, "1-prestart");
        StartActivity start = Screens.follow(preStart, StartActivity.class);
        Screens.show(start, "2-start");
        HomeActivity home = Screens.follow(start, HomeActivity.class);
        // Home's text may arrive after it opens, so the test idles up to 5000 ms until
        // Screens.texts returns anything. If it is still empty, the assert message prints the
        // empty text.
        Screens.idleUntil(() -> Screens.texts(home).length() > 0, 5000);
        Screens.show(home, "3-home");
        assertTrue(Screens.texts(home), Screens.texts(home).length() > 0);
    }
}
