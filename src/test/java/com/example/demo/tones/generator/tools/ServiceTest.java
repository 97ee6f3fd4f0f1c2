/*
 * Plays a tone on the single-tone screen, then pauses it to check the hand-off to
 * Sound_Player_Service. Pausing must send a startforeground intent with from_activity 0. A service
 * built from that intent must post a foreground notification whose tap opens the single-tone
 * screen, and resuming the screen must stop the service.
 */
package com.example.demo.tones.generator.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.example.demo.tones.generator.tools.activities.Single_Oscillation_Activity;
import com.example.demo.tones.generator.tools.service.Sound_Player_Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A playing screen left with background play on hands its tone to the sound service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioDevice.class)
public class ServiceTest {

    @Test
    public void leavingAPlayingScreenStartsTheServiceWhoseNotificationReopensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<Single_Oscillation_Activity> single = Screens.openFromHome(R.id.home_single);
        single.get().findViewById(R.id.btn_play_single).performClick();
        // Drains the service starts caused by pressing play, so the next read returns only what
        // pausing sends.
        while (shadowOf(app).getNextStartedService() != null) {
            // the sleep timer's own start, if any
        }

        single.pause();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("frequency.sound.effects.tones.generator.tools.action.startforeground", started.getAction());
        // 0 is the from_activity value the single-tone screen must send.
        assertEquals(0, started.getIntExtra("from_activity", -1));

        // Robolectric only records startService calls, so the service is built and started here
        // from the recorded intent.
        Sound_Player_Service service = Robolectric.buildService(Sound_Player_Service.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Tap Here to open ", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content PendingIntent keeps the intent a tap would send, and that
        // intent must name the single-tone screen.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Single_Oscillation_Activity.class.getName(), tap.getComponent().getClassName());

        single.resume();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(Sound_Player_Service.class.getName(), stopped.getComponent().getClassName());
        // Stops the tone so its thread does not outlive the test.
        single.get().waveformController.stop();
    }
}
