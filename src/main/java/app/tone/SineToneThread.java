/*
 * Plays a sine tone on a streaming 16-bit stereo AudioTrack at 44100 Hz, writing interleaved
 * left/right samples in 820-short chunks. The pan values in run stay zero, so both channels carry
 * the same frequency. Any left/right difference comes from the track volume, set by whichever of
 * setGain or setStereoGain ran last. stopPlayback clears the flag and the controller's reference,
 * after which the loop stops and releases the track.
 */
package app.tone;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import sound.WaveShape;

public class SineToneThread extends Thread {
    public SineToneController controller;
    public int sampleRate = 44100;
    public int bufferSize;
    public AudioTrack audioTrack;
    public float gain = 1.0f;
    /**
     * The last per-channel gains handed to the track.
     */
    public float leftGain = 0.5f;
    public float rightGain = 0.5f;
    public boolean boosterEnabled = false;

    public double frequency = 440.0f;
    public WaveShape waveform = WaveShape.SINE;

    public volatile boolean running = true;

    public void setGain(float gain) {
        this.gain = gain;
        // Sets both channels equal, replacing any balance set earlier by setStereoGain.
        audioTrack.setStereoVolume(this.gain, this.gain);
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
        audioTrack.setStereoVolume(this.leftGain, this.rightGain);
    }

    public void setBoosterEnabled(boolean enabled) {
        this.boosterEnabled = enabled;
    }

    public SineToneThread(SineToneController controller) {
        this.controller = controller;
        bufferSize = AudioTrack.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                sampleRate,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize,
                AudioTrack.MODE_STREAM);
    }

    public void stopPlayback() {
        this.running = false;
        // Detaches from the controller at once, so a new thread can be started while this one
        // drains.
        controller.setThread(null);
        interrupt();
    }

    @Override
    public void run() {
        super.run();

        // fixed chunk of interleaved left/right samples
        short[] samples = new short[820];

        double phase = 0.0f;
        double phaseLeft = 0.0f;
        double panLeft;
        double panRight;

        panLeft = 0.0f;
        panRight = 0.0f;
        audioTrack.play();
        while (running) {
            // Both pans are zero, so the two deltas are equal. At 440 Hz each sample advances
            // 440/44100 ≈ 0.00998 cycles.
            double deltaLeft = (float) (frequency - panLeft) / sampleRate;
            double deltaRight = (float) (frequency + panRight) / sampleRate;
            // 410 frames per chunk, about 9.3 ms of audio. Frequency changes apply from the next
            // chunk.
            for (int i = 0; i < 820; i += 2) {

                Log.e("in_sound_player", "is_booster_enabled " + this.boosterEnabled);

                // Checked per sample, so a toggle lands mid-chunk. A 15000 peak against 12000 is
                // about 1.9 dB louder.
                if(boosterEnabled) {
                    samples[i] = (short) (15000.0f * Math.sin(2.0f * Math.PI * phaseLeft));
                    samples[i + 1] = (short) (15000.0f * Math.sin(2.0f * Math.PI * phase));

                } else {
                    samples[i] = (short) (12000.0f * Math.sin(2.0f * Math.PI * phaseLeft));
                    samples[i + 1] = (short) (12000.0f * Math.sin(2.0f * Math.PI * phase));
                }

                // Phases are in cycles and grow without wrapping; sine is periodic, so the output
                // is the same.
                phaseLeft += deltaLeft;
                phase += deltaRight;
            }
            // A blocking streaming write, which sets the loop's pace.
            audioTrack.write(samples, 0, 820);
        }

        // Cleanup runs once, on this thread, after the loop sees running false.
        audioTrack.stop();
        audioTrack.release();
    }
}
