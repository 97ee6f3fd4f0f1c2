package com.example.demo.tones.generator.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.demo.tones.generator.tools.activities.Home_Activity;
import com.example.demo.tones.generator.tools.common.Privacy_Policy_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** Every tool screen opens from Home, shows its title and back arrow, and goes back to Home. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioDevice.class)
public class ScreensTest {

    static final int[] ENTRIES = {R.id.home_single, R.id.home_multiple, R.id.home_notes, R.id.home_sweep,
            R.id.home_bass, R.id.home_noise, R.id.home_sfx};

    static Activity open(int entry) throws Exception {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        Button button = home.findViewById(entry);
        button.performClick();
        Activity screen = Screens.next(home);
        assertEquals(button.getText().toString(), ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        return screen;
    }

    @Test
    public void eachScreenOpensFromHomeWithTitleAndBackArrowAndGoesBack() throws Exception {
        for (int entry : ENTRIES) {
            Activity screen = open(entry);
            Toolbar toolbar = screen.findViewById(R.id.toolbar);
            assertNotNull(toolbar.getNavigationIcon());
            ((AppCompatActivity) screen).onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void eachScreenMenuOpensPrivacy() throws Exception {
        for (int entry : ENTRIES) {
            Activity screen = open(entry);
            screen.onOptionsItemSelected(new RoboMenuItem(R.id.privacy));
            assertTrue(Screens.next(screen) instanceof Privacy_Policy_activity);
        }
    }
}
