/*
 * Starts each tone controller or bare playback thread against the AudioDevice shadow, which
 * records every written frame. It reads channels back to check the played frequency from rising
 * crossings and the wave shape and peak through assertShape. The tests also cover changes made
 * while a tone plays (frequency, waveform, stereo gain), beat detuning, and threads stopped before
 * they run. assertShape and FRAMES are public so the screen tests reuse the same checks.
 */
package app.tone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;

import com.example.demo.tones.generator.tools.AudioDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sound.WaveShape;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioDevice.class)
public class ToneEngineTest {

    /**
     * At the 44100 Hz rate AudioDevice assumes, 8820 frames are 0.2 s, for example 88 cycles of a
     * 440 Hz tone.
     */
    public static final int FRAMES = 8820;

    /** Checks one channel against the documented shape and peak (the sine's peak is given). */
    public static void assertShape(WaveShape shape, int sinePeak, short[] ch) {
        // Both extremes are measured once and then judged against levels chosen per shape.
        int max = AudioDevice.max(ch);
        int min = AudioDevice.min(ch);
        switch (shape) {
            case SINE:
                // The sine may miss its peak by 1%: for 12000 that is ±120.
                assertEquals(sinePeak, max, sinePeak / 100);
                assertEquals(-sinePeak, min, sinePeak / 100);
                break;
            case SQUARE:
                // Only a peak of 12000 selects the normal level of 10000; any other peak, such as
                // the booster's 15000, selects 15000.
                int level = sinePeak == 12000 ? 10000 : 15000;
                for (short s : ch) {
                    // Every square sample must sit exactly at +level, −level or 0, so one slightly
                    // rounded sample fails the test.
                    assertTrue("square sample " + s, Math.abs(s) == level || s == 0);
                }
                assertEquals(level, max);
                assertEquals(-level, min);
                break;
            case SAWTOOTH:
                // The sawtooth runs from 0 up to top, with 2% slack: 20000 ±400 normally, 25000
                // ±500 boosted.
                int top = sinePeak == 12000 ? 20000 : 25000;
                assertEquals(top, max, top / 50);
                assertEquals(0, min, top / 50);
                for (int i = 1; i < ch.length; i++) {
                    // Every frame is written: each one climbs from the last, or falls back at the wrap.
                    assertTrue("frame " + i + " repeats", ch[i] != ch[i - 1]);
                }
                break;
            case TRIANGLE:
                // The triangle swings between ±half, 10000 or 12500, again within 2%.
                int half = sinePeak == 12000 ? 10000 : 12500;
                assertEquals(half, max, half / 50);
                assertEquals(-half, min, half / 50);
                break;
        }
    }

    @Test
    public void stereoWaveformPlaysItsFrequencyAndShapesAndFollowsChanges() throws Exception {
        // Each shape is played with and without the booster on a new controller, and both channels
        // are checked.
        for (WaveShape shape : WaveShape.values()) {
            for (boolean booster : new boolean[] {false, true}) {
                StereoWaveformController controller = new StereoWaveformController();
                controller.setFrequency(440);
                controller.setWaveform(shape);
                controller.setBoosterEnabled(booster);
                controller.start();
                AudioDevice device = AudioDevice.of(controller.thread.audioTrack);
                short[] left = device.channel(0, 0, FRAMES);
                // The crossing estimate must land within 3 Hz of 440.
                assertEquals(shape + " frequency", 440, AudioDevice.frequency(left), 3);
                assertShape(shape, booster ? 15000 : 12000, left);
                assertShape(shape, booster ? 15000 : 12000, device.channel(1, 0, FRAMES));
                controller.stop();
            }
        }

        StereoWaveformController controller = new StereoWaveformController();
        controller.setFrequency(440);
        controller.setWaveform(WaveShape.SINE);
        controller.start();
        StereoWaveformThread thread = controller.thread;
        AudioDevice device = AudioDevice.of(thread.audioTrack);
        // Gain changes reach the shadow's native_setVolume at once, so they can be read back
        // without waiting for audio.
        controller.setStereoGain(0.25f, 0.75f);
        assertEquals(0.25f, device.left, 0f);
        assertEquals(0.75f, device.right, 0f);
        controller.setFrequency(1000);
        controller.setWaveform(WaveShape.SQUARE);
        // Reading starts 820 frames (about 19 ms) past what was already written, so the window
        // holds sound made after the frequency and waveform changes took effect.
        short[] changed = device.channel(0, device.frames() + 820, FRAMES);
        assertEquals(1000, AudioDevice.frequency(changed), 5);
        assertShape(WaveShape.SQUARE, 12000, changed);

        controller.stop();
        // stop() alone does not wait, so the join gives the thread up to 2 s to finish before it
        // is checked as dead and the controller as cleared.
        thread.join(2000);
        assertFalse(thread.isAlive());
        assertEquals(null, controller.thread);
    }

    @Test
    public void waveformTonePlaysEachShapeAndSineTonePlaysOnlySines() throws Exception {
        for (WaveShape shape : WaveShape.values()) {
            WaveformToneController waveform = new WaveformToneController();
            waveform.setFrequency(300);
            waveform.setWaveform(shape);
            waveform.start();
            // This controller's right channel (1) is read.
            short[] ch = AudioDevice.of(waveform.thread.audioTrack).channel(1, 0, FRAMES);
            assertEquals(shape + " frequency", 300, AudioDevice.frequency(ch), 3);
            assertShape(shape, 12000, ch);
            WaveformToneThread thread = waveform.thread;
            // A gain of (0.5, 0.1) must show as 0.1 on the right.
            waveform.setStereoGain(0.5f, 0.1f);
            assertEquals(0.1f, AudioDevice.of(thread.audioTrack).right, 0f);
            waveform.stop();
            thread.join(2000);
            assertFalse(thread.isAlive());
        }

        SineToneController sine = new SineToneController();
        sine.setFrequency(300);
        // SQUARE and the booster are set, yet the output must be a sine with the boosted 15000
        // peak, so this controller ignores the waveform.
        sine.setWaveform(WaveShape.SQUARE);
        sine.setBoosterEnabled(true);
        sine.start();
        short[] ch = AudioDevice.of(sine.thread.audioTrack).channel(0, 0, FRAMES);
        assertEquals(300, AudioDevice.frequency(ch), 3);
        assertShape(WaveShape.SINE, 15000, ch);
        sine.stop();
    }

    @Test
    public void beatToneDetunesLeftDownAndRightUpInSineByDefault() throws Exception {
        BeatToneController beat = new BeatToneController();
        beat.setFrequency(400);
        beat.setOffset(10);
        beat.setVolume(50);
        beat.start();
        AudioDevice device = AudioDevice.of(beat.thread.audioTrack);
        assertEquals("the level set before start", 0.5f, device.right, 0f);
        // Three times FRAMES (0.6 s) is read so that the estimate can be trusted to within 1 Hz
        // when telling 390 from 410.
        short[] left = device.channel(0, 0, 3 * FRAMES);
        short[] right = device.channel(1, 0, 3 * FRAMES);
        // An offset of 10 around 400 puts the left channel at 390 and the right at 410.
        assertEquals(390, AudioDevice.frequency(left), 1);
        assertEquals(410, AudioDevice.frequency(right), 1);
        assertShape(WaveShape.SINE, 12000, right);
        beat.stop();
    }

    @Test
    public void aToneStoppedBeforeItsThreadRunsEndsAndReleasesItsTrack() throws Exception {
        StereoWaveformThread stereo = new StereoWaveformThread(new StereoWaveformController());
        WaveformToneThread waveform = new WaveformToneThread(new WaveformToneController());
        SineToneThread sine = new SineToneThread(new SineToneController());
        NoiseThread noise = new NoiseThread(new NoiseController());
        BeatToneThread beat = new BeatToneThread(new BeatToneController());
        // Each thread is stopped before start(); its run must then end within the 2 s join instead
        // of playing.
        stereo.stopPlayback();
        waveform.stopPlayback();
        sine.stopPlayback();
        noise.stopPlayback();
        beat.stopPlayback();
        for (Thread thread : new Thread[] {stereo, waveform, sine, noise, beat}) {
            thread.start();
            thread.join(2000);
            assertFalse(thread.getClass().getSimpleName() + " still plays", thread.isAlive());
        }
        // The beat thread's track ends up released, in the uninitialized state.
        assertEquals(AudioTrack.STATE_UNINITIALIZED, beat.audioTrack.getState());
    }
}
