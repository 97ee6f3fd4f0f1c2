/*
 * Drives the DTMF keypad screen after reaching it through Home's DTMF entry. It checks three
 * behaviours: keys play tone-generator tones, a muted music stream shows a toast on a key press,
 * and the options menu opens the privacy screen or sends view and share intents only while a
 * network is active. Each test acts on the screen that the @Before step builds and reads its
 * results from Robolectric's toast and tone-generator shadows.
 */
package com.example.demo.tones.generator.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.widget.Button;

import com.example.demo.tones.generator.tools.activities.DTMF_Tones_Activity;
import com.example.demo.tones.generator.tools.activities.Home_Activity;
import com.example.demo.tones.generator.tools.common.Privacy_Policy_activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DtmfTest {

    /**
     * Set anew before each test by openFromHome, and every test below acts on this instance.
     */
    private DTMF_Tones_Activity dtmf;

    @Before
    public void openFromHome() throws Exception {
        // setup() brings Home to the resumed state. Tapping its DTMF entry only records the
        // started intent, and Screens.next then builds the activity that intent names.
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        ((Button) home.findViewById(R.id.home_dtmf)).performClick();
        dtmf = Screens.next(home);
    }

    @Test
    public void keysPlayTheirDtmfTonesForTwoHundredMillis() {
        ((AudioManager) dtmf.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Clears any tones recorded earlier, so the played list holds only the four presses below.
        ShadowToneGenerator.reset();
        for (int key : new int[] {R.id.cv_one, R.id.cv_five, R.id.cv_hashtag, R.id.cv_alphabet_a}) {
            dtmf.findViewById(key).performClick();
        }
        List<Integer> types = new ArrayList<>();
        for (ShadowToneGenerator.Tone tone : ShadowToneGenerator.getPlayedTones()) {
            types.add(tone.type());
            assertEquals(Duration.ofMillis(200), tone.duration());
        }
        // These are ToneGenerator's DTMF type constants, in press order: 1 and 5 for the digits,
        // 11 for the pound key and 12 for A.
        assertEquals(List.of(1, 5, 11, 12), types);
        assertNull("no warning while the volume is up", ShadowToast.getLatestToast());
    }

    @Test
    public void mutedMusicVolumeWarnsOnKeyPress() {
        AudioManager audio = (AudioManager) dtmf.getSystemService(Context.AUDIO_SERVICE);
        // Music volume 0 is what brings the warning, so pressing 0 must show the device-volume
        // string as the latest toast.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        dtmf.findViewById(R.id.cv_zero).performClick();
        assertEquals(dtmf.getString(R.string.device_volume_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensPrivacyAndNeedsNetworkToRateOrShare() throws Exception {
        dtmf.onOptionsItemSelected(new RoboMenuItem(R.id.privacy));
        // Screens.next throws an AssertionError when nothing was started, so this also checks that
        // the privacy item started an activity.
        assertTrue(Screens.next(dtmf) instanceof Privacy_Policy_activity);

        dtmf.onOptionsItemSelected(new RoboMenuItem(R.id.rate));
        // getNextStartedActivity takes the intent off the queue, so each read below sees only what
        // the item just chosen started.
        Intent rate = shadowOf(dtmf).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + dtmf.getPackageName(), rate.getDataString());
        dtmf.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent chooser = shadowOf(dtmf).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        ConnectivityManager connectivity = (ConnectivityManager) dtmf.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for being offline, which both rate and share must detect.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (int item : new int[] {R.id.rate, R.id.share}) {
            // Resetting the toast record makes the text read below come only from this item.
            ShadowToast.reset();
            dtmf.onOptionsItemSelected(new RoboMenuItem(item));
            assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
            // While offline, neither item may start any activity.
            assertNull(shadowOf(dtmf).getNextStartedActivity());
        }
    }
}
