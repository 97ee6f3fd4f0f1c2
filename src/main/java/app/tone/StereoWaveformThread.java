/*
 * Renders sine, square, sawtooth or triangle waves as interleaved stereo 16-bit samples, streamed
 * to an AudioTrack at 44100 Hz in 820-short chunks. Frequency is read once per chunk. The waveform
 * is read once per sample through StereoWaveformMapping, which turns the enum into the switch's
 * case numbers. Loudness is set on the track, not in the samples: setGain covers all channels and
 * setStereoGain sets left and right. stopPlayback ends the loop, which then releases the track.
 */
package app.tone;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import sound.WaveShape;

public class StereoWaveformThread extends Thread {
    public StereoWaveformController controller;
    public int sampleRate = 44100;
    public int bufferSize;
    public AudioTrack audioTrack;
    public float gain = 1.0f;
    public float leftGain = 1.0f;
    public float rightGain = 1.0f;
    public boolean boosterEnabled = false;

    public double frequency = 440.0f;
    public WaveShape waveform = WaveShape.SINE;

    public volatile boolean running = true;

    public void setGain(float gain) {
        this.gain = gain;
        // AudioTrack.setVolume applies one gain to every channel, unlike the per-channel
        // setStereoVolume used below.
        audioTrack.setVolume(this.gain);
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
        Log.e("in_sound_player", "gain " + this.gain);
        Log.e("in_sound_player", "gain_left " + this.leftGain);
        Log.e("in_sound_player", "gain_right " + this.rightGain);
        audioTrack.setStereoVolume(this.leftGain, this.rightGain);
    }

    public void setBoosterEnabled(boolean enabled) {
        this.boosterEnabled = enabled;
    }

    public StereoWaveformThread(StereoWaveformController controller) {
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
            // Both pans are zero, so both channels advance by the same step, e.g. 440/44100 ≈
            // 0.00998 cycles at 440 Hz.
            double deltaLeft = (float) (frequency - panLeft) / sampleRate;
            double deltaRight = (float) (frequency + panRight) / sampleRate;
            // 410 stereo frames per chunk, even indices left and odd indices right.
            for (int i = 0; i < 820; i += 2) {

                // Looked up per sample, so a shape change takes effect on the next frame. A shape
                // the map leaves at 0 matches no case, and that slot keeps its old value.
                int waveformIndex = StereoWaveformThread.StereoWaveformMapping.waveformIndexMap[waveform.ordinal()];
                Log.e("aaaaa", "" + waveformIndex);
                switch(waveformIndex) {
                    case 1: {
                        // Boosted sine peaks at 15000 and the normal one at 12000.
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
                            // Square wave from the sign of the sine: each sample is +peak or
                            // -peak, or 0 exactly at a zero crossing. The peak is 15000 boosted
                            // and 10000 otherwise.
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
                            // Sawtooth from the phase's fractional part, which ramps from 0 to
                            // just under 1, so samples never go negative. For example, phase 2.3
                            // gives 0.3 × 25000 = 7500.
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
                            // asin(sin(x)) forms a triangle between -π/2 and π/2, and dividing by
                            // π gives ±0.5. At phase 0.25, asin(1) = π/2, giving 12500 boosted or
                            // 10000 normally.
                            samples[i] = (short) (25000.0f * Math.asin(Math.sin(2.0f * Math.PI * phaseLeft)) / Math.PI);
                            samples[i + 1] = (short) (25000.0f * Math.asin(Math.sin(2.0f * Math.PI * phase)) / Math.PI);
                        } else {
                            samples[i] = (short) (20000.0f * Math.asin(Math.sin(2.0f * Math.PI * phaseLeft)) / Math.PI);
                            samples[i + 1] = (short) (20000.0f * Math.asin(Math.sin(2.0f * Math.PI * phase)) / Math.PI);
                        }
                        break;
                    }
                }
                // Phases are in cycles and never wrap. Each formula above depends only on the
                // fractional part, so growth does not change the shape.
                phaseLeft += deltaLeft;
                phase += deltaRight;
            }
            // A blocking streaming write, which paces generation at the playback rate.
            audioTrack.write(samples, 0, 820);
        }

        // Runs once, after running turns false.
        audioTrack.stop();
        audioTrack.release();
    }

    /**
     * Filled once when the class loads: the four shapes map to cases 1 to 4 and any other stays 0.
     * Only the TRIANGLE line is guarded, so loading still succeeds if that constant is missing at
     * run time.
     */
    public abstract static class StereoWaveformMapping {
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
