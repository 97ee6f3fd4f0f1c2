/*
 * Launches the app from its launcher entry through Screens and checks that the splash screen comes
 * up with its progress bar showing. It then advances the clock three seconds, so the splash
 * finishes and hands over to Home. Home's visible texts are gathered, printed and drawn to
 * target/screen.png before the final check that every tool label is among them. The native
 * graphics mode lets the screen be rendered to real pixels.
 */
package com.example.demo.tones.generator.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.example.demo.tones.generator.tools.activities.Home_Activity;
import com.example.demo.tones.generator.tools.common.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app as a user does and shows the screen it lands on: this is also the README's
 * start command, which prints the visible texts and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherShowsSplashThenHomeWithEveryTool() throws Exception {
        Activity splash = Screens.launch();
        assertTrue(splash instanceof SplashActivity);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progressBar).getVisibility());

        // Three seconds of idle time must be enough for the splash to finish itself; Screens.next
        // then returns the activity that the splash started.
        Screens.idle(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        Activity home = Screens.next(splash);
        assertTrue(home instanceof Home_Activity);

        List<String> texts = Screens.texts(home.getWindow().getDecorView());
        // Printing and drawing come before the label check, so a failing run still leaves the
        // texts and the image to look at.
        System.out.println("Visible texts: " + texts);
        Screens.png(home, new File("target/screen.png"));
        System.out.println("Screen drawn to " + new File("target/screen.png").getAbsolutePath());
        assertTrue(texts.containsAll(Arrays.asList("Single Oscillation", "Multiple Oscillations", "Musical Notes",
                "Sweep Generator", "DTMF Tones", "Bass / Woofer Test", "Noise Generator", "SFX Generator")));
    }
}
