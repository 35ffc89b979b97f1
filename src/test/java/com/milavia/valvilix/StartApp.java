/*
 * Runs the app by hand through Robolectric with native graphics on a 360×720 dp xhdpi screen. It
 * launches the app, lets it run, prints the current activity and its texts, and saves a
 * screenshot.
 */
package com.milavia.valvilix;

import android.app.Activity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start command (README): not part of the test run; `mvn -Pstart test`. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        AppRunner runner = new AppRunner();
        System.out.println("application: " + runner.app().getClass().getName());
        Activity first = runner.launch();
        // launch returns null when the build has no launcher activity.
        if (first == null) {
            System.out.println("the launcher activity is not in the build yet: stopped after the Application");
            return;
        }
        // Run time comes from the start.millis property, 12000 ms by default.
        Activity now = runner.settle(Long.getLong("start.millis", 12000));
        System.out.println("current activity: " + now.getClass().getName());
        for (String text : runner.texts()) {
            System.out.println("  text: " + text);
        }
        // The screenshot path comes from start.png, target/start.png by default.
        File png = new File(System.getProperty("start.png", "target/start.png"));
        runner.screenshot(png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
