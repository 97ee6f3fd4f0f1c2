/*
 * Streams one of four waveforms as interleaved stereo 16-bit samples to an AudioTrack at 44100 Hz
 * in 820-short chunks. The frequency is read once per chunk and the shape once per sample, mapped
 * through WaveformToneMapping to a case number. Loudness is set on the track: setGain uses one
 * value for both channels, and setStereoGain uses two. stopPlayback clears running and the
 * controller's reference, after which the loop exits and the track is released.
 */
package app.tone;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import sound.WaveShape;

public class WaveformToneThread extends Thread {
    public WaveformToneController controller;
    public int sampleRate = 44100;
    public int bufferSize;
    public AudioTrack audioTrack;
    public float gain = 1.0f;
    public float leftGain = 0.5f;
    public float rightGain = 0.5f;
    public boolean boosterEnabled = false;

    public double frequency = 440.0f;
    public WaveShape waveform = WaveShape.SINE;

    public volatile boolean running;

    public WaveformToneThread(WaveformToneController controller) {
        this.controller = controller;

        // Must be true before start() is called, or the loop would exit at once.
        running = true;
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

    public void setGain(float gain) {
        this.gain = gain;
        // Both channels get the same gain, replacing any balance set earlier by setStereoGain.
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

    public void stopPlayback() {
        this.running = false;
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
            // Pans stay zero, so both channels share one step, e.g. 440/44100 ≈ 0.00998 cycles per
            // sample at 440 Hz.
            double deltaLeft = (float) (frequency - panLeft) / sampleRate;
            double deltaRight = (float) (frequency + panRight) / sampleRate;
            // 410 frames per chunk, about 9.3 ms. Frequency changes apply from the next chunk.
            for (int i = 0; i < 820; i += 2) {

                Log.e("in_sound_player", "is_booster_enabled " + this.boosterEnabled);

                // Looked up per sample. A shape the map leaves at 0 matches no case, leaving that
                // slot as it was.
                switch(WaveformToneThread.WaveformToneMapping.waveformIndexMap[waveform.ordinal()]) {
                    case 1: {
                        if(boosterEnabled) {
                            samples[i] = (short) (15000.0f * Math.sin(2.0f * Math.PI * phaseLeft));
                            samples[i + 1] = (short) (15000.0f * Math.sin(2.0f * Math.PI * phase));

                        } else {
                            samples[i] = (short) (12000.0f * Math.sin(2.0f * Math.PI * phaseLeft));
                            samples[i + 1] = (short) (12000.0f * Math.sin(2.0f * Math.PI * phase));
                        }

                        break;
                    }
                    case 2: {
                        if(boosterEnabled) {
                            // Square wave: the sine's sign times the peak, which is 15000 boosted
                            // or 10000 normally, and 0 only at an exact zero crossing.
                            samples[i] = (short) (15000.0f * Math.signum(Math.sin(2.0f * Math.PI * phaseLeft)));
                            samples[i + 1] = (short) (15000.0f * Math.signum(Math.sin(2.0f * Math.PI * phase)));
                        } else {
                            samples[i] = (short) (10000.0f * Math.signum(Math.sin(2.0f * Math.PI * phaseLeft)));
                            samples[i + 1] = (short) (10000.0f * Math.signum(Math.sin(2.0f * Math.PI * phase)));
                        }
                        break;
                    }
                    case 3: {
                        if(boosterEnabled) {
                            // Sawtooth from phase minus its floor, a ramp from 0 to just under 1.
                            // For example, phase 1.6 gives 0.6 × 25000 = 15000 boosted.
                            samples[i] = (short) (25000.0f * (phaseLeft - Math.floor(phaseLeft)));
                            samples[i + 1] = (short) (25000.0f * (phase - Math.floor(phase)));
                        } else {
                            samples[i] = (short) (20000.0f * (phaseLeft - Math.floor(phaseLeft)));
                            samples[i + 1] = (short) (20000.0f * (phase - Math.floor(phase)));
                        }
                        break;
                    }
                    case 4: {
                        if(boosterEnabled) {
                            // Triangle via asin(sin(x))/π, which swings between ±0.5. Peaks are
                            // therefore ±12500 boosted and ±10000 normally.
                            samples[i] = (short) (25000.0f * Math.asin(Math.sin(2.0f * Math.PI * phaseLeft)) / Math.PI);
                            samples[i + 1] = (short) (25000.0f * Math.asin(Math.sin(2.0f * Math.PI * phase)) / Math.PI);
                        } else {
                            samples[i] = (short) (20000.0f * Math.asin(Math.sin(2.0f * Math.PI * phaseLeft)) / Math.PI);
                            samples[i + 1] = (short) (20000.0f * Math.asin(Math.sin(2.0f * Math.PI * phase)) / Math.PI);
                        }
                        break;
                    }
                }

                // Unwrapped phases in cycles. Every shape above depends only on the fractional
                // part.
                phaseLeft += deltaLeft;
                phase += deltaRight;
            }
            // A blocking streaming write, which paces the loop.
            audioTrack.write(samples, 0, 820);
        }

        // Runs once, on this thread, after the loop ends.
        audioTrack.stop();
        audioTrack.release();
    }

    /**
     * Filled when the class loads: SINE, SQUARE, SAWTOOTH and TRIANGLE map to 1 to 4, and any
     * other shape stays 0. The catch lets loading succeed if TRIANGLE is absent at run time.
     */
    public abstract static class WaveformToneMapping {
        public static final int waveformIndexMap[] = new int[WaveShape.values().length];
        static {
            waveformIndexMap[WaveShape.SINE.ordinal()] = 1;
            waveformIndexMap[WaveShape.SQUARE.ordinal()] = 2;
            waveformIndexMap[WaveShape.SAWTOOTH.ordinal()] = 3;
            try {
                waveformIndexMap[WaveShape.TRIANGLE.ordinal()] = 4;
            } catch (NoSuchFieldError e) {}
        }
    }
}
