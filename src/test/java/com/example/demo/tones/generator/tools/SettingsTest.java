/*
 * Sets Home's settings through its widgets, then checks their effects on tool screens opened from
 * a later Home. A sleep-timer value makes playing screens send a sleeptimer intent whose
 * timer_duration is an end time, and that intent stops the tone once the service runs it. Turning
 * background play off makes pausing stop the tone without starting the service. Booster, wave
 * animation and the step fields change the played track, the wave view and the plus/minus step.
 */
package com.example.demo.tones.generator.tools;

import static app.tone.ToneEngineTest.assertShape;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import com.example.demo.tones.generator.tools.activities.Home_Activity;
import com.example.demo.tones.generator.tools.activities.Multiple_Oscillations_Activity;
import com.example.demo.tones.generator.tools.activities.Single_Oscillation_Activity;
import com.example.demo.tones.generator.tools.service.Sound_Player_Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import sound.WaveShape;

/** The settings on Home, and what each changes on the tool screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioDevice.class)
public class SettingsTest {

    /**
     * The application whose shadow records every service start the screens make.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    static Home_Activity home() {
        return Robolectric.buildActivity(Home_Activity.class).setup().get();
    }

    /** The sleep-timer intents the app has sent the service since the last call. */
    List<Intent> sleepTimers() {
        // Drains every queued service start and keeps only the sleep-timer ones, so a later call
        // sees only intents sent after this one.
        List<Intent> sent = new ArrayList<>();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if ("frequency.sound.effects.tones.generator.tools.action.sleeptimer".equals(i.getAction())) {
                sent.add(i);
            }
        }
        return sent;
    }

    static int shownIcon(Activity screen, int id) {
        // The drawable resource id the ImageView's image was created from, as recorded by its
        // shadow.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aOneMinuteSleepTimerStopsTheToneWhenItRunsOut() throws Exception {
        ((EditText) home().findViewById(R.id.home_timer)).setText("1");
        Single_Oscillation_Activity single = Screens.<Single_Oscillation_Activity>openFromHome(R.id.home_single).get();
        long started = System.currentTimeMillis();
        single.findViewById(R.id.btn_play_single).performClick();
        List<Intent> timers = sleepTimers();
        assertEquals(1, timers.size());
        // timer_duration minus the time read before the press must be about 60000 within 1 s. This
        // shows it holds an end time one minute ahead, not a length.
        assertEquals(60000, timers.get(0).getLongExtra("timer_duration", 0) - started, 1000);
        // Robolectric only records the start, so the service is built and run from the timer
        // intent to let the timer act.
        Robolectric.buildService(Sound_Player_Service.class, timers.get(0)).create().startCommand(0, 1);

        // Idles the main looper every 200 ms of real time, for at most 70 s, until the tone thread
        // is gone.
        while (single.waveformController.thread != null && System.currentTimeMillis() - started < 70000) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
        }
        assertNull(single.waveformController.thread);
        // Stopping before 59 s would mean the timer fired early.
        assertTrue("ran a minute", System.currentTimeMillis() - started >= 59000);
        assertEquals(R.drawable.play_arrow, shownIcon(single, R.id.btn_play_single));

        // Each row holds a Home entry, the control that starts playback, and the from_activity
        // value the timer intent must carry.
        int[][] screens = {{R.id.home_sweep, R.id.btn_play_sweep_generator, 3}, {R.id.home_bass, R.id.cv_freq_40, 6},
                {R.id.home_multiple, R.id.play_btn_1, 1}};
        for (int[] screen : screens) {
            Activity tool = Screens.openFromHome(screen[0]).get();
            tool.findViewById(screen[1]).performClick();
            timers = sleepTimers();
            assertEquals(1, timers.size());
            assertEquals(screen[2], timers.get(0).getIntExtra("from_activity", -1));
            // Measured against the clock after the click, with the same 1 s tolerance.
            assertEquals(60000, timers.get(0).getLongExtra("timer_duration", 0) - System.currentTimeMillis(), 1000);
            tool.onBackPressed();
        }
        Activity notes = Screens.openFromHome(R.id.home_notes).get();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping row 57 on the notes screen must send a timer intent with from_activity 2. The
        // row is tapped again afterwards.
        ToneScreensTest.noteRow(notes, 57).performClick();
        assertEquals(2, sleepTimers().get(0).getIntExtra("from_activity", -1));
        ToneScreensTest.noteRow(notes, 57).performClick();

        ((EditText) home().findViewById(R.id.home_timer)).setText("0");
        Single_Oscillation_Activity untimed = Screens.<Single_Oscillation_Activity>openFromHome(R.id.home_single).get();
        untimed.findViewById(R.id.btn_play_single).performClick();
        // With the timer set to 0, play must send no sleep-timer intent.
        assertEquals(0, sleepTimers().size());
        untimed.findViewById(R.id.btn_play_single).performClick();
    }

    @Test
    public void withoutBackgroundPlayLeavingAScreenStopsItsTone() throws Exception {
        ((Switch) home().findViewById(R.id.home_bg_play)).setChecked(false);
        ActivityController<Single_Oscillation_Activity> single = Screens.openFromHome(R.id.home_single);
        single.get().findViewById(R.id.btn_play_single).performClick();
        // Drains the starts made by pressing play, so the null check after pause sees only what
        // pausing started.
        while (shadowOf(app).getNextStartedService() != null) {
            // nothing else is asked of the service before the screen is left
        }
        single.pause();
        assertNull(single.get().waveformController.thread);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void boosterWaveAnimationAndStepsChangeTheScreens() throws Exception {
        Home_Activity home = home();
        ((Switch) home.findViewById(R.id.home_booster)).setChecked(true);
        ((Switch) home.findViewById(R.id.home_wave_animation)).setChecked(false);
        ((EditText) home.findViewById(R.id.home_step_single)).setText("10");
        ((EditText) home.findViewById(R.id.home_step_multiple)).setText("10");

        Single_Oscillation_Activity single = Screens.<Single_Oscillation_Activity>openFromHome(R.id.home_single).get();
        single.findViewById(R.id.btn_play_single).performClick();
        // With booster on, the playing track must pass ToneEngineTest's sine shape check for
        // 15000.
        assertShape(WaveShape.SINE, 15000, ToneScreensTest.playing(single.waveformController.thread.audioTrack));
        // Turning wave animation off hides the sinusoid view.
        assertEquals(View.GONE, single.findViewById(R.id.sinusoid).getVisibility());
        String before = ToneScreensTest.text(single, R.id.frequencyValue);
        single.findViewById(R.id.btnPlus).performClick();
        // With step 10, plus moves the shown frequency and the measured track frequency by 10 Hz,
        // within 0.5 Hz.
        assertEquals(Integer.parseInt(before) + 10, Integer.parseInt(ToneScreensTest.text(single, R.id.frequencyValue)));
        assertEquals(Integer.parseInt(before) + 10,
                AudioDevice.frequency(ToneScreensTest.playing(single.waveformController.thread.audioTrack)), 0.5);
        single.findViewById(R.id.btn_play_single).performClick();
        single.findViewById(R.id.btnMinus).performClick();
        single.findViewById(R.id.btnMinus).performClick();
        // Play is stopped first. Two minus presses then undo the plus and take one more step,
        // which shows the step also applies while stopped.
        assertEquals(Integer.parseInt(before) - 10, Integer.parseInt(ToneScreensTest.text(single, R.id.frequencyValue)));

        Multiple_Oscillations_Activity multiple = Screens.<Multiple_Oscillations_Activity>openFromHome(R.id.home_multiple).get();
        // The multiple screen follows its own step field, read here on channel 2.
        before = ToneScreensTest.text(multiple, R.id.frequency_value_2);
        multiple.findViewById(R.id.play_btn_2).performClick();
        multiple.findViewById(R.id.btn_plus_2).performClick();
        assertEquals(Integer.parseInt(before) + 10, Integer.parseInt(ToneScreensTest.text(multiple, R.id.frequency_value_2)));
        assertEquals(Integer.parseInt(before) + 10,
                AudioDevice.frequency(ToneScreensTest.playing(multiple.toneGenerator2.thread.audioTrack)), 0.5);
        multiple.findViewById(R.id.btn_minus_2).performClick();
        // One minus press brings channel 2 back to its starting value, and the press after it
        // stops the tone.
        assertEquals(Integer.parseInt(before), Integer.parseInt(ToneScreensTest.text(multiple, R.id.frequency_value_2)));
        multiple.findViewById(R.id.play_btn_2).performClick();
    }
}
