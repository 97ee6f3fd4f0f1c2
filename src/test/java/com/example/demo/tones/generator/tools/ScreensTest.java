/*
 * Walks every Home entry in ENTRIES and opens the screen each one starts. It checks that the
 * toolbar shows the matching title and a navigation icon, that android.R.id.home finishes the
 * screen, and that the privacy menu item starts the privacy screen.
 */
package com.example.demo.tones.generator.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.demo.tones.generator.tools.common.Privacy_Policy_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** Every tool screen opens from Home, shows its title and back arrow, and goes back to Home. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioDevice.class)
public class ScreensTest {

    /**
     * Each pair holds a Home entry id and the string resource the opened screen's toolbar must
     * show as its title.
     */
    static final int[][] ENTRIES = {{R.id.home_single, R.string.home_screen_cat_1}, {R.id.home_multiple, R.string.home_screen_cat_2},
            {R.id.home_notes, R.string.home_screen_cat_3}, {R.id.home_sweep, R.string.home_screen_cat_5},
            {R.id.home_bass, R.string.home_screen_cat_7}, {R.id.home_noise, R.string.home_screen_cat_4},
            {R.id.home_sfx, R.string.home_screen_cat_8}};

    /**
     * Checks the title before returning, so both tests verify it for every entry.
     */
    static Activity open(int[] entry) throws Exception {
        Activity screen = Screens.openFromHome(entry[0]).get();
        assertEquals(screen.getString(entry[1]), ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        return screen;
    }

    @Test
    public void eachScreenOpensFromHomeWithTitleAndBackArrowAndGoesBack() throws Exception {
        for (int[] entry : ENTRIES) {
            Activity screen = open(entry);
            Toolbar toolbar = screen.findViewById(R.id.toolbar);
            assertNotNull(toolbar.getNavigationIcon());
            ((AppCompatActivity) screen).onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void eachScreenMenuOpensPrivacy() throws Exception {
        for (int[] entry : ENTRIES) {
            Activity screen = open(entry);
            screen.onOptionsItemSelected(new RoboMenuItem(R.id.privacy));
            // Screens.next throws when nothing was started, so this also checks that an activity
            // was started.
            assertTrue(Screens.next(screen) instanceof Privacy_Policy_activity);
        }
    }
}
