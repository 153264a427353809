package com.dorvanex.caculator.ui;

import com.dorvanex.caculator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not part of the test suite): mvn -q test -Dtest=StartApp
 * Starts the stand-in server, then the real MainAppliction and MainActivity from the manifest under
 * Robolectric, prints the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver.server();
        MainActivity activity = AppDriver.start(null);
        for (String text : AppDriver.texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
        System.out.println("Screenshot: " + AppDriver.screenshot(activity, "start").getAbsolutePath());
    }
}
