/*
 * Streams generated noise to a mono 16-bit AudioTrack at 44100 Hz. Each sample starts as uniform
 * random noise and feeds three one-pole smoothing stages. Static flags on Noise_Generator_Activity
 * pick the output: the slowest stage alone for brownNoise, a weighted mix for pinkNoise, or scaled
 * raw noise otherwise. The loop keeps filling and writing chunks until stopPlayback clears
 * running, then stops and releases the track.
 */
package app.tone;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.example.demo.tones.generator.tools.activities.Noise_Generator_Activity;

import java.util.Arrays;
import java.util.Random;

import sound.WaveShape;

public class NoiseThread extends Thread {
    public NoiseController controller;
    public int sampleRate = 44100;
    public int bufferSize;
    public AudioTrack audioTrack;
    public float gain = 1.0f;
    public float leftGain = 1.0f;
    public float rightGain = 1.0f;
    /**
     * Read for every sample, and doubles the raw noise peak from 5000 to 10000.
     */
    public boolean boosterEnabled = false;

    public double frequency = 440.0;
    public WaveShape waveform = WaveShape.SINE;

    public volatile boolean running = true;

    public NoiseThread(NoiseController controller) {
        this.controller = controller;
        bufferSize = AudioTrack.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                sampleRate,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize,
                AudioTrack.MODE_STREAM);
    }

    public void setFrequency(double frequency) {
        this.frequency = frequency;
    }

    public void setWaveform(WaveShape waveform) {
        this.waveform = waveform;
    }

    public void setStereoGain(float leftGain, float rightGain) {
        this.leftGain = leftGain;
        this.rightGain = rightGain;
        // Applies the two gains to the track itself; the generated samples do not change.
        audioTrack.setStereoVolume(this.leftGain, this.rightGain);
    }

    public void setBoosterEnabled(boolean enabled) {
        this.boosterEnabled = enabled;
    }

    public void stopPlayback() {
        this.running = false;
        // Clears the controller's reference right away, so the controller can start a new thread
        // while this one finishes its last chunk.
        controller.setThread(null);
        interrupt();
    }

    @Override
    public void run() {
        super.run();

        // getMinBufferSize reports bytes, so an array of that many shorts holds twice the minimum
        // byte count.
        short[] samples = new short[bufferSize];
        Arrays.fill(samples, (short)0);

        audioTrack.play();
        final Random random = new Random();
        // Filter state lives outside the chunk loop, so each stage carries on smoothly from one
        // buffer to the next.
        short[] filterCache = new short[3];
        while (running) {
            for (int j=0; j<bufferSize; ++j) {

                // The random value is uniform in [-1, 1), scaled to ±5000, or to ±10000 with the
                // booster.
                short sampleTemp = boosterEnabled ?
                        (short) (10000 * (random.nextFloat() * 2.0 - 1.0)) :
                        (short) (5000 * (random.nextFloat() * 2.0 - 1.0));

                // three one-pole filter stages applied to the raw noise
                filterCache[0] = (short)(0.99765 * filterCache[0] + 0.0990460 * sampleTemp);
                // Each stage computes y = a*y + b*x, and a larger a gives a longer memory. With a
                // = 0.99765, stage 0 decays to half in about 295 samples; with 0.57, stage 2
                // halves in about one.
                filterCache[1] = (short)(0.96300 * filterCache[1] + 0.2965164 * sampleTemp);
                filterCache[2] = (short)(0.57000 * filterCache[2] + 1.0526913 * sampleTemp);

                // The static flags are read per sample, so a toggle takes effect mid-chunk. Brown
                // wins when both flags are set.
                if(Noise_Generator_Activity.brownNoise) {
                    samples[j] = filterCache[0];
                }
                else if (Noise_Generator_Activity.pinkNoise){
                    // Adds all three stages plus a small share of raw noise, then scales the sum
                    // by 0.15.
                    samples[j] = (short)(0.15*(filterCache[0] + filterCache[1] + filterCache[2] + 0.1848*sampleTemp));
                }
                else {
                    // White noise at 80% of the raw value, so a 5000 peak becomes 4000.
                    samples[j] = (short)(0.8 * sampleTemp);
                }
            }

            // A blocking streaming write, which paces the loop at the playback rate.
            audioTrack.write(samples, 0, bufferSize);
        }

        // Reached only after running turns false; the track is released once, on this thread.
        audioTrack.stop();
        audioTrack.release();
    }
}
