/*
 * Exercises the noise, bass/woofer and sound-effect screens opened from Home. Playback is read
 * through the AudioDevice shadow for audio tracks and through Robolectric's SoundPool shadow for
 * clips. The noise test ranks the three colours by roughness, sets volume and balance through the
 * bars' listeners, and checks that both survive into a new screen. The bass test measures single
 * and mixed sine frequencies, then polls the loop's frequency field in real time to see it sweep
 * down and back up. The effects test checks coin rotation, replay, the storage-permission flow,
 * and that the saved WAV matches its raw clip byte for byte.
 */
package com.example.demo.tones.generator.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import com.example.demo.tones.generator.tools.activities.Bass_Woofer_Test_Activity;
import com.example.demo.tones.generator.tools.activities.Noise_Generator_Activity;
import com.example.demo.tones.generator.tools.activities.SFX_Generator_Activity;
import com.example.demo.tones.generator.tools.activities.widget.IndicatorSeekBar;
import com.example.demo.tones.generator.tools.view.TwoLineSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import seekbar.SeekParams;

/** The noise, bass/woofer and sound-effect screens, used from Home. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioDevice.class)
public class EffectsScreensTest {

    /** Mean square of the step from one sample to the next over the mean square: 2 for white noise, less for redder noise. */
    static double roughness(short[] s) {
        // The mean is taken over all samples. The power and step sums start at index 1, because
        // each step needs a predecessor. For samples 10, -10, 10, -10 the mean is 0, power is 3 ×
        // 100 = 300 and steps are 3 × 400 = 1200, so the result is 4.
        double mean = 0;
        for (short v : s) {
            mean += v;
        }
        mean /= s.length;
        double power = 0;
        double steps = 0;
        for (int i = 1; i < s.length; i++) {
            power += (s[i] - mean) * (s[i] - mean);
            // The double cast keeps the squared step from overflowing int. A step can reach 65535,
            // and its square is above Integer.MAX_VALUE.
            steps += (double) (s[i] - s[i - 1]) * (s[i] - s[i - 1]);
        }
        // Brown noise wanders: over one second its mean strays by about 0.14 of its spread.
        assertTrue("zero-centred: mean " + mean, Math.abs(mean) < 0.6 * Math.sqrt(power / s.length));
        // For independent samples the expected squared step is twice the variance, which gives 2.
        // Correlated samples move less from one sample to the next, so the ratio falls.
        return steps / power;
    }

    @Test
    public void noiseColoursSoundAsTheyShouldAndTheBarsSetAndKeepTheLevels() throws Exception {
        // openFromHome clears the screens' static flags and returns the controller, which is
        // needed later to end the screen.
        ActivityController<Noise_Generator_Activity> controller = Screens.openFromHome(R.id.home_noise);
        Noise_Generator_Activity noise = controller.get();
        int[] cards = {R.id.cv_white_noise, R.id.cv_pink_noise, R.id.cv_brown_noise};
        double[] rough = new double[3];
        for (int i = 0; i < cards.length; i++) {
            noise.findViewById(cards[i]).performClick();
            // Wraps the track of the thread that the card click just started.
            AudioDevice device = AudioDevice.of(noise.noisePlayer.thread.audioTrack);
            rough[i] = roughness(device.samples(2 * device.frames() + 16384, 44100));
            // Pressing play while a colour sounds stops it: the thread becomes null and the play
            // frame is hidden, so each colour is measured on its own.
            noise.findViewById(R.id.btn_play_noise).performClick();
            assertNull(noise.noisePlayer.thread);
            assertEquals(View.GONE, noise.findViewById(R.id.fl_play_btn).getVisibility());
        }
        // White must land within 0.2 of 2. Pink and brown are only required to drop relative to
        // the colour before them: pink below 0.8 of white, and brown below half of pink.
        assertEquals("white", 2.0, rough[0], 0.2);
        assertTrue("pink " + rough[1], rough[1] < 0.8 * rough[0]);
        assertTrue("brown " + rough[2], rough[2] < 0.5 * rough[1]);

        noise.findViewById(R.id.cv_white_noise).performClick();
        AudioDevice device = AudioDevice.of(noise.noisePlayer.thread.audioTrack);
        IndicatorSeekBar volume = noise.findViewById(R.id.ll_seekbar);
        // The stop-tracking callback is called directly, as a lifted finger would, so the screen's
        // on-release handling runs with progress 80.
        volume.setProgress(80);
        volume.listener.onStopTrackingTouch(volume);
        TwoLineSeekBar balance = noise.findViewById(R.id.ll_audio_balance);
        // The expected gains work out as 0.8 × 0.75 = 0.6 for left and 0.8 × 0.25 = 0.2 for right.
        balance.listener.onSeekChanged(25, 75);
        balance.listener.onSeekStopped(25, 75);
        assertEquals(0.6f, device.left, 1e-6);
        assertEquals(0.2f, device.right, 1e-6);
        // Hands the controller and the playing thread to ToneScreensTest's shared check for ending
        // a screen.
        ToneScreensTest.endsWithItsScreen(controller, noise.noisePlayer.thread);

        // A new screen from Home must restore progress 80. Brown then plays with left gain 0.6,
        // which shows that the balance was kept as well.
        Noise_Generator_Activity again = Screens.<Noise_Generator_Activity>openFromHome(R.id.home_noise).get();
        assertEquals(80, ((IndicatorSeekBar) again.findViewById(R.id.ll_seekbar)).getProgress());
        again.findViewById(R.id.cv_brown_noise).performClick();
        assertEquals(0.6f, AudioDevice.of(again.noisePlayer.thread.audioTrack).left, 1e-6);
        // Stops the tone so no playing thread outlives the test.
        again.findViewById(R.id.btn_play_noise).performClick();
    }

    @Test
    public void bassCardsPlayTheirSinesAndMixesAndTheLoopSweepsDownAndBack() throws Exception {
        ActivityController<Bass_Woofer_Test_Activity> screen = Screens.openFromHome(R.id.home_bass);
        Bass_Woofer_Test_Activity bass = screen.get();
        int[] singles = {R.id.cv_freq_20, R.id.cv_freq_30, R.id.cv_freq_40, R.id.cv_freq_50, R.id.cv_freq_60, R.id.cv_freq_70};
        int[] mixes = {R.id.cv_freq_mix_1, R.id.cv_freq_mix_2, R.id.cv_freq_mix_3, R.id.cv_freq_mix_4, R.id.cv_freq_mix_5, R.id.cv_freq_mix_6};
        // From the last mix card to the first, each after a single card has muted the mix player.
        for (int i = 5; i >= 0; i--) {
            // Single card i must play 20 + 10i Hz, from 20 Hz on the first card to 70 Hz on the
            // sixth, within 0.5 Hz on channel 0.
            bass.findViewById(singles[i]).performClick();
            AudioDevice main = AudioDevice.of(bass.tonePlayer.thread.audioTrack);
            assertEquals(20 + 10 * i, AudioDevice.frequency(main.channel(0, main.frames() + 820, 44100)), 0.5);
            bass.findViewById(mixes[i]).performClick();
            AudioDevice partner = AudioDevice.of(bass.mixTonePlayer.thread.audioTrack);
            int mainFrom = main.frames() + 820;
            short[] partnerHeard = partner.channel(1, partner.frames() + 820, 44100);
            // With mix i on, the main track's channel 1 carries 55 Hz and the partner's channel 1
            // carries 57 + i Hz. So mix 1 pairs 55 with 58, and mix 6 pairs 55 with 63.
            assertEquals(55, AudioDevice.frequency(main.channel(1, mainFrom, 44100)), 0.5);
            assertEquals(57 + i, AudioDevice.frequency(partnerHeard), 0.5);
            // The partner's left gain must be exactly 1, even though the single card pressed just
            // before had muted the mix player.
            assertEquals("mix " + (i + 1) + " is heard", 1f, partner.left, 0f);
        }
        // One press of the play button must stop both players.
        bass.findViewById(R.id.btn_play_bass).performClick();
        assertNull(bass.tonePlayer.thread);
        assertNull(bass.mixTonePlayer.thread);

        bass.findViewById(R.id.cv_loop).performClick();
        List<Integer> heard = new ArrayList<>();
        long deadline = System.currentTimeMillis() + 15000;
        // Samples the frequency every 20 ms for at most 15 s of real time, recording only changes.
        // It stops once 10 has been heard and the last value is back at 60 or above.
        while (System.currentTimeMillis() < deadline && (heard.isEmpty() || heard.get(heard.size() - 1) < 60 || !heard.contains(10))) {
            int hz = (int) bass.tonePlayer.frequency;
            if (heard.isEmpty() || heard.get(heard.size() - 1) != hz) {
                heard.add(hz);
            }
            Thread.sleep(20);
        }
        assertEquals("starts at 300 Hz (one 2.9 Hz step may pass first)", 300, heard.get(0), 3);
        int bottom = heard.indexOf(10);
        // More than 20 distinct values before 10 shows the sweep moved in small steps rather than
        // jumping.
        assertTrue("reaches 10 Hz step by step: " + heard, bottom > 20);
        // Equal neighbours are never recorded, so this demands a strict fall at every step down to
        // the bottom.
        for (int i = 1; i <= bottom; i++) {
            assertTrue(heard.toString(), heard.get(i) < heard.get(i - 1));
        }
        assertTrue("and comes back up: " + heard, heard.get(heard.size() - 1) >= 60);
        ToneScreensTest.endsWithItsScreen(screen, bass.tonePlayer.thread);
    }

    @Test
    public void soundEffectsPlayInTurnReplayAndSaveWithPermission() throws Exception {
        SFX_Generator_Activity sfx = Screens.<SFX_Generator_Activity>openFromHome(R.id.home_sfx).get();
        ShadowSoundPool pool = shadowOf(sfx.soundPool);
        int[] coins = {R.raw.coin_sound_1, R.raw.coin_sound_2, R.raw.coin_sound_3, R.raw.coin_sound_4,
                R.raw.coin_sound_5, R.raw.coin_sound_6, R.raw.coin_sound_7, R.raw.coin_sound_1};
        // Eight taps cycle through the seven coin clips and wrap back to the first. Each tap must
        // add exactly one playback of its clip, which leaves coin 1 with two.
        for (int coin : coins) {
            int before = pool.getResourcePlaybacks(coin).size();
            sfx.findViewById(R.id.lin_coin).performClick();
            assertEquals(before + 1, pool.getResourcePlaybacks(coin).size());
        }
        assertEquals(2, pool.getResourcePlaybacks(R.raw.coin_sound_1).size());
        sfx.findViewById(R.id.lin_laser).performClick();
        assertTrue(pool.wasResourcePlayed(R.raw.laser_sound_1));
        // Replay repeats the last effect played, which is the laser clip, not a coin.
        sfx.findViewById(R.id.lin_replay).performClick();
        assertEquals(2, pool.getResourcePlaybacks(R.raw.laser_sound_1).size());

        String[] storage = {Manifest.permission.READ_MEDIA_AUDIO};
        sfx.findViewById(R.id.lin_save).performClick();
        // Save without the permission must request exactly READ_MEDIA_AUDIO under request code
        // 100.
        assertEquals(100, shadowOf(sfx).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(storage), Arrays.asList(shadowOf(sfx).getLastRequestedPermission().requestedPermissions));
        // A denial passed through onRequestPermissionsResult leads to the EasyPermissions settings
        // activity. Calling onPermissionsDenied directly must do the same.
        sfx.onRequestPermissionsResult(100, storage, new int[] {PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(sfx).getNextStartedActivity();
        assertEquals("pub.devrel.easypermissions.AppSettingsDialogHolderActivity", settings.getComponent().getClassName());
        sfx.onPermissionsDenied(100, Arrays.asList(storage));
        assertEquals("a permanent denial leads to the settings", "pub.devrel.easypermissions.AppSettingsDialogHolderActivity",
                shadowOf(sfx).getNextStartedActivity().getComponent().getClassName());

        // Once the permission is granted, save writes into the app's folder under the public
        // Download directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        sfx.findViewById(R.id.lin_save).performClick();
        File folder = new File(Environment.getExternalStoragePublicDirectory("Download"), sfx.getString(R.string.app_folder_name));
        // There must be exactly one file, a .wav, and its bytes must equal the laser clip's raw
        // resource.
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".wav"));
        try (InputStream clip = sfx.getResources().openRawResource(R.raw.laser_sound_1)) {
            assertArrayEquals(clip.readAllBytes(), Files.readAllBytes(saved[0].toPath()));
        }
        assertEquals("File downloaded in app folder", ShadowToast.getTextOfLatestToast());
    }
}
